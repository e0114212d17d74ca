/*
 * States an ad passes through, from IDLE to DESTROYED.
 */
package org.tellevo.ads.core.manager;

public enum AdStatus {
    IDLE, LOADING, READY_TO_DISPLAY, SHOWING, TIMEOUT, DESTROYED
}
