/*
 * Contract for showing help for a named topic; a request may fail with an exception.
 */
package com.velvedex.wave.applets.utils;

public interface IHelpBroker {
    public void showHelp(String topic) throws Exception;
}
