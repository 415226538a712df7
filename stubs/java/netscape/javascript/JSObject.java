/*
 * Stand-in for the JavaScript window of the browser page that hosts the
 * editor applet. The page's map selection is standard input: the map name
 * typed since the last call is the selected map, a blank line a new map.
 * What the page would run for other scripts and calls is printed.
 */
package netscape.javascript;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JSObject {

    private static String _selected = null;
    private static Thread _reader = null;

    public static synchronized JSObject getWindow(Applet applet) {
        if (_reader == null) {
            _reader = new Thread() {
                public void run() {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    try {
                        for (String line = in.readLine(); line != null; line = in.readLine())
                            select(line.trim().length() == 0 ? " " : line.trim());
                    } catch (IOException ioe) {
                    }
                }
            };
            _reader.setDaemon(true);
            _reader.start();
        }
        return new JSObject();
    }

    private static synchronized String select(String mapName) {
        String selected = _selected;
        _selected = mapName;
        return selected;
    }

    public Object eval(String script) {
        if (script.equals("document.getCurrentMapName();")) {
            String selected = select(null);
            return selected == null ? "null" : selected;
        }
        System.out.println("page: " + script);
        return null;
    }

    public Object call(String function, Object[] args) {
        System.out.println("page: " + function + "( " + args[0] + " );");
        return null;
    }
}
