// Stand-in for Xiaomi's ad mediation SDK: a reward video slot, answering each load with what a
// caller queued in StandInAds for its tag ID.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

public class MMAdRewardVideo {
    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        Object answer = StandInAds.next(tagId);
        if (answer instanceof MMAdError) listener.onRewardVideoAdLoadError((MMAdError) answer);
        else listener.onRewardVideoAdLoaded((MMRewardVideoAd) answer);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
