/*
 * Answers privacy questions from flags stored through SpManager, which initialize obtains. Each
 * check returns false when the service is not initialized or the flag has never been set.
 * checkDeviceDataAccess allows device data only when none of the four checks applies.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import org.tellevo.ads.common.service.IPrivacyService;
import org.tellevo.ads.common.utils.SpManager;

public class PrivacyServiceImpl implements IPrivacyService {

    private SpManager spManager;

    @Override
    public boolean checkDeviceDataAccess() {
        return !subjectToGDPR() && !subjectToCCPA() && !subjectToCOPPA() && !subjectToAdPersonalized();
    }

    @Override
    public void initialize(Context context) {
        spManager = SpManager.getInstance(context);
    }

    @Override
    public boolean subjectToAdPersonalized() {
        if (spManager == null) {
            return false;
        }
        if (spManager.isPersonalizedAdSet()) {
            // This check is inverted: a stored personalized-ad value of false makes the user
            // subject, and true does not.
            return !spManager.getPersonalizedAd();
        }
        return false;
    }

    @Override
    public boolean subjectToCCPA() {
        if (spManager == null) {
            return false;
        }
        if (spManager.isPrivacyCCPASet()) {
            return spManager.getPrivacyCCPA();
        }
        return false;
    }

    @Override
    public boolean subjectToCOPPA() {
        if (spManager == null) {
            return false;
        }
        if (spManager.isPrivacyCOPPASet()) {
            return spManager.getPrivacyCOPPA();
        }
        return false;
    }

    @Override
    public boolean subjectToGDPR() {
        if (spManager == null) {
            return false;
        }
        if (spManager.isPrivacyGDPRSet()) {
            // GDPR is inverted like the personalized check, with a stored false meaning subject.
            // CCPA and COPPA return their stored value directly.
            return !spManager.getPrivacyGDPR();
        }
        return false;
    }
}
