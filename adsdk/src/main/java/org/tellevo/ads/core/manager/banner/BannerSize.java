package org.tellevo.ads.core.manager.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Class represents the predefined sizes for banners.
 */
public final class BannerSize {

    /**
     * 字面意思：标准横幅广告格式，尺寸：320x50，自适应：否，受支持：手机
     */
    public static final BannerSize BANNER = new BannerSize(320, 50);

    /**
     * Large banner format, 320x100 dp.
     */
    public static final BannerSize LARGE_BANNER = new BannerSize(320, 100);

    /**
     * 字面意思：中型矩形广告格式，尺寸：300x250，自适应：否，受支持：手机
     */
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250);

    /**
     * 字面意思：完整横幅广告格式，尺寸：468x60，自适应：否，受支持：平板电脑
     */
    public static final BannerSize FULL_BANNER = new BannerSize(468, 60);

    /**
     * 字面意思：排行榜广告格式，尺寸：728x90，自适应：否，受支持：平板电脑
     */
    public static final BannerSize LEADERBOARD = new BannerSize(728, 90);

    /**
     * Size (width and height) for ad in DP.
     */
    private final int width, height;

    /**
     * Constructor for fixed-size banner.
     */
    public BannerSize(int width, int height) {
        // Values are stored in dp without validation. Pixels are derived on demand from the
        // device's display metrics.
        this.width = width;
        this.height = height;
    }

    /**
     * The (int) cast truncates. For example, 50 dp at density 2.75 gives 137.5, which becomes 137
     * px.
     */
    private int toPixels(DisplayMetrics metrics, int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dps, metrics);
    }

    /**
     * Method returns the value of the banner height.
     *
     * @return banner height (in dp).
     */
    public int getHeight() {
        return height;
    }

    /**
     * Method returns the value of the Banner height in pixels.
     *
     * @param context Context that contains resources.
     * @return banner height (in pixels).
     */
    public int getHeightInPixels(Context context) {
        return toPixels(context.getResources().getDisplayMetrics(), height);
    }

    /**
     * Method returns the value of the Banner width.
     *
     * @return Banner width in dp.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Method returns the value of the Banner width in Pixels.
     *
     * @param context Context that contains resources.
     */
    public int getWidthInPixels(Context context) {
        return toPixels(context.getResources().getDisplayMetrics(), width);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "BannerSize{width=%d, height=%d}", width, height);
    }

}
