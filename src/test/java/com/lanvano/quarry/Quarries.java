/*
 * Shared set-up for the quarry tests. The helpers place a quarry of a named tier with its fuel and
 * upgrades already in their slots, build its menu directly, and press menu buttons. They also find
 * and fill columns of the dig area in digging order, mine a prepared row, and count one item
 * across all slots of a handler.
 */
package com.lanvano.quarry;

import com.lanvano.Host;
import com.lanvano.example.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

/** Set-up of the quarry tests. Placed at POS by the host's player, a quarry digs x -r..r, z -2r-1..-1. */
final class Quarries {
    static final BlockPos POS = new BlockPos(0, 64, 0);

    static ItemStack stack(String name) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("lanvano", name)));
    }

    static QuarryBlockEntity place(Host h, BlockPos pos, String tier, int coal, String... upgrades) {
        QuarryBlockEntity q = h.place(stack(tier + "_quarry").m_41720_(), pos);
        for (int i = 0; i < upgrades.length; i++) q.upgradeHandler.setStackInSlot(i, stack(upgrades[i]));
        // A coal count of 0 leaves the fuel slot as placed instead of writing an empty stack.
        if (coal > 0) q.fuelHandler.setStackInSlot(0, new ItemStack(Example.COAL, coal));
        return q;
    }

    static QuarryMenu menu(Host h, QuarryBlockEntity q) {
        // Calls the quarry's menu factory with window id 0, so a menu is built without using the
        // block.
        return (QuarryMenu) q.m_7208_(0, h.player.m_150109_(), h.player);
    }

    static void press(Host h, QuarryMenu m, int... buttons) {
        for (int id : buttons) m.m_6366_(h.player, id);
    }

    static boolean air(Host h, BlockPos pos) {
        return h.level.m_8055_(pos).m_60795_();
    }

    /** Column i, in digging order, of layer y. */
    static BlockPos column(Host h, QuarryBlockEntity q, int y, int i) {
        int r = menu(h, q).getRadius();
        BlockPos c = q.areaCorner(r);
        // Columns run along x first, 2r+1 to a row, then step in z from the area corner. For r = 4
        // a row is 9 wide, so column 10 sits at corner x + 1, corner z + 1.
        return new BlockPos(c.m_123341_() + i % (2 * r + 1), y, c.m_123343_() + i / (2 * r + 1));
    }

    static void fill(Host h, QuarryBlockEntity q, int y, Block... blocks) {
        for (int i = 0; i < blocks.length; i++) h.level.m_7731_(column(h, q, y, i), blocks[i].m_49966_(), 3);
    }

    /** Mines the blocks put in the first columns of layer 63. */
    static void mineRow(Host h, QuarryBlockEntity q, Block... blocks) {
        fill(h, q, 63, blocks);
        q.fuelHandler.setStackInSlot(0, new ItemStack(Example.COAL, 64));
        // The fuel is topped up to a full stack first. The loop then ticks until the last filled
        // column is air, and stops after 2000 ticks if the quarry stalls.
        for (int t = 0; t < 2000 && !air(h, column(h, q, 63, blocks.length - 1)); t++) h.tick(1);
    }

    static int count(IItemHandler handler, Item item) {
        int n = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).m_41720_() == item) n += handler.getStackInSlot(i).m_41613_();
        }
        return n;
    }
}
