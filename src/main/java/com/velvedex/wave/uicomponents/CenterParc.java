/*
 * Centres a window on the screen, e.g. a 300x120 window on a 1920x1080 screen goes to 810,480.
 */
package com.velvedex.wave.uicomponents;

import java.awt.Dimension;
import java.awt.Window;

public class CenterParc {

    public static void centerOnScreen(Window window) {
        Dimension screen = window.getToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }
}
