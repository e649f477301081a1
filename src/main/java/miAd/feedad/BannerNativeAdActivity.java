/*
 * Loads one native feed ad and shows it in two ways. The SDK binds clicks to the view_bad_* views,
 * while the ad's image URL, brand, title and description are passed as escaped strings to the
 * script function showBannerNative. init(type) picks the position id, creates new LiveData holders
 * and looks up the views, then requests an ad. The load callback stores the first ad in bmAd
 * before renderAd reads it back through getAd. A load error on position 1 hides the views and runs
 * init again with 2; an error on position 2, or an empty result, tells the script
 * loadBannerNativeFail.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fl.net.drawcard.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import miAd.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerNativeAdActivity {

    public static final String FEED_POS_ID = "YOUR_FEED_POS_ID";
    public static final String FEED_POS_ID2 = "YOUR_FEED_POS_ID2";
    private MMAdFeed bmmAdFeed;
    private MutableLiveData<MMAdError> bmAdError;
    private MutableLiveData<MMFeedAd> bmAd;
    private ImageView bmAdContent;
    private FrameLayout bmAdViewContainer;
    private ImageView bmCTAView;
    String imgUrl = "";
    String titleText ="";
    String descText ="";
    String brandText ="";
    /**
     * idType picks the ad position: 1 uses FEED_POS_ID and 2 uses FEED_POS_ID2; any other value
     * leaves bmmAdFeed unchanged.
     */
    Integer idType = 0;

    private int mSize = 0;

    public void init(int type) {
        idType = type;
        // Each init call replaces both LiveData holders, so references taken from getAd or
        // getAdError before a retry still point to the old holders.
        bmAd = new MutableLiveData<>();
        bmAdError = new MutableLiveData<>();
        if(idType == 1) bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        else if(idType == 2) bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);

        // The views come from the activity's current layout; renderAd and hideNativeAdVance return
        // early if the container or the image view was not found.
        bmAdViewContainer = AdManager.activity.findViewById(R.id.view_bad_container);
        bmAdContent = AdManager.activity.findViewById(R.id.view_bad_view);
        bmCTAView = AdManager.activity.findViewById(R.id.view_bad_cta);

        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // Only one ad is requested, and the callback uses only the first entry in any case.
        adConfig.adCount = 1;


        bmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // An empty result is recorded as error code -100 and, unlike a load error,
                    // tells the script loadBannerNativeFail without the fallback.
                    bmAdError.setValue(new MMAdError(-100));
                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("loadBannerNativeFail()");
                        }
                    });
                    return;
                }
                // bmAd must be set before onAdLoaded, because renderAd registers views on
                // getAd().getValue() rather than on its own argument.
                bmAd.setValue(ads.get(0));
                onAdLoaded(ads.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // The event value joins the failure label, AdManager.NativePos and the SDK error
                // code with underscores.
                AppActivity.umEvent("native_event", "banner原生拉取失败"+"_"+AdManager.NativePos+"_"+error.errorCode);
                bmAdError.setValue(error);

                // 首个广告位失败时改用第二个广告位
                if(idType == 1) {
                    hideNativeAdVance();
                    // init(2) sets idType to 2, looks up the views again and requests again, so a
                    // second failure ends in loadBannerNativeFail rather than another retry.
                    init(2);
                }else if(idType ==2){
                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("loadBannerNativeFail()");
                        }
                    });
                }
            }
        });
    }

    private void onAdLoaded(MMFeedAd ad) {
        renderAd(ad);

        AppActivity.umEvent("native_event", "拉取成功");
    }

    private void renderAd(MMFeedAd ad) {
        if (bmAdViewContainer == null) return;
        if (bmAdContent == null) return;

        bmAdViewContainer.setVisibility(View.VISIBLE);
        bmAdContent.setVisibility(View.VISIBLE);

        // The image view is the click target, and the call-to-action view is passed to
        // registerView as the creative view.
        List<View> clickViewList = new ArrayList<View>();
        clickViewList.add(bmAdContent);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(bmCTAView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        getAd().getValue().registerView(Cocos2dxActivity.getContext(), bmAdViewContainer, bmAdContent, clickViewList, creativeViewList, params, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // Only clicks are logged here; render errors are logged with the SDK's error
                // message and are not passed on to the script.
                AppActivity.umEvent("native_event", "点击banner原生"+"_"+AdManager.NativePos);
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                AppActivity.umEvent("native_event", "banner原生显示失败"+"_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {

            }
        }, null);

        // Missing text fields become empty strings, so the script receives '' rather than the text
        // null.
        titleText = ad.getTitle() != null ?ad.getTitle() : "";
        descText =  ad.getDescription() != null ?ad.getDescription() : "";
        brandText =  ad.getBrand() != null ?ad.getBrand() : "";

        // The script is called only when the ad has at least one image. An ad without images is
        // still registered and logged as loaded, but showBannerNative is not called.
        if(ad.getImageList().size() >0 ){
            imgUrl = ad.getImageList().get(0).getUrl();

            ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Each value is escaped and wrapped in single quotes, giving a call such as
                    // showBannerNative('url','brand','title','desc').
                    Cocos2dxJavascriptJavaBridge.evalString("showBannerNative('"+escapeJs(imgUrl)+"','"+escapeJs(brandText)+"','"+escapeJs(titleText)+"','"+escapeJs(descText)+"')");
                }
            });
        }
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String s) {
        // A null input comes back as null, which string concatenation turns into the text null.
        // For example, the title It's becomes It\'s. Backslashes are doubled first, so the
        // backslashes added for quotes and line breaks are not doubled again.
        if (s == null) return s;
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void hideNativeAdVance() {
        if (bmAdViewContainer == null) return;
        if (bmAdContent == null) return;

        // GONE frees the layout space as well as hiding the views; the loaded ad stays in bmAd.
        bmAdViewContainer.setVisibility(View.GONE);
        bmAdContent.setVisibility(View.GONE);
    }

    /**
     * renderAd reads the current ad through this holder, so it returns whatever the last
     * successful load stored.
     */
    public MutableLiveData<MMFeedAd> getAd() {
        return bmAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return bmAdError;
    }
}
