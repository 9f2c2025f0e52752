/* Stand-in for the Facebook Audience Network SDK, whose classes fail the verifier under Robolectric: only the members this app calls. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
