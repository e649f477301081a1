/*
 * Runs the same load-then-show banner flow as the larger banner, but for the smallad_container
 * view and with no analytics or script calls. init starts the MMAdBanner and loads; the load
 * callback keeps the first ad and shows it. Dismissal or render failure calls destroyBanner, which
 * clears AdManager.showSmallBanner, empties the container and destroys the ad.
 */
package miAd.banner;

import android.widget.FrameLayout;

import com.fl.net.drawcard.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import miAd.AdManager;

public class SmallBannerActivity {
    private static final String TAG = SmallBannerActivity.class.getSimpleName();
    private static final String AD_TAG_ID = "YOUR_SMALL_BANNER_AD_TAG_ID";

    private FrameLayout mContainer;

    // 广告实例
    private MMAdBanner mAdBanner;

    // 广告对象
    private MMBannerAd mBannerAd;

    private boolean showNativeBanner;

    public void init() {
        mContainer = AdManager.activity.findViewById(R.id.smallad_container);
        mAdBanner = new MMAdBanner(AdManager.activity, AD_TAG_ID);
        mAdBanner.onCreate();

        loadAd();
    }

    private void loadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The requested image is 640 by 320, a 2:1 ratio, while the view box is 200 by 60, a 10:3
        // ratio.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 200;
        adConfig.viewHeight = 60;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(AdManager.activity);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // A null or empty result shows nothing and leaves the earlier ad, if any, in
                // mBannerAd.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    showAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
            }
        });
    }

    private void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                // Both dismissal and render failure go through the same teardown, so the shared
                // flag ends up false either way.
                hideBanner();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                hideBanner();
            }
        });
    }


    public void hideBanner(){
        destroyBanner();
    }

    public void destroyBanner() {
        // The flag is cleared even when no ad ever loaded, so any hide call leaves
        // AdManager.showSmallBanner false.
        AdManager.showSmallBanner = false;
        // The rendered views are removed from the container before the ad object is destroyed.
        if(mContainer != null) mContainer.removeAllViews();
        if(mBannerAd != null) mBannerAd.destroy();
    }
}
