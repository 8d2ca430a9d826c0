// Stand-in host's reading of FML mod files, shared by the Forge and NeoForge loader stand-ins: the mod
// ids a metadata file names, and the @Mod and event subscriber classes in the same mod file, found by
// reading the class files without loading them.
package standin.fml;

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

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModFile {
    public final List<String> modIds = new ArrayList<>();
    private final Map<String, String> modClasses = new HashMap<>();
    private final List<Map<String, Object>> subscribers = new ArrayList<>();

    private ModFile() {
    }

    /** Each mod file on the class path with this metadata file and modLoader "javafml". */
    public static List<ModFile> find(String metadata, String mod, String subscriber) throws Exception {
        List<ModFile> files = new ArrayList<>();
        for (URL toml : Collections.list(ModFile.class.getClassLoader().getResources(metadata))) {
            ModFile file = new ModFile();
            file.modIds.addAll(values(toml, "[[mods]]", "modId"));
            if (values(toml, "", "modLoader").equals(List.of("javafml"))) {
                file.scan(modFileRoot(toml), mod, subscriber);
                files.add(file);
            }
        }
        return files;
    }

    /** The values of a key in each table of that name in a metadata file ("" for the top level). */
    public static List<String> values(URL toml, String table, String key) throws IOException {
        List<String> values = new ArrayList<>();
        String current = "";
        try (InputStream in = toml.openStream()) {
            // Unlike FML, which reads this file with a full TOML parser, this splits each line on
            // its first '=' and strips every double quote, so comments, multi-line strings and
            // inline tables are not understood.
            for (String line : new String(in.readAllBytes()).split("\n")) {
                String[] entry = line.split("=", 2);
                if (line.trim().startsWith("[")) {
                    current = line.trim();
                } else if (current.equals(table) && entry.length == 2 && entry[0].trim().equals(key)) {
                    values.add(entry[1].trim().replace("\"", ""));
                }
            }
        }
        return values;
    }

    public Class<?> modClass(String modId) throws ClassNotFoundException {
        String modClass = modClasses.get(modId);
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for mod id " + modId);
        }
        return Class.forName(modClass);
    }

    /** The mod's subscriber classes for the dist; without a value they are for every dist. */
    public List<Class<?>> subscribers(String modId, String dist) throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (Map<String, Object> subscriber : subscribers) {
            Object dists = subscriber.getOrDefault("value", List.of("CLIENT", "DEDICATED_SERVER"));
            if (modId.equals(subscriber.get("modid")) && ((List<?>) dists).contains(dist)) {
                classes.add(Class.forName((String) subscriber.get("class")));
            }
        }
        return classes;
    }

    /** The directory or jar holding the metadata file (META-INF/...). */
    private static Path modFileRoot(URL toml) throws Exception {
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            return FileSystems.newFileSystem(Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI())).getPath("/");
        }
        return Path.of(toml.toURI()).getParent().getParent();
    }

    /** Reads the annotations of every class in the mod file without loading any class. */
    private void scan(Path root, String mod, String subscriber) throws IOException {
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
                        if (!descriptor.equals(mod) && !descriptor.equals(subscriber)) {
                            return null;
                        }
                        Map<String, Object> values = new HashMap<>(Map.of("class", name));
                        if (descriptor.equals(subscriber)) {
                            subscribers.add(values);
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                values.put(key, value);
                                if (descriptor.equals(mod)) {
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
