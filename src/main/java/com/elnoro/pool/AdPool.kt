/*
 * Holds one shared queue of loaded banner ads: add stores a banner once, and poll removes and
 * returns the most recently queued banner whose adType equals the requested type's name.
 */
package com.elnoro.pool

import com.elnoro.data.BannerData
import com.elnoro.type.AdLoadType
import java.util.concurrent.LinkedBlockingQueue
import timber.log.Timber

object AdPool {

    /**
     * banner广告池子
     */
    private val bannerPool = LinkedBlockingQueue<BannerData>()

    fun add(data: BannerData) {
        if (!bannerPool.contains(data)) {
            bannerPool.add(data)
        }
        Timber.tag("adView").i("新增一个横幅(${bannerPool.size})")
    }

    fun poll(adType: AdLoadType): BannerData? {
        // With no match, currentData is null and removing null changes nothing.
        val currentData = bannerPool.lastOrNull {
            it.adType == adType.name
        }
        bannerPool.remove(currentData)
        return currentData
    }

}
