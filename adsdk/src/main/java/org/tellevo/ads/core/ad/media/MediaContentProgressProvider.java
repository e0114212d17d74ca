/*
 * Supplies the current progress of the main content on request.
 */
package org.tellevo.ads.core.ad.media;

public interface MediaContentProgressProvider {

    MediaProgressUpdate getContentProgress();

}
