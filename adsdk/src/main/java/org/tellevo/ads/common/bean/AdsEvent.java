/*
 * Builds analytics events about ad activity and flattens them into a map for reporting. Static
 * factories pick an event kind from AdsEventFormat, and each new instance records its creation
 * time and a source tag in the extras map; callers then fill in app, device and pricing setters
 * before calling build. Several setters write into extras instead of a field, so their values come
 * out nested under "extra". The ad format is stored as its label string and parsed back into an
 * AdsFormat constant when read.
 */
package org.tellevo.ads.common.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.tellevo.ads.common.utils.StringUtils;

public class AdsEvent implements Serializable {
  /**
   * One formatter is shared by every instance; the pattern has seconds resolution and uses the
   * JVM's default time zone, since none is set.
   */
  private static final SimpleDateFormat timestampFormat =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  private String appId;
  private String appVersion;
  private String sdkVersion;
  private String adUnitId;
  /**
   * Has no unset state: build always emits it, as 0.0 when setAdPrice was never called.
   */
  private float adPrice;
  private String adCurrency;
  /**
   * Holds the AdsFormat label rather than the object, and getAdFormat parses it back; each of the
   * nine predefined labels parses to its own constant.
   */
  private String adFormat;
  private String googleAdId;
  private String deviceId;
  /**
   * Raw map of free-form attributes; it is never null after construction because the constructor
   * seeds two entries, so build always emits "extra".
   */
  private Map extras;
  private final String eventName;

  private AdsEvent(final AdsEventFormat eventFormat) {
    this.eventName = eventFormat.getName();
    // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the time recorded
    // is when the event was created, not when build runs.
    setExtra("event_time", timestampFormat.format(System.currentTimeMillis()));
    setExtra("source", "site");
  }

  public static AdsEvent buildAdClickEvent(final AdsFormat format, final String adUnitId) {
    return createEvent(AdsEventFormat.AD_CLICK, format, adUnitId);
  }

  public static AdsEvent buildAdDisplayEvent(final AdsFormat format, final String adUnitId) {
    return createEvent(AdsEventFormat.AD_DISPLAY, format, adUnitId);
  }

  public static AdsEvent buildAdDisplayFailureEvent(final AdsFormat format,
      final String adUnitId) {
    return createEvent(AdsEventFormat.AD_DISPLAY_FAILURE, format, adUnitId);
  }

  public static AdsEvent buildAdExpiredEvent(final AdsFormat format,
      final String adUnitId) {
    return createEvent(AdsEventFormat.AD_EXPIRED, format, adUnitId);
  }

  public static AdsEvent buildAdImpressionEvent(final AdsFormat format,
      final String adUnitId) {
    return createEvent(AdsEventFormat.AD_IMPRESSION, format, adUnitId);
  }

  public static AdsEvent buildAdRequestEvent(final AdsFormat format, final String adUnitId) {
    return createEvent(AdsEventFormat.AD_REQUEST, format, adUnitId);
  }

  /**
   * Status has no field of its own; it lands in extras under "status".
   */
  public static AdsEvent buildAdResponseEvent(final AdsFormat format,
      final String adUnitId, final String status) {
    final AdsEvent adsEvent = createEvent(AdsEventFormat.AD_RESPONSE, format, adUnitId);
    adsEvent.setStatus(status);
    return adsEvent;
  }

  /**
   * Crash events carry no ad unit or format, so build omits adunit_id and format, and getAdFormat
   * returns null without logging.
   */
  public static AdsEvent buildCrashEvent(final String reason) {
    final AdsEvent adsEvent = new AdsEvent(AdsEventFormat.CRASH);
    adsEvent.setReason(reason);
    return adsEvent;
  }

  private static AdsEvent createEvent(final AdsEventFormat eventFormat,
      final AdsFormat format, final String adUnitId) {
    final AdsEvent adsEvent = new AdsEvent(eventFormat);
    adsEvent.setAdUnitId(adUnitId);
    adsEvent.setAdFormat(format);
    return adsEvent;
  }

