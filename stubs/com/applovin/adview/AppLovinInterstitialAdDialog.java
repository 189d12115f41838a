// Stand-in for the AppLovin ad SDK (not served here): shows nothing, and reports the ad as displayed
// later on the main looper, as the real dialog does once the ad is on screen.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void showAndRender(final AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener != null) displayListener.adDisplayed(ad);
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
