/*
 * Builds the tooltip for a storage unit item from the block-entity tag stored on the stack, using
 * the same "Item", "Amount" and "Upgrades" keys the unit saves. A stack without that tag gets one
 * generic gray line. Otherwise it may get a gold contents line and a gray upgrade-count line.
 */
package com.lanvano.storage;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Block item for the storage unit. Adds a tooltip summarising what is stored
 * inside, read from the item's block-entity tag.
 */
public class StorageUnitItem extends BlockItem {
    public StorageUnitItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag unitTag = stack.m_41737_("BlockEntityTag");
        if (unitTag == null) {
            tooltip.add(Component.m_237115_("tooltip.lanvano.storage_unit")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }
        // A missing "Amount" reads as 0, so a locked, emptied unit that still keeps its "Item"
        // shows no contents line.
        if (unitTag.m_128441_("Item") && unitTag.m_128451_("Amount") > 0) {
            ItemStack stored = ItemStack.m_41712_(unitTag.m_128469_("Item"));
            tooltip.add(Component.m_237110_("tooltip.lanvano.storage_contents",
                    unitTag.m_128451_("Amount"), stored.m_41786_()).m_130940_(ChatFormatting.GOLD));
        }
        if (unitTag.m_128441_("Upgrades")) {
            // The count is the size of the "Items" list inside the upgrade handler's saved form,
            // which holds one entry per non-empty slot, so it equals the number of installed
            // upgrades.
            CompoundTag upgrades = unitTag.m_128469_("Upgrades");
            // 10 = compound tag type
            int installed = upgrades.m_128437_("Items", 10).size();
            tooltip.add(Component.m_237110_("tooltip.lanvano.storage_upgrades", installed)
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
