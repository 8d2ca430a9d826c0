// Stand-in for NeoForge's RegisterEvent: posted on each mod bus at start, when registries take their entries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class RegisterEvent extends Event implements IModBusEvent {
}
