/*
 * While a listener is set, turns page navigation in a site ad WebView into a click; otherwise the
 * WebView loads the page itself. setSiteAdListener attaches or clears the listener, and the tag
 * only labels log lines.
 */
package org.tellevo.ads.core.internal;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.tellevo.ads.common.log.AdsLog;

/**
 * While a site ad is shown (a listener is set), a navigation away from the page is a click: it is
 * reported and opened in the browser.
 */
public class SiteWebViewClient extends WebViewClient {
    private final String tag;
    private SiteAdsManager.SiteAdListener listener;

    public SiteWebViewClient(String tag) {
        this.tag = tag;
    }

    public void setSiteAdListener(SiteAdsManager.SiteAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The field is read once, so a listener cleared during this call is not read as null
        // halfway through.
        SiteAdsManager.SiteAdListener current = listener;
        if (current == null) return false;
        AdsLog.iTag(tag, "site ad click: %s", request.getUrl());
        current.onAdClick();
        // The click is reported before the browser opens. A failure to open, such as no app
        // handling the URL, is only logged, and true is still returned, so the WebView does not
        // load the link itself.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            // NEW_TASK is needed because the WebView's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            AdsLog.eTag(tag, "open click url failed: %s", e);
        }
        return true;
    }
}
