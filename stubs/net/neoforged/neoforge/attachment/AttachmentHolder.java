// Stand-in for NeoForge's AttachmentHolder (with AttachmentInternals' respawn copy): an object's data
// attachments, made on first use, saved by their registry ids.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    /** The attachment, made from its type's default on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), attachment -> attachment.defaultValueSupplier.get());
    }

    /** The serializable attachments by type id, or null when there are none. */
    protected final CompoundTag serializeAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.write != null) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), write(type, value, registries));
            }
        });
        return tag.isEmpty() ? null : tag;
    }

    protected final void deserializeAttachments(HolderLookup.Provider registries, CompoundTag tag) {
        for (ResourceLocation id : NeoForgeRegistries.ATTACHMENT_TYPES.keySet()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type.read != null && tag.contains(id.toString())) {
                attachments.put(type, type.read.apply(tag.get(id.toString()), registries));
            }
        }
    }

    /** At respawn: after a death only copyOnDeath attachments go over, else every serializable one, as a saved and loaded copy. */
    public final void copyAttachmentsFrom(AttachmentHolder old, HolderLookup.Provider registries, boolean keepEverything) {
        old.attachments.forEach((type, value) -> {
            if (type.write != null && (keepEverything || type.copyOnDeath)) {
                attachments.put(type, type.read.apply(write(type, value, registries), registries));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag write(AttachmentType<T> type, Object value, HolderLookup.Provider registries) {
        return type.write.apply((T) value, registries);
    }
}
