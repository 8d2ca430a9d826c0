// Stand-in for NeoForge's NeoForge class: the game's event bus, started once the mods are loaded.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().startShutdown().build();

    private NeoForge() {
    }
}
