/*
 * Network contract with three ways to call. A path-based request sends either a JSON body string
 * or a parameter map and returns a JSONObject. A full-URL request returns raw text as a String.
 * event posts property maps to a path. Every call reports back through RequestListener with either
 * the typed response or an error message.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.module.spi.IService;

public interface IRequestService extends IService {
    void initialize(Context context);

    void request(String path, String postJson, RequestListener<JSONObject> listener);

    void request(String path, Map<String, Object> params, RequestListener<JSONObject> listener);

    void request(final String url, final RequestListener<String> listener);

    void event(String path, Map<String, Object> eventProperties, IRequestService.RequestListener<JSONObject> listener);

    interface RequestListener<T> {
        void onSuccess(T response);

        void onFailed(String errorMessage);
    }
}
