/*
 * Wraps each IMA FriendlyObstructionPurpose in an SDK enum, one constant per purpose, so callers
 * can pick a reason without touching IMA types.
 */
package com.brinerix.sdk.ads;

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;

/** Why a view over a media ad is there. */
public enum BeesMediaFriendlyType {
    VIDEO_CONTROLS(FriendlyObstructionPurpose.VIDEO_CONTROLS),
    CLOSE_AD(FriendlyObstructionPurpose.CLOSE_AD),
    NOT_VISIBLE(FriendlyObstructionPurpose.NOT_VISIBLE),
    OTHER(FriendlyObstructionPurpose.OTHER);

    /**
     * Fixed per constant when the enum loads, so it is never null for the four constants declared
     * here.
     */
    private final FriendlyObstructionPurpose purpose;

    BeesMediaFriendlyType(FriendlyObstructionPurpose purpose) {
        this.purpose = purpose;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }
}
