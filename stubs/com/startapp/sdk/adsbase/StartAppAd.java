// Stand-in for the StartApp ad SDK (an ad service, not served here): a plain stand-in that shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
