// Stand-in for a loader's Mixin bootstrap: a Java agent that starts the real Mixin library before
// any game class loads, adds the mixin configs the loader's own declaration names (the mixins of
// fabric.mod.json, the MixinConfigs of a mod jar's manifest, the [[mixins]] of neoforge.mods.toml),
// and passes each net/minecraft class through its transformer.
package standin.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import standin.fabric.FabricLoader;
import standin.fml.ModFile;

public final class MixinAgent {
    private MixinAgent() {
    }

    /** The argument names the loader: fabric, forge or neoforge. */
    public static void premain(String loader, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : configs(loader)) {
            Mixins.addConfiguration(config);
        }
        // One integrated game: the client's side, so client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    return StandInMixinService.transformer().transformClassBytes(className, className, bytes);
                } catch (Throwable failure) {
                    // A transformer's exception would be swallowed by the JVM; show it and stop.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** The mixin configs that each mod file on the class path declares to the loader. */
    private static List<String> configs(String loader) throws IOException {
        List<String> configs = new ArrayList<>();
        switch (loader) {
            case "fabric" -> {
                for (JsonObject mod : FabricLoader.mods()) {
                    for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : List.<JsonElement>of()) {
                        configs.add(config.getAsString());
                    }
                }
            }
            case "forge" -> {
                for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
                    try (InputStream in = url.openStream()) {
                        String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                        for (String config : value == null ? new String[0] : value.split(",")) {
                            configs.add(config.trim());
                        }
                    }
                }
            }
            case "neoforge" -> {
                for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                    configs.addAll(ModFile.values(toml, "[[mixins]]", "config"));
                }
            }
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        }
        return configs;
    }
}
