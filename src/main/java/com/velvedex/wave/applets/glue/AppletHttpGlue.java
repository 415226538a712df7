/*
 * Sends GET, PUT and POST requests to paths below a fixed base URL. getConnection opens each
 * connection and attaches a cookie shared by all instances, then a helper for that method builds
 * the HttpReply. GET and PUT can also send an operation name and value as request headers. Errors
 * are swallowed: GET and PUT then return null, while POST returns an empty HttpReply and logs the
 * error.
 */
package com.velvedex.wave.applets.glue;

import com.velvedex.ncw.applet.utility.ClientLogger;
import com.velvedex.wave.glue.HttpGlue;
import com.velvedex.wave.glue.HttpReply;
import com.velvedex.wave.glue.WebtopURLConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AppletHttpGlue implements HttpGlue {

    private String _baseURL;
    private HttpGetGlue _getGlue;
    private HttpPutGlue _putGlue;
    private HttpPostGlue _postGlue;

    /**
     * Static, so a cookie set through one instance is sent on connections opened by every
     * instance.
     */
    private static String _persistCookie = null;

    public AppletHttpGlue(String urlBase) {
        _baseURL = urlBase;
        _getGlue = new HttpGetGlue();
        _putGlue = new HttpPutGlue();
        _postGlue = new HttpPostGlue();
    }

    /*
    * Sets the cookie sent with every connection opened afterwards.
    */
    public void setCookie(String cookie) {
        _persistCookie = cookie;
    }

    /*
    * Opens a connection to the given path below the base URL.
    * Returns null if anything other than an IOException goes wrong.
    */
    protected WebtopURLConnection getConnection(String url) throws IOException {
        URL targetUrl = null;
        WebtopURLConnection clientConn = null;
        try {
            targetUrl = new URL(getUrlString(url));
            clientConn = new WebtopURLConnection(targetUrl.openConnection());
            if (_persistCookie != null)
                clientConn.setRequestProperty("Cookie", _persistCookie);
        } catch (IOException ioe) {
            // I/O failures reach the caller. Any other exception is dropped, and clientConn is
            // returned as far as it was set, which is null if the connection was never made.
            throw ioe;
        } catch (Exception e) {
        }
        return clientConn;
    }

    protected String getUrlString(String tail) {
        return (new StringBuffer()).append(_baseURL).append("/").append(tail).toString();
    }

    public HttpReply doGet(String uri, String opName, String opValue) {
        HttpReply reply = null;
        try {
            WebtopURLConnection connection = getConnection(uri);
            if (opName != null) {
                connection.setRequestProperty("OperationType", opName);
                if (opValue != null) {
                    // ParameterName is sent only alongside OperationType, so a value given without
                    // a name is dropped.
                    connection.setRequestProperty("ParameterName", opValue);
                }
            }

            reply = _getGlue.processRequest(connection);
        } catch (Exception e) {
        }
        // Null whenever any step above throws, including a null connection from getConnection.
        return reply;
    }

    public HttpReply doPut(String uri, String opName, String opValue, InputStream inputStream) {
        HttpReply reply = null;
        try {
            WebtopURLConnection connection = getConnection(uri);
            if (opName != null) {
                connection.setRequestProperty("OperationType", opName);
                if (opValue != null) {
                    connection.setRequestProperty("ParameterName", opValue);
                }
            }

            reply = _putGlue.processRequest(connection, inputStream);
        } catch (Exception e) {
        }
        return reply;
    }

    public HttpReply doPost(String uri, String formData) {
        // Created up front so callers get a non-null reply even when the request fails.
        HttpReply reply = new HttpReply();
        try {
            WebtopURLConnection connection = getConnection(uri);
            // Both are set before the helper uses the connection, because output must be enabled
            // before a URLConnection connects.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            reply = _postGlue.processRequest(connection, formData, true);
        } catch (Exception e)
        {
            ClientLogger.log(ClientLogger.ERROR, "AppletHttpGlue.doPost() caught exception " + e.getMessage());
        }
        return reply;
    }
}
