// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.rewarded;

/** What the user earned; the code reads nothing of it. */
public interface RewardItem {
}
