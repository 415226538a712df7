/*
 * Provides one shared help broker that turns a topic name into a URL under a root directory and
 * hands it to a loader chosen at first creation. That loader is the page script loader when an
 * applet is given, otherwise the default browser loader. Later getInstance calls only replace the
 * root directory.
 */
package com.velvedex.wave.applets.utils;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

public class TEPHelpBroker implements IHelpBroker {

    protected static TEPHelpBroker _instance = null;
    protected HelpLoader _helpLoader = null;
    protected String _helpRootDir = null;

    protected TEPHelpBroker(Applet applet, String rootDir) {
        if (applet == null) {
            _helpLoader = new DefaultBrowserLoader();
        } else {
            _helpLoader = new AppletDocumentLoader(applet);
        }
        _helpRootDir = rootDir;
    }
    
    /**
    * The single TEPHelpBroker for the help system is persistent and is returned
    * by calling this method.
    */
    public synchronized static TEPHelpBroker getInstance(Applet applet, String rootDir) {
        if (_instance == null) {
            _instance = new TEPHelpBroker(applet, rootDir);
        } else {
            // The applet argument is ignored here, so the loader chosen on first creation is kept.
            _instance._helpRootDir = rootDir;
        }

        return _instance;
    }

    public void showHelp(String topic) throws Exception {
        if (topic == null) throw new Exception("TEPHelpBroker.showTopic() Unable to show help. No topic specified!");
        if (_instance == null) throw new Exception("TEPHelpBroker.showTopic() Unable to show help. TEPHelpBroker not initialised!");
        if (_instance._helpLoader == null) throw new Exception("TEPHelpBroker.showTopic() Unable to show help. No AppletContext!");
        URL url = null;
        try {
            url = new URL(_instance._helpRootDir + topic);
            _instance._helpLoader.showTopic(_instance._helpRootDir + topic);
        } catch (MalformedURLException mue) {
            throw new Exception("TEPHelpBroker.showTopic() Caught MalformedURLException. Unable to show help topic " + topic);
        }

    }
}
