/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Initializes nothing, unlike the Mobile Ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
