/*
 * Declares the one operation a help display strategy provides: opening a topic given its URL
 * string.
 */
package com.velvedex.wave.applets.utils;

public interface HelpLoader {
    public void showTopic(String topicURL);
}
