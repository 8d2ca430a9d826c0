/*
 * Fixed-size rule for handlers: the expected size must be positive and always wins, while the
 * serialized size is accepted but not consulted.
 */
package com.lanribex.neoforge.inventory;

/** Pure fixed-size item handler policy. */
public final class FixedSizeHandlerContract {
    private FixedSizeHandlerContract() {
    }

    public static int normalizedSize(int expectedSize, int serializedSize) {
        if (expectedSize <= 0) {
            throw new IllegalArgumentException("Handler size must be positive");
        }
        return expectedSize;
    }
}
