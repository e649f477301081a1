// Stand-in for Xiaomi's ad mediation SDK: an interstitial slot, answering each load with what a
// caller queued in StandInAds for its tag ID.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

public class MMAdFullScreenInterstitial {
    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        Object answer = StandInAds.next(tagId);
        if (answer instanceof MMAdError) listener.onFullScreenInterstitialAdLoadError((MMAdError) answer);
        else listener.onFullScreenInterstitialAdLoaded((MMFullScreenInterstitialAd) answer);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
