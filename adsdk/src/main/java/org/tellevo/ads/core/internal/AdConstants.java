/*
 * Describes one prebid slot for BidRequestBody, which copies the format number, ad unit id and
 * size into its imp entry. The params and privacy regs start empty here and are filled in place
 * through their getters.
 */
package org.tellevo.ads.core.internal;

/**
 * One prebid slot: its format number, ad unit id, size, extra params and privacy regs.
 */
public class AdConstants implements BidRequestContext {
    private final int format;
    private final String adUnitId;
    private final int width;
    private final int height;
    /**
     * These are final and created once, so callers change this instance in place and cannot swap
     * it for another.
     */
    private final AdsParams params = new AdsParams();
    private final PrivacyRegs privacyRegs = new PrivacyRegs();

    public AdConstants(int format, String adUnitId, int width, int height) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }

    public int getFormat() { return format; }

    public String getAdUnitId() { return adUnitId; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public AdsParams getParams() { return params; }

    @Override
    public PrivacyRegs getPrivacyRegs() { return privacyRegs; }

    /** The slot formats of the bid server; a bid's "type" carries the same number. */
    public enum AdFormat {
        SPLASH(1), INTERSTITIAL(2), REWARDED(3), NATIVE(4), MEDIA_VIDEO(5), BANNER(6);

        public final int value;

        AdFormat(int value) {
            this.value = value;
        }

        /**
         * Scans values() in order and returns the first constant whose number matches. A code with
         * no constant, such as 7, returns null, so callers must check the result.
         */
        public static AdFormat fromCode(int code) {
            for (AdFormat format : values()) {
                if (format.value == code) return format;
            }
            return null;
        }
    }
}
