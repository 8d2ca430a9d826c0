// Stand-in for Minecraft's NbtCompound / CompoundTag (class_2487): named bytes, ints, strings and tags.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    public void method_10566(String key, class_2520 value) {
        values.put(key, value);
    }

    public void method_10567(String key, byte value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    /** Whether the key holds a value of the type: 1 byte, 3 int, 8 string, 9 list, 10 compound. */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        int held = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8
                : value instanceof class_2520 tag ? tag.method_10711() : 0;
        return held == type;
    }

    public byte method_10571(String key) {
        return values.get(key) instanceof Byte value ? value : 0;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    /** The list under the key if its elements are of the type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list
                && (list.isEmpty() || list.get(0).method_10711() == type)) {
            return list;
        }
        return new class_2499();
    }
}
