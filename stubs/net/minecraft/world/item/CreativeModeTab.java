// Stand-in for Minecraft's CreativeModeTab: a tab of the creative screen, its place and type.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private final Row row;
    private final int column;
    private final Type type;

    CreativeModeTab(Row row, int column, Type type) {
        this.row = row;
        this.column = column;
        this.type = type;
    }

    public Row row() {
        return row;
    }

    public int column() {
        return column;
    }

    public Type getType() {
        return type;
    }

    public enum Row {
        TOP, BOTTOM
    }

    public enum Type {
        CATEGORY, INVENTORY
    }
}
