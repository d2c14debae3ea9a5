// Stand-in for the Google Mobile Ads SDK: only what this app uses.
package com.google.android.gms.ads;

public class AdView {
}
