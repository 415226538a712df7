/*
 * Wraps a URLConnection. Glue sets headers, the method and output on it, writes a body, then calls
 * getReply, which reads the whole response into memory together with the status code.
 */
package com.velvedex.wave.glue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

/**
 * A connection to the Webtop server: the request is set up through it and
 * getReply() sends it and reads the reply.
 */
public class WebtopURLConnection {

    private URLConnection _connection;

    public WebtopURLConnection(URLConnection connection) {
        _connection = connection;
    }

    public void setRequestProperty(String name, String value) {
        _connection.setRequestProperty(name, value);
    }

    /**
     * The cast means this works only on HTTP connections; other kinds throw ClassCastException.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        ((HttpURLConnection) _connection).setRequestMethod(method);
    }

    public void setDoOutput(boolean doOutput) {
        _connection.setDoOutput(doOutput);
    }

    public OutputStream getOutputStream() throws IOException {
        return _connection.getOutputStream();
    }

    /**
     * Opening the input stream sends the request. For a status of 400 or above, HttpURLConnection
     * throws IOException here, so a returned reply comes from a successful request.
     */
    public HttpReply getReply() throws IOException {
        InputStream in = _connection.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        copy(in, data);
        in.close();
        return new HttpReply(((HttpURLConnection) _connection).getResponseCode(), data.toByteArray());
    }

    /**
     * Copies in 4096-byte chunks until end of stream and closes neither stream, so callers close
     * them.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer))
            out.write(buffer, 0, n);
    }
}
