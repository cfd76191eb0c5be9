/*
 * Registers the quarry and storage unit menu types. IForgeMenuType.create takes a factory that
 * receives a window id, the player inventory and a packet buffer, so the client can rebuild each
 * menu from data the server writes when the screen opens. For the storage unit that buffer carries
 * the block position passed to NetworkHooks.openScreen in StorageUnitBlock.
 */
package com.lanvano.registry;

import com.lanvano.quarry.QuarryMenu;
import com.lanvano.storage.StorageUnitMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "lanvano");

    public static final RegistryObject<MenuType<QuarryMenu>> QUARRY =
            MENUS.register("quarry", () -> IForgeMenuType.create(QuarryMenu::new));

    public static final RegistryObject<MenuType<StorageUnitMenu>> STORAGE_UNIT =
            MENUS.register("storage_unit", () -> IForgeMenuType.create(StorageUnitMenu::new));
}
