/*
 * Generic rule for consuming a pending value: the result always leaves nothing pending. It
 * delivers the value, or the empty value when the predicate calls the pending value empty.
 */
package com.lanribex.forge.inventory;

import java.util.function.Predicate;

public final class PendingCarriedContract {
    private PendingCarriedContract() {
    }

    public static <T> Consumption<T> consume(
            T pending,
            T empty,
            Predicate<T> isEmpty
    ) {
        return isEmpty.test(pending)
               ? new Consumption<>(empty, empty)
               : new Consumption<>(
                empty,
                pending
        );
    }

    public record Consumption<T>(
            T pending,
            T delivered
    ) {
    }
}
