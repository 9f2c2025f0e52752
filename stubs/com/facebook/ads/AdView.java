/* Stand-in for the Facebook Audience Network SDK, whose classes fail the verifier under Robolectric: only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Requests nothing, unlike the Audience Network SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
