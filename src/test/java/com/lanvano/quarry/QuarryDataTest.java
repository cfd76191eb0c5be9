/*
 * Checks the quarry's saved and synced data. The update tag must carry the dig target and the
 * active flag to the client, and the renderer must then draw. A chunk loader upgrade must force
 * exactly the chunks of the quarry and its area, and breaking the quarry must drop every stack and
 * release them. Finally, a full saved tag must load back unchanged and reach the client menu with
 * values beyond sixteen bits intact.
 */
package com.lanvano.quarry;

import static com.lanvano.quarry.Quarries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.example.Example;
import com.lanvano.registry.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers;

import org.junit.jupiter.api.Test;

/** Jobs 10 and 11: client sync, breaking and NBT. */
class QuarryDataTest {
    private static MultiBufferSource.BufferSource draw(QuarryBlockEntity q) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        RegisterRenderers.createRenderer(ModBlockEntities.QUARRY.get()).m_6922_(q, 0, new PoseStack(), buffers, 0xF000F0, 0);
        return buffers;
    }

    @Test
    void updateTagCarriesTheDigToTheClientAndTheRendererDrawsFrameGantryAndDrill() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 1);
        assertEquals(0, draw(q).vertexCount());
        h.tick(1);
        CompoundTag tag = q.m_5995_();
        // A rustic quarry at the origin has radius 4 and a top of 64. Its area runs x -4..4 and z
        // -9..-1, so after one tick the target is the corner column (-4, 63, -9), one layer below
        // the quarry, packed as a long.
        assertEquals("4 64 true true", tag.m_128451_("R") + " " + tag.m_128451_("Top") + " " + tag.m_128471_("S") + " " + tag.m_128471_("A"));
        assertEquals(new BlockPos(-4, 63, -9).m_121878_(), tag.m_128454_("T"));
        assertEquals(new BlockPos(-4, 63, -9), q.clientTarget);
        assertTrue(q.clientActive);
        MultiBufferSource.BufferSource buffers = draw(q);
        assertEquals(4, buffers.buffers.size()); // frame, dark metal, metal, bit
        assertTrue(buffers.vertexCount() > 0);
        // Pausing through the menu button clears the client's active flag only after one more
        // tick, when a new update tag has been read.
        press(h, menu(h, q), QuarryMenu.BUTTON_PAUSE);
        h.tick(1);
        assertFalse(q.clientActive);
    }

    @Test
    void chunkLoaderForcesTheAreaAndBreakingDropsEverythingAndReleasesIt() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS, "rustic", 64, "chunk_loader_upgrade");
        q.outputHandler.setStackInSlot(3, new ItemStack(Example.STONE, 10));
        h.tick(20);
        // The area x -4..4, z -9..-1 touches chunk x -1 and 0 in chunk row z -1. Chunk (0, 0) is
        // the quarry's own.
        assertEquals(LongSet.of(ChunkPos.m_45589_(0, 0), ChunkPos.m_45589_(-1, -1), ChunkPos.m_45589_(0, -1)), h.level.forcedChunks);
        // Coal is read after 20 ticks of burning, so the drops must match what is left in the
        // slot, not the 64 placed.
        int coal = q.fuelHandler.getStackInSlot(0).m_41613_();
        h.player.destroyBlock(POS);
        Map<Item, Integer> drops = new HashMap<>();
        for (Object e : h.level.getEntities()) drops.merge(((ItemEntity) e).getItem().m_41720_(), ((ItemEntity) e).getItem().m_41613_(), Integer::sum);
        assertEquals(Map.of(Example.COAL, coal, stack("chunk_loader_upgrade").m_41720_(), 1, Example.STONE.m_5456_(), 10,
                stack("rustic_quarry").m_41720_(), 1), drops);
        assertTrue(h.level.forcedChunks.isEmpty() && h.level.m_7702_(POS) == null);
    }

    @Test
    void savedFieldsLoadBackAndCrossTheSixteenBitMenuLinkToTheClient() {
        Host h = new Host();
        QuarryBlockEntity q = place(h, POS.m_7494_(), "netherite", 3, "combustion_chamber_upgrade", "depth_upgrade"), r = place(h, POS, "netherite", 0);
        q.filterHandler.setStackInSlot(2, new ItemStack(Example.STONE));
        CompoundTag tag = q.m_187482_();
        String[] keys = {"Fuel", "LayerY", "Index", "Progress", "UsedRadius", "UsedTop", "UsedBottom", "Redstone", "Xp", "DepthMax", "DepthMin"};
        // 70000 and 123456 are above the sixteen-bit range, and several values are negative. Both
        // kinds must reach the client menu whole.
        int[] values = {70000, -40, 7, 3, 32, -30, -50, 2, 123456, -30, -50};
        for (int i = 0; i < keys.length; i++) tag.m_128405_(keys[i], values[i]);
        for (String key : new String[] {"Started", "Paused", "DepthInit"}) tag.m_128379_(key, true);
        tag.m_128388_("ForcedChunks", new long[] {5, 9});
        r.m_142466_(tag);
        // Loading then saving must give back an equal tag, so every key set here has to be both
        // read and written.
        assertEquals(tag, r.m_187482_());
        h.player.useBlock(POS);
        // Layer progress is column 7 of 4225, and 7000 / 4225 rounds down to 1. Total progress
        // adds the 10 finished layers between -30 and -40 out of the 21 layers from -30 to -50,
        // giving 476.
        QuarryMenu c = ((AbstractContainerScreen<QuarryMenu>) Minecraft.m_91087_().screen).getMenu();
        // 65 x 65 columns, band -30..-50, cursor at layer -40 column 7
        assertEquals("70000 819200 123456 -40 -30 -50 " + 7 * 1000 / 4225 + " " + (10 * 4225 + 7) * 1000 / (21 * 4225) + " true LOW",
                c.getFuel() + " " + c.getMaxFuel() + " " + c.getStoredXp() + " " + c.getLayerY() + " " + c.getDepthMax() + " "
                + c.getDepthMin() + " " + c.getLayerPermille() + " " + c.getTotalPermille() + " " + c.isPaused() + " " + c.getRedstoneMode());
    }
}
