// Stand-in for Xiaomi's ad mediation SDK: a loaded banner. show() puts one plain coloured view into
// the config's banner container; a caller plays what the user does next through listener.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public MMAdConfig config;
    public AdBannerActionListener listener;
    public View view;
    public boolean destroyed;

    public void show(final AdBannerActionListener listener) {
        this.listener = listener;
        view = new View(config.bannerContainer.getContext());
        view.setBackgroundColor(0xFF2196F3);
        view.setOnClickListener(v -> listener.onAdClicked());
        config.bannerContainer.addView(view, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
