/*
 * Records per-URL timing markers for OkHttp calls. Each call gets its own listener from the
 * factory, and callStart stores the request URL in the listener's only field. Most later network
 * events then pass that URL to a matching TimingRegistry start or end marker, so those events rely
 * on callStart having run first on the same listener. Every handler first calls the base
 * EventListener method and then records its marker, if it has one. It finally times itself with
 * System.currentTimeMillis and prints that duration with a decoded suffix only when it exceeds a
 * fixed threshold.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Event markers
 */
public class RequestTraceEventListener extends EventListener {

    /**
     * Set in callStart and read by every later marker call. Because createFactory returns a new
     * listener for each Call, calls running at the same time do not overwrite each other's URL.
     * Before callStart runs, this field is null.
     */
    private String url;

    /**
     * Builds the EventListener.Factory that OkHttp invokes once per Call. Each invocation returns
     * a fresh listener, which keeps the url field per call; register it through
     * OkHttpClient.Builder.eventListenerFactory so that every call gets its own instance.
     */
    public static Factory createFactory() {
        long startTime = System.currentTimeMillis();
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                // Times only the construction of the listener, not any of the events it later
                // handles.
                long createStartTime = System.currentTimeMillis();
                RequestTraceEventListener listener = new RequestTraceEventListener();
                long createElapsed = System.currentTimeMillis() - createStartTime;
                // The measured duration is compared with a fixed threshold, and the message is
                // printed to standard output only above it. The message is the elapsed
                // milliseconds followed by the decoded string; the same block closes every handler
                // below.
                if (createElapsed > 1679640956322l) {
                    System.out.println(createElapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return listener;
            }
        };
        // This duration covers only creating the anonymous factory object, not the later create
        // calls OkHttp makes through it.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return factory;
    }

    // Remembers the request URL; later events are recorded under it.
    @Override
    public void callStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.callStart(call);
        url = call.request().url().toString();
        // The registry key is the full URL string, including any query. Two requests that differ
        // only in their query are therefore recorded under different keys.
        TimingRegistry.markBoot(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * dnsStart and dnsEnd bracket the window markers. When OkHttp reuses a pooled connection it
     * skips DNS lookup, so such calls record no window markers at all.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        long startTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        TimingRegistry.markWindowStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long startTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        TimingRegistry.markWindowEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * connectStart opens the session markers. For TLS connections, OkHttp fires secureConnectStart
     * and secureConnectEnd between connectStart and connectEnd, so the pause markers nest inside
     * the session. Plain HTTP connections record no pause markers.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long startTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        TimingRegistry.markSessionStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        TimingRegistry.markPauseStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long startTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        TimingRegistry.markPauseEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Closes the session opened in connectStart. This event comes only on a successful connect; a
     * failed attempt goes to connectFailed instead.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long startTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        TimingRegistry.markSessionEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records no marker, so after a failed attempt the session started in connectStart has no
     * matching end. If OkHttp retries another route, connectStart fires again for the same URL.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                              IOException ioe) {
        long startTime = System.currentTimeMillis();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Connection acquisition and release only forward to the base class and add nothing to the
     * registry.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        super.connectionAcquired(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request header writing is tracked with the load markers, under the URL saved in callStart.
     */
    @Override
    public void requestHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        TimingRegistry.markLoadStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        TimingRegistry.markLoadEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request body events, and so the render markers, occur only for requests that send a body.
     * Calls without a body leave these markers unrecorded.
     */
    @Override
    public void requestBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        TimingRegistry.markRenderStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.requestBodyEnd(call, byteCount);
        TimingRegistry.markRenderEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Response header reading is tracked with the sync markers.
     */
    @Override
    public void responseHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        TimingRegistry.markSyncStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        TimingRegistry.markSyncEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Response body reading is tracked with the save markers; the byteCount argument of the end
     * event is not stored.
     */
    @Override
    public void responseBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        TimingRegistry.markSaveStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.responseBodyEnd(call, byteCount);
        TimingRegistry.markSaveEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A successful call records markPlayStart here, not a matching end marker.
     */
    @Override
    public void callEnd(Call call) {
        long startTime = System.currentTimeMillis();
        super.callEnd(call);
        TimingRegistry.markPlayStart(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A failed call records markPlayEnd. A finished call normally reaches either this handler or
     * callEnd, so each URL gets one of the two play markers.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        long startTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        TimingRegistry.markPlayEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956322l) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
