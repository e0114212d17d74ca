/*
 * Fills the privacy regulation fields of a bid request context. apply runs the extras, defaults
 * and COPPA steps on the context's PrivacyRegs in that fixed order. The COPPA step sets coppa to 1
 * when the privacy service reports that COPPA applies.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IPrivacyService;

public class PrivacyParamsInjector extends PrivacyRequestProcessor {

    private final IPrivacyService privacyService;

    public PrivacyParamsInjector() {
        // The privacy service is looked up once, when the injector is built, and reused for every
        // context.
        privacyService = ModuleManager.getInstance().getService(IPrivacyService.class);
    }

    @Override
    public void apply(BidRequestContext context) {
        PrivacyRegs regs = context.getPrivacyRegs();
        applyPrivacyExtras(regs);
        applyPrivacyDefaults(regs);
        applyCoppa(regs);
    }

    private void applyPrivacyDefaults(PrivacyRegs regs) {
    }

    private void applyPrivacyExtras(PrivacyRegs regs) {
    }

    private void applyCoppa(PrivacyRegs regs) {
        // With no privacy service registered, or when COPPA does not apply, coppa keeps whatever
        // value it already had.
        if (privacyService == null) {
            return;
        }
        if (privacyService.subjectToCOPPA()) {
            regs.coppa = 1;
        }
    }
}
