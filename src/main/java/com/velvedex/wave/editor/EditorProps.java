/*
 * Static settings shared across the editor; initProperties keeps the caller's object itself, so
 * later changes to it show through getProperty.
 */
package com.velvedex.wave.editor;

import java.util.Properties;

/**
 * The editor's settings.
 */
public class EditorProps {

    private static Properties _props = new Properties();

    public static void initProperties(Properties props) {
        _props = props;
    }

    public static String getProperty(String name, String defaultValue) {
        return _props.getProperty(name, defaultValue);
    }
}
