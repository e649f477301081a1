/*
 * Loads a full-screen interstitial through the Xiaomi mediation SDK and shows it as soon as it
 * arrives, reporting load failures, render failures and closing to the Cocos2d-x script through
 * Cocos2dxJavascriptJavaBridge.evalString, and logging events with AppActivity.umEvent. Callers
 * run init, then setActivity, then requestAd. requestAd builds a listener and an MMAdConfig and
 * starts a load; the load callback stores the ad in mAd and mLoadedAd, then calls
 * showInterstitialAd, which attaches an interaction listener and calls showAd. onAdShown clears
 * mAd, and onAdClosed releases the ad through destroyInterstitialAd before telling script.
 */
package miAd.interstitialad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import miAd.AdManager;
import miAd.settings.SdkConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialActivity {
    private static String TAG = InterstitialActivity.class.getSimpleName();

    /**
     * Holds the loaded ad that has not been shown yet. The load callback sets it, onAdShown sets
     * it back to null, and showInterstitialAd dereferences its value.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;

    /**
     * Receives the SDK load error, or error -100 when a load reports no ad; it is written here and
     * exposed through getAdError.
     */
    private MutableLiveData<MMAdError> mAdError;

    /**
     * Passed to setInsertActivity and showAd; it stays null until setActivity is called.
     */
    private Activity mActivity;

    /**
     * Static placement id read from SdkConfig and shared by every instance.
     */
    private static String VER_AD_TAG_ID = SdkConfig.interstitialId;    //竖
    //全屏插屏广告
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    //普通插屏广告
    private MMAdFullScreenInterstitial mVerInterstitialAd;
    private MMAdFullScreenInterstitial mHorInterstitialAd;


    //加载广告回调
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;
    private MMFullScreenInterstitialAd mLoadedAd = null;


    /**
     * Must run before requestAd. Calling it again replaces both LiveData objects, so observers
     * attached to the earlier getAd or getAdError results stop receiving values.
     */
    public void init() {
        mAd = new MutableLiveData<MMFullScreenInterstitialAd>();
        mAdError = new MutableLiveData<MMAdError>();

        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), VER_AD_TAG_ID);
        // onCreate is called on the loader before any load call uses it.
        mVerFullScreenInterstitialAd.onCreate();

    }

    public MutableLiveData<MMFullScreenInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * normalInterstitial false loads a full-screen interstitial, true a normal one; horizontal
     * picks the horizontal object over the vertical one. init only creates the vertical
     * full-screen object, so call init first.
     */
    public void requestAd(Boolean normalInterstitial, Boolean horizontal) {

        // Each request builds a new listener and replaces the field; the callbacks write to this
        // instance's mAd and mAdError.
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null ad from a "loaded" callback is reported as error -100 and to script as
                // loadInterstitialAdFail, and not shown. "拉取成功" is logged only for an ad.
                if (mmFullScreenInterstitialAd == null) {
                    // LiveData.setValue must run on the main thread, so this works only when the
                    // SDK delivers callbacks there.
                    mAdError.setValue(new MMAdError(-100));
                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Script calls are queued onto the Cocos GL thread with runOnGLThread
                            // instead of being made on the SDK callback thread.
                            Cocos2dxJavascriptJavaBridge.evalString("loadInterstitialAdFail()");
                        }
                    });
                } else {
                    mAd.setValue(mmFullScreenInterstitialAd);
                    // Kept separately because onAdShown clears mAd. destroyInterstitialAd releases
                    // this reference, not the LiveData value.
                    mLoadedAd = mmFullScreenInterstitialAd;

                    // showInterstitialAd reads mAd.getValue(), so it must run after the setValue
                    // above. It also calls showAd, so a loaded ad is shown at once.
                    showInterstitialAd();

                    AppActivity.umEvent("interad_event", "拉取成功");
                }

            }

            //加载广告出错时调用此方法
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    mAdError.setValue(mmAdError);

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("loadInterstitialAdFail()");
                    }
                });

                // The label joins AdManager.InterPos and the error code; for example, position 3
                // with code 1001 gives "拉取失败_3_1001".
                AppActivity.umEvent("interad_event", "拉取失败_" + AdManager.InterPos + "_" + mmAdError.errorCode);

            }
        };


        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;


        // 期望view尺寸
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Uses mActivity, which is null if setActivity was never called.
        adConfig.setInsertActivity(mActivity);


        //拉取广告请求，加载成功后在回调中展示

        if (!normalInterstitial) {
            if (horizontal) {
                mHorFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
            } else {

                mVerFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
            }
        } else {
            if (horizontal) {
                mHorInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
            } else {
                mVerInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
            }
        }
    }


    /**
     * Precondition: mAd must hold an ad. After onAdShown clears it, a later call would dereference
     * null.
     */
    public void showInterstitialAd() {
        // The interaction listener is attached before showAd so that the shown, click and close
        // events are delivered to it.
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {

                // Marks the shown ad as consumed. mLoadedAd still holds it so close can release it.
                mAd.setValue(null);
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clicks are only logged; script is not notified.
                AppActivity.umEvent("interad_event", "点击插屏_" + AdManager.InterPos);

            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                // The ad is released before closeInterstitialAd is queued to script.
                destroyInterstitialAd();
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("closeInterstitialAd()");
                    }
                });
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

                AppActivity.umEvent("interad_event", "显示失败_" + AdManager.InterPos);

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A render failure reaches script as the same loadInterstitialAdFail call
                        // as a load failure, so script cannot tell the two apart.
                        Cocos2dxJavascriptJavaBridge.evalString("loadInterstitialAdFail()");
                    }
                });

            }
        });

        mAd.getValue().showAd(mActivity);
    }


    /**
     * @see MMFullScreenInterstitialAd#onDestroy() 用于释放资源，请在页面销毁与需要释放资源时调用该方法
     */
    public void destroyInterstitialAd() {
        // mLoadedAd is not cleared afterwards, so it keeps the last ad until the next successful
        // load replaces it.
        if (mLoadedAd != null)
            mLoadedAd.onDestroy();
    }




}
