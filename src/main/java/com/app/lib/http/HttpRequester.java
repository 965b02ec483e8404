/*
 * Sends GET, POST and DELETE requests through one lazily built Apache HttpClient and wraps each
 * reply in an HttpResult. A caller passes a URL, optional name/value pairs and a method name.
 * createRequest turns these into a request, and execute adds Accept headers, sends it with this
 * instance's context and throws HttpRequestException for any status other than 200, 201 or 206,
 * with the body in the message. The client, context and gzip flag belong to each instance, while
 * the timeouts, retry limit, retry handler and gzip interceptor are static and shared.
 */
package com.app.lib.http;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

import com.app.lib.log.Logger;

public class HttpRequester {
    public static String updateUrl = "http://downloads.example/download/android/update_phone.txt";

    private static final String TAG = HttpRequester.class.getSimpleName();

    private DefaultHttpClient client;

    /**
     * Passed to every client.execute call made by this instance; the retry handler reads the
     * request being sent back out of it.
     */
    private HttpContext context = new BasicHttpContext();

    /**
     * Read only in configureClient; when true, the gzip interceptor is installed to decode the
     * gzip encoding that addDefaultHeaders asks for on every request.
     */
    private boolean gzipEnabled = true;

    /**
     * Milliseconds: 30000 means 30 seconds to establish a connection, and the same limit applies
     * to waiting on socket reads below.
     */
    private static int connectTimeout = 30000;
    private static int socketTimeout = 30000;
    /**
     * Limit on executionCount in the retry handler: with 3, attempts 1 and 2 may be retried and
     * attempt 3 is final, so a request runs at most three times.
     */
    private static int maxRetries = 3;

    /**
     * Builds the client and its connection manager; execute calls this on the first request, and
     * later requests reuse its connections.
     */
    private void configureClient() {
        final HttpParams params = new BasicHttpParams();

        // At most 10 pooled connections in total, shared by every thread using this client.
        ConnManagerParams.setMaxTotalConnections(params, 10);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // Without stale checks, a pooled connection the server already closed fails only when it
        // is used, which is the NoHttpResponseException case the retry handler resends.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Don't handle redirects -- return them to the caller.
        HttpClientParams.setRedirecting(params, false);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the http scheme is registered, with default port 80.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // The thread-safe manager lets several threads run requests on this single client at once.
        final ClientConnectionManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);

        client = new DefaultHttpClient(manager, params);
        // The retry handler decides after each IOException whether the same request is sent again;
        // see retryHandler below.
        client.setHttpRequestRetryHandler(retryHandler);

