// Stand-in for Minecraft 1.20.1 (host), not the real class: a block's colour on maps (constants only).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283821_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
}
