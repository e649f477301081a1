/*
 * Loads one native feed ad into the view_ad_* views and passes its image URL, brand, title and
 * description to the Cocos2d-x script as escaped strings through showNative. init starts the
 * MMAdFeed, looks up the views and requests an ad. The load callback stores the first ad in mAd
 * before renderAd reads it back through getAd to register the views. A load error, an empty result
 * or a later render error all tell the script loadNativeFail; there is no second ad position to
 * fall back to.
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

public class FeedAdActivity {

    public static final String FEED_POS_ID = "YOUR_FEED_POS_ID";
    private MMAdFeed mmAdFeed;
    private MutableLiveData<MMAdError> mAdError;
    private MutableLiveData<MMFeedAd> mAd;
    private ImageView mAdContent;
    private FrameLayout mAdViewContainer;
    private ImageView mCTAView;
    String imgUrl = "";
    String titleText ="";
    String descText ="";
    String brandText ="";

    public void init() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        // The feed is started with onCreate before the first load request.
        mmAdFeed.onCreate();

        // These views are not null-checked anywhere, so renderAd and hideNativeAdVance need the
        // layout to contain all three ids.
        mAdViewContainer = AdManager.activity.findViewById(R.id.view_ad_container);
        mAdContent = AdManager.activity.findViewById(R.id.view_ad_view);
        mCTAView = AdManager.activity.findViewById(R.id.view_ad_cta);

        requestAd();
    }

    public void requestAd() {
        System.out.println("mediation ，原生广告requestAdrequestAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // Only one ad is requested, and the callback uses only the first entry in any case.
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // An empty list is stored as error -100 and told to the script as loadNativeFail.
                    mAdError.setValue(new MMAdError(-100));
                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("loadNativeFail()");
                        }
                    });
                    return;
                }
                // mAd must hold the ad before onAdLoaded runs, because renderAd registers views on
                // getAd().getValue() rather than on its own argument.
                mAd.setValue(ads.get(0));
                onAdLoaded(ads.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // The event value joins the failure label, AdManager.NativePos and the SDK error
                // code with underscores; the error is then stored and the script is told, with no
                // retry.
                AppActivity.umEvent("native_event", "拉取失败"+"_"+AdManager.NativePos+"_"+error.errorCode);
                mAdError.setValue(error);
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("loadNativeFail()");
                    }
                });

            }
        });
    }

    private void onAdLoaded(MMFeedAd ad) {
        renderAd(ad);
        AppActivity.umEvent("native_event", "拉取成功");
    }


    private void renderAd(MMFeedAd ad) {
        // Both views are made visible before registration, so they stay visible even if nothing is
        // later sent to the script.
        mAdViewContainer.setVisibility(View.VISIBLE);
        mAdContent.setVisibility(View.VISIBLE);

        // The image view is the click target, and the call-to-action view is passed to
        // registerView as the creative view.
        List<View> clickViewList = new ArrayList<View>();
        clickViewList.add(mAdContent);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCTAView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        getAd().getValue().registerView(Cocos2dxActivity.getContext(), mAdViewContainer, mAdContent, clickViewList, creativeViewList, params, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                AppActivity.umEvent("native_event", "点击原生"+"_"+AdManager.NativePos);
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // A render error reported after registration also calls loadNativeFail, so the
                // script gets the same signal for load failures and display failures.
                AppActivity.umEvent("native_event", "显示失败"+"_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("loadNativeFail()");
                    }
                });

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

        // The script is called only when the ad has at least one image. Otherwise the ad is still
        // registered and logged as loaded, but showNative is never called.
        if(ad.getImageList().size() >0 ){
            imgUrl = ad.getImageList().get(0).getUrl();

            System.out.println("mediation ，原生图片地址"+imgUrl+"=="+brandText+"=="+titleText+"=="+descText);
            ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Each value is escaped and wrapped in single quotes, giving a call such as
                    // showNative('url','brand','title','desc').
                    Cocos2dxJavascriptJavaBridge.evalString("showNative('"+escapeJs(imgUrl)+"','"+escapeJs(brandText)+"','"+escapeJs(titleText)+"','"+escapeJs(descText)+"')");
                }
            });
        }
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String s) {
        // A null input comes back as null, which concatenation turns into the text null. For
        // example, a line break in a description becomes the two characters \n, so the quoted
        // string literal does not break across lines.
        if (s == null) return s;
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void hideNativeAdVance() {
        // GONE hides the views and frees their layout space; the loaded ad stays in mAd.
        mAdViewContainer.setVisibility(View.GONE);
        mAdContent.setVisibility(View.GONE);
    }

    private void updateContent(MMFeedAd ad) {
    }

    /**
     * renderAd reads the current ad through this holder, which always returns the same object
     * because init runs only once here.
     */
    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }
}
