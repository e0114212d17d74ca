package org.tellevo.ads.common.module.spi;

/**
 * Marker of a service that ModuleManager hands out by its interface.
 */
public interface IService {
}
