/*
 * Drives a storage unit at POS through the Host's ServerPlayer: use and sneaking use, left clicks,
 * creative and survival breaking, and placing the dropped item. It also covers the side item
 * handler, the comparator value, client sync and the block entity renderer. Results are read from
 * the unit, the player's inventory list, item entities in the level and the last chat message. The
 * held item sits at inventory index 0, which several tests check after a use.
 */
package com.lanvano.storage;

import static com.lanvano.example.Example.COAL;
import static com.lanvano.example.Example.STONE;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.Host;
import com.lanvano.registry.ModBlockEntities;
import com.lanvano.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The storage unit as the host drives it: use, left click, upgrades, capability, breaking, rendering. */
class StorageUnitTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    final Host host = new Host();
    final ServerPlayer player = host.player;
    final List<ItemStack> inv = player.m_150109_().f_35974_;
    final StorageUnitBlockEntity unit = host.place(ModItems.STORAGE_UNIT.get(), POS);

    String message() {
        // Returns the newest message the player received, as plain text.
        return player.messages.get(player.messages.size() - 1).getString();
    }

    ItemStack upgrade(String tier, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("lanvano", "storage_upgrade_" + tier)), count);
    }

    @Test
    void useStoresOneItemTypeAndASecondUseTakesMatchingStacks() {
        host.hold(ItemStack.f_41583_);
        // An empty-handed use with nothing stored only reports the unit's state.
        player.useBlock(POS);
        assertEquals("Empty, holds 32 stacks", message());
        host.hold(new ItemStack(STONE, 64));
        inv.set(5, new ItemStack(STONE, 30));
        // The first use stores the 64 held stone and reports the count out of 2048.
        player.useBlock(POS);
        assertEquals("Stone: 64 / 2048", message());
        // Ten ticks later a second use still counts as a repeat and pulls the 30 matching stone
        // from index 5, giving 94.
        host.tick(10);
        player.useBlock(POS);
        assertEquals(94, unit.getAmount());
        assertTrue(inv.get(5).m_41619_());
        host.hold(new ItemStack(COAL, 3));
        // Coal held against a stone unit is refused with a message, and the 3 coal stay in hand.
        player.useBlock(POS);
        assertEquals("This unit holds Stone", message());
        assertEquals(3, inv.get(0).m_41613_());
    }

    @Test
    void secondUseCountsOnlyForTheSamePlayerWithinTenTicks() {
        ServerPlayer other = new ServerPlayer(host.level);
        other.m_150109_().f_35974_.set(5, new ItemStack(STONE, 30));
        inv.set(5, new ItemStack(STONE, 30));
        host.hold(new ItemStack(STONE, 64));
        // The other player uses the unit one tick after the player's first use, and the player's
        // next use comes 11 ticks after its own first. Neither counts as a repeat, so both
        // 30-stone stacks stay.
        player.useBlock(POS);
        host.tick(1);
        other.useBlock(POS);
        host.tick(10);
        player.useBlock(POS);
        assertEquals(64, unit.getAmount());
        assertEquals(30, inv.get(5).m_41613_());
        assertEquals(30, other.m_150109_().f_35974_.get(5).m_41613_());
    }

    @Test
    void aNearlyFullUnitTakesWhatFitsAndThenSaysItIsFull() {
        // With 2000 of 2048 stored, only 48 of the held 64 go in, leaving 16; the next use takes
        // nothing and says the unit is full.
        unit.insert(new ItemStack(STONE), 2000, false);
        host.hold(new ItemStack(STONE, 64));
        player.useBlock(POS);
        assertEquals(16, inv.get(0).m_41613_());
        player.useBlock(POS);
        assertEquals("The unit is full", message());
        assertEquals(16, inv.get(0).m_41613_());
    }

    @Test
    void leftClickGivesAStackOrOneWhenSneakingAndDropsWhatDoesNotFit() {
        host.hold(new ItemStack(STONE, 64));
        player.useBlock(POS);
        player.setShiftKeyDown(true);
        // A sneaking left click hands out one stone into the emptied hand slot.
        player.attackBlock(POS);
        assertEquals(STONE.m_5456_(), inv.get(0).m_41720_());
        assertEquals(1, inv.get(0).m_41613_());
        player.setShiftKeyDown(false);
        // With all 36 slots full of coal, a plain left click takes the remaining 63 as a stack and
        // drops them as an item entity, emptying the unit.
        for (int i = 0; i < 36; i++) inv.set(i, new ItemStack(COAL, 64));
        player.attackBlock(POS);
        ItemStack dropped = ((ItemEntity) host.level.getEntities().get(0)).getItem();
        assertEquals(STONE.m_5456_(), dropped.m_41720_());
        assertEquals(63, dropped.m_41613_());
        assertEquals(0, unit.getAmount());
    }

    @Test
    void usingUpgradesInstallsThemAndOneThatWouldStrandItemsStaysInTheMenu() {
        host.hold(upgrade("iron", 5));
        // Five uses install four iron upgrades and keep one in hand. The fifth reports no free
        // slot, and capacity becomes 160 stacks.
        for (int i = 0; i < 5; i++) player.useBlock(POS);
        assertEquals(1, inv.get(0).m_41613_());
        assertEquals("No free upgrade slot", message());
        assertEquals(160 * 64, unit.capacity());
        // 128 * 64 + 1 stone is one more than the 128 stacks left without one upgrade, so picking
        // up upgrade slot 0 in the menu leaves the cursor empty and the capacity unchanged.
        unit.insert(new ItemStack(STONE), 128 * 64 + 1, false);
        host.hold(ItemStack.f_41583_);
        player.setShiftKeyDown(true);
        player.useBlock(POS);
        StorageUnitMenu menu = (StorageUnitMenu) player.containerMenu;
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(160, unit.capacityStacks());
    }

    @Test
    void itemHandlerHasOneSlotAndComparatorFollowsTheFill() {
        IItemHandler handler = unit.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().get();
        BlockState state = host.level.m_8055_(POS);
        // The comparator value is 0 while empty, 8 at 1024 of 2048, and 15 when full.
        assertEquals(0, state.m_60734_().m_6782_(state, host.level, POS));
        for (int i = 0; i < 16; i++) assertTrue(handler.insertItem(0, new ItemStack(STONE, 64), false).m_41619_());
        assertEquals(8, state.m_60734_().m_6782_(state, host.level, POS));
        assertEquals(1, handler.getSlots());
        // The handler's single slot reports the whole stored amount, not one capped stack.
        assertEquals(1024, handler.getStackInSlot(0).m_41613_());
        // Coal comes back whole, and an extract of 100 yields one stack of 64, leaving 960; so
        // 2048 - 960 = 1088 of a 2000 insert fit and 912 come back.
        assertEquals(5, handler.insertItem(0, new ItemStack(COAL, 5), false).m_41613_());
        assertEquals(64, handler.extractItem(0, 100, false).m_41613_());
        assertEquals(960, unit.getAmount());
        assertEquals(2000 - 1088, handler.insertItem(0, new ItemStack(STONE, 2000), false).m_41613_());
        assertEquals(15, state.m_60734_().m_6782_(state, host.level, POS));
    }

    @Test
    void creativeBreakNeedsSneakingAndDropsTheUnitWithItsContents() {
        host.hold(upgrade("gold", 1));
        player.useBlock(POS);
        host.hold(new ItemStack(STONE, 64));
        player.useBlock(POS);
        player.setCreative(true);
        // In creative mode a break without sneaking fails, and the block entity stays.
        assertFalse(player.destroyBlock(POS));
        assertSame(unit, host.level.m_7702_(POS));
        player.setShiftKeyDown(true);
        assertTrue(player.destroyBlock(POS));
        assertNull(host.level.m_7702_(POS));
        ItemStack drop = ((ItemEntity) host.level.getEntities().get(0)).getItem();
        List<Component> tooltip = new ArrayList<>();
        drop.m_41720_().m_7373_(drop, host.level, tooltip, TooltipFlag.NORMAL);
        // The sneaking break drops the unit as an item whose tooltip lists the 64 stone and one
        // upgrade.
        assertEquals(List.of("Contains 64 × Stone", "Upgrades: 1"), tooltip.stream().map(Component::getString).toList());
        host.hold(drop);
        player.placeBlock(POS);
        StorageUnitBlockEntity placed = (StorageUnitBlockEntity) host.level.m_7702_(POS);
        assertEquals(64, placed.getAmount());
        // Placing that item restores the amount and the gold upgrade's capacity, 32 + 96 = 128
        // stacks.
        assertEquals(128 * 64, placed.capacity());
    }

    @Test
    void survivalBreakDropsTheUnitWithItsContentsByItsLootTable() {
        // The survival drop comes from the storage_unit loot table, so its resource must be on the
        // classpath.
        assertNotNull(getClass().getClassLoader().getResource("data/lanvano/loot_tables/blocks/storage_unit.json"));
        host.hold(new ItemStack(STONE, 50));
        player.useBlock(POS);
        assertTrue(player.destroyBlock(POS));
        assertEquals(1, host.level.getEntities().size());
        ItemStack drop = ((ItemEntity) host.level.getEntities().get(0)).getItem();
        // The one dropped entity carries Amount 50 under BlockEntityTag, and placing it restores
        // the stone and the count.
        assertEquals(50, drop.m_41737_("BlockEntityTag").m_128451_("Amount"));
        host.hold(drop);
        player.placeBlock(POS);
        StorageUnitBlockEntity placed = (StorageUnitBlockEntity) host.level.m_7702_(POS);
        assertEquals(STONE.m_5456_(), placed.getStoredItem().m_41720_());
        assertEquals(50, placed.getAmount());
    }

    @Test
    void anEmptiedUnitReachesAClientAsEmpty() {
        // A second block entity built from the same state acts as the client copy and first takes
        // the full tag holding 64 stone.
        StorageUnitBlockEntity client = new StorageUnitBlockEntity(POS, unit.m_58900_());
        unit.insert(new ItemStack(STONE), 64, false);
        client.handleUpdateTag(unit.m_5995_());
        player.attackBlock(POS);
        // The left click empties the unit, and the packet that follows has to bring amount 0 and
        // an empty type to the client instead of leaving stone there.
        client.onDataPacket(null, (ClientboundBlockEntityDataPacket) unit.m_58483_());
        assertEquals("0 true", client.getAmount() + " " + client.getStoredItem().m_41619_());
    }

    @Test
    void rendererDrawsTheItemAndCountOnTheFrontFace() {
        var renderer = EntityRenderersEvent.RegisterRenderers.createRenderer(ModBlockEntities.STORAGE_UNIT.get());
        // Placed while the player faces east; the vertex check below puts its front on the west
        // side.
        player.facing = Direction.EAST;
        BlockPos pos = new BlockPos(2, 64, 0);
        StorageUnitBlockEntity west = host.place(ModItems.STORAGE_UNIT.get(), pos);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.m_6922_(west, 0, new PoseStack(), buffers, 0, 0);
        // An empty unit draws nothing.
        assertEquals(0, buffers.vertexCount());
        west.insert(new ItemStack(STONE), 1500, false);
        renderer.m_6922_(west, 0, new PoseStack(), buffers, 0, 0);
        // With 1500 stone, it draws one four-vertex quad for the item plus four vertices per
        // character of 1.5k.
        assertEquals(4 + 4 * "1.5k".length(), buffers.vertexCount());
        // Every vertex lies between x -0.05 and 0, just in front of the block's west face.
        buffers.buffers.values().forEach(b -> b.vertices.forEach(v -> assertTrue(v.x < 0 && v.x > -0.05, "x " + v.x)));
    }
}
