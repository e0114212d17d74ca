/*
 * Cache contract: after initialize, objects are written and read back by file name and key, typed
 * by Class.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import org.tellevo.ads.common.module.spi.IService;

public interface ICacheService extends IService {
    void initialize(Context context);

    <T> T readObject(String fileName, String key, Class<T> type);

    <T> void writeObject(String fileName, String key, T value);
}
