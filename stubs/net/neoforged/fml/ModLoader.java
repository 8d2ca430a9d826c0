// Stand-in for NeoForge's FML mod loading: each META-INF/neoforge.mods.toml with modLoader "javafml" names
// mod ids; the @Mod class with that id in the same mod file is constructed with its own mod bus, its
// @EventBusSubscriber classes for the dist are registered on the game bus, then the mod bus posts the
// registry and payload registration events and the game bus starts.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import standin.fml.ModFile;

public final class ModLoader {
    private ModLoader() {
    }

    public static void loadMods(Dist dist) throws Exception {
        List<IEventBus> modBuses = new ArrayList<>();
        for (ModFile file : ModFile.find("META-INF/neoforge.mods.toml", "Lnet/neoforged/fml/common/Mod;",
                "Lnet/neoforged/fml/common/EventBusSubscriber;")) {
            for (String modId : file.modIds) {
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                file.modClass(modId).getConstructor(IEventBus.class).newInstance(modBus);
                modBuses.add(modBus);
                for (Class<?> subscriber : file.subscribers(modId, dist.name())) {
                    NeoForge.EVENT_BUS.register(subscriber);
                }
            }
        }
        modBuses.forEach(bus -> bus.post(new RegisterEvent()));
        modBuses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        NeoForge.EVENT_BUS.start();
    }
}
