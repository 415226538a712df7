/*
 * The requests that glue makes to the server; each returns the server's reply.
 */
package com.velvedex.wave.glue;

import java.io.InputStream;

public interface HttpGlue {
    public HttpReply doGet(String uri, String opName, String opValue);

    public HttpReply doPut(String uri, String opName, String opValue, InputStream inputStream);

    public HttpReply doPost(String uri, String formData);
}
