// Stand-in for Minecraft's PacketByteBuf / FriendlyByteBuf (class_2540): a real netty heap buffer.
package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public class_2540 method_52997(int value) {
        writeByte(value);
        return this;
    }
}
