package com.velvedex.wave.applets.utils;

/**
 * Called back by the CommandDispatcher for the command it registered for.
 */
public interface CommandHandler {

    void doCommand();
}
