/*
 * Checks AppletHttpGlue against a WebtopServer that serves stubs/webtop, on a free port. The tests
 * cover PUT, POST and GET on UserProperties, fetching a map, each request's behaviour when no
 * server listens, UserGlue storing and reloading values, and loading the translator's bundle. The
 * server logs each request to stdout, which is captured before every test.
 */
package com.velvedex.wave.applets.glue;

import com.sun.net.httpserver.HttpServer;
import com.velvedex.wave.applets.TranslatorManager;
import com.velvedex.wave.editor.glue.UserGlue;
import com.velvedex.wave.glue.HttpReply;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import webtop.WebtopServer;

public class AppletHttpGlueTest {

    private static HttpServer _server;
    private static String _base;
    /**
     * A new buffer for each test instance; captureOutput points System.out at it.
     */
    private ByteArrayOutputStream _out = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        _server = WebtopServer.start(0, new File("stubs/webtop"));
        _base = "http://127.0.0.1:" + _server.getAddress().getPort() + "/webtop";
    }

    @AfterClass
    public static void stopServer() {
        _server.stop(0);
    }

    @Before
    public void captureOutput() {
        System.setOut(new PrintStream(_out, true));
    }

    private static Properties properties(HttpReply reply) throws Exception {
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(reply.getData()));
        return props;
    }

    @Test
    public void getPutAndPost() throws Exception {
        AppletHttpGlue glue = new AppletHttpGlue(_base);
        // The cookie goes out with later requests and appears in the server's log line.
        glue.setCookie("JSESSIONID=abc");
        HttpReply put = glue.doPut("UserProperties", "setProperty", "colour",
                                   new ByteArrayInputStream("blue".getBytes()));
        assertEquals(200, put.getStatus());
        // The form body is URL-encoded, so "a+b%26c" is stored as "a b&c".
        assertEquals(200, glue.doPost("UserProperties", "size=12&title=a+b%26c").getStatus());

        Properties props = properties(glue.doGet("UserProperties", null, null));
        assertEquals("blue", props.getProperty("colour"));
        assertEquals("12", props.getProperty("size"));
        assertEquals("a b&c", props.getProperty("title"));
        assertTrue(_out.toString().contains(
            "PUT /webtop/UserProperties OperationType=setProperty ParameterName=colour Cookie=JSESSIONID=abc"));
        assertTrue(new String(glue.doGet("maps/Network", null, null).getData()).startsWith("icon("));
        // A map the server does not have gives a null reply, not a reply carrying an error status.
        assertNull(glue.doGet("maps/NoSuchMap", null, null));
    }

    @Test
    public void failedRequests() throws Exception {
        // Binding and then closing gives a port that nothing listens on.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        AppletHttpGlue glue = new AppletHttpGlue("http://127.0.0.1:" + socket.getLocalPort() + "/webtop");
        // When the connection fails, GET and PUT return null, while POST returns an empty reply
        // with status 0.
        assertNull(glue.doGet("UserProperties", null, null));
        assertNull(glue.doPut("UserProperties", "setProperty", "a", new ByteArrayInputStream(new byte[0])));
        HttpReply post = glue.doPost("UserProperties", "a=b");
        assertEquals(0, post.getStatus());
        assertEquals(0, post.getData().length);
    }

    @Test
    public void userPropertiesStoredOnServer() throws Exception {
        UserGlue writer = new UserGlue(new AppletHttpGlue(_base));
        // A fresh reader sees width 420. "tall" fails to parse, so height falls back to 500. Depth
        // was set with store false, so it never reached the server, and parsing the missing value
        // falls back to 7.
        writer.setUserProperty("width", new Integer(420), true);
        writer.setUserProperty("height", "tall", true);
        writer.setUserProperty("depth", new Integer(3), false);

        UserGlue reader = new UserGlue(new AppletHttpGlue(_base));
        assertTrue(reader.loadProperties());
        assertEquals(420, reader.getIntegerProperty("width", 600));
        assertEquals(500, reader.getIntegerProperty("height", 500));
        assertEquals(7, reader.getIntegerProperty("depth", 7));
    }

    @Test
    public void translatorFromServer() throws Exception {
        // The translator's bundle comes from the server's ResourceBundleLoader, found from the
        // code base.
        URL codeBase = new URL(_base + "/classes/");
        assertEquals("Editor Initialized",
                     TranslatorManager.getInstance(codeBase).getTranslator().str("applet.initialized.label"));
        assertTrue(_out.toString().contains("GET /webtop/_tb37b/ResourceBundleLoader"));
    }
}
