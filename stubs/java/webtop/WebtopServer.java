/*
 * Stand-in for the Webtop server: serves on 127.0.0.1 what the editor client
 * asks of it under /webtop: the UI texts, the user's properties (kept in
 * memory), and the maps and images of a data folder.
 *
 * java --limit-modules java.desktop,jdk.httpserver -cp target/classes webtop.WebtopServer <port> <data dir>
 */
package webtop;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvedex.wave.glue.WebtopURLConnection;
import com.velvedex.wave.utility.ResourceBundleSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class WebtopServer implements HttpHandler {

    private File _dataDir;
    private Properties _userProperties = new Properties();

    public WebtopServer(File dataDir) {
        _dataDir = dataDir;
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webtop/", new WebtopServer(dataDir));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Webtop server on http://127.0.0.1:" + server.getAddress().getPort() + "/webtop/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Headers headers = exchange.getRequestHeaders();
        System.out.println(method + " " + path + " OperationType=" + headers.getFirst("OperationType")
                           + " ParameterName=" + headers.getFirst("ParameterName")
                           + " Cookie=" + headers.getFirst("Cookie"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        WebtopURLConnection.copy(exchange.getRequestBody(), body);

        String resource = path.substring("/webtop/".length());
        byte[] reply = null;
        if (resource.equals("_tb37b/ResourceBundleLoader")) {
            reply = bundle(exchange.getRequestURI().getQuery());
        } else if (resource.equals("UserProperties")) {
            reply = userProperties(method, headers, body.toString("UTF-8"));
        } else if (resource.startsWith("maps/") || resource.startsWith("images/")) {
            File file = new File(_dataDir, resource);
            if (file.isFile())
                reply = Files.readAllBytes(file.toPath());
        }

        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        }
        exchange.close();
    }

    /*
    * The serialised translator of the bundle named in the query, null when there is none.
    */
    private byte[] bundle(String query) throws IOException {
        ResourceBundleSource source;
        try {
            String name = query.substring(query.indexOf("BundleName=") + "BundleName=".length());
            source = new ResourceBundleSource(ResourceBundle.getBundle("com.velvedex.wave." + name));
        } catch (MissingResourceException mre) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(source);
        out.close();
        return bytes.toByteArray();
    }

    private synchronized byte[] userProperties(String method, Headers headers, String body) throws IOException {
        if (method.equals("PUT") && "setProperty".equals(headers.getFirst("OperationType"))) {
            _userProperties.setProperty(headers.getFirst("ParameterName"), body);
        } else if (method.equals("POST")) {
            StringTokenizer pairs = new StringTokenizer(body, "&");
            while (pairs.hasMoreTokens()) {
                String pair = pairs.nextToken();
                int sep = pair.indexOf('=');
                _userProperties.setProperty(URLDecoder.decode(pair.substring(0, sep), "UTF-8"),
                                            URLDecoder.decode(pair.substring(sep + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        _userProperties.store(bytes, null);
        return bytes.toByteArray();
    }
}
