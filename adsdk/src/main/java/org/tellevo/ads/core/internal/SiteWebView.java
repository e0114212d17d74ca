/*
 * A WebView with JavaScript and DOM storage turned on, so page scripts can run and use
 * localStorage and sessionStorage.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.webkit.WebView;

/** The WebView that loads and shows site ads; JavaScript on. */
public class SiteWebView extends WebView {
    public SiteWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
