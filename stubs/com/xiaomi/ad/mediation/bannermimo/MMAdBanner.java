// Stand-in for Xiaomi's ad mediation SDK: a banner slot, answering each load with what a caller
// queued in StandInAds for its tag ID.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

import java.util.List;

public class MMAdBanner {
    private final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    @SuppressWarnings("unchecked")
    public void load(MMAdConfig config, BannerAdListener listener) {
        Object answer = StandInAds.next(tagId);
        if (answer instanceof MMAdError) {
            listener.onBannerAdLoadError((MMAdError) answer);
            return;
        }
        List<MMBannerAd> ads = (List<MMBannerAd>) answer;
        if (ads != null) {
            for (MMBannerAd ad : ads) ad.config = config;
        }
        listener.onBannerAdLoaded(ads);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
