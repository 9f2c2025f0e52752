/* Stand-in for the Facebook Audience Network SDK, whose classes fail the verifier under Robolectric: only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ad and layout ignored, unlike the Audience Network SDK.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
