/*
 * Opens a help URL in the system's default browser by running the Windows start command through
 * cmd. On any other operating system it does nothing.
 */
package com.velvedex.wave.applets.utils;

import java.io.IOException;

public class DefaultBrowserLoader
        implements HelpLoader {

    private static final String copyright = "\nLicensed Materials - Property of Example Corp\n5724-C04\nCopyright Example Corp 2005, 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n";

    /**
     * The empty quoted pair is taken by start as the window title, so the quoted URL that follows
     * is treated as the target to open.
     */
    private static final String winCommand = "cmd /c start \"\" ";


    public void showTopic(String topicURL) {
        String os = System.getProperty("os.name");
        Runtime rt = Runtime.getRuntime();
        try {
            //if on Windows
            if (os.indexOf("Windows") >= 0) {
                //launch browser
                rt.exec(winCommand + "\"" + quoteForCommandLine(topicURL) + "\"");
            }
        } catch (IOException e) {
            System.out.println("error : " + e);
        }
    }

    /*
    * Percent-encodes double quotes so the URL stays within one quoted argument.
    */
    private static String quoteForCommandLine(String url) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '"') {
                sb.append("%22");
            } else if (c < 0x20 || c == 0x7f) {
                // Control characters and DEL become a percent sign plus two uppercase hex digits,
                // for example tab 0x09 gives %09 and 0x7F gives %7F.
                sb.append('%');
                String hex = Integer.toHexString(c).toUpperCase();
                // Padding applies only below 0x10, because toHexString drops leading zeros.
                if (hex.length() < 2) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
