/*
 * Sends the SDK's HTTP requests and reports each result to a RequestListener. initialize records
 * the current connectivity, looks up the device info service, and registers a listener that keeps
 * networkAvailable in step with connectivity changes. Every request method checks that flag first
 * and fails at once when offline. event posts tracking data. The two JSON request overloads reach
 * the bidder host by POST body or by GET query, and post their results to the main thread. The
 * overload taking only a URL fetches that URL as plain text.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.network.Callback;
import org.tellevo.ads.common.network.HttpClient;
import org.tellevo.ads.common.network.JsonCallback;
import org.tellevo.ads.common.receiver.NetworkChangedReceiver;
import org.tellevo.ads.common.service.IDeviceInfoService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.NetworkUtils;

public class RequestServiceImpl implements IRequestService {

    /**
     * Starts false, so any call made before initialize fails with the not-available message.
     */
    private boolean networkAvailable = false;
    private IDeviceInfoService deviceInfoService;

    @Override
    public void event(String path, Map<String, Object> eventData, RequestListener<JSONObject> listener) {
        // The offline failure is reported synchronously on the caller's thread, unlike the
        // main-thread delivery of bidder results.
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }
        HttpClient.post("https://tracking.example")
                .path(path).param(eventData)
                .execute(new JsonCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        listener.onFailed(errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        listener.onSuccess(response);
                    }
                });
    }

    @Override
    public void initialize(Context context) {
        networkAvailable = NetworkUtils.isConnected(context);
        deviceInfoService = ModuleManager.getInstance().getService(IDeviceInfoService.class);
        NetworkUtils.registerNetworkStatusChangedListener(context, new NetworkChangedReceiver.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                networkAvailable = true;
            }

            @Override
            public void onDisconnected() {
                networkAvailable = false;
            }
        });
    }

    @Override
    public void request(String path, String requestData, RequestListener<JSONObject> listener) {
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }
        // Without a device info service, the User-Agent header value is passed as null.
        String agent = deviceInfoService != null ? deviceInfoService.getUserAgent() : null;
        HttpClient.post("https://bidder.example")
                .path(path)
                .addHeader("User-Agent", agent)
                .param(requestData)
                .execute(new JsonCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // Both outcomes are posted to the main thread, so listeners of this
                        // overload can update UI directly.
                        TaskManager.getInstance().runMainThread(() -> listener.onFailed(errorMessage));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        TaskManager.getInstance().runMainThread(() -> listener.onSuccess(response));
                    }
                });
    }

    @Override
    public void request(String path, Map<String, Object> params, RequestListener<JSONObject> listener) {
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }
        String agent = deviceInfoService != null ? deviceInfoService.getUserAgent() : null;
        HttpClient.get("https://bidder.example")
                .path(path)
                .addHeader("User-Agent", agent)
                .query(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        TaskManager.getInstance().runMainThread(() -> listener.onFailed(errorMessage));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        TaskManager.getInstance().runMainThread(() -> listener.onSuccess(response));
                    }
                });
    }

    @Override
    public void request(String urlPath, RequestListener<String> listener) {
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }
        HttpClient.get(urlPath).execute(new Callback() {
            @Override
            public void onError(String errorMessage) {
                listener.onFailed(errorMessage);
            }

            @Override
            public void onSuccess(String content) {
                listener.onSuccess(content);
            }
        });
    }
}
