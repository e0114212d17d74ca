/*
 * Sends a real-time bid request for one ad slot through the shared request service. initialize
 * must run first, to look up IRequestService from ModuleManager. prebid checks the ad unit id on
 * the caller's thread. It then builds the request body on a worker thread and posts it to the rtb
 * path, and the request service delivers the result to the listener.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IPrebidService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.task.TaskManager;

public class PrebidServiceImpl implements IPrebidService {

    private IRequestService requestService;

    @Override
    public void initialize(Context context) {
        requestService = ModuleManager.getInstance().getService(IRequestService.class);
    }

    @Override
    public void prebid(String adUnitId, int adFormat, int adWidth, int adHeight, Map<String, Object> customParams, IRequestService.RequestListener<JSONObject> listener) {
        // An empty id fails at once on the caller's thread. For the media video format the id is
        // an ad tag URL, so that error is the one reported.
        if (TextUtils.isEmpty(adUnitId)) {
            if (adFormat == AdConstants.AdFormat.MEDIA_VIDEO.value) {
                listener.onFailed(AdsError.createAdTagUrlError().getErrorMessage());
            } else {
                listener.onFailed(AdsError.createAdUnitIdError().getErrorMessage());
            }
            return;
        }

        // Before initialize has set the request service, the call returns without reaching the
        // listener.
        if (requestService == null) {
            return;
        }

        TaskManager.getInstance().runWorkThread(() -> {
            BidRequestBody requestBody = buildRequest(adUnitId, adFormat, adWidth, adHeight, customParams);
            requestService.request("/app/rtb", requestBody.toJsonString(), listener);
        });
    }

    private BidRequestBody buildRequest(String adUnitId, int adFormat, int adWidth, int adHeight, Map customParams) {
        // The custom params are merged into the context's params before the body is built, so they
        // are sent with the request.
        AdConstants adContext = new AdConstants(adFormat, adUnitId, adWidth, adHeight);
        adContext.getParams().putAll(customParams);
        return new BidRequestBody(adContext);
    }
}
