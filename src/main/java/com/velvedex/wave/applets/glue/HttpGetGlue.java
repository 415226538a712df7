/*
 * Returns the connection's reply unchanged; the request must already be set up, because getReply
 * sends it.
 */
package com.velvedex.wave.applets.glue;

import com.velvedex.wave.glue.HttpReply;
import com.velvedex.wave.glue.WebtopURLConnection;

import java.io.IOException;

public class HttpGetGlue {

    public HttpReply processRequest(WebtopURLConnection connection) throws IOException {
        return connection.getReply();
    }
}
