/*
 * Holds one HttpResponse and decodes its body on demand. HttpRequester builds one for each reply
 * and also reads it to put error bodies into exception messages.
 */
package com.app.lib.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import com.app.lib.log.Logger;

public class HttpResult {

    private static final String TAG = HttpResult.class.getSimpleName();
    private final HttpResponse response;

    public HttpResult(final HttpResponse response) {
        this.response = response;

    }

    /**
     * Decodes the body as UTF-8, empty for a reply without one, and logs the whole body at debug
     * level.
     */
    public String readBody() throws HttpRequestException {
        HttpEntity entity = null;
        String result;
        try {
            entity = response.getEntity();
            result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");

            Logger.debug(TAG, "Response:" + result);
        } catch (IOException e) {
            throw new HttpRequestException(e.getMessage(), e);
        } finally {
            // Non-streaming entities are consumed in finally, so this also happens when decoding
            // throws. A failure while consuming replaces the result with an HttpRequestException.
            if (entity != null && !entity.isStreaming()) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    throw new HttpRequestException(e.getMessage(), e);
                }
            }
        }

        return result;
    }
}
