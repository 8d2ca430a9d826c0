/*
 * Consuming a pending value always leaves pending empty. It delivers the old value, or empty when
 * the predicate reports it empty, and works generically over the value type.
 */
package com.lanribex.neoforge.inventory;

import java.util.function.Predicate;

/** Pure transaction policy for protecting one server-deferred carried stack. */
public final class PendingCarriedContract {
    private PendingCarriedContract() {
    }

    public static <T> Consumption<T> consume(T pending, T empty, Predicate<T> isEmpty) {
        return isEmpty.test(pending)
            ? new Consumption<>(empty, empty)
            : new Consumption<>(empty, pending);
    }

    public record Consumption<T>(T pending, T delivered) {
    }
}
