/*
 * Loads one banner ad from the Xiaomi mediation SDK into the ad_container view of the shared
 * AdManager.activity, and reports what happens to it to analytics and to the Cocos2d-x script.
 * init must run first: it looks up the container, creates and starts the MMAdBanner, then calls
 * loadAd. The load callback keeps the first returned ad and passes it to showAd. The show
 * callbacks send clicks and dismissals to JavaScript on the GL thread, and call hideBanner on
 * dismissal or render failure, which destroys the held ad.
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

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerActivity {
    private static final String TAG = BannerActivity.class.getSimpleName();
    private static final String AD_TAG_ID = "YOUR_BANNER_AD_TAG_ID";

    private FrameLayout mContainer;

    // 广告实例
    private MMAdBanner mAdBanner;

    // 广告对象
    private MMBannerAd mBannerAd;

    private boolean showNativeBanner;

    public void init() {
        mContainer = AdManager.activity.findViewById(R.id.ad_container);
        mAdBanner = new MMAdBanner(AdManager.activity, AD_TAG_ID);
        mAdBanner.onCreate();

        loadAd();
    }

    private void loadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The image and the view are both requested at 450 by 67, a width about 6.7 times the
        // height.
        adConfig.imageWidth = 450;
        adConfig.imageHeight = 67;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 67;
        // The config carries the container and activity so the SDK renders the banner into that
        // view; init must have found mContainer before this runs.
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(AdManager.activity);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // A null or empty list shows nothing and leaves mBannerAd as it was; when several
                // ads arrive, only the first is kept and shown.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    showAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // The event value joins the failure label, the current AdManager.BannerPos and the
                // SDK error code with underscores.
                AppActivity.umEvent("banner_event", "拉取失败_"+AdManager.BannerPos + "_"+error.errorCode);
            }
        });
    }

    private void showAd() {
        System.out.println("mediation ，banner广告准备显示-----"+mBannerAd);
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                AppActivity.umEvent("banner_event", "拉取成功");
            }

            @Override
            public void onAdClicked() {
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onBannerClicked()");
                    }
                });
                AppActivity.umEvent("banner_event", "banner点击"+"_"+AdManager.BannerPos );
            }

            @Override
            public void onAdDismissed() {
                // The ad is destroyed before the script is told onAdDismissed, so the script
                // reacts after the native banner is already gone.
                hideBanner();
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onAdDismissed()");
                    }
                });
                AppActivity.umEvent("banner_event", "banner关闭"+"_"+AdManager.BannerPos);
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                hideBanner();
                AppActivity.umEvent("banner_event", "banner显示失败"+"_"+AdManager.BannerPos);
            }
        });
    }


    public void hideBanner(){
        destroyBanner();
    }

    public void destroyBanner() {
        // The null check covers a hide or destroy that arrives before any ad has loaded.
        if(mBannerAd != null) mBannerAd.destroy();
    }
}
