/*
 * Hands out thread-safe integer IDs 0, 1, 2… from one static atomic counter; it wraps to negative
 * values after Integer.MAX_VALUE.
 */
package com.solvano.weex.websocket;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tool for generating IDs.
 */

public class IdGenerator {

    private static final AtomicInteger COUNTER = new AtomicInteger(0);

    public static int nextId() {
        return COUNTER.getAndIncrement();
    }
}
