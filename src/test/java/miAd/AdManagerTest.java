/*
 * Robolectric tests that build AppActivity through its lifecycle, queue one answer per load in
 * StandInAds and then call AdManager as the script would. The tests call AdManager from the main
 * thread, so Activity.runOnUiThread runs each Runnable at once and its load has finished before
 * the next line. Results are read back from the Android log: script lines under Cocos2dxJsBridge
 * and analytics events under MobclickAgent, where the stubs write them. User actions and later SDK
 * callbacks are played by calling the listener that the ad class handed to the ad.
 */
package miAd;

import android.view.View;
import android.widget.FrameLayout;

import com.fl.net.drawcard.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandInAds;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import miAd.feedad.BannerNativeAdActivity;
import miAd.feedad.FeedAdActivity;
import miAd.settings.SdkConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Starts the app as Android does, answers the ad loads through the stand-in SDK and makes the script's calls. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * StandInAds keys answers by tag ID, so these must be the IDs the banner classes load with;
     * with any other ID the queued answer is never taken and the load gets the no-ad error.
     */
    private static final String BANNER_TAG_ID = "YOUR_BANNER_AD_TAG_ID";
    private static final String SMALL_BANNER_TAG_ID = "YOUR_SMALL_BANNER_AD_TAG_ID";

    private AppActivity activity;

    @Before
    public void start() {
        // StandInAds and AdManager.showSmallBanner are static and outlive a test. Without this
        // reset, a leftover answer would be taken by the next test's load, and a true flag would
        // block showSmallBanner.
        StandInAds.clear();
        AdManager.showSmallBanner = false;
        // setup() runs onCreate, so AdManager.activity points at this activity and the ad layout
        // is attached before any call.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text, so assertions compare exactly what was logged, without tag
        // or level.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    private static List<String> script() {
        return logged("Cocos2dxJsBridge");
    }

    private static List<String> events() {
        return logged("MobclickAgent");
    }

    private static MMFeedAd feedAd(String title, String... images) {
        List<MMAdImage> imageList = new ArrayList<>();
        for (String url : images) imageList.add(new MMAdImage(url));
        // Description and brand are fixed; passing no URLs gives an empty image list, which the
        // no-image failure case uses.
        return new MMFeedAd(title, "desc", "brand", imageList);
    }

    private static MMAdError error(int code, String message) {
        // MMAdError takes only a code, so the message is set afterwards for handlers that report
        // errorMessage.
        MMAdError error = new MMAdError(code);
        error.errorMessage = message;
        return error;
    }

    @Test
    public void bannerShowsAndReportsClickAndClose() {
        MMBannerAd ad = new MMBannerAd();
        StandInAds.queue(BANNER_TAG_ID, Collections.singletonList(ad));
        AdManager.showBanner("home");

        FrameLayout container = activity.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        // Clicking the view that show() added fires onAdClicked; onAdDismissed is then called by
        // hand, as when the user closes the banner.
        container.getChildAt(0).performClick();
        ad.listener.onAdDismissed();

        assertTrue(ad.destroyed);
        assertEquals(List.of("onBannerClicked()", "onAdDismissed()"), script());
        // The success event carries no placement; the click and close labels end in the placement
        // home.
        assertEquals(List.of("banner_event 拉取成功", "banner_event banner点击_home", "banner_event banner关闭_home"), events());
    }

    @Test
    public void bannerLoadErrorGoesToAnalyticsOnly() {
        // One error answer: the label is placement, then code (shop, 5), and nothing reaches the
        // script.
        StandInAds.queue(BANNER_TAG_ID, new MMAdError(5));
        AdManager.showBanner("shop");

        assertEquals(List.of(), script());
        assertEquals(List.of("banner_event 拉取失败_shop_5"), events());
    }

    @Test
    public void smallBannerLoadsOnceUntilClosed() {
        MMBannerAd first = new MMBannerAd();
        StandInAds.queue(SMALL_BANNER_TAG_ID, Collections.singletonList(first));
        // Two answers are queued, but the second showSmallBanner takes none because the flag stops
        // it; the third call, after the dismissal, takes the second answer.
        StandInAds.queue(SMALL_BANNER_TAG_ID, Collections.singletonList(new MMBannerAd()));
        FrameLayout container = activity.findViewById(R.id.smallad_container);

        AdManager.showSmallBanner();
        AdManager.showSmallBanner();
        assertEquals(1, container.getChildCount());

        // Dismissal must remove the view and clear the flag, or the third show would be blocked.
        first.listener.onAdDismissed();
        assertEquals(0, container.getChildCount());
        assertFalse(AdManager.showSmallBanner);

        AdManager.showSmallBanner();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeFeedSendsEscapedContentAndHides() {
        // The Java title is It's a, a backslash and a newline. The expected script escapes each of
        // them (quote to \', backslash to \\, newline to \n), so the title stays a valid quoted
        // script string. Arguments go as image URL, brand, title, description.
        StandInAds.queue(FeedAdActivity.FEED_POS_ID, List.of(feedAd("It's a \\ \n", "http://img/1.png")));
        AdManager.showNative("shop");

        View container = activity.findViewById(R.id.view_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("showNative('http://img/1.png','brand','It\\'s a \\\\ \\n','desc')"), script());
        // The view_ad_view click is logged, so this view has a click listener for the ad.
        activity.findViewById(R.id.view_ad_view).performClick();
        assertEquals(List.of("native_event 拉取成功", "native_event 点击原生_shop"), events());

        AdManager.hideNative();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeFeedFailures() {
        // Answers are taken in call order: a gets code 3, b gets an empty list, and c gets the
        // image-less ad.
        StandInAds.queue(FeedAdActivity.FEED_POS_ID, new MMAdError(3));
        StandInAds.queue(FeedAdActivity.FEED_POS_ID, List.of());
        MMFeedAd noImages = feedAd("title");
        StandInAds.queue(FeedAdActivity.FEED_POS_ID, List.of(noImages));

        AdManager.showNative("a");
        AdManager.showNative("b");
        AdManager.showNative("c");
        assertEquals(List.of("loadNativeFail()", "loadNativeFail()"), script());

        // The error given by hand adds a third loadNativeFail. Its label uses placement c and the
        // message bad, not code 7.
        noImages.listener.onAdError(noImages, error(7, "bad"));
        assertEquals(List.of("loadNativeFail()", "loadNativeFail()", "loadNativeFail()"), script());
        assertEquals(List.of("native_event 拉取失败_a_3", "native_event 拉取成功", "native_event 显示失败_c_bad"), events());
    }

    @Test
    public void bannerNativeSendsContent() {
        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID, List.of(feedAd("title", "http://img/2.png")));
        AdManager.showBannerNative("home");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_bad_container).getVisibility());
        assertEquals(List.of("showBannerNative('http://img/2.png','brand','title','desc')"), script());
    }

    @Test
    public void bannerNativeRetriesOnceOnSecondPlacement() {
        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID, new MMAdError(1));
        // The first ID fails with code 1, so the load falls back to FEED_POS_ID2 and shows that
        // ad; the first failure alone sends nothing to the script.
        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID2, List.of(feedAd("second", "http://img/3.png")));
        AdManager.showBannerNative("home");
        assertEquals(List.of("showBannerNative('http://img/3.png','brand','second','desc')"), script());

        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID, new MMAdError(1));
        StandInAds.queue(BannerNativeAdActivity.FEED_POS_ID2, new MMAdError(2));
        // With both IDs failing, exactly one loadBannerNativeFail follows the earlier line, so the
        // fallback is tried once and not repeated.
        AdManager.showBannerNative("home");
        assertEquals("loadBannerNativeFail()", script().get(1));
        assertEquals(2, script().size());
    }

    @Test
    public void interstitialShowsAndCloses() {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        // An interstitial load takes a single ad as its answer, not a list.
        StandInAds.queue(SdkConfig.interstitialId, ad);
        AdManager.showInterstitial("level");
        ad.listener.onAdClicked(ad);
        // The click is logged with the placement but sends nothing to the script; the close
        // destroys the ad and tells the script.
        ad.listener.onAdClosed(ad);

        assertTrue(ad.destroyed);
        assertEquals(List.of("closeInterstitialAd()"), script());
        assertEquals(List.of("interad_event 拉取成功", "interad_event 点击插屏_level"), events());
    }

    @Test
    public void interstitialLoadAndRenderFailures() {
        // level gets error 4. menu goes through the same reused interstitial object, loads the ad,
        // and its render failure is labelled with the placement only, without code or message.
        StandInAds.queue(SdkConfig.interstitialId, new MMAdError(4));
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        StandInAds.queue(SdkConfig.interstitialId, ad);
        AdManager.showInterstitial("level");
        AdManager.showInterstitial("menu");
        ad.listener.onAdRenderFail(ad, 1, "render");

        assertEquals(List.of("loadInterstitialAdFail()", "loadInterstitialAdFail()"), script());
        assertEquals(List.of("interad_event 拉取失败_level_4", "interad_event 拉取成功", "interad_event 显示失败_menu"), events());
    }

    @Test
    public void rewardVideoShowsAndCloses() {
        MMRewardVideoAd ad = new MMRewardVideoAd();
        StandInAds.queue(SdkConfig.videoId, ad);
        AdManager.showVideo("gift");
        // The reward comes before the close, so the close reports true. The show event is logged
        // before the load-success event.
        ad.listener.onAdReward(ad, new MMAdReward());
        ad.listener.onAdClosed(ad);

        assertTrue(ad.destroyed);
        assertEquals(List.of("onAdShow(true)", "onCloseVideo(true)"), script());
        assertEquals(List.of("video_event 播放成功_gift", "video_event 拉取成功", "video_event 视频播完关闭_gift"), events());

        MMRewardVideoAd skipped = new MMRewardVideoAd();
        StandInAds.queue(SdkConfig.videoId, skipped);
        AdManager.showVideo("gift");
        skipped.listener.onAdVideoSkipped(skipped);
        skipped.listener.onAdClosed(skipped);
        // A skip without a reward makes the close report false. Index 3 is the fourth script line:
        // two from the first video, then onAdShow(true) from this one.
        assertEquals("onCloseVideo(false)", script().get(3));
    }

    @Test
    public void rewardVideoFailures() {
        StandInAds.queue(SdkConfig.videoId, new MMAdError(6));
        AdManager.showVideo("gift");
        // A load error shows this toast and also sends onVideoError(error) to the script.
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // A null answer reaches the load callback as a null ad and fails the same way, and its
        // label has no code.
        StandInAds.queue(SdkConfig.videoId, null);
        AdManager.showVideo("coin");
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());

        MMRewardVideoAd ad = new MMRewardVideoAd();
        StandInAds.queue(SdkConfig.videoId, ad);
        AdManager.showVideo("coin");
        // An error after the video has shown still gives onVideoError, and its label carries code
        // 8.
        ad.listener.onAdError(ad, new MMAdError(8));

        assertEquals(List.of("onVideoError(error)", "onVideoError(error)", "onAdShow(true)", "onVideoError(error)"), script());
        assertEquals(List.of("video_event 拉取失败_gift_6", "video_event 播放失败_coin",
                "video_event 播放成功_coin", "video_event 拉取成功", "video_event 播放失败_coin_8"), events());
    }
}
