/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Loaded. */
    public void a() {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the application. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
