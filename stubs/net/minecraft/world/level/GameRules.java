// Stand-in for Minecraft's GameRules, with the keepInventory rule.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>();
    private final Map<Key<?>, Object> rules = Map.of(RULE_KEEPINVENTORY, new BooleanValue());

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T> {
    }

    public static final class BooleanValue {
        private boolean value;

        public boolean get() {
            return value;
        }

        /**
         * Ignores the server and notifies no one, unlike Minecraft, which runs the rule's change
         * callback.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
