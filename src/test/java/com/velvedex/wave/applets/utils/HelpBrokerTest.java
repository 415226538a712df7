/*
 * Checks that help brokers refuse bad requests with an exception whose message names the reason.
 */
package com.velvedex.wave.applets.utils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HelpBrokerTest {

    /**
     * A null broker tests the static showTopic. fail throws an Error, which the catch of Exception
     * does not stop.
     */
    private static void assertRefused(IHelpBroker broker, String topic, String reason) {
        try {
            if (broker == null)
                HelpBroker.showTopic(topic);
            else
                broker.showHelp(topic);
            fail("shown: " + topic);
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(reason));
        }
    }

    @Test
    public void helpErrors() {
        // The static call refuses before any broker instance exists.
        assertRefused(null, "editor.html", "not initialised");
        HelpBroker broker = HelpBroker.getInstance(null, "http://localhost/help/");
        assertRefused(broker, "editor.html", "No AppletContext");
        assertRefused(broker, null, "No topic");

        TEPHelpBroker tep = TEPHelpBroker.getInstance(null, "nohost/help/");
        assertRefused(tep, null, "No topic");
        // "nohost/help/" has no protocol, so building the topic's URL fails.
        assertRefused(tep, "editor.html", "MalformedURLException");
    }
}