        if (gzipEnabled) {
            client.addResponseInterceptor(responseInterceptor);
        }
    }

    /**
     * A syntax error is logged with its detail and rethrown with the fixed message "Invalid URL.".
     */
    private URI toUri(String url) throws HttpRequestException {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            Logger.logError(TAG, e.getMessage(), e);
            throw new HttpRequestException("Invalid URL.");
        }
    }

    /**
     * Builds the request with createRequest, where the method is matched case-insensitively and
     * any unknown method becomes GET, then sends it through the overload below.
     */
    public HttpResult execute(String url,
                              List<BasicNameValuePair> params,
                              String method)
                throws HttpRequestException {
        Logger.debug(TAG, "Sending " + method);
        return this.execute(createRequest(method, url, params));
    }

    /**
     * Builds the client on first use, adds the default headers and sends the request. Protocol and
     * I/O failures become HttpRequestException with the cause attached. A status other than 200,
     * 201 or 206 also throws, after its body has been read into the message.
     */
    public HttpResult execute(HttpUriRequest request)
                                throws HttpRequestException {
        if (client == null) configureClient();

        addDefaultHeaders(request);

        HttpResult result;
        HttpResponse response = null;

        try {
            response = client.execute(request, context);
            result = new HttpResult(response);
        } catch (ClientProtocolException e) {
            Logger.logError(TAG, e.getMessage(), e);
            throw new HttpRequestException(e.getMessage(), e);
        } catch (IOException e) {
            throw new HttpRequestException(e.getMessage(), e);
        }

        if (response != null) {
            // The result is built before the status is checked so that checkStatus can read the
            // error body through it.
            checkStatus(response.getStatusLine().getStatusCode(), result);
        } else {
            Logger.error(TAG, "response is null");
        }

        return result;
    }

    /**
     * Plain GET with no parameters; the URL's own query string is kept as given.
     */
    public HttpResult get(String url) throws HttpRequestException {
        return execute(url, null, "GET");
    }

    private void addDefaultHeaders(HttpUriRequest request) {
        // Only gzip is asked for, the one encoding the response interceptor decodes.
        request.addHeader("Accept-Encoding", "gzip");
        request.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
    }

    /**
     * POST sends params as a UTF-8 form body, DELETE ignores params, and every other method
     * becomes a GET with params encoded into the query string.
     */
    public HttpUriRequest createRequest(String method, String url,
            List<BasicNameValuePair> params) throws HttpRequestException {
        URI parsedUrl = toUri(url);

        HttpUriRequest request;
        if (method.equalsIgnoreCase("POST")) {
            HttpPost post = new HttpPost(parsedUrl);
            // Turns off Expect: 100-continue so the form body goes out with the headers instead of
            // waiting for the server's go-ahead.
            post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            try {
                // A null params list gives a POST with no body.
                post.setEntity(params == null ? null : new UrlEncodedFormEntity(
                        params, HTTP.UTF_8));
            } catch (IOException e) {
                throw new HttpRequestException(e.getMessage(), e);
            }
            request = post;
        } else if (method.equalsIgnoreCase("DELETE")) {
            request = new HttpDelete(parsedUrl);
        } else {
            if (params != null && params.size() > 0) {
                try {
                    parsedUrl = URIUtils.createURI(parsedUrl.getScheme(),
                                                parsedUrl.getHost(),
                                                parsedUrl.getPort(),
                                                parsedUrl.getPath(),
                                                URLEncodedUtils.format(params,
                                                HTTP.UTF_8),
                                                parsedUrl.getFragment());
                } catch (Exception e) {
                    throw new HttpRequestException(e.getMessage(), e);
                }
            }
            request = new HttpGet(parsedUrl);
        }

        Logger.debug(TAG, "Url:" + parsedUrl.toString());
        return request;
    }

    /**
     * Only 200, 201 and 206 pass. Any other code, including redirects (which this client does not
     * follow), throws with the code and the body decoded by readBody.
     */
    private void checkStatus(int responseStatus, HttpResult result)
            throws HttpRequestException {
        switch (responseStatus) {
        case HttpStatus.SC_OK:
        case HttpStatus.SC_CREATED:
        case HttpStatus.SC_PARTIAL_CONTENT:
            break;

        default:
            throw new HttpRequestException("response code:" + responseStatus
                    + "\n" + " response content:" + result.readBody());
        }
    }

    /**
     * Replaces a gzip-encoded entity with GzipEntity so that readers get decompressed bytes.
     * Replies with no entity, no Content-Encoding or another encoding pass through unchanged.
     */
    private static HttpResponseInterceptor responseInterceptor = new HttpResponseInterceptor() {

        @Override
        public void process(final HttpResponse response, final HttpContext context)
                throws HttpException, IOException {

            final HttpEntity entity = response.getEntity();
            final Header ceheader = entity == null ? null : entity.getContentEncoding();
            if (ceheader != null) {
                HeaderElement[] codecs = ceheader.getElements();
                // Returns at the first gzip element, so the entity is wrapped once even if gzip is
                // listed more than once.
                for (int i = 0; i < codecs.length; i++) {
                    if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                        response.setEntity(new GzipEntity(response.getEntity()));
                        return;
                    }
                }
            }
        }

    };

    /**
     * Checks run in order: never retry past maxRetries, always retry when the server sent no
     * response (even for POST), never retry a TLS handshake failure, and otherwise retry only
     * requests without a body, such as GET or DELETE.
     */
    private static HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

        @Override
        public boolean retryRequest(final IOException exception, final int executionCount,
                                    final HttpContext context) {

            if (executionCount >= maxRetries) {
                // Do not retry if over max retry count
                return false;
            }
            if (exception instanceof NoHttpResponseException) {
                // Retry if the server dropped connection on us
                return true;
            }
            if (exception instanceof SSLHandshakeException) {
                // Do not retry on SSL handshake exception
                return false;
            }
            // The client stores the request it is sending in the context under this key, so the
            // handler can check whether it carries a body.
            final HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            final boolean hasEntity = request instanceof HttpEntityEnclosingRequest;
            if (!hasEntity) {
                // Retry if the request is considered idempotent
                return true;
            }

            return false;
        }
    };

    private final static HttpRequestInterceptor requestInterceptor = new HttpRequestInterceptor() {
        public void process(final HttpRequest request, final HttpContext context) {
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("This thread forbids HTTP requests");
            }
        }
    };

    /**
     * Each getContent call opens the wrapped body's stream and wraps it in a new GZIPInputStream.
     */
    static class GzipEntity extends HttpEntityWrapper {

        public GzipEntity(final HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {
            InputStream wrappedin = wrappedEntity.getContent();
            return new GZIPInputStream(wrappedin);
        }

        @Override
        public long getContentLength() {
            // The decompressed size is not known in advance, so -1 makes readers consume until end
            // of stream instead of trusting the compressed Content-Length.
            return -1;
        }

    }
}
