// Stand-in for Minecraft's text Component: literal text, or a key translated from the en_us lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /** A key such as gui.lanribex.extra_tab is looked up in assets/lanribex/lang/en_us.json; unknown keys show as is. */
    public String getString() {
        if (!translatable || text.split("\\.").length < 2) {
            return text;
        }
        // Only the lang file named by the key's second dot-separated part is searched, such as
        // lanribex for gui.lanribex.extra_tab, while Minecraft looks keys up in one table merged
        // from every loaded namespace.
        Object value = LANGUAGES.computeIfAbsent(text.split("\\.")[1], Component::loadLanguage).get(text);
        return value == null ? text : value.toString();
    }

    private static Map<?, ?> loadLanguage(String namespace) {
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException failure) {
            throw new java.io.UncheckedIOException(failure);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
