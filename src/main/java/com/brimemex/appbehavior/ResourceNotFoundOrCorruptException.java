package com.brimemex.appbehavior;

/**
 * Thrown when a behaviour or content file is missing or cannot be read as the code expects.
 */
public class ResourceNotFoundOrCorruptException extends Exception {

    public ResourceNotFoundOrCorruptException() {
        super();
    }

    public ResourceNotFoundOrCorruptException(String message) {
        super(message);
    }
}
