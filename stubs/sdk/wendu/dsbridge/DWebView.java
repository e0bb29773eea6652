// Stand-in for DSBridge 3 (wendu.dsbridge): DWebView, a WebView with DSBridge's JavaScript bridge, written from the
// library's documentation.
// Page -> native: the page's dsBridge calls window._dsbridge.call(method, argStr) (InnerJavascriptInterface.call),
// argStr being JSON {"data": args, "_dscbstub": callbackName}. "ns.name" is method name in the object added under
// namespace ns (no dot: the object added with a null namespace). The method must be public and @JavascriptInterface,
// taking (Object args) (synchronous: its result comes back as the call's return value) or (Object args,
// CompletionHandler handler) (asynchronous: handler.complete(v) runs callbackName(v) in the page). args is the JSON
// "data" value: a String when the page passes a string, else a JSONObject, JSONArray, Number, Boolean or null. The
// call returns JSON {"code": 0, "data": result}, or code -1 when there is no such method (or, unless debugging is on,
// the method threw).
// Native -> page: callHandler(method, args, onReturnValue) runs window._handleMessageFromNative({method, callbackId,
// data: JSON array of args}); the page answers with _dsb.returnValue({id, data, complete}), and onValue(data) follows
// on the main looper. Calls made before the page's dsBridge is ready (its _dsb.dsinit after each loaded page) wait and
// run then. hasJavascriptMethod asks the page through its "_hasJavascriptMethod" handler.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static boolean isDebug;

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Scripts waiting for the page's dsinit; null while the page is ready. */
    private List<String> pendingCalls = new ArrayList<>();
    private int callID;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Debug mode: an exception in a bridge method is not caught but thrown. */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        isDebug = enabled;
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new InnerJavascriptInterface(), BRIDGE_NAME);
        addJavascriptObject(new InternalApi(), "_dsb");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        try {
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
            final String script = "window._handleMessageFromNative(" + info + ")";
            runOnMain(() -> {
                if (pendingCalls != null) {
                    pendingCalls.add(script);
                } else {
                    evaluateJavascript(script, null);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "callHandler " + method, e);
        }
    }

    public void hasJavascriptMethod(String handlerName, OnReturnValue<Boolean> existCallback) {
        callHandler("_hasJavascriptMethod", new Object[]{handlerName}, existCallback);
    }

    /** A new page (not a javascript: URL) has to announce its dsBridge again before native calls reach it. */
    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            pendingCalls = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class InnerJavascriptInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                ret.put("data", "");
                int dot = methodName.trim().lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.trim().substring(0, dot);
                String name = methodName.trim().substring(dot + 1);
                Object api = javaScriptNamespaceInterfaces.get(namespace);
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object arg = args.has("data") && !args.isNull("data") ? args.get("data") : null;
                String callback = args.optString("_dscbstub", null);
                if (api == null) {
                    Log.e(TAG, "no object under namespace '" + namespace + "' for " + methodName);
                    return ret.toString();
                }
                Method method;
                boolean async = true;
                try {
                    method = api.getClass().getMethod(name, Object.class, CompletionHandler.class);
                } catch (NoSuchMethodException e) {
                    async = false;
                    try {
                        method = api.getClass().getMethod(name, Object.class);
                    } catch (NoSuchMethodException e2) {
                        Log.e(TAG, "no method " + methodName + "(Object[, CompletionHandler])");
                        return ret.toString();
                    }
                }
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    Log.e(TAG, methodName + " is not @JavascriptInterface");
                    return ret.toString();
                }
                method.setAccessible(true);
                if (async) {
                    method.invoke(api, arg, new PageCallback(callback));
                    ret.put("code", 0);
                } else {
                    Object result = method.invoke(api, arg);
                    ret.put("code", 0);
                    ret.put("data", result == null ? "" : result);
                }
            } catch (InvocationTargetException e) {
                if (isDebug) {
                    throw new RuntimeException(e.getCause());
                }
                Log.e(TAG, "bridge method " + methodName + " failed", e.getCause());
            } catch (Exception e) {
                Log.e(TAG, "bridge call " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }

    /** Sends an asynchronous method's result to the page's callback. */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", retValue == null ? "" : retValue);
                final String script = callback + "(" + ret + ".data);delete window." + callback + ";";
                runOnMain(() -> evaluateJavascript(script, null));
            } catch (Exception e) {
                Log.e(TAG, "complete " + callback, e);
            }
        }
    }

    /** The bridge's own methods the page calls, under namespace "_dsb". */
    private class InternalApi {

        @JavascriptInterface
        public void dsinit(Object args) {
            runOnMain(() -> {
                if (pendingCalls != null) {
                    List<String> scripts = pendingCalls;
                    pendingCalls = null;
                    for (String script : scripts) {
                        evaluateJavascript(script, null);
                    }
                }
            });
        }

        @JavascriptInterface
        public void returnValue(Object args) {
            try {
                JSONObject info = (JSONObject) args;
                int id = info.getInt("id");
                final Object data = info.has("data") && !info.isNull("data") ? info.get("data") : null;
                final OnReturnValue handler = info.optBoolean("complete", true) ? handlerMap.remove(id) : handlerMap.get(id);
                if (handler != null) {
                    runOnMain(() -> handler.onValue(data));
                }
            } catch (Exception e) {
                Log.e(TAG, "returnValue", e);
            }
        }
    }
}
