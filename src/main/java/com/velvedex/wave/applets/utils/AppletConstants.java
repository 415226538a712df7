/*
 * Maps integer ids to string constants held in a table that is filled on the first lookup, and
 * defines shared encoding and server placeholder strings. The two-argument get falls back to a
 * caller default and logs the lookup result to standard output.
 */
package com.velvedex.wave.applets.utils;

import java.util.Hashtable;

public class AppletConstants {

    private static Hashtable _constants = null;
    public static final Integer PORTAL_PREFIX_PARAMETER = new Integer(4096);
    public static final String CHAR_ENC = "UTF-8";
    public static final String NGFSERVER_KEYWORD = "$(NGFSERVER)";
    public static final String SERVER_KEYWORD = "$(SERVER)";

    public static String get(Integer id) {
        if (_constants == null)
            init();
        return (String) _constants.get(id);
    }

    public static String get(Integer id, String defaultValue) {
        String value = get(id);

        if (value != null)
            System.out.println("PAT: AppletConstants.get( AppletConstants.PORTAL_PREFIX_PARAMETER, null ) = " + value);
        else
            System.out.println("PAT: AppletConstants.get( AppletConstants.PORTAL_PREFIX_PARAMETER, null ) returns null.");
        // An id with no entry, which is any Integer other than 4096, yields null and so returns
        // the default.
        return value == null ? defaultValue : value;
    }

    private static void init() {
        _constants = new Hashtable(89);
        _constants.put(PORTAL_PREFIX_PARAMETER, "PortalPrefix");
    }
}
