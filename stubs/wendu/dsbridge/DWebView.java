// Stand-in for DSBridge 2.x (wendu.dsbridge.DWebView): a WebView that hands one Java object to the page
// (setJavascriptInterface) and dispatches each call of the page, made through the "_dsbridge" JS object
// as call(method, argsJson), to that object's method of the same name taking (JSONObject) or
// (JSONObject, CompletionHandler); with a "_dscbstub" callback name in the arguments the handler sends
// its results back to that page function.
// Robolectric's WebView loads nothing, so this one also fetches http(s) pages itself (GET, headers, POST)
// and reports them to its clients (started, title, progress, error, finished) as the engine would.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";
    private static final String CALLBACK_KEY = "_dscbstub";
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object jsInterface;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();
    private String lastUrl, title;
    private Map<String, String> lastHeaders;
    private byte[] lastBody;
    private int loadCount;
    private boolean destroyed;
    private final List<String> sentToPage = Collections.synchronizedList(new ArrayList<>());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setJavascriptInterface(Object object) {
        jsInterface = object;
    }

    /** Runs the script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        sentToPage.add(script);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    /** What the app sent the page, oldest first: each script it ran, each loadUrl that is no http(s) address. */
    public List<String> getSentToPage() {
        synchronized (sentToPage) {
            return new ArrayList<>(sentToPage);
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            Object target = jsInterface;
            if (target == null) {
                return "";
            }
            try {
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                Object callback = args.remove(CALLBACK_KEY);
                Method method;
                Object ret;
                if (callback != null) {
                    method = target.getClass().getMethod(methodName, JSONObject.class, CompletionHandler.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) return "";
                    ret = method.invoke(target, args, new PageCallback(callback.toString()));
                } else {
                    method = target.getClass().getMethod(methodName, JSONObject.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) return "";
                    ret = method.invoke(target, args);
                }
                return ret == null ? "" : ret.toString();
            } catch (InvocationTargetException e) {
                Log.e("DWebView", "call " + methodName + " failed", e.getCause());
            } catch (Exception e) {
                Log.e("DWebView", "call " + methodName + ": " + e);
            }
            return "";
        }
    }

    private class PageCallback implements CompletionHandler {
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send("", true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean last) {
            evaluateJavascript("try{window." + name + "(" + JSONObject.quote(value == null ? "" : value) + ");"
                    + (last ? "delete window." + name + ";" : "") + "}catch(e){}");
        }
    }

    // ---- page loading (what the engine would do) ----

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client == null ? new WebViewClient() : client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        this.chromeClient = client == null ? new WebChromeClient() : client;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("http")) {
            sentToPage.add(url);
        }
        super.loadUrl(url);
        fetch(url, null, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        fetch(url, additionalHttpHeaders, null);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        fetch(url, null, postData == null ? new byte[0] : postData);
    }

    @Override
    public void reload() {
        super.reload();
        if (lastUrl != null) {
            fetch(lastUrl, lastHeaders, lastBody);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return lastUrl;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    private void fetch(final String url, final Map<String, String> headers, final byte[] body) {
        // Only http and https addresses are fetched here, while a real WebView also loads file:,
        // data: and javascript: URLs; this stub does nothing more with those than the record made
        // in loadUrl.
        if (destroyed || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        lastUrl = url;
        lastHeaders = headers;
        lastBody = body;
        final int load = ++loadCount;
        client.onPageStarted(this, url, null);
        // Progress is reported only at 10 here and at 100 in finishLoad, not in the finer steps a
        // real engine sends.
        chromeClient.onProgressChanged(this, 10);
        new Thread(() -> {
            String html = null;
            String error = null;
            try {
                WebResourceResponse cached = body == null ? client.shouldInterceptRequest(DWebView.this, url) : null;
                if (cached != null && cached.getData() != null) {
                    html = read(cached.getData());
                } else {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            if (e.getKey() != null && !e.getKey().isEmpty()) { // no request carries a nameless header
                                conn.setRequestProperty(e.getKey(), e.getValue());
                            }
                        }
                    }
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    int code = conn.getResponseCode();
                    // An HTTP error status still counts as a loaded page here, with its error body
                    // as the page; a real WebView would also report it through
                    // onReceivedHttpError.
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    html = in == null ? "" : read(in);
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final String page = html, failure = error;
            mainHandler.post(() -> finishLoad(load, url, page, failure));
        }).start();
    }

    private void finishLoad(int load, String url, String html, String error) {
        if (destroyed || load != loadCount) {
            return;
        }
        if (error != null) {
            // Every failure is reported as ERROR_CONNECT with the exception text as its
            // description, where a real WebView passes the error code that matches the failure.
            client.onReceivedError(this, WebViewClient.ERROR_CONNECT, error, url);
        } else {
            Matcher m = TITLE.matcher(html);
            title = m.find() ? m.group(1).trim() : url;
            chromeClient.onReceivedTitle(this, title);
        }
        chromeClient.onProgressChanged(this, 100);
        client.onPageFinished(this, url);
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
