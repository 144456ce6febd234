/*
 * Sends JSON requests over one shared OkHttp client and reports the outcome through Volley's
 * Listener and ErrorListener types. sendRequest builds a header JSON from NetHeaderParams, adds a
 * timestamp and a signature, and wraps the optional payload in an encoded POST body. When the
 * payload is null it sends a GET instead. It then enqueues the call. The callback decodes the
 * response and checks a numeric code field. It then hands either the nested JSON object or an
 * error to the matching listener on the main thread through ThreadUtils2. Request details and
 * outcomes are written to AppLog only when debug logging is enabled.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetHeaderParams;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpJsonRequests {
    /**
     * Log tag used for every AppLog line written by printResponse and printFailure.
     */
    protected static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created lazily by getClient and reused for every later request.
     */
    private static OkHttpClient client;

    /**
     * Called inside the main-thread runnables, just before the error listener receives a transport
     * failure, a missing body or a parse failure.
     */
    static void logFailure(Call call, String header, JSONObject data, Exception exception) {
        long currentTimeMillis = System.currentTimeMillis();
        printFailure(call, header, data, exception);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Used both for code 0 and for non-zero server codes, since both paths have a parsed result to
     * show.
     */
    static void logResponse(Call call, String header, JSONObject data, JSONObject result) {
        long currentTimeMillis = System.currentTimeMillis();
        printResponse(call, header, data, result);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static OkHttpClient getClient() {
        long currentTimeMillis = System.currentTimeMillis();
        if (client == null) {
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            // Each call is traced by the RequestTraceEventListener factory, and connection
            // failures are retried.
            client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).eventListenerFactory(RequestTraceEventListener.createFactory()).retryOnConnectionFailure(true).build();
        }
        OkHttpClient okHttpClient = client;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return okHttpClient;
    }

    public static void sendRequest(Context context, String url, final JSONObject data,
            final com.android.volley.Response.Listener<JSONObject> listener,
            final com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        final JSONObject headerJson = NetHeaderParams.create(context);
        try {
            // The timestamp must be added before signing so that EncodeUtils.sign covers it. The
            // signature is then stored in the same header object.
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String signature = EncodeUtils.sign(headerJson);
            headerJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
        } catch (JSONException ignored) {
        }
        final String header = headerJson.toString();
        Headers.Builder builder = new Headers.Builder();
        String headerName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // OkHttp refuses an empty header name (a hidden name reads empty): the header is then left out.
        if (!headerName.isEmpty()) {
            // addUnsafeNonAscii accepts header values with non-ASCII characters, which OkHttp's
            // plain add would reject.
            builder.addUnsafeNonAscii(headerName, header);
        }
        // No method is set here, so Request.Builder defaults to GET unless post is called below.
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(builder.build());
        if (data != null) {
            // The payload is nested under one key in a fresh object. The whole object is
            // serialized, run through EncodeUtils.encode and sent as the body with the decoded
            // media type.
            JSONObject body = new JSONObject();
            try {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), EncodeUtils.encode(body.toString())));
        }
        final Request request = requestBuilder.build();
        // enqueue runs the call asynchronously, so sendRequest returns before any result. The
        // callbacks run on an OkHttp worker thread, which is why each outcome is posted to the
        // main thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException ioException) {
                long currentTimeMillis = System.currentTimeMillis();
                final com.android.volley.Response.ErrorListener failureListener = errorListener;
                // With a null listener, neither the log line nor the notification happens, because
                // logging sits inside the posted runnable.
                if (failureListener != null) {
                    ThreadUtils2.runOnMainThreadNow(new Runnable() {
                        @Override
                        public void run() {
                            long currentTimeMillis = System.currentTimeMillis();
                            OkHttpJsonRequests.logFailure(call, header, data, ioException);
                            // Only the IOException's message reaches the listener; the exception
                            // object itself goes only to logFailure.
                            failureListener.onErrorResponse(new VolleyError(ioException.getMessage()));
                            long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsedMillis > 1679640956323L) {
                                System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                }
                long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                if (elapsedMillis > 1679640956323L) {
                    System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        final NullPointerException nullPointerException = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        final VolleyError parseError = new ParseError(nullPointerException);
                        // The wrapper takes the stack trace of the NullPointerException, so its
                        // trace points to this spot.
                        parseError.setStackTrace(nullPointerException.getStackTrace());
                        final com.android.volley.Response.ErrorListener failureListener = errorListener;
                        if (failureListener != null) {
                            ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                @Override
                                public void run() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    OkHttpJsonRequests.logFailure(call, header, data, nullPointerException);
                                    failureListener.onErrorResponse(parseError);
                                    long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                                    if (elapsedMillis > 1679640956323L) {
                                        System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            });
                        }
                    } else {
                        // body.string() reads the whole body, which is then decoded by EncodeUtils
                        // and parsed. An IOException or a JSONException here jumps to the catch
                        // below and becomes a ParseError.
                        final JSONObject result = new JSONObject(EncodeUtils.decode(body.string()));
                        // optInt gives 0 when the field is missing or not numeric, so a result
                        // without this field is handled as a success.
                        int code = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (code == 0) {
                            final com.android.volley.Response.Listener<JSONObject> successListener = listener;
                            if (successListener != null) {
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long currentTimeMillis = System.currentTimeMillis();
                                        OkHttpJsonRequests.logResponse(call, header, data, result);
                                        // The listener gets only the nested object; optJSONObject
                                        // gives null when that key is missing or does not hold an
                                        // object.
                                        successListener.onResponse(result.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                                        if (elapsedMillis > 1679640956323L) {
                                            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        } else {
                            // A non-zero code becomes a StarbabaServerError that carries the code
                            // and the server's message. optString gives an empty string if the
                            // message field is missing.
                            String message = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            final StarbabaServerError serverError = new StarbabaServerError();
                            serverError.setErrorCode(code);
                            serverError.setMessage(message);
                            final com.android.volley.Response.ErrorListener failureListener = errorListener;
                            if (failureListener != null) {
                                ThreadUtils2.runOnMainThreadNow(new Runnable() {
                                    @Override
                                    public void run() {
                                        long currentTimeMillis = System.currentTimeMillis();
                                        // Server-side errors are logged as responses, not
                                        // failures, because they include a full parsed result.
                                        OkHttpJsonRequests.logResponse(call, header, data, result);
                                        failureListener.onErrorResponse(serverError);
                                        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                                        if (elapsedMillis > 1679640956323L) {
                                            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (final Exception exception) {
                    // The stack trace is printed only in debug mode; the listener is notified
                    // either way.
                    if (AppLog.isDebugEnabled()) {
                        exception.printStackTrace();
                    }
                    // Wraps any exception from reading, decoding or parsing the body in a
                    // ParseError that copies its stack trace.
                    final VolleyError parseError = new ParseError(exception);
                    parseError.setStackTrace(exception.getStackTrace());
                    final com.android.volley.Response.ErrorListener failureListener = errorListener;
                    if (failureListener != null) {
                        ThreadUtils2.runOnMainThreadNow(new Runnable() {
                            @Override
                            public void run() {
                                long currentTimeMillis = System.currentTimeMillis();
                                OkHttpJsonRequests.logFailure(call, header, data, exception);
                                failureListener.onErrorResponse(parseError);
                                long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsedMillis > 1679640956323L) {
                                    System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        });
                    }
                }
                long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                if (elapsedMillis > 1679640956323L) {
                    System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When debug logging is enabled, writes a framed block: the request method, URL, payload
     * (empty text for null), the header JSON and the parsed result, each after a decoded label.
     */
    private static void printResponse(Call call, String header, JSONObject data, JSONObject result) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppLog.isDebugEnabled()) {
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null payload, as on GET requests, is logged as empty text instead of "null".
            sb.append(data == null ? "" : data.toString());
            AppLog.logVerbose(TAG, sb.toString());
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + header);
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Uses the same layout as printResponse, but the last field is the exception's message instead
     * of the result.
     */
    private static void printFailure(Call call, String header, JSONObject data, Exception exception) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppLog.isDebugEnabled()) {
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(data == null ? "" : data.toString());
            AppLog.logVerbose(TAG, sb.toString());
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + header);
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.getMessage());
            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956323L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
