package com.velvedex.wave.editor.glue;

import com.velvedex.wave.glue.HttpGlue;
import com.velvedex.wave.glue.HttpReply;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The user's properties, as kept on the server.
 */
public class UserGlue {

    private static final String USER_PROPERTIES = "UserProperties";

    private HttpGlue _httpGlue;
    private Properties _properties = new Properties();

    public UserGlue(HttpGlue httpGlue) {
        _httpGlue = httpGlue;
    }

    /*
    * Loads the user's properties from the server; false when it does not answer.
    */
    public boolean loadProperties() throws IOException {
        HttpReply reply = _httpGlue.doGet(USER_PROPERTIES, null, null);
        if (reply == null)
            return false;
        _properties.load(new ByteArrayInputStream(reply.getData()));
        return true;
    }

    public int getIntegerProperty(String name, int defaultValue) {
        try {
            return Integer.parseInt(_properties.getProperty(name));
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    /*
    * Keeps the value and, when store is set, stores it on the server at once.
    */
    public void setUserProperty(String name, Object value, boolean store) {
        _properties.setProperty(name, value.toString());
        if (store)
            _httpGlue.doPut(USER_PROPERTIES, "setProperty", name,
                            new ByteArrayInputStream(value.toString().getBytes()));
    }
}
