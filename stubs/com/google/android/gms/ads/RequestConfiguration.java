// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

/**
 * Keeps the Builder itself, not a copy, so setting that Builder after build() changes this
 * configuration, unlike the Google Mobile Ads class, whose built values stay fixed.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;

    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    private final Builder values;

    private RequestConfiguration(Builder values) { this.values = values; }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(values.childDirected).setTagForUnderAgeOfConsent(values.underAge)
                .setPublisherPrivacyPersonalizationState(values.personalization).setMaxAdContentRating(values.maxAdContentRating);
    }

    public static class Builder {
        private int childDirected = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int underAge = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private PublisherPrivacyPersonalizationState personalization = PublisherPrivacyPersonalizationState.DEFAULT;
        private String maxAdContentRating;

        public Builder setTagForChildDirectedTreatment(int tag) { childDirected = tag; return this; }

        public Builder setTagForUnderAgeOfConsent(int tag) { underAge = tag; return this; }

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) { personalization = state; return this; }

        public Builder setMaxAdContentRating(String rating) { maxAdContentRating = rating; return this; }

        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
