/*
 * Receives the outcome of one HttpClient request, on the work thread.
 */
package org.tellevo.ads.common.network;

/**
 * The answer of an HttpClient call: the body of a 2xx response, or an error message.
 */
public interface Callback {
    void onSuccess(String content);

    void onError(String errorMessage);
}
