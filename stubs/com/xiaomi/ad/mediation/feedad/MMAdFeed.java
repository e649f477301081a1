// Stand-in for Xiaomi's ad mediation SDK: a feed ad slot, answering each load with what a caller
// queued in StandInAds for its tag ID.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

import java.util.List;

public class MMAdFeed {
    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    @SuppressWarnings("unchecked")
    public void load(MMAdConfig config, FeedAdListener listener) {
        Object answer = StandInAds.next(tagId);
        if (answer instanceof MMAdError) listener.onFeedAdLoadError((MMAdError) answer);
        else listener.onFeedAdLoaded((List<MMFeedAd>) answer);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
