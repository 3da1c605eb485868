package com.torrono.ott.lib.im.pomelo.exception;

/**
 * Thrown by the Pomelo codecs when a message can't be encoded or decoded.
 */
public class PomeloException extends Exception {

    public PomeloException(String message) {
        super(message);
    }
}
