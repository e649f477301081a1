/*
 * Static string constants for SDK keys and ad placement ids. In the shown code,
 * RewardVideoActivity reads videoId and InterstitialActivity reads interstitialId as their
 * placement tag ids.
 */
package miAd.settings;

public class SdkConfig {

    public final static String UM_AppKey = "YOUR_UM_APP_KEY";

    public final static String TD_AppKey = "YOUR_TD_APP_KEY";

    public final static String appId = "YOUR_APP_ID";
    public final static String appKey = "YOUR_APP_KEY";

    //激励视频AdId
    public final static String videoId = "YOUR_VIDEO_AD_ID";

    //插屏AdId
    public final static String interstitialId = "YOUR_INTERSTITIAL_AD_ID";

    //开屏AdId
    public final static String splashId = "YOUR_SPLASH_AD_ID";

    public final static String bannerId = "YOUR_BANNER_AD_ID";

    public final static String nativeId = "YOUR_NATIVE_AD_ID";

    public final static String bannerNativeId = "YOUR_BANNER_NATIVE_AD_ID";

}
