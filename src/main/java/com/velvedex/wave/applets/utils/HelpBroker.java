package com.velvedex.wave.applets.utils;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HelpBroker manages the display of topics within the Netcool help system.
 * To display a help topic, a client initialises the broker with an
 * appletContext and help root, then passes a topic relative to that root
 * to showTopic(). The topic will be displayed in the "secondary" frame.
 */

public class HelpBroker implements IHelpBroker {

    protected static HelpBroker _instance = null;
    protected AppletContext _ac = null;
    protected String _helpRootDir = null;

    protected HelpBroker(AppletContext ac, String rootDir) {
        _ac = ac;
        _helpRootDir = rootDir;
    }
    
    /**
    * The single HelpBroker for the help system is persistent and is returned
    * by calling this method.
    */
    public synchronized static HelpBroker getInstance(AppletContext ac, String rootDir) {
        if (_instance == null) {
            _instance = new HelpBroker(ac, rootDir);
        } else {
            _instance._ac = ac;
            _instance._helpRootDir = rootDir;
        }

        return _instance;
    }

    public void showHelp(String topic) throws Exception {
        showTopic(topic);

    }

    public static void showTopic(String topic) throws Exception {
        if (topic == null) throw new Exception("HelpBroker.showTopic() Unable to show help. No topic specified!");
        if (_instance == null) throw new Exception("HelpBroker.showTopic() Unable to show help. HelpBroker not initialised!");
        if (_instance._ac == null) throw new Exception("HelpBroker.showTopic() Unable to show help. No AppletContext!");
        URL url = null;
        try {
            url = new URL(_instance._helpRootDir + topic);
            _instance._ac.showDocument(url, "secondary");
        } catch (MalformedURLException mue) {
            throw new Exception("HelpBroker.showTopic() Caught MalformedURLException. Unable to show help topic " + topic);
        }
    }
}
