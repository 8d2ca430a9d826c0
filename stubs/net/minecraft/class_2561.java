// Stand-in for Minecraft's Text / Component (class_2561): literal or translatable, the latter
// resolved from the en_us lang files loaded at start.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        return key == null ? literal : LANGUAGE.getOrDefault(key, key);
    }

    /** Loads assets/NAMESPACE/lang/en_us.json when there is one. */
    public static void loadLanguage(String namespace) throws IOException {
        // Only en_us from the system class path is read; Minecraft loads the selected language
        // from its resource packs.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
    }
}
