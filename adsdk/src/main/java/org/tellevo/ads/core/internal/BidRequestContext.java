/*
 * Lets privacy code fill a request's regs through getPrivacyRegs alone.
 */
package org.tellevo.ads.core.internal;

/** What a PrivacyRequestProcessor fills in a bid request. */
public interface BidRequestContext {
    PrivacyRegs getPrivacyRegs();
}
