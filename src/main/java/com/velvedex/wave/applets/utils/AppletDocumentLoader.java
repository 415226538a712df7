/*
 * Passes help topic URLs to the embedding web page by calling its JavaScript openHelp function
 * through the applet's window object.
 */
package com.velvedex.wave.applets.utils;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;

import netscape.javascript.JSObject;

public class AppletDocumentLoader
        implements HelpLoader {

    AppletContext _context;
    public static JSObject jsobj;

    public AppletDocumentLoader(Applet applet) {
        jsobj = JSObject.getWindow(applet);
    }

    public void showTopic(String topicURL) {
        // Any exception, whether from a malformed URL or from the script call, is swallowed, so
        // callers get no signal.
        try {
            URL url = new URL(topicURL);
            String[] topic = new String[1];
            topic[0] = url.toString();
            jsobj.call("openHelp", topic);
        } catch (Exception dex) {
        }
    }
}
