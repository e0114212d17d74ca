/*
 * Builds the JSON body of a prebid request from one AdConstants slot. The constructor runs
 * PrivacyParamsInjector on the slot first, so the privacy regs are set before toJsonString reads
 * coppa. toJsonString adds the app and device objects only when those services are registered. It
 * returns an empty object if building the JSON throws.
 */
package org.tellevo.ads.core.internal;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IDeviceInfoService;

/**
 * The body of a prebid request: {id, imp:[{tagid, type, w, h, ext}], app, device, regs}, the regs
 * filled by PrivacyParamsInjector.
 */
public class BidRequestBody {
    private final AdConstants context;

    public BidRequestBody(AdConstants context) {
        this.context = context;
        // Changes the PrivacyRegs of the slot passed in, which the caller still holds after this
        // returns.
        new PrivacyParamsInjector().apply(context);
    }

    public String toJsonString() {
        try {
            JSONObject imp = new JSONObject()
                    .put("tagid", context.getAdUnitId())
                    .put("type", context.getFormat())
                    .put("w", context.getWidth())
                    .put("h", context.getHeight())
                    .put("ext", context.getParams().toJSONObject());
            // A fresh UUID is made on every call, so serialising the same body twice gives two
            // different ids.
            JSONObject body = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("imp", new JSONArray().put(imp))
                    .put("regs", new JSONObject().put("coppa", context.getPrivacyRegs().coppa));
            IConfigService config = ModuleManager.getInstance().getService(IConfigService.class);
            if (config != null) {
                body.put("app", new JSONObject().put("id", config.getAppId()).put("sdk_version", config.getSdkVersion()));
            }
            IDeviceInfoService device = ModuleManager.getInstance().getService(IDeviceInfoService.class);
            if (device != null) {
                // Each device value is taken from IDeviceInfoService as it is. A null value, such
                // as the ad id, makes JSONObject.put leave that key out.
                body.put("device", new JSONObject()
                        .put("ua", device.getUserAgent())
                        .put("ifa", device.getGoogleAdId())
                        .put("id", device.getDeviceId())
                        .put("os", device.getOsName())
                        .put("osv", device.getOsVersion())
                        .put("make", device.getDeviceManufacturer())
                        .put("model", device.getDeviceModel())
                        .put("w", device.getScreenWidth())
                        .put("h", device.getScreenHeight()));
            }
            return body.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
