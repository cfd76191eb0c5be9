/*
 * Checks that loading the mod through the host fills each register with live entries, lists every
 * item in the creative tab, and sets up the client side. It does this by checking the renderers of
 * both block entity types and by opening a screen from a placed quarry and from a storage unit
 * used while sneaking.
 */
package com.lanvano;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvano.client.*;
import com.lanvano.registry.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingRegistersEverythingListsItInTheTabAndSetsUpTheClient() {
        Host h = new Host();
        // The counts line up by index with the registers list below: 5 blocks, 30 items, 2 block
        // entity types, 2 menus and 1 tab. A new entry in any register must raise its count here.
        int[] sizes = {5, 30, 2, 2, 1};
        var registers = List.of(ModBlocks.BLOCKS, ModItems.ITEMS, ModBlockEntities.BLOCK_ENTITIES, ModMenus.MENUS, ModCreativeTabs.TABS);
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], registers.get(i).getEntries().size());
            for (RegistryObject<?> entry : registers.get(i).getEntries()) assertNotNull(entry.get());
        }
        // The tab's display items must equal the item register entry for entry, in the same order,
        // so the tab shows each registered item and nothing else.
        assertEquals(ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList(),
                ModCreativeTabs.MAIN.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());

        assertInstanceOf(QuarryRenderer.class, RegisterRenderers.createRenderer(ModBlockEntities.QUARRY.get()));
        assertInstanceOf(StorageUnitRenderer.class, RegisterRenderers.createRenderer(ModBlockEntities.STORAGE_UNIT.get()));
        BlockPos quarry = new BlockPos(0, 64, 0), unit = new BlockPos(1, 64, 1);
        h.place(ModItems.RUSTIC_QUARRY.get(), quarry);
        h.player.useBlock(quarry);
        assertInstanceOf(QuarryScreen.class, Minecraft.m_91087_().screen);
        h.place(ModItems.STORAGE_UNIT.get(), unit);
        // The storage unit is used while sneaking, and the assertion below expects its screen to
        // open in that case.
        h.player.setShiftKeyDown(true);
        h.player.useBlock(unit);
        assertInstanceOf(StorageUnitScreen.class, Minecraft.m_91087_().screen);
    }
}
