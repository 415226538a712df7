package com.velvedex.wave.command;

/**
 * Constants shared by the command classes.
 */
public interface CommandConstants {
}
