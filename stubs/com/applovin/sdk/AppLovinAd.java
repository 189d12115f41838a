// Stand-in for the AppLovin ad SDK (not served here): a loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
}
