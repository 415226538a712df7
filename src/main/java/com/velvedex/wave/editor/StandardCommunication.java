package com.velvedex.wave.editor;

import com.velvedex.wave.editor.glue.GlueFactory;

/**
 * The editor's link to the server. The registered communication hands out
 * the glue that the editor talks through.
 */
public abstract class StandardCommunication {

    private static StandardCommunication _serverComms = null;

    public static void setServerComms(StandardCommunication comms) {
        _serverComms = comms;
    }

    public static GlueFactory getServer() {
        return _serverComms.getService();
    }

    public abstract GlueFactory getService();
}
