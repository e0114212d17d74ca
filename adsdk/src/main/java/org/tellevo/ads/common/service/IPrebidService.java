/*
 * Prebid contract: after initialize, prebid takes an ad unit id, a numeric format code, a width
 * and height, and custom parameters, and returns a JSONObject through
 * IRequestService.RequestListener.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.module.spi.IService;

public interface IPrebidService extends IService {
    void initialize(Context context);

    void prebid(String adUnitId, int adFormat, int adWidth, int adHeight, Map<String, Object> customParams, IRequestService.RequestListener<JSONObject> listener);

    interface PrebidListener {
        void onComplete(JSONObject response);
    }
}
