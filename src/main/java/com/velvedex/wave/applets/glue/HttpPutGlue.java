/*
 * Sends a stream as a PUT body. The method and output flag are set before the output stream opens,
 * because a connected URLConnection refuses both changes.
 */
package com.velvedex.wave.applets.glue;

import com.velvedex.wave.glue.HttpReply;
import com.velvedex.wave.glue.WebtopURLConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpPutGlue {

    /*
    * Sends the stream as the body of a PUT request.
    */
    public HttpReply processRequest(WebtopURLConnection connection, InputStream inputStream)
        throws IOException {
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // copy does not close inputStream, so the caller still owns it; closing out ends the body
        // before the reply is read.
        WebtopURLConnection.copy(inputStream, out);
        out.close();
        return connection.getReply();
    }
}
