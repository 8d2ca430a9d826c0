// Stand-in for Forge's FML mod loading: each META-INF/mods.toml with modLoader "javafml" names mod ids;
// the @Mod class with that id in the same mod file is constructed, then its @Mod.EventBusSubscriber
// classes for the dist are registered on MinecraftForge.EVENT_BUS.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import standin.fml.ModFile;

public final class ModLoader {
    private ModLoader() {
    }

    public static void loadMods(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        for (ModFile file : ModFile.find("META-INF/mods.toml", "Lnet/minecraftforge/fml/common/Mod;",
                "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
            for (String modId : file.modIds) {
                file.modClass(modId).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
                for (Class<?> subscriber : file.subscribers(modId, dist.name())) {
                    MinecraftForge.EVENT_BUS.register(subscriber);
                }
            }
        }
    }
}
