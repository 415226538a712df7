package com.velvedex.wave.applets.utils;

/**
 * Thrown when no handler is registered for a command.
 */
public class HandlerNotFoundException extends Exception {
}
