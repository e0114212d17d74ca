/*
 * Turns a text response into a JSONObject for subclasses.
 */
package org.tellevo.ads.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Callback whose body must be a JSON object; any other body is an error.
 */
public abstract class JsonCallback implements Callback {
    public abstract void onSuccess(JSONObject response);

    @Override
    public final void onSuccess(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            onError("Invalid JSON response: " + e.getMessage());
            return;
        }
        onSuccess(json);
    }
}
