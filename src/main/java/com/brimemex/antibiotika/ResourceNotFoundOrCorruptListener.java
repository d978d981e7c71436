package com.brimemex.antibiotika;

/**
 * Marks the host activity that screens report missing or corrupt resources to.
 */
public interface ResourceNotFoundOrCorruptListener {
}
