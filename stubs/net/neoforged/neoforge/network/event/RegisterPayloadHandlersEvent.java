// Stand-in for NeoForge's RegisterPayloadHandlersEvent: posted on each mod bus at start to register payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** Both ends run in one game here, so their versions always agree. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
