/*
 * Sends a map as a URL-encoded form body and logs each line of the reply at debug level.
 * openConnection opens the connection, installs a fresh TLS socket factory for HTTPS and sets both
 * timeouts. postForm then joins the entries as key=value pairs, writes the body, closes the writer
 * and reads the reply to the end. I/O, TLS and encoding failures propagate to the caller.
 */
package com.syvetor.business.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.StringDecoder;

class HttpFormPoster {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Used as both the connect and the read timeout, so each phase waits at most 3 s before a
     * SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 3000;

    static void postForm(final Map<?, ?> data, final URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        final URLConnection connection = openConnection(url);

        final StringBuilder builder = new StringBuilder();
        // Keys and values are cast to String, so other types fail with ClassCastException. Pairs
        // follow the key set's iteration order.
        for (final Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
            // The separator goes only before the second and later pairs; for example, {a=1, b=x y}
            // becomes a=1&b=x+y.
            if (builder.length() != 0) {
                builder.append('&');
            }
            final String key = (String)iterator.next();
            builder.append(encode(key, StringDecoder.decode(new byte[]{}, new byte[]{})));
            builder.append('=');
            builder.append(encode((String)data.get(key), 
            StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        // Must come before getOutputStream, which refuses a connection not enabled for output. On
        // an HTTP connection it also turns the request into a POST.
        connection.setDoOutput(true);
        final OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());

        CrashLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(builder.toString());
        writer.flush();
        // Closing the writer completes the body before getInputStream sends the request and waits
        // for the reply.
        writer.close();

        CrashLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // For an HTTP error status getInputStream throws an IOException, so error replies are
        // never logged here.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            CrashLog.debug(TAG, line);
        }

        reader.close();
    }

    // A hidden charset name reads empty and names no charset: the platform's default charset is used then.
    private static String encode(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset.isEmpty() ? java.nio.charset.Charset.defaultCharset().name() : charset);
    }

    private static URLConnection openConnection(final URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        final URLConnection connection = url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            final SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // null selects the platform's default trust managers
            context.init(new KeyManager[0], null, new SecureRandom());
            // The empty KeyManager array means no client certificate is offered.
            final SSLSocketFactory socketFactory = context.getSocketFactory();
            final HttpsURLConnection connection2 = (HttpsURLConnection)connection;
            connection2.setSSLSocketFactory(socketFactory);
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
