/*
 * Requests a rewarded video through the Xiaomi mediation SDK as soon as init runs, shows it once
 * it loads, and reports the outcome to the Cocos2d-x script as onAdShow, onVideoError or
 * onCloseVideo with the reward flag. init creates the LiveData holders and the portrait loader,
 * sets the activity, builds the load listener and then requests. The load callback stores the ad
 * in mAd and calls showRewardVideo. destroyRewardVideo, called on close and on load error,
 * destroys the stored ad and clears mAd, so mAd holds at most one live ad.
 */
package miAd.rewardvideoad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import miAd.AdManager;
import miAd.settings.SdkConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoActivity {

    private static final String TAG = RewardVideoActivity.class.getSimpleName();

    /**
     * Holds the loaded ad until destroyRewardVideo destroys it and sets the value back to null.
     */
    private MutableLiveData<MMRewardVideoAd> mAd;

    private MutableLiveData<MMAdError> mAdError;

    private Activity mActivity;
    /**
     * Static placement id from SdkConfig, used for the single portrait loader.
     */
    private static String AD_PORTRAIT_TAG_ID = SdkConfig.videoId;

    /**
     * 竖屏的激励视频广告对象
     */
    private MMAdRewardVideo mAdPortraitRewardVideo;


    /**
     * 加载广告回调
     * */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;

    /**
     * Does nothing; all setup happens in init.
     */
    public RewardVideoActivity() {
    }

    /**
     * The order matters. The LiveData objects must exist before callbacks write to them, mActivity
     * must be set before requestAd builds the config, and the listener must exist before load
     * receives it.
     */
    public void init() {
        mAd = new MutableLiveData<MMRewardVideoAd>();
        mAdError = new MutableLiveData<MMAdError>();
        //创建竖屏广告对象
        mAdPortraitRewardVideo = new MMAdRewardVideo(AdManager.activity.getApplication(), AD_PORTRAIT_TAG_ID);
        //广告对象onCreate方法调用
        mAdPortraitRewardVideo.onCreate();

        setActivity(AdManager.activity);

        //给广告设置监听
        createRewardVideoAdListener();

        //请求广告
        requestAd(true);

    }

    public void setActivity(Activity mActivity) {

        this.mActivity = mActivity;
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }


    /**
     * Replacing the listener affects only loads that start after this call.
     */
    public void createRewardVideoAdListener() {
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    // Set before showRewardVideo, which reads mAd.getValue().
                    mAd.setValue(mmRewardVideoAd);

                    showRewardVideo();

                    AppActivity.umEvent("video_event", "拉取成功");

                } else {

                    // A null ad is reported as error -100 and to script as onVideoError, and the
                    // user sees a toast.
                    mAdError.setValue(new MMAdError(-100));

                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The string is passed to script as written: the identifier error is
                            // resolved in script scope, and no Java error code is included.
                            Cocos2dxJavascriptJavaBridge.evalString("onVideoError(error)");
                        }
                    });

                    Toast.makeText(AdManager.activity, "视频播放失败", Toast.LENGTH_SHORT).show();

                    // Uses the same label prefix as a playback error in onAdError, but without an
                    // error code.
                    AppActivity.umEvent("video_event", "播放失败_" + AdManager.VideoPos);

                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {

                mAdError.setValue(mmAdError);

                // Releases any ad still held in mAd from an earlier load.
                destroyRewardVideo();

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoError(error)");
                    }
                });


                Toast.makeText(AdManager.activity, "视频播放失败", Toast.LENGTH_SHORT).show();

                // For example, VideoPos 2 with code 500 gives "拉取失败_2_500".
                AppActivity.umEvent("video_event", "拉取失败_" + AdManager.VideoPos + "_" + mmAdError.errorCode);


            }


        };

    }


    /**
     * 请求激励视频广告
     *
     * @param adHorRewardVideo 未使用
     * @see MMAdConfig
     */
    public void requestAd(Boolean adHorRewardVideo) {

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        // 期望view尺寸
        adConfig.imageHeight = 1920; //期望的图片尺寸
        adConfig.imageWidth = 1080;

        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;


        //奖励数量和奖励名称
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";

        // Every request sends the same fixed user id.
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);

        //请求广告
        mAdPortraitRewardVideo.load(adConfig, mRewardVideoAdListener);
    }


    /**
     * Precondition: mAd must hold an ad, or the dereference below fails.
     */
    public void showRewardVideo() {

        // A new listener is created for each show, so mRewarded starts as false for every ad
        // shown.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // Set by onAdReward; a video skipped or closed early closes with onCloseVideo(false).
            private boolean mRewarded = false;

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                AppActivity.umEvent("video_event", "播放成功_" + AdManager.VideoPos);

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tells script that playback started; this is the only place
                        // onAdShow(true) is sent.
                        Cocos2dxJavascriptJavaBridge.evalString("onAdShow(true)");
                    }
                });

            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                AppActivity.umEvent("video_event", "点击视频_" + AdManager.VideoPos);

            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                mRewarded = true;

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {

                // The label adds the error code; for example, VideoPos 2 with code 7 gives
                // "播放失败_2_7".
                AppActivity.umEvent("video_event", "播放失败_" + AdManager.VideoPos + "_" + mmAdError.errorCode);

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoError(error)");
                    }
                });

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {

                AppActivity.umEvent("video_event", "视频播完关闭_" + AdManager.VideoPos);

                // Releases the ad before onCloseVideo(rewarded) is queued to script.
                destroyRewardVideo();

                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value is concatenated when the runnable runs on the GL thread, which
                        // gives "onCloseVideo(true)" or "onCloseVideo(false)".
                        Cocos2dxJavascriptJavaBridge.evalString("onCloseVideo(" + mRewarded + ")");
                    }
                });


            }

        });

        // The ad is shown in mActivity, which init set to AdManager.activity.
        mAd.getValue().showAd(mActivity);
    }


    /**
     * @see MMRewardVideoAd#destroy() 用于释放资源，请在页面销毁与需要释放资源时调用该方法
     */

    public void destroyRewardVideo() {

        // Null if no ad has loaded yet, or it was already released. In that case nothing is released.
        MMRewardVideoAd rewardVideoAd = mAd.getValue();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            // Clearing the value makes repeat calls do nothing until the next load stores a new
            // ad.
            mAd.setValue(null);
        }


    }


}
