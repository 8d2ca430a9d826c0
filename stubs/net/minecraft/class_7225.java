// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup (class_7874), passed
// along when stacks are saved and read; items are looked up by id in class_1792 here.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
