/*
 * Mutable holder for the bid request's regs values; coppa defaults to 0.
 */
package org.tellevo.ads.core.internal;

/** The "regs" of a bid request; coppa is 1 for a child-directed user. */
public class PrivacyRegs {
    public int coppa;
}
