/*
 * Represents a failure reported by the ad SDK as an integer code plus a message. There is one
 * static factory per known failure, so each fixed kind gets the same code and text every time.
 * Instances are immutable and compare by value, so two errors built by the same factory with equal
 * arguments are equal.
 */
package org.tellevo.ads.common.error;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

public class AdsError {
  private final int errorCode;
  private final String errorMessage;

  /**
   * Codes are stored as given with no range check; the factories below use values from 100 to 118.
   */
  public AdsError(final int errorCode, final String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public static AdsError createActivityError() {
    return new AdsError(111, "Activity Error");
  }

  public static AdsError createAdContainerViewError() {
    return new AdsError(107, "Ad Container View Is Null");
  }

  public static AdsError createAdExpiredError() {
    return new AdsError(114, "Ad Expired");
  }

  public static AdsError createAdLoadTimeoutError() {
    return new AdsError(118, "Ad Load Timeout");
  }

  public static AdsError createAdNotFillError() {
    return new AdsError(115, "Ad Not Fill");
  }

  public static AdsError createAdNotReadyDisplayError() {
    return new AdsError(113, "Ad Not Ready For Display");
  }

  public static AdsError createAdNotReadyError() {
    return new AdsError(112, "Ad Not Ready");
  }

  public static AdsError createAdRenderError() {
    return new AdsError(117, "Ad Render Error");
  }

  public static AdsError createAdTagUrlError() {
    return new AdsError(109, "Ad Tag Url Is Empty");
  }

  public static AdsError createAdUnitIdError() {
    return new AdsError(106, "Ad Unit Id Has Error");
  }

  public static AdsError createAppIdInvalidError() {
    return new AdsError(103, "SDK App Id Invalid Configuration");
  }

  public static AdsError createContextError() {
    return new AdsError(110, "Context Error");
  }

  /**
   * Shares code 110 with createContextError, so only the message tells the two apart.
   */
  public static AdsError createGoogleAdError(final String errorMessage) {
    return new AdsError(110, errorMessage);
  }

  public static AdsError createInternalError() {
    return new AdsError(100, "Internal Error");
  }

  public static AdsError createMediaPlayerError() {
    return new AdsError(108, "Media Player Error");
  }

  public static AdsError createNativeAdViewError() {
    return new AdsError(116, "Create Ad View Error");
  }

  public static AdsError createNoAdsError() {
    return new AdsError(102,
        "Unable to find Google Ads Dependency. Please add \"com.google.android.gms:play-services-ads:x:x:x\" dependency into build.gradle.");
  }

  /**
   * Chooses the message by whether metaDataKey is null or empty. If it is, the message only
   * suggests calling getInstance on sdkClassName; otherwise it also names the manifest meta-data
   * entry. Both variants use code 101, and String.format renders a null sdkClassName as "null".
   */
  public static AdsError createNoAppIdError(final String metaDataKey,
      final String sdkClassName) {
    String message;

    if (TextUtils.isEmpty(metaDataKey)) {
      message = String.format(
          "Unable to find SDK App Id. Please Call %s.getInstance(context, \"appId\").initialize(listener).",
          sdkClassName);
    } else {
      message = String.format(
          "Unable to find SDK App Id. Please add meta-data android:name=\"%s\" android:value=\"YOUR_SDK_APP_ID_HERE\" into AndroidManifest.xml. Or Please Call %s.getInstance(context, \"appId\").initialize().",
          metaDataKey,
          sdkClassName);
    }

    return new AdsError(101, message);
  }

  public static AdsError createSdkInitializeFailError() {
    return new AdsError(104, "SDK Initialize Failed");
  }

  /**
   * Uses the same code 104 as the no-argument form, with the detail appended after a colon; a null
   * message appends "null".
   */
  public static AdsError createSdkInitializeFailError(final String message) {
    return new AdsError(104, "SDK Initialize Failed: " + message);
  }

  public static AdsError createSdkNotInitializeError() {
    return new AdsError(105, "SDK Initialization Not Completed. Please complete initialization first");
  }

  /**
   * Uses instanceof rather than a class check, so a subclass instance with the same code and
   * message counts as equal.
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof AdsError)) {
      return false;
    }

    final AdsError adsError = (AdsError) object;

    return errorCode == adsError.errorCode && Objects.equals(errorMessage, adsError.errorMessage);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Hashes the same code and message that equals compares.
   */
  @Override
  public int hashCode() {
    return Objects.hash(errorCode, errorMessage);
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "Error{code:%d, message:%s}", errorCode, errorMessage);
  }
}
