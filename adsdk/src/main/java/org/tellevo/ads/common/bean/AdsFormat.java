/*
 * Identifies ad formats by a numeric type and a text label, with nine shared constants and two
 * lookups back to them. formatFromName takes labels, such as the ones AdsEvent stores, and
 * formatFromType takes the numeric codes. Both lookups log and return null when nothing matches.
 */
package org.tellevo.ads.common.bean;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import org.tellevo.ads.common.log.AdsLog;

public class AdsFormat {
  public final static AdsFormat BANNER = new AdsFormat(1, "banner");
  public final static AdsFormat APP_OPEN = new AdsFormat(2, "app_open");
  public final static AdsFormat INTERSTITIAL = new AdsFormat(3, "interstitial");
  public final static AdsFormat REWARDED = new AdsFormat(4, "rewarded");
  public final static AdsFormat NATIVE = new AdsFormat(5, "native");
  public final static AdsFormat IN_STREAM = new AdsFormat(6, "in_stream");
  public final static AdsFormat REWARDED_INTERSTITIAL = new AdsFormat(7, "rewarded_interstitial");
  public final static AdsFormat INTERSTITIAL_H5 = new AdsFormat(8, "h5_interstitial");
  public final static AdsFormat REWARDED_H5 = new AdsFormat(9, "h5_reward");

  /**
   * Numbered 1 through 9 across the constants, in the same order that formatFromType checks them.
   */
  private final int type;
  private final String label;

  public AdsFormat(final int type, final String label) {
    this.type = type;
    this.label = label;
  }

  /**
   * Case-insensitive; "splash" is an extra alias for APP_OPEN, so
   * formatFromName("splash").getLabel() returns "app_open". Null or empty input returns null
   * without logging.
   */
  public static AdsFormat formatFromName(final String name) {
    if (TextUtils.isEmpty(name)) {
      return null;
    }

    if (name.equalsIgnoreCase("banner")) {
      return BANNER;
    } else if (name.equalsIgnoreCase("native")) {
      return NATIVE;
    } else if (name.equalsIgnoreCase("interstitial")) {
      return INTERSTITIAL;
    } else if (name.equalsIgnoreCase("splash") || name.equalsIgnoreCase("app_open")) {
      return APP_OPEN;
    } else if (name.equalsIgnoreCase("rewarded")) {
      return REWARDED;
    } else if (name.equalsIgnoreCase("in_stream")) {
      return IN_STREAM;
    } else if (name.equalsIgnoreCase("rewarded_interstitial")) {
      return REWARDED_INTERSTITIAL;
    } else if (name.equalsIgnoreCase("h5_reward")) {
      return REWARDED_H5;
    } else if (name.equalsIgnoreCase("h5_interstitial")) {
      return INTERSTITIAL_H5;
    } else {
      AdsLog.e("Unknown ad format: %s", name);

      return null;
    }
  }

  /**
   * Mirrors the constant declarations, so 8 gives INTERSTITIAL_H5; 0, negatives and anything above
   * 9 log and return null.
   */
  public static AdsFormat formatFromType(final int formatType) {
    if (formatType == 1) {
      return BANNER;
    } else if (formatType == 2) {
      return APP_OPEN;
    } else if (formatType == 3) {
      return INTERSTITIAL;
    } else if (formatType == 4) {
      return REWARDED;
    } else if (formatType == 5) {
      return NATIVE;
    } else if (formatType == 6) {
      return IN_STREAM;
    } else if (formatType == 7) {
      return REWARDED_INTERSTITIAL;
    } else if (formatType == 8) {
      return INTERSTITIAL_H5;
    } else if (formatType == 9) {
      return REWARDED_H5;
    } else {
      AdsLog.e("Unknown ad format type: %d", formatType);

      return null;
    }
  }

  /**
   * Two formats are equal only when both label and type match. getType's int is boxed, so
   * Integer.equals compares by value, and because the label check is case-sensitive a format
   * labelled "Banner" is not equal to BANNER.
   */
  @Override
  public boolean equals(final Object object) {
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    final AdsFormat adsFormat = (AdsFormat) object;

    return Objects.equals(label, adsFormat.label) && Integer.valueOf(type)
        .equals(adsFormat.getType());
  }

  public String getLabel() {
    return label;
  }

  public int getType() {
    return type;
  }

  /**
   * Hashes the same two fields that equals compares, keeping the equals/hashCode contract.
   */
  @Override
  public int hashCode() {
    return Objects.hash(label, type);
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "AdsFormat{label='%s', type=%d}", label, type);
  }
}
