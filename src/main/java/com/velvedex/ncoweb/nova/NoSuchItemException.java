package com.velvedex.ncoweb.nova;

/**
 * Thrown when a nova has no item of the name asked for.
 */
public class NoSuchItemException extends Exception {

    public NoSuchItemException(String name) {
        super(name);
    }
}
