package org.tellevo.ads.common.internal;

/**
 * A unit of work for the request thread. An abstract class rather than an interface, so a lambda
 * passed to TaskManager.runRequestThread is always a Runnable.
 */
public abstract class RequestTask implements Runnable {
}
