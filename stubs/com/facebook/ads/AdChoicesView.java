/* Stand-in for the Facebook Audience Network SDK, whose classes fail the verifier under Robolectric: only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ad and flag ignored, unlike the Audience Network SDK.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
