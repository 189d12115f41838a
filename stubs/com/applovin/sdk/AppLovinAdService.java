// Stand-in for the AppLovin ad SDK (not served here): every load hands an ad to the listener.
package com.applovin.sdk;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Answers at once, never failing; the real service answers later.
        listener.adReceived(new AppLovinAd());
    }
}
