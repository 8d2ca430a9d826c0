/*
 * Carries one page number, 0 or 1, as a network payload, with a codec that reads it from exactly
 * one unsigned byte. The constructor, the decoder and the encoder each pass the value through
 * validate, so no instance with any other page id can be built, decoded or sent.
 */
package com.lanribex.fabric.network;

import com.lanribex.fabric.LanriBex;

import io.netty.handler.codec.DecoderException;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Selects the inventory page (0) or the extra page (1). */
public record SelectPagePayload(int pageId) implements class_8710 {
    public static final int INVENTORY_PAGE = 0;
    public static final int EXTRA_PAGE = 1;

    public static final class_8710.class_9154<SelectPagePayload> TYPE = new class_8710.class_9154<>(LanriBex.id("select_page"));
    public static final class_9139<class_9129, SelectPagePayload> STREAM_CODEC = new class_9139<class_9129, SelectPagePayload>() {
        @Override
        public SelectPagePayload decode(class_9129 buffer) {
            // Any other length, whether an empty buffer or trailing bytes, is rejected before
            // anything is read.
            if (buffer.readableBytes() != 1) {
                throw new DecoderException("Select-page payload must contain exactly one byte");
            }
            return new SelectPagePayload(validate(buffer.readUnsignedByte()));
        }

        @Override
        public void encode(class_9129 buffer, SelectPagePayload payload) {
            buffer.method_52997(validate(payload.pageId));
        }
    };

    public SelectPagePayload {
        validate(pageId);
    }

    /**
     * Returns its argument unchanged so it can wrap both the read and the write; for example, 2
     * throws with the message naming page 2.
     */
    private static int validate(int pageId) {
        if (pageId != INVENTORY_PAGE && pageId != EXTRA_PAGE) {
            throw new DecoderException("Unknown inventory page " + pageId);
        }
        return pageId;
    }

    public boolean extraPage() {
        return pageId == EXTRA_PAGE;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
