/*
 * Names the kinds of ad event that AdsEvent reports, as a set of shared constants plus a lookup
 * from a stored name back to a constant. AdsEvent keeps only the name string, and formatFromName
 * maps it back to the matching constant, ignoring case.
 */
package org.tellevo.ads.common.bean;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import org.tellevo.ads.common.log.AdsLog;

public class AdsEventFormat {
  public final static AdsEventFormat CRASH = new AdsEventFormat("crash");
  public final static AdsEventFormat AD_REQUEST = new AdsEventFormat("request");
  public final static AdsEventFormat AD_RESPONSE = new AdsEventFormat("response");
  public final static AdsEventFormat AD_DISPLAY = new AdsEventFormat("display");
  public final static AdsEventFormat AD_DISPLAY_FAILURE = new AdsEventFormat("display_failed");
  public final static AdsEventFormat AD_IMPRESSION = new AdsEventFormat("impression");
  public final static AdsEventFormat AD_CLICK = new AdsEventFormat("click");
  public final static AdsEventFormat AD_EXPIRED = new AdsEventFormat("expired");

  private final String name;

  /**
   * Public, so callers can create formats beyond the eight constants; formatFromName returns null
   * for those names.
   */
  public AdsEventFormat(final String name) {
    this.name = name;
  }

  /**
   * Returns null for null or empty input without logging, and logs before returning null for an
   * unmatched name; matching ignores case, so "CLICK" yields AD_CLICK.
   */
  public static AdsEventFormat formatFromName(final String name) {
    if (TextUtils.isEmpty(name)) {
      return null;
    }

    if (name.equalsIgnoreCase("crash")) {
      return CRASH;
    } else if (name.equalsIgnoreCase("request")) {
      return AD_REQUEST;
    } else if (name.equalsIgnoreCase("response")) {
      return AD_RESPONSE;
    } else if (name.equalsIgnoreCase("display")) {
      return AD_DISPLAY;
    } else if (name.equalsIgnoreCase("display_failed")) {
      return AD_DISPLAY_FAILURE;
    } else if (name.equalsIgnoreCase("impression")) {
      return AD_IMPRESSION;
    } else if (name.equalsIgnoreCase("click")) {
      return AD_CLICK;
    } else if (name.equalsIgnoreCase("expired")) {
      return AD_EXPIRED;
    } else {
      AdsLog.e("Unknown ads event: %s", name);

      return null;
    }
  }

  /**
   * Compares names case-sensitively, so new AdsEventFormat("CLICK") is not equal to AD_CLICK even
   * though formatFromName treats the two names alike.
   */
  @Override
  public boolean equals(final Object object) {
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    final AdsEventFormat adsEventFormat = (AdsEventFormat) object;

    return Objects.equals(name, adsEventFormat.name);
  }

  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(name);
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "AdsEventType{name='%s'}", name);
  }
}
