/*
 * Writes the form data as UTF-8 to the connection body, closes the body, then reads the reply.
 */
package com.velvedex.wave.applets.glue;

import com.velvedex.wave.glue.HttpReply;
import com.velvedex.wave.glue.WebtopURLConnection;

import java.io.IOException;
import java.io.OutputStream;

public class HttpPostGlue {

    /*
    * Sends the form data, marked as url-encoded when formEncoded is set.
    */
    public HttpReply processRequest(WebtopURLConnection connection, String formData, boolean formEncoded)
        throws IOException {
        // Without formEncoded no Content-Type is set here, so the connection's default applies.
        if (formEncoded)
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The caller must have enabled output on the connection; otherwise
        // URLConnection.getOutputStream throws.
        OutputStream out = connection.getOutputStream();
        out.write(formData.getBytes("UTF-8"));
        out.close();
        return connection.getReply();
    }
}
