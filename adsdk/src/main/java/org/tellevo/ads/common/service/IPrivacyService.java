/*
 * Privacy contract: after initialize, reports whether GDPR, CCPA, COPPA or ad personalization
 * apply, and whether device data may be read.
 */
package org.tellevo.ads.common.service;

import android.content.Context;

import org.tellevo.ads.common.module.spi.IService;

public interface IPrivacyService extends IService {
    void initialize(Context context);

    boolean subjectToGDPR();

    boolean subjectToCCPA();

    boolean subjectToCOPPA();

    boolean subjectToAdPersonalized();

    boolean checkDeviceDataAccess();
}
