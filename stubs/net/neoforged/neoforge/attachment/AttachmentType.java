// Stand-in for NeoForge's AttachmentType: how a data attachment is made, saved and carried over a death.
package net.neoforged.neoforge.attachment;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    final Supplier<T> defaultValueSupplier;
    /** Null when the attachment is not saved. */
    final BiFunction<T, HolderLookup.Provider, Tag> write;
    final BiFunction<Tag, HolderLookup.Provider, T> read;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        defaultValueSupplier = builder.defaultValueSupplier;
        write = builder.write;
        read = builder.read;
        copyOnDeath = builder.copyOnDeath;
    }

    /** Saved with its holder through the value's own serializeNBT, loaded into a new default value. */
    @SuppressWarnings("unchecked")
    public static <S extends INBTSerializable<T>, T extends Tag> Builder<S> serializable(Supplier<S> defaultValueSupplier) {
        Builder<S> builder = new Builder<>(defaultValueSupplier);
        builder.write = INBTSerializable::serializeNBT;
        builder.read = (tag, registries) -> {
            S value = defaultValueSupplier.get();
            value.deserializeNBT(registries, (T) tag);
            return value;
        };
        return builder;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private BiFunction<T, HolderLookup.Provider, Tag> write;
        private BiFunction<Tag, HolderLookup.Provider, T> read;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        /** The attachment goes over to the player respawned after a death. */
        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
