// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had here.
package com.google.android.gms.ads;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Ignores the configuration, which the real SDK applies to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
