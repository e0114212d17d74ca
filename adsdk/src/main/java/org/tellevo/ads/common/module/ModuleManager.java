/*
 * A process-wide registry: AdsSdk registers each service implementation under its interface class,
 * and callers look it up by that same class.
 */
package org.tellevo.ads.common.module;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.tellevo.ads.common.module.spi.IService;

/**
 * Holds the SDK's services by interface. A lookup of an unregistered service returns null.
 */
public final class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();
    /**
     * Being a concurrent map, it needs no extra locking for registration and lookups from
     * different threads. Registering the same interface again replaces the earlier service.
     */
    private final Map<Class<?>, IService> services = new ConcurrentHashMap<>();
    private Context appContext;

    private ModuleManager() {}

    public static ModuleManager getInstance() {
        return instance;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public <T extends IService> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T extends IService> T getService(Class<T> type) {
        // Class.cast lets null through and otherwise checks the type at runtime.
        return type.cast(services.get(type));
    }
}
