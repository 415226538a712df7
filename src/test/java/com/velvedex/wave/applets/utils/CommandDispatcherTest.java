/*
 * Checks the shared CommandDispatcher. A handler runs only for a nova of type "commands" whose
 * "command" text matches and that has a "commandID". A different command, the type "events", or a
 * missing ID runs nothing, and removeHandler stops further calls. For "resync all", every handler
 * registered under that text runs. The dispatcher is a singleton, so handlers registered here stay
 * registered in later tests.
 */
package com.velvedex.wave.applets.utils;

import com.velvedex.ncoweb.nova.Nova;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommandDispatcherTest {

    private CommandDispatcher _dispatcher = CommandDispatcher.getInstance();
    /**
     * How many times the "open map" handler has run.
     */
    private int _calls;

    /**
     * A well-formed command nova: text, one argument and ID "1".
     */
    private static Nova command(String type, String text) {
        Nova nova = new Nova(type);
        nova.setProperty("command", text);
        nova.setProperty("arguments", new String[] { "a" });
        nova.setProperty("commandID", "1");
        return nova;
    }

    private static CommandHandler countDown(final CountDownLatch latch) {
        return new CommandHandler() {
            public void doCommand() {
                latch.countDown();
            }
        };
    }

    @Test
    public void runsTheHandlerOfItsCommandUntilRemoved() {
        _dispatcher.registerHandler("open map", new CommandHandler() {
            public void doCommand() {
                _calls++;
            }
        });
        _dispatcher.processCommand(command("commands", "open map"));
        assertEquals(1, _calls);

        // Three novas that must be ignored: another command, the type "events", and no commandID.
        _dispatcher.processCommand(command("commands", "close map"));
        _dispatcher.processCommand(command("events", "open map"));
        Nova noID = new Nova("commands");
        noID.setProperty("command", "open map");
        noID.setProperty("arguments", new String[0]);
        _dispatcher.processCommand(noID);
        assertEquals(1, _calls);

        _dispatcher.removeHandler("open map");
        _dispatcher.processCommand(command("commands", "open map"));
        assertEquals(1, _calls);
    }

    @Test
    public void resyncAllRunsEveryResyncHandler() throws InterruptedException {
        // Two handlers under one command must both run. The wait of up to five seconds allows for
        // handlers run off the calling thread.
        CountDownLatch done = new CountDownLatch(2);
        _dispatcher.registerHandler("resync all", countDown(done));
        _dispatcher.registerHandler("resync all", countDown(done));
        _dispatcher.processCommand(command("commands", "resync all"));
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
