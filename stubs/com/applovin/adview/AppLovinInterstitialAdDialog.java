// Stand-in for the AppLovin ad SDK (not served here): shows nothing, and reports the ad as displayed
// later on the main looper, as the real dialog does once the ad is on screen. An ad shows once; a null or
// shown ad shows nothing.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppLovinInterstitialAdDialog {
    private static final Set<AppLovinAd> shown = Collections.newSetFromMap(new WeakHashMap<>());
    private AppLovinAdDisplayListener displayListener;

    public void showAndRender(final AppLovinAd ad) {
        if (ad == null || !shown.add(ad)) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            // adHidden is never called in this stub, unlike the real dialog, which reports it when
            // the ad closes.
            if (displayListener != null) displayListener.adDisplayed(ad);
        });
    }

    /** Loads the next ad and shows it. */
    public void show() {
        showAndRender(new AppLovinAd());
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * The listener is dropped, so no load callback comes; the real dialog reports loads to it.
     */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
