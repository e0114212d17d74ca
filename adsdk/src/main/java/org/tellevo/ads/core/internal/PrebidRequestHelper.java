/*
 * Asks the registered prebid service for a bid and reduces its JSON reply to one best bid. For the
 * display path, the winning bid's targeting map is copied into the Ad Manager request and the bid
 * JSON is reported. For video, only the targeting is reported back. Each path shown ends in one
 * onComplete call, with null for a missing service, a parse failure, no usable bid or a failed
 * request.
 */
package org.tellevo.ads.core.internal;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IPrebidService;
import org.tellevo.ads.common.service.IRequestService;

public abstract class PrebidRequestHelper {
    public static void requestPrebid(String adUnitId, AdConstants.AdFormat adType, int screenWidth, int screenHeight, AdManagerAdRequest request, IPrebidService.PrebidListener listener) {
        IPrebidService service = ModuleManager.getInstance().getService(IPrebidService.class);
        // Without a prebid module, the flow continues at once with null, so the caller's ad
        // request is not held up.
        if (service == null) {
            listener.onComplete(null);
            return;
        }

        service.prebid(adUnitId, adType.value, screenWidth, screenHeight, null, new IRequestService.RequestListener() {
            @Override
            public void onSuccess(Object object) {
                // The result is used as a JSONObject and turned back into text, because
                // BidResponse is built from a string.
                JSONObject jsonObject = (JSONObject) object;
                AdsLog.iTag("AdsLoader", "onSuccess: " + jsonObject);

                BidResponse response = new BidResponse(jsonObject.toString());
                if (response.isParseFailed()) {
                    listener.onComplete(null);
                    return;
                }

                Bid selectedBid = response.selectBestBid();
                if (selectedBid != null) {
                    // Targeting is applied before onComplete, so a follow-up ad request such as
                    // InterstitialLoader's already carries the bid keys.
                    applyCustomTargeting(request, selectedBid.getTargetingMap());
                    listener.onComplete(selectedBid.getBidJson());
                } else {
                    listener.onComplete(null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                AdsLog.iTag("AdsLoader", "onFailed: " + errorMessage);
                listener.onComplete(null);
            }
        });
    }

    /**
     * Unlike requestPrebid, this method sends the caller's targeting along with the bid request
     * and touches no ad request. The winning bid's targeting is handed back through onComplete for
     * the caller to use.
     */
    public static void requestPrebidVideo(String adUnitId, int screenWidth, int screenHeight, Map customTargeting, IPrebidService.PrebidListener listener) {
        IPrebidService service = ModuleManager.getInstance().getService(IPrebidService.class);
        if (service == null) {
            listener.onComplete(null);
            return;
        }

        service.prebid(adUnitId, AdConstants.AdFormat.MEDIA_VIDEO.value, screenWidth, screenHeight, customTargeting, new IRequestService.RequestListener() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                AdsLog.iTag("AdsLoader", "onSuccess: " + jsonObject);

                BidResponse response = new BidResponse(jsonObject.toString());
                if (response.isParseFailed()) {
                    listener.onComplete(null);
                    return;
                }

                Bid selectedBid = response.selectBestBid();
                // A bid that has no targeting is treated the same as no bid and reports null.
                if (selectedBid != null && selectedBid.getTargeting() != null) {
                    listener.onComplete(selectedBid.getTargeting());
                } else {
                    listener.onComplete(null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                AdsLog.iTag("AdsLoader", "onFailed: " + errorMessage);
                listener.onComplete(null);
            }
        });
    }

    /**
     * Each map entry is written into the request's custom targeting with putString, treating keys
     * and values as strings. A null request or a null map does nothing.
     */
    public static void applyCustomTargeting(AdManagerAdRequest request, Map targetingMap) {
        if (request != null && targetingMap != null) {
            for (Object entry : targetingMap.entrySet()) {
                Map.Entry<String, String> targeting = (Map.Entry<String, String>) entry;
                request.getCustomTargeting().putString(targeting.getKey(), targeting.getValue());
            }

            AdsLog.iTag("AdsLoader", "AdManager CustomTargeting(): %s", request.getCustomTargeting());
        }
    }
}
