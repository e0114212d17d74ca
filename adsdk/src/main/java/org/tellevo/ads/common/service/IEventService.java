/*
 * Event contract: initialize wires in the cache, device info, request and config services. Events
 * are queued with addEvent and sent with sendEvent, with resume, pause and destroy controlling the
 * service's lifetime.
 */
package org.tellevo.ads.common.service;

import org.tellevo.ads.common.bean.AdsEvent;
import org.tellevo.ads.common.module.spi.IService;

public interface IEventService extends IService {
    void initialize(ICacheService cacheService, IDeviceInfoService deviceInfoService, IRequestService requestService, IConfigService configService);

    void addEvent(AdsEvent event);

    void sendEvent();

    void resume();

    void pause();

    void destroy();
}
