/*
 * Stand-in for the browser and its Java Plug-in: a window holding the editor
 * applet, its parameters and code base from the arguments, and an applet
 * context that prints the documents it is asked to show.
 *
 * java --limit-modules java.desktop -cp target/classes browser.AppletPage <code base URL> [name=value ...]
 */
package browser;

import com.velvedex.wave.applets.editor.EditorApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class AppletPage implements AppletStub, AppletContext {

    private URL _codeBase;
    private Hashtable _parameters = new Hashtable();
    private EditorApplet _applet = new EditorApplet();

    public AppletPage(String[] args) throws MalformedURLException {
        _codeBase = new URL(args[0]);
        for (int i = 1; i < args.length; i++)
            _parameters.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
    }

    public static void main(String[] args) throws MalformedURLException {
        new AppletPage(args).start();
    }

    public EditorApplet start() {
        JFrame window = new JFrame("Webtop map editor");
        _applet.setStub(this);
        window.getContentPane().add(_applet);
        window.setSize(300, 120);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setVisible(true);
        _applet.init();
        _applet.start();
        return _applet;
    }

    public boolean isActive() { return true; }
    /**
     * Returns the code base as the document base, whereas a browser returns the URL of the page
     * itself.
     */
    public URL getDocumentBase() { return _codeBase; }
    public URL getCodeBase() { return _codeBase; }
    public String getParameter(String name) { return (String) _parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    public void showDocument(URL url) { showDocument(url, "_self"); }
    /**
     * Only prints the URL, whereas a browser's applet context would load the document.
     */
    public void showDocument(URL url, String target) { System.out.println("page: show " + url + " in " + target); }
    public void showStatus(String status) { System.out.println("page: status " + status); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
