// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of the given class. */
    void register(Object target);

    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
