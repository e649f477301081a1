/*
 * Runs every AdManager entry point once, in a fixed order, against queued answers, and prints the
 * log instead of asserting. User closes, clicks and rewards are played by calling the ad listeners
 * by hand after each show. The console then shows, in call order, each script line and analytics
 * event the ad classes produced.
 */
package miAd;

import android.view.ViewGroup;

import com.fl.net.drawcard.mi.R;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandInAds;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import miAd.feedad.BannerNativeAdActivity;
import miAd.feedad.FeedAdActivity;
import miAd.settings.SdkConfig;

/**
 * Starts the app as Android would, queues one stand-in ad of each kind, makes the script's calls
 * and prints what the script (Cocos2dxJsBridge) and analytics (MobclickAgent) received.
 * Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Set before the activity is built, so log lines written during startup are printed too.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        MMBannerAd banner = new MMBannerAd();
        // Every answer is queued before the first call, and each tag gets one, so each show below
        // loads once.
        StandInAds.queue("YOUR_BANNER_AD_TAG_ID", List.of(banner));
        StandInAds.queue("YOUR_SMALL_BANNER_AD_TAG_ID", List.of(new MMBannerAd()));
        StandInAds.queue(FeedAdActivity.FEED_POS_ID, List.of(new MMFeedAd("抽卡", "每日免费", "drawcard", List.of(new MMAdImage("https://example.com/feed.png")))));
        // Only FEED_POS_ID2 gets an answer, so the banner native's first load takes the no-ad
        // error and the fallback takes this ad.
        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID2, List.of(new MMFeedAd("Banner", "native", "drawcard", List.of(new MMAdImage("https://example.com/banner.png")))));
        MMFullScreenInterstitialAd interstitial = new MMFullScreenInterstitialAd();
        StandInAds.queue(SdkConfig.interstitialId, interstitial);
        MMRewardVideoAd video = new MMRewardVideoAd();
        StandInAds.queue(SdkConfig.videoId, video);

        AdManager.showBanner("home");
        // The view exists only after showBanner, because show() creates it.
        banner.view.performClick();
        banner.listener.onAdDismissed();
        ViewGroup smallBanner = activity.findViewById(R.id.smallad_container);
        AdManager.showSmallBanner();
        System.out.println("small banner views shown: " + smallBanner.getChildCount());
        // The child counts printed before and after the hide show whether hideSmallBanner removes
        // the view.
        AdManager.hideSmallBanner();
        System.out.println("small banner views after hide: " + smallBanner.getChildCount());
        AdManager.showNative("shop");
        AdManager.hideNative();
        // nothing queued on FEED_POS_ID: the banner native falls back to FEED_POS_ID2
        AdManager.showBannerNative("home");
        AdManager.hideBannerNative();
        AdManager.showInterstitial("level");
        // Without this call the ad stays open and the script receives no close.
        interstitial.listener.onAdClosed(interstitial);
        AdManager.showVideo("gift");
        // The reward comes before the close, so the close reports the video as watched to the end.
        video.listener.onAdReward(video, new MMAdReward());
        video.listener.onAdClosed(video);
    }
}
