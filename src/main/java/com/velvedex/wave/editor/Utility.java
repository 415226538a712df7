/*
 * Sets the shared debug level and log stream from EditorProps, so those settings must be loaded
 * first; a non-numeric utility.debug throws NumberFormatException.
 */
package com.velvedex.wave.editor;

import com.velvedex.wave.utility.LogFile;

/**
 * Applies the editor's debug settings.
 */
public class Utility {

    public static void init(boolean applet) {
        com.velvedex.wave.utility.Utility.setAppletDebug(
            Integer.parseInt(EditorProps.getProperty("utility.debug", "0")));
        LogFile.setDestination(EditorProps.getProperty("utility.debug.destination", "stdout"));
    }
}
