/*
 * Routes each show or hide call from the game script to one of six ad objects, created once when
 * the class loads and reused by every later call. Every method posts a Runnable to the UI thread
 * of activity, so activity must be set before the first call; AppActivity.onCreate does that.
 * Inside each Runnable the placement is written before the ad object's init or request, so labels
 * built during that load see the new placement. The hide methods write no placement and leave the
 * stored one as it was.
 */
package miAd;

import android.app.Activity;

import miAd.banner.BannerActivity;
import miAd.banner.SmallBannerActivity;
import miAd.feedad.BannerNativeAdActivity;
import miAd.feedad.FeedAdActivity;
import miAd.interstitialad.InterstitialActivity;
import miAd.rewardvideoad.RewardVideoActivity;

/**
 * What the game's script calls through jsb reflection. Each call stores its placement, which the
 * ad classes put into their analytics labels, and runs its ad work on the UI thread.
 */
public class AdManager {
    /**
     * Read on each call, not captured at class load; while it is still null, any call throws
     * NullPointerException in the calling thread.
     */
    public static Activity activity;

    public static String BannerPos = "";
    public static String NativePos = "";
    public static String InterPos = "";
    public static String VideoPos = "";

    // 小banner正在显示
    public static boolean showSmallBanner = false;

    /**
     * Each object is shared by all calls of its kind, so state it keeps between calls carries over
     * to the next show.
     */
    private static final BannerActivity banner = new BannerActivity();
    private static final SmallBannerActivity smallBanner = new SmallBannerActivity();
    private static final FeedAdActivity feedAd = new FeedAdActivity();
    private static final BannerNativeAdActivity bannerNativeAd = new BannerNativeAdActivity();
    private static final InterstitialActivity interstitial = new InterstitialActivity();
    private static final RewardVideoActivity rewardVideo = new RewardVideoActivity();

    public static void showBanner(final String pos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerPos = pos;
                banner.init();
            }
        });
    }

    public static void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.hideBanner();
            }
        });
    }

    public static void showSmallBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check and the set both run on the UI thread, so two quick calls are taken in
                // order and the second returns without a load. hideSmallBanner does not clear the
                // flag here.
                if (showSmallBanner) return;
                showSmallBanner = true;
                smallBanner.init();
            }
        });
    }

    public static void hideSmallBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smallBanner.hideBanner();
            }
        });
    }

    public static void showNative(final String pos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativePos = pos;
                feedAd.init();
            }
        });
    }

    public static void hideNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedAd.hideNativeAdVance();
            }
        });
    }

    public static void showBannerNative(final String pos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shares NativePos with showNative, so either call overwrites the placement the
                // other stored last.
                NativePos = pos;
                bannerNativeAd.init(1);
            }
        });
    }

    public static void hideBannerNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerNativeAd.hideNativeAdVance();
            }
        });
    }

    public static void showInterstitial(final String pos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterPos = pos;
                // 只创建一次竖屏全屏插屏对象
                if (interstitial.getAd() == null) {
                    interstitial.init();
                    interstitial.setActivity(activity);
                }
                // Runs on every call, the first one included, after the set-up above.
                interstitial.requestAd(false, false);
            }
        });
    }

    public static void showVideo(final String pos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoPos = pos;
                // Unlike the interstitial, no guard here: init runs on every show, and each show
                // takes a new load answer.
                rewardVideo.init();
            }
        });
    }
}
