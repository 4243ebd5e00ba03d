// Stand-in for Google Mobile Ads (see AdListener).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
