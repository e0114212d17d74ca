/*
 * Singleton that prepares one WebView for HTML ads, loads an ad page into it and hands it to a
 * container for display. load uses the status and the price of the held AdUnit to decide whether
 * to answer at once or queue the callback, and a load from IDLE starts the page request with an
 * 8-second timeout. The page reports readiness through SiteBridge, which cancels the timeout and
 * settles every queued callback; a timeout settles them as timed out instead. show moves the
 * WebView into a container, and release blanks it for reuse.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;

import org.tellevo.ads.common.bean.AdsEvent;
import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.StringUtils;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.manager.AdStatus;

public class SiteAdsManager {

    /**
     * Static monitor that guards status changes and load's decisions; it is always taken after the
     * instance monitor.
     */
    private static final Object lock = new Object();

    /**
     * 使用堆栈来存放预先创建的 WebView,后续直接从堆栈中获取
     */
    private final Stack<SiteWebView> webViews = new Stack<>();
    /**
     * 存储广告的回调
     */
    private final Queue<AdLoadCallback> callbacks = new LinkedBlockingQueue<>(50);
    /**
     * A single client shared by each WebView handed out; show sets its SiteAdListener and release
     * clears it.
     */
    private final SiteWebViewClient webViewClient;
    /**
     * Main-thread handler that carries only the load timeout, so cancelTimeout can clear it
     * wholesale.
     */
    private final Handler handler;
    private final IEventService eventService;
    /**
     * Created once, together with the first WebView, and attached only to that WebView.
     */
    private SiteBridge siteBridge;
    /**
     * 当前广告的信息
     */
    private AdUnit currentInfo;
    /**
     * 当前广告的状态
     */
    private AdStatus status = AdStatus.IDLE;


    /**
     * 桥接监听器
     */
    private final SiteBridge.MessageListener bridgeListener = (id, data) -> {
        // Cancels the pending 8 s timeout first, so a late timeout cannot override this result. The
        // instance monitor is taken before the static lock, in the same order as everywhere else.
        synchronized (SiteAdsManager.this) {
            // 取消超时
            cancelTimeout();
            // A missing ready flag reads as false, which fails every queued callback.
            boolean ready = data.optBoolean("ready");
            AdsLog.eTag("SiteAdsManager", "Receive SiteAd(adUnitId=%s, ready=%s)", id, ready);
            notifyCallbacks(ready);// 处理回调
        }
    };

    /**
     * Holder idiom: the instance is built when getInstance first touches this class.
     */
    private abstract static class Holder {
        private static final SiteAdsManager instance = new SiteAdsManager();
    }

    public static SiteAdsManager getInstance() {
        return Holder.instance;
    }

    /**
     * Any earlier timeout is dropped first, so at most one is pending; onTimeout runs on the main
     * thread 8 seconds later.
     */
    private void scheduleTimeout() {
        cancelTimeout();
        handler.postDelayed(this::onTimeout, 8 * 1000L);
    }


    /**
     * 当前广告是否准备好展示
     *
     * @return true 已经准备好了, 否则 false
     */
    public synchronized boolean isReadyToDisplay() {
        if (currentInfo == null) return false;
        return status == AdStatus.READY_TO_DISPLAY;
    }


    /**
     * 释放当前广告的状态
     */
    public synchronized void release() {
        // Only LOADING, SHOWING and TIMEOUT are reset; a ready ad and an idle manager are left as
        // they are.
        if (status == AdStatus.IDLE || status == AdStatus.READY_TO_DISPLAY) {
            return;
        }
        currentInfo = null;
        setStatus(AdStatus.IDLE);
        // 释放 web view
        try {
            // The WebView stays on the stack and is only blanked, so obtainWebView reuses it; an
            // empty stack throws here and the catch swallows it.
            WebView webView = webViews.peek();
            if (webView != null) {
                webView.resumeTimers();
                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webViewClient.setSiteAdListener(null);
                webView.removeAllViews();
                webView.removeJavascriptInterface("site_template");
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                // Rebinding to the application context drops the reference to the container or
                // caller context that show or load bound.
                MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
                wrapper.setBaseContext(webView.getContext().getApplicationContext());
            }
            AdsLog.iTag("SiteAdsManager", "release web view");
        } catch (Throwable throwable) {
            // ignore exception
        }
    }

    private SiteAdsManager() {
        webViewClient = new SiteWebViewClient("SiteAdsManager");
        handler = new Handler(Looper.getMainLooper());
        eventService = ModuleManager.getInstance().getService(IEventService.class);
    }

    /**
     * Needs a Looper on the calling thread: the work waits until that looper is idle, and
     * returning false removes the handler after one run.
     */
    public void warmUp(Context context) {
        Looper.myQueue().addIdleHandler(() -> {
            AdsLog.iTag("SiteAdsManager", "start site initialize...");
            // Creates at most one WebView, which obtainWebView later reuses instead of building
            // another.
            if (webViews.isEmpty()) {
                SiteWebView webView = createWebView(new MutableContextWrapper(context.getApplicationContext()));
                webViews.push(webView);
                webView.loadUrl("about:blank");
            }
            AdsLog.iTag("SiteAdsManager", "site initialize finish...");
            return false;
        });


    }

    /**
     * 创建 web view
     */
    private SiteWebView createWebView(MutableContextWrapper context) {

        SiteWebView webView = new SiteWebView(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        AdsLog.iTag("SiteAdsManager", "create web view: %s", webView);
        // Only the first WebView created gets the bridge, because siteBridge is never reset.
        if (siteBridge == null) {
            siteBridge = new SiteBridge();
            siteBridge.attach(webView, bridgeListener);
        }
        return webView;
    }

    /**
     * 超时
     */
    private synchronized void onTimeout() {
        // Reports a timeout to every queued callback; the next load then resets the status to IDLE
        // before it queues anything new.
        setStatus(AdStatus.TIMEOUT);
        for (AdLoadCallback callback : callbacks) {
            AdsLog.iTag("SiteAdsManager", "SiteAd(adUnitId=%s, action=timeout, callback=%s)", callback.getAdUnitId(), callback);
            callback.onAdLoadTimeout();
        }
        callbacks.clear();
    }


    /**
     * Reuses the stack's top WebView without removing it, creating and pushing one when the stack
     * is empty, and rebinds its context to the caller's.
     */
    private SiteWebView obtainWebView(Context context) {
        SiteWebView webView;
        if (webViews.isEmpty()) {
            webView = createWebView(new MutableContextWrapper(context.getApplicationContext()));
            webViews.push(webView);
        } else {
            webView = webViews.peek();
        }
        MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
        wrapper.setBaseContext(context);
        webView.setWebViewClient(webViewClient);
        return webView;
    }

    /**
     * 判断当前广告是否可以显示
     *
     * @param next next ad config
     * @return true 可以加载，否则 false
     */
    public synchronized boolean canLoad(AdUnit next) {
        // Example: a ready held unit priced 5 against a next unit priced 3 returns true; against a
        // next unit priced 7 it falls through to the format check.
        try {
            if (currentInfo != null) {
                AdsLog.iTag("SiteAdsManager", "SiteAd(info=%s, state=%s)", currentInfo, status);
                // 只有当 web view 已准备完毕并且当前广告价格不低于新广告时,直接返回 true
                if (status == AdStatus.READY_TO_DISPLAY
                    && currentInfo.getPrice() >= next.getPrice()) {
                    return true;
                }
            } else {
                AdsLog.iTag("SiteAdsManager", "SiteAd(state=%s)", status);
            }
        } catch (Throwable throwable) {
            // After an error, the result is decided by format alone.
            reportCrash("site ad is ready has error: " + AdsUtils.getCrashInfo(throwable));
        }
        // H5 formats can always load, because load answers them at once without using the WebView.
        return next.getAdsFormat() == AdsFormat.REWARDED_H5 || next.getAdsFormat() == AdsFormat.INTERSTITIAL_H5;
    }

    /**
     * 显示商业广告
     *
     * @param container   container view
     * @param siteAdListener ad callback
     * @return WebView
     */
    public synchronized SiteWebView show(ViewGroup container, SiteAdListener siteAdListener) {
        // SHOWING blocks new loads until release, and clearing currentInfo makes canLoad and
        // isReadyToDisplay report that nothing is prepared.
        setStatus(AdStatus.SHOWING);
        webViewClient.setSiteAdListener(siteAdListener);
        currentInfo = null;
        SiteWebView webView = obtainWebView(container.getContext());
        // The WebView may still sit in an earlier container; it must be detached before addView,
        // or Android throws for a view that already has a parent.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.removeAllViews();
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }


    /**
     * @param context  context
     * @param baseUrl  base url
     * @param orderId  order id
     * @param isDebug  is debug
     * @param info     ad unit
     * @param callback 广告加载的回调
     */
    public synchronized void load(Context context, String baseUrl, String orderId, boolean isDebug, AdUnit info, final AdLoadCallback callback) {

        synchronized (lock) {
            // H5 formats succeed at once and never enter the queue or touch the WebView.
            if (info.getAdsFormat() == AdsFormat.INTERSTITIAL_H5 || info.getAdsFormat() == AdsFormat.REWARDED_H5) {
                callback.onAdLoaded();
                return;
            }

            // 如果当前是请求中或者已经准备好,直接执行回调
            if ((status == AdStatus.LOADING || status == AdStatus.READY_TO_DISPLAY) && currentInfo != null && info.getPrice() > currentInfo.getPrice()) {
                callback.onAdLoadFailed();
                return;
            }

            // 如果当前已经准备好的,并且价格更大,直接回调成功
            if (status == AdStatus.READY_TO_DISPLAY && currentInfo != null && currentInfo.getPrice() >= info.getPrice()) {
                callback.onAdLoaded();
                return;
            }

            AdsLog.iTag("SiteAdsManager", "SiteAd(id=%s, status:%s)", info.getAdUnitId(), status);

            // The WebView is on screen until release, so no request can start now.
            if (status == AdStatus.SHOWING) {
                callback.onAdLoadFailed();
                return;
            }

            // 当前广告已经超时
            if (status == AdStatus.TIMEOUT) {
                // Drops the timed-out unit and its callbacks, so this load starts fresh from IDLE.
                currentInfo = null;
                callbacks.clear();
                setStatus(AdStatus.IDLE);
            }

            // 当前广告正在请求中,保存回调监听
            if (status == AdStatus.LOADING || status == AdStatus.IDLE) {
                AdsLog.eTag("SiteAdsManager", "register site callback(id=%s, format=%s, callback=%s)", info.getAdUnitId(), info.getAdsFormat(), callback);
                // In LOADING, the callback waits for the request already in flight; offer leaves
                // it out when 50 callbacks are already queued.
                callbacks.offer(callback);
            }
        }

        // Only a load that found or restored IDLE starts a request; a load that found LOADING has
        // only queued its callback.
        try {
            // 空闲状态时开始加载
            if (status == AdStatus.IDLE) {
                setStatus(AdStatus.LOADING);
                // The timeout is armed before the page is requested, so a page that never reports
                // back still settles the queue.
                scheduleTimeout();
                currentInfo = info;
                TaskManager.getInstance().runMainThread(() -> {
                    // Runs later on the main thread and reads currentInfo at that point; a blank
                    // URL, which buildRequestUrl returns on error, fails every queued callback.
                    String url = buildRequestUrl(baseUrl, orderId, isDebug, currentInfo);
                    if (StringUtils.isBlank(url)) {
                        notifyCallbacks(false);
                        return;
                    }

                    SiteWebView webView = obtainWebView(context);
                    // Halts any page still loading before the new URL replaces it.
                    webView.stopLoading();
                    AdsLog.iTag("SiteAdsManager", "SiteAd(adUnitId=%s, adPrice=%s, url=%s, callback=%s) start loading...", currentInfo.getAdUnitId(), currentInfo.getPrice(), url, callback);
                    webView.loadUrl(url);
                });
            }
        } catch (Throwable throwable) {
            reportCrash("site ad load has error: " + AdsUtils.getCrashInfo(throwable));
            // A failure here releases the LOADING state and fails all queued callbacks.
            notifyCallbacks(false);
        }
    }

    /**
     * Appends id, orderId, code and price. debug is added only when baseUrl lacks it,
     * and H5 formats get the literal string "null" as zoneId. Returns "" on error.
     */
    public synchronized String buildRequestUrl(String baseUrl, String orderId, boolean isDebug, AdUnit info){
        try {
            Uri uri = Uri.parse(baseUrl);
            Uri.Builder builder = uri.buildUpon();
            builder = builder.appendQueryParameter("id", info.getAdUnitId());
            builder = builder.appendQueryParameter("orderId", orderId);
            builder = builder.appendQueryParameter("code", info.getPriceCode());
            builder = builder.appendQueryParameter("price", String.valueOf(info.getPrice()));
            if (uri.getQueryParameter("debug") == null && isDebug) {
                builder = builder.appendQueryParameter("debug", "true");
            }
            if (info.getAdsFormat() == AdsFormat.REWARDED_H5 || info.getAdsFormat() == AdsFormat.INTERSTITIAL_H5) {
                builder = builder.appendQueryParameter("zoneId", "null");
            }
            return builder.toString();
        } catch (Throwable throwable) {
            reportCrash("site ad load request url error: " + AdsUtils.getCrashInfo(throwable));
            return "";
        }
    }

    /**
     * 更新当前 web 广告的状态
     *
     * @param status 新的状态
     */
    private void setStatus(AdStatus status) {
        synchronized (lock) {
            // A repeated status is ignored, so the log records only real transitions.
            if (this.status == status) {
                return;
            }

            if (currentInfo != null) {
                AdsLog.iTag("SiteAdsManager", "SiteAd(adUnitId=%s) state: %s change to %s", currentInfo.getAdUnitId(), this.status, status);
            } else {
                AdsLog.iTag("SiteAdsManager", "site ad state: %s change to %s", this.status, status);
            }
            this.status = status;
        }
    }


    /**
     * 处理广告的回调
     *
     * @param isSuccess is success
     */
    private synchronized void notifyCallbacks(boolean isSuccess) {
        // Every queued callback gets the same result, and the queue is emptied afterwards.
        for (AdLoadCallback callback : callbacks) {
            if (callback == null) {
                return;
            }
            try {
                AdsLog.eTag("SiteAdsManager", "SiteAd(adUnitId=%s, receive=%s, callback=%s)", callback.getAdUnitId(), isSuccess ? "onAdLoaded" : "onAdLoadFailed", callback);
                if (isSuccess) {
                    // Set once per callback, but only the first call changes anything, because
                    // setStatus ignores a repeat.
                    setStatus(AdStatus.READY_TO_DISPLAY); // web 就绪
                    callback.onAdLoaded();
                } else {
                    // 重置状态
                    release();
                    callback.onAdLoadFailed();
                }
            } catch (Throwable throwable) {
                reportCrash("sendAdLoadCallback has error: " + AdsUtils.getCrashInfo(throwable));
                // A callback whose handling threw is answered with a failure, and the loop then
                // goes on.
                callback.onAdLoadFailed();
            }
        }
        callbacks.clear();
    }


    /**
     * Clears every post on this handler, which carries only the timeout.
     */
    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

    private void reportCrash(String msg) {
        // Blank messages, and calls made without an event service, are ignored.
        if (eventService != null && StringUtils.isNotBlank(msg)) {
            eventService.addEvent(AdsEvent.buildCrashEvent(msg));
        }
    }

    /**
     * Passed to show and held by the WebView client until release clears it.
     */
    public interface SiteAdListener {

        /**
         * 广告连接被点击
         */
        void onAdClick();

        /**
         * 广告关闭
         */
        void onAdClose();

    }
}
