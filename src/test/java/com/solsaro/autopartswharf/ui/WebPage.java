package com.solsaro.autopartswharf.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;

import wendu.dsbridge.DWebView;

/**
 * What a web page in a DWebView does with the app's bridge (pages are not rendered here): it finishes loading and
 * announces its dsBridge, calls the app's methods, and answers the app's calls.
 */
public final class WebPage {

    private WebPage() {
    }

    /** A page opened in the web page host as a page's onStartNewPage opens it, loaded and ready. */
    public static HtmlCurrencyActivity open(String url) {
        Intent intent = new Intent().setClassName("com.tenlanes.thinktank", HtmlCurrencyActivity.class.getName())
                .putExtra("url", url).putExtra("params", "{}");
        HtmlCurrencyActivity page = Robolectric.buildActivity(HtmlCurrencyActivity.class, intent).setup().get();
        load(page.findViewById(R.id.main_webview));
        return page;
    }

    /** The page finished loading and its dsBridge is ready: calls the app held back now reach it. */
    public static void load(DWebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        call(view, "_dsb.dsinit", null);
    }

    /** window._dsbridge.call(method, {data, _dscbstub: "cb"}) as dsBridge makes it; an async answer runs cb(...). */
    public static String call(DWebView view, String method, Object data) {
        try {
            JSONObject args = new JSONObject().put("data", data == null ? JSONObject.NULL : data).put("_dscbstub", "cb");
            return ((DWebView.InnerJavascriptInterface) shadowOf(view).getJavascriptInterface("_dsbridge"))
                    .call(method, args.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The call as a real page makes it: on the WebView's bridge thread, not on the main thread. */
    public static void callFromBridgeThread(DWebView view, String method, Object data) throws InterruptedException {
        Thread bridge = new Thread(() -> call(view, method, data), "JavaBridge");
        bridge.start();
        bridge.join();
    }

    /** The page's answer to the app's last call (window._handleMessageFromNative({..., callbackId})). */
    public static void answerLast(DWebView view, Object value) {
        try {
            String script = lastScript(view);
            JSONObject info = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
            call(view, "_dsb.returnValue", new JSONObject().put("id", info.getInt("callbackId")).put("data", value)
                    .put("complete", true));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page (mainFrame) or one of its images failed to load. */
    public static void failToLoad(DWebView view, boolean mainFrame) {
        Uri url = Uri.parse(shadowOf(view).getLastLoadedUrl() + (mainFrame ? "" : "/logo.png"));
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? url
                        : method.getReturnType() == boolean.class ? (Object) mainFrame : null);
        shadowOf(view).getWebViewClient().onReceivedError(view, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
    }

    /** The script the app ran in the page last. */
    public static String lastScript(DWebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }
}
