/*
 * Queues analytics events and sends them one at a time. addEvent stamps the app and device fields,
 * then on the event task appends the built map, persists the whole queue and tries a send. A send
 * starts only when none is in flight. Success removes the head, persists and sends the next event;
 * failure only clears the flag. While running, a self-rescheduling task calls sendEvent every
 * INTERVAL_MS, and initialize restores the saved queue before resuming.
 */
package org.tellevo.ads.core.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.tellevo.ads.common.bean.AdsEvent;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.service.ICacheService;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IDeviceInfoService;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.service.IRequestService;
import org.tellevo.ads.common.task.TaskManager;

/**
 * Events are filled with the app and device data, queued (and kept through the cache service so
 * they survive a restart) and sent one by one to the event server's "/event" path every few
 * seconds while resumed; an event that fails to send stays queued.
 */
public class EventServiceImpl implements IEventService {
    private static final String PATH = "/event";
    private static final int INTERVAL_MS = 5000;

    private ICacheService cacheService;
    private IDeviceInfoService deviceInfoService;
    private IRequestService requestService;
    private IConfigService configService;
    /**
     * Guarded by its own monitor, as is the sending flag; every change to it is followed by save,
     * so the cache mirrors the queue.
     */
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private volatile boolean running;
    private boolean sending;

    @Override
    public void initialize(ICacheService cacheService, IDeviceInfoService deviceInfoService, IRequestService requestService, IConfigService configService) {
        this.cacheService = cacheService;
        this.deviceInfoService = deviceInfoService;
        this.requestService = requestService;
        this.configService = configService;
        // Reloads the queue saved by an earlier run, turning nested objects back into maps with
        // toMap.
        JSONArray saved = cacheService == null ? null : cacheService.readObject("event", "queue", JSONArray.class);
        synchronized (queue) {
            for (int i = 0; saved != null && i < saved.length(); i++) {
                JSONObject item = saved.optJSONObject(i);
                if (item != null) queue.add(toMap(item));
            }
        }
        resume();
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new java.util.HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            // Only JSONObject values are converted; JSONArray values stay as JSONArray inside the
            // map.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    private void save() {
        if (cacheService == null) return;
        JSONArray array = new JSONArray();
        // Rewrites the whole queue on every call; each caller holds the queue lock while it runs.
        for (Map<String, Object> item : queue) array.put(new JSONObject(item));
        cacheService.writeObject("event", "queue", array);
    }

    @Override
    public void addEvent(AdsEvent event) {
        if (configService != null) {
            event.setAppId(configService.getAppId());
            event.setSdkVersion(configService.getSdkVersion());
        }
        if (deviceInfoService != null) {
            event.setAppVersion(deviceInfoService.getAppVersion());
            event.setAppBundle(deviceInfoService.getAppPackageName());
            event.setDeviceId(deviceInfoService.getDeviceId());
            event.setGoogleAdId(deviceInfoService.getGoogleAdId());
            event.setOsName(deviceInfoService.getOsName());
            event.setOsVersion(deviceInfoService.getOsVersion());
            event.setDeviceBrand(deviceInfoService.getDeviceBrand());
            event.setDeviceModel(deviceInfoService.getDeviceModel());
            event.setDeviceManufacturer(deviceInfoService.getDeviceManufacturer());
        }
        AdsLog.iTag("EventService", "add %s", event);
        // Built on the caller's thread, so the event's fields are fixed before the queued task
        // runs.
        Map<String, Object> data = event.build();
        TaskManager.getInstance().runEventTask(() -> {
            synchronized (queue) {
                queue.add(data);
                save();
            }
            sendEvent();
        });
    }

    @Override
    public void sendEvent() {
        Map<String, Object> next;
        synchronized (queue) {
            // The sending flag keeps one request in flight. The head is read but not removed, so a
            // failed send leaves it first in line.
            if (sending || queue.isEmpty() || requestService == null) return;
            sending = true;
            next = queue.get(0);
        }
        requestService.event(PATH, next, new IRequestService.RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                TaskManager.getInstance().runEventTask(() -> {
                    synchronized (queue) {
                        // Removes the sent map by equals. Saving and resetting the flag happen
                        // under the same lock, so a scheduled send cannot start between them.
                        queue.remove(next);
                        save();
                        sending = false;
                    }
                    sendEvent();
                });
            }

            @Override
            public void onFailed(String errorMessage) {
                AdsLog.iTag("EventService", "send failed: %s", errorMessage);
                synchronized (queue) {
                    // Only the flag is cleared, so the same head is retried on the next scheduled
                    // tick.
                    sending = false;
                }
            }
        });
    }

    private void schedule() {
        TaskManager.getInstance().runEventScheduleTask(() -> {
            // After a pause, the pending tick ends the chain; resume must start a new one.
            if (!running) return;
            sendEvent();
            schedule();
        }, INTERVAL_MS);
    }

    @Override
    public void resume() {
        // The running check stops a second resume call from starting a second chain.
        if (running) return;
        running = true;
        schedule();
    }

    @Override
    public void pause() {
        running = false;
    }

    @Override
    public void destroy() {
        // Stops the schedule and also empties the saved queue, so unsent events are discarded.
        running = false;
        synchronized (queue) {
            queue.clear();
            save();
        }
    }
}
