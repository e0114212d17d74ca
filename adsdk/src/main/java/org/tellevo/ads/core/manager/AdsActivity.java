/*
 * Hosts a site ad in a full-screen activity, started with a bundle holding the unit id, the format
 * and an optional URL. onCreate builds a black root with the ad container and a hidden close
 * button at the top end. It asks SiteAdsManager to show into the container, then reports display
 * and impression. onDestroy releases the site ad and reports hidden. The closed flag allows at
 * most one of the hidden and display-failed reports per activity, and a missing bundle ends the
 * activity with no reports.
 */
package org.tellevo.ads.core.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.function.BiFunction;

import org.tellevo.ads.R;
import org.tellevo.ads.common.bean.AdsEvent;
import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.internal.AdEvent;
import org.tellevo.ads.core.internal.FullscreenAd;
import org.tellevo.ads.core.internal.AdDisplayRegistry;
import org.tellevo.ads.core.internal.SiteAdsManager;

/**
 * Shows a site ad full screen: the loaded WebView from SiteAdsManager, or the ad's URL when one is
 * passed. The close button appears after the format's countdown. Display, click and close go to
 * the ad registered for the unit (display, impression and click are also recorded with the event
 * service when one is registered); leaving releases the WebView.
 */
public class AdsActivity extends Activity implements SiteAdsManager.SiteAdListener {
    private String adUnitId;
    private AdsFormat format;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle info = getIntent().getBundleExtra("ads_wgt_info");
        // Without a bundle the activity finishes with adUnitId still null, so onDestroy sends
        // nothing.
        if (info == null) {
            finish();
            return;
        }
        adUnitId = info.getString("ads_wgt_ad_id");
        // format can be null here; record and the countdown both check for it.
        format = AdsFormat.formatFromType(info.getInt("ads_wgt_ad_format"));
        String url = info.getString("ads_wgt_ad_url");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout container = new FrameLayout(this);
        // The container fills the screen and is added first, so the close button added after it
        // draws on top of the ad.
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText(R.string.ads_close);
        close.setVisibility(View.GONE);
        // The button goes through onAdClose, the same path a close from the site ad takes, and
        // that only finishes; the hidden report comes from onDestroy.
        close.setOnClickListener(v -> onAdClose());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // A URL takes priority over the preloaded ad: show returns the view, which then loads that
        // URL.
        if (url != null) {
            SiteAdsManager.getInstance().show(container, this).loadUrl(url);
        } else if (SiteAdsManager.getInstance().isReadyToDisplay()) {
            // Without a URL, the preloaded site ad is shown only when SiteAdsManager says it is
            // ready.
            SiteAdsManager.getInstance().show(container, this);
        } else {
            // A failed display is not also reported as hidden when the activity goes.
            closed = true;
            notifyAd(AdEvent.DISPLAY_FAILED);
            finish();
            return;
        }
        // Display and then impression are reported together right after show, both to the
        // registered ad and, when present, to the event service.
        notifyAd(AdEvent.DISPLAYED);
        record(AdsEvent::buildAdDisplayEvent);
        notifyAd(AdEvent.IMPRESSION);
        record(AdsEvent::buildAdImpressionEvent);

        IConfigService config = ModuleManager.getInstance().getService(IConfigService.class);
        // The countdown is in seconds; with no config or no format the delay is 0. Example: a
        // countdown of 5 gives 5000 ms before the button appears.
        int countdown = config == null || format == null ? 0 : config.getAdCountdownTime(format);
        TaskManager.getInstance().runMainThreadDelayed(() -> close.setVisibility(View.VISIBLE), countdown * 1000L);
    }

    private void notifyAd(AdEvent event) {
        // Events go to the FullscreenAd registered for this unit. They are dropped if none is
        // registered or after HIDDEN has unregistered it.
        FullscreenAd ad = AdDisplayRegistry.get(adUnitId);
        if (ad != null) {
            // The error is set on the enum constant just before delivery, because onEvent reads it
            // through getError.
            if (event == AdEvent.DISPLAY_FAILED) {
                event.setError(AdsError.createAdNotReadyDisplayError());
            }
            ad.onEvent(event);
        }
    }

    private void record(BiFunction<AdsFormat, String, AdsEvent> build) {
        IEventService eventService = ModuleManager.getInstance().getService(IEventService.class);
        // An event is recorded only when there is both an event service and a known format.
        if (eventService != null && format != null) {
            eventService.addEvent(build.apply(format, adUnitId));
        }
    }

    @Override
    public void onAdClick() {
        notifyAd(AdEvent.CLICK);
        record(AdsEvent::buildAdClickEvent);
    }

    @Override
    public void onAdClose() {
        // Finishing is enough: onDestroy releases the ad and sends the hidden report.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closed is set before the release, so this block runs at most once per activity.
        if (adUnitId != null && !closed) {
            closed = true;
            // The site ad is released before HIDDEN, which unregisters the ad, so the listener
            // hears hidden after the WebView is gone.
            SiteAdsManager.getInstance().release();
            notifyAd(AdEvent.HIDDEN);
        }
    }
}
