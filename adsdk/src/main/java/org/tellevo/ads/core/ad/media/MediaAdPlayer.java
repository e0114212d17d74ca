/*
 * Contract for a player that loads, plays, pauses and stops ads, each identified by a MediaAdInfo,
 * and reports its volume and ad progress on request. Registered callbacks receive lifecycle,
 * buffering, progress and volume events tagged with the ad they concern, while onContentComplete
 * carries no ad.
 */
package org.tellevo.ads.core.ad.media;

public interface MediaAdPlayer {

    /**
     * 获取当前容器的音量
     */
    int getVolume();

    /**
     * 获取当前广告的播放进度
     */
    MediaProgressUpdate getAdProgress();

    /**
     * 加载广告
     */
    void loadAd(MediaAdInfo info);

    /**
     * play ad
     */
    void playAd(MediaAdInfo info);


    /**
     * 暂停播放
     */
    void pauseAd(MediaAdInfo info);

    /**
     * stop ad
     */
    void stopAd(MediaAdInfo info);

    void addCallback(MediaAdPlayerCallback callback);

    void removeCallback(MediaAdPlayerCallback callback);

    void release();


    /**
     * Events a player delivers to callbacks registered with addCallback.
     */
    interface MediaAdPlayerCallback {
        void onLoaded(MediaAdInfo info);

        void onError(MediaAdInfo info);

        void onPlay(MediaAdInfo info);

        void onPause(MediaAdInfo info);

        void onResume(MediaAdInfo info);

        void onEnded(MediaAdInfo info);

        void onBuffering(MediaAdInfo info);

        void onAdProgress(MediaAdInfo info, MediaProgressUpdate progress);

        void onVolumeChanged(MediaAdInfo info, int percentage);

        void onContentComplete();
    }
}
