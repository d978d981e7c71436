package com.brimemex.toclib;

/**
 * Thrown when a node's parent is not in the tree.
 */
public class NoNodeFoundException extends Exception {

    public NoNodeFoundException(String message) {
        super(message);
    }
}
