/*
 * Adapts OkHttp to Volley's HttpStack, running Volley requests on a given OkHttpClient and
 * returning Apache HttpResponse objects. performRequest derives a per-call client whose read,
 * connect and write timeouts all equal the request's timeout. It then copies the request's own
 * headers followed by the extra headers, maps the Volley method code to an OkHttp method and body,
 * and executes the call synchronously on the calling thread. The OkHttp response is rebuilt as a
 * status line, a streaming entity and a header list.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.syvetor.vipgift.StringDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {
    /**
     * Base client; each call derives its own copy through newBuilder, which shares this client's
     * connection pool.
     */
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The entity streams the body instead of buffering it, and its length may be -1 when OkHttp
     * does not know it.
     */
    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        // The content encoding is read from a header with a decoded name; null when that header is
        // absent.
        entity.setContentEncoding(response.header(StringDecoder.decode(new byte[0], new byte[0])));

        if (body.contentType() != null) {
            // Only the top-level media type is kept, so "application/json; charset=utf-8" becomes
            // "application".
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    private static void applyMethod(Request.Builder request, com.android.volley.Request<?> rq) throws IOException, AuthFailureError {
        // Case numbers follow Volley's Request.Method constants: -1 the legacy GET-or-POST, 0 GET,
        // 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH.
        switch (rq.getMethod()) {
            case -1:
                byte[] body = rq.getPostBody();
                // With no legacy post body the builder keeps OkHttp's default GET.
                if (body != null) {
                    request.post(RequestBody.create(MediaType.parse(rq.getPostBodyContentType()), body));
                }
                break;

            case 0:
                request.get();
                break;

            case 1:
                request.post(buildRequestBody(rq));
                break;

            case 2:
                request.put(buildRequestBody(rq));
                break;

            case 3:
                request.delete();
                break;

            case 4:
                request.head();
                break;

            case 5:
                // These two methods are set by decoded names with no body.
                request.method(StringDecoder.decode(new byte[0], new byte[0]), null);
                break;

            case 6:
                request.method(StringDecoder.decode(new byte[0], new byte[0]), null);
                break;

            case 7:
                request.patch(buildRequestBody(rq));
                break;

            default:
                // Any other method code throws.
                throw new IllegalStateException(StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Null when the Volley request has no body; otherwise the body is tagged with the request's
     * content type.
     */
    private static RequestBody buildRequestBody(com.android.volley.Request rq) throws AuthFailureError {
        byte[] body = rq.getBody();
        if (body == null) {
            return null;
        }

        return RequestBody.create(MediaType.parse(rq.getBodyContentType()), body);
    }

    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        // Maps OkHttp's protocol to an Apache ProtocolVersion under decoded protocol names; SPDY_3
        // is reported as version 3.1, and any other protocol throws an error.
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion(StringDecoder.decode(new byte[0], new byte[0]), 1, 0);

            case HTTP_1_1:
                return new ProtocolVersion(StringDecoder.decode(new byte[0], new byte[0]), 1, 1);

            case SPDY_3:
                return new ProtocolVersion(StringDecoder.decode(new byte[0], new byte[0]), 3, 1);

            case HTTP_2:
                return new ProtocolVersion(StringDecoder.decode(new byte[0], new byte[0]), 2, 0);

            default:
                throw new IllegalAccessError(StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public HttpResponse performRequest(com.android.volley.Request<?> rq, Map<String, String> addHeaders)
            throws IOException, AuthFailureError {
        // One value serves as read, connect and write timeout, all in milliseconds.
        int to = rq.getTimeoutMs();
        OkHttpClient.Builder builder = client.newBuilder();
        OkHttpClient newcli = builder.readTimeout(to, TimeUnit.MILLISECONDS).connectTimeout(to, TimeUnit.MILLISECONDS).writeTimeout(to, TimeUnit.MILLISECONDS).build();

        Request.Builder requestBuilder = new Request.Builder();

        // Request headers go first, then addHeaders; addHeader appends, so a name present in both
        // is sent with both values.
        for (Map.Entry<String, String> entry : rq.getHeaders().entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, String> entry : addHeaders.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }


        applyMethod(requestBuilder, rq);

        // execute blocks the calling thread until the response headers arrive.
        Response okResponse = newcli.newCall(requestBuilder.url(rq.getUrl()).build()).execute();


        BasicStatusLine responseStatus = new BasicStatusLine(
                toProtocolVersion(okResponse.protocol()),
                okResponse.code(),
                okResponse.message()
        );

        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(toHttpEntity(okResponse));
        Headers headers = okResponse.headers();
        // Copies headers by index, so repeated names keep each of their values.
        for (int i = 0, len = headers.size(); i < len; i++) {
            final String name = headers.name(i), value = headers.value(i);
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }

        return response;
    }
}
