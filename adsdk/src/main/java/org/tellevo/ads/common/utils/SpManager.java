/*
 * Stores the user's privacy choices and maximum content rating in a private SharedPreferences
 * file, reached through one lazily created process-wide instance. Each getter reads the stored
 * value with a default of false, or empty text for the rating. Each setter writes through apply.
 */
package org.tellevo.ads.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored privacy choices. GDPR true = consent given; CCPA true = subject to CCPA; COPPA true =
 * child-directed; personalized ad true = allowed. Each has an is*Set check, as an unset choice is
 * read differently from false.
 */
public final class SpManager {
    private static final String GDPR = "privacy_gdpr", CCPA = "privacy_ccpa", COPPA = "privacy_coppa",
            PERSONALIZED = "personalized_ad", RATING = "max_ad_content_rating";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SpManager instance;
    private final SharedPreferences preferences;

    private SpManager(Context context) {
        // Only the application context's preferences are kept, not the caller's Activity, so this
        // long-lived object does not hold a screen alive.
        preferences = context.getApplicationContext().getSharedPreferences("ads_sdk_privacy", Context.MODE_PRIVATE);
    }

    public static SpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SpManager.class) {
                // Only the first caller's context is used, and later calls ignore theirs.
                if (instance == null) instance = new SpManager(context);
            }
        }
        return instance;
    }

    public boolean isPrivacyGDPRSet() { return preferences.contains(GDPR); }

    /**
     * Returns false both when consent was refused and when it was never asked; isPrivacyGDPRSet
     * tells the two apart.
     */
    public boolean getPrivacyGDPR() { return preferences.getBoolean(GDPR, false); }

    /**
     * apply updates memory at once and writes to disk later, so a read straight afterwards already
     * sees the new value.
     */
    public void setPrivacyGDPR(boolean consent) { preferences.edit().putBoolean(GDPR, consent).apply(); }

    public boolean isPrivacyCCPASet() { return preferences.contains(CCPA); }

    public boolean getPrivacyCCPA() { return preferences.getBoolean(CCPA, false); }

    public void setPrivacyCCPA(boolean subject) { preferences.edit().putBoolean(CCPA, subject).apply(); }

    public boolean isPrivacyCOPPASet() { return preferences.contains(COPPA); }

    public boolean getPrivacyCOPPA() { return preferences.getBoolean(COPPA, false); }

    public void setPrivacyCOPPA(boolean childDirected) { preferences.edit().putBoolean(COPPA, childDirected).apply(); }

    public boolean isPersonalizedAdSet() { return preferences.contains(PERSONALIZED); }

    public boolean getPersonalizedAd() { return preferences.getBoolean(PERSONALIZED, false); }

    public void setPersonalizedAd(boolean allowed) { preferences.edit().putBoolean(PERSONALIZED, allowed).apply(); }

    /**
     * Gives empty text when no rating was stored, and no is*Set check exists for the rating.
     */
    public String getMaxAdContentRating() { return preferences.getString(RATING, ""); }

    /**
     * Passing null removes the stored rating, after which it reads back as empty text.
     */
    public void setMaxAdContentRating(String rating) { preferences.edit().putString(RATING, rating).apply(); }
}