  /**
   * Produces a new map on each call: event_name and price are always written, and each string
   * field is written only when StringUtils.isNotBlank accepts it. extras goes in by reference
   * under "extra", so later setExtra calls also show up in a map returned earlier.
   */
  public Map<String, Object> build() {
    final Map<String, Object> eventMap = new HashMap<>();

    eventMap.put("event_name", eventName);

    if (StringUtils.isNotBlank(appId)) {
      eventMap.put("app_id", appId);
    }
    if (StringUtils.isNotBlank(appVersion)) {
      eventMap.put("app_version", appVersion);
    }
    if (StringUtils.isNotBlank(sdkVersion)) {
      eventMap.put("sdk_version", sdkVersion);
    }
    if (StringUtils.isNotBlank(deviceId)) {
      eventMap.put("device_id", deviceId);
    }
    if (StringUtils.isNotBlank(googleAdId)) {
      eventMap.put("gaid", googleAdId);
    }
    if (StringUtils.isNotBlank(adUnitId)) {
      eventMap.put("adunit_id", adUnitId);
    }
    if (StringUtils.isNotBlank(adFormat)) {
      eventMap.put("format", adFormat);
    }

    eventMap.put("price", adPrice);

    if (StringUtils.isNotBlank(adCurrency)) {
      eventMap.put("currency", adCurrency);
    }
    if (extras != null) {
      eventMap.put("extra", extras);
    }

    return eventMap;
  }

  public AdsFormat getAdFormat() {
    return AdsFormat.formatFromName(adFormat);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public AdsEventFormat getEventFormat() {
    return AdsEventFormat.formatFromName(eventName);
  }

  public void setAdCurrency(String adCurrency) {
    this.adCurrency = adCurrency;
  }

  public void setAdFormat(AdsFormat adFormat) {
    // Throws NullPointerException for a null format because getLabel is called on it.
    this.adFormat = adFormat.getLabel();
  }

  public void setAdPrice(float adPrice) {
    this.adPrice = adPrice;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAppBundle(String appBundle) {
    setExtra("app_bundle", appBundle);
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setDeviceBrand(String deviceBrand) {
    setExtra("device_brand", deviceBrand);
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceManufacturer(String deviceManufacturer) {
    setExtra("device_manufacturer", deviceManufacturer);
  }

  public void setDeviceModel(String deviceModel) {
    setExtra("device_model", deviceModel);
  }

  /**
   * Creates the map on first use and overwrites any earlier value for the same key, including the
   * seeded event_time and source.
   */
  public void setExtra(final String key, final Object value) {
    if (extras == null) {
      extras = new HashMap();
    }
    extras.put(key, value);
  }

  /**
   * putAll lets keys in extraMap replace existing entries.
   */
  public void setExtras(final Map<String, Object> extraMap) {
    if (extras == null) {
      extras = new HashMap();
    }
    extras.putAll(extraMap);
  }

  public void setGoogleAdId(String googleAdId) {
    this.googleAdId = googleAdId;
  }

  public void setOsName(String osName) {
    setExtra("os_name", osName);
  }

  public void setOsVersion(String osVersion) {
    setExtra("os_version", osVersion);
  }

  public void setReason(String reason) {
    setExtra("reason", reason);
  }

  private void setStatus(String status) {
    setExtra("status", status);
  }

  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  @Override
  public String toString() {
    return String.format(
        "Event{name='%s', appId='%s', appVersion='%s', sdkVersion='%s', adUnitId='%s', adPrice='%s', adCurrency='%s', googleAdId='%s', deviceId='%s', extra=%s}",
        eventName,
        appId,
        appVersion,
        sdkVersion,
        adUnitId,
        adPrice,
        adCurrency,
        googleAdId,
        deviceId,
        extras);
  }
}
