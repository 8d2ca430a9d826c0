// Stand-in for NeoForge's IModBusEvent: marks the events of a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
