// Stand-in for Minecraft's SlotActionType / ClickType (class_1713): the clicks the host handles.
package net.minecraft;

public enum class_1713 {
    /** PICKUP: a mouse click on a slot. */
    field_7790,
    /** SWAP: a number key over a slot. */
    field_7791
}
