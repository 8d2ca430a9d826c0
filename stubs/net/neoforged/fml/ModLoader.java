// Stand-in for NeoForge's FML mod loading: each META-INF/neoforge.mods.toml with modLoader "javafml" names
// mod ids; the @Mod class with that id in the same mod file is constructed with its own mod bus, its
// @EventBusSubscriber classes for the dist are registered on the game bus, then the mod bus posts the
// registry and payload registration events and the game bus starts.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    public static void loadMods(Dist dist) throws Exception {
        List<IEventBus> modBuses = new ArrayList<>();
        for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            List<String> modLoader = new ArrayList<>();
            List<String> modIds = new ArrayList<>();
            try (InputStream in = toml.openStream()) {
                for (String line : new String(in.readAllBytes()).split("\n")) {
                    String[] entry = line.split("=", 2);
                    String key = entry[0].trim();
                    if (entry.length == 2 && (key.equals("modLoader") || key.equals("modId"))) {
                        (key.equals("modLoader") ? modLoader : modIds).add(entry[1].trim().replace("\"", ""));
                    }
                }
            }
            if (!modLoader.equals(List.of("javafml"))) {
                continue;
            }
            Map<String, String> modClasses = new HashMap<>();
            List<Map<String, Object>> subscribers = new ArrayList<>();
            scan(modFileRoot(toml), modClasses, subscribers);
            for (String modId : modIds) {
                String modClass = modClasses.get(modId);
                if (modClass == null) {
                    throw new IllegalStateException("No @Mod class for mod id " + modId);
                }
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                Class.forName(modClass).getConstructor(IEventBus.class).newInstance(modBus);
                modBuses.add(modBus);
                for (Map<String, Object> subscriber : subscribers) {
                    Object dists = subscriber.getOrDefault("value", List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                    if (modId.equals(subscriber.get("modid")) && ((List<?>) dists).contains(dist.name())) {
                        NeoForge.EVENT_BUS.register(Class.forName((String) subscriber.get("class")));
                    }
                }
            }
        }
        modBuses.forEach(bus -> bus.post(new RegisterEvent()));
        modBuses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        NeoForge.EVENT_BUS.start();
    }

    /** The directory or jar holding META-INF/neoforge.mods.toml. */
    private static Path modFileRoot(URL toml) throws Exception {
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            return FileSystems.newFileSystem(Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI())).getPath("/");
        }
        return Path.of(toml.toURI()).getParent().getParent();
    }

    /** Reads the annotations of every class in the mod file without loading any class. */
    private static void scan(Path root, Map<String, String> modClasses, List<Map<String, Object>> subscribers) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) {
                            return null;
                        }
                        Map<String, Object> values = new HashMap<>(Map.of("class", name));
                        if (descriptor.equals(SUBSCRIBER)) {
                            subscribers.add(values);
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                values.put(key, value);
                                if (descriptor.equals(MOD)) {
                                    modClasses.put((String) value, name);
                                }
                            }

                            @Override
                            public AnnotationVisitor visitArray(String key) {
                                List<String> array = new ArrayList<>();
                                values.put(key, array);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String unused, String enumDescriptor, String value) {
                                        array.add(value);
                                    }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
    }
}
