/*
 * Base for steps that each change a BidRequestContext in place through apply.
 */
package org.tellevo.ads.core.internal;

public abstract class PrivacyRequestProcessor {
    public abstract void apply(BidRequestContext context);
}
