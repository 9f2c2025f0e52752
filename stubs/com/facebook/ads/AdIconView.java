/* Stand-in for the Facebook Audience Network SDK, whose classes fail the verifier under Robolectric: only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
