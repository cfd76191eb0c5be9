package com.lanvano.example;

import com.lanvano.LanvanoMod;
import com.lanvano.client.ClientSetup;
import com.lanvano.quarry.QuarryBlockEntity;
import com.lanvano.quarry.QuarryMenu;
import com.lanvano.registry.ModItems;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Plays the host, the stand-in for Minecraft with Forge in stubs/: loads the mod as Forge would,
 * builds a small world, and then does what a player would with a quarry and a storage unit.
 */
public class Example {
    public static final Block STONE = block("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6f)));
    /** Drops itself and 0 to 2 experience. */
    public static final Block COAL_ORE = block("coal_ore", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3f, 3f)) {
        @Override
        public int getExpDrop(BlockState state, Level level, Random random, BlockPos pos, int fortune, int silkTouch) {
            return silkTouch > 0 ? 0 : random.nextInt(3);
        }
    });
    public static final Item COAL = item("coal", new Item(new Item.Properties()) {
        @Override
        public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
            return 1600;
        }
    });

    private static Block block(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        item(name, new BlockItem(block, new Item.Properties()));
        return block;
    }

    private static <T extends Item> T item(String name, T item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    /** Loads the mod as Forge does, with ClientSetup as its client-only mod bus subscriber. */
    public static void loadMod() {
        ModLoader.load(LanvanoMod.class, ClientSetup.class);
    }

    /** A level whose ground, y 56 to 63 between x, z -24 and 24, is stone with a coal ore in every seventh block. */
    public static ServerLevel world() {
        ServerLevel level = new ServerLevel();
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                for (int y = 56; y < 64; y++) {
                    level.m_7731_(new BlockPos(x, y, z), ((x + y + z) % 7 == 0 ? COAL_ORE : STONE).m_49966_(), 3);
                }
            }
        }
        return level;
    }

    public static void main(String[] args) throws IOException {
        loadMod();
        ServerLevel level = world();
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64, 2.5);
        player.facing = Direction.NORTH;

        // Place a diamond quarry; it faces the player and digs the square north of it.
        BlockPos quarryPos = new BlockPos(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DIAMOND_QUARRY.get()));
        player.placeBlock(quarryPos);
        QuarryBlockEntity quarry = (QuarryBlockEntity) level.m_7702_(quarryPos);
        // Fuel goes in as a hopper would put it, through the quarry's item handler.
        quarry.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP)
                .ifPresent(handler -> handler.insertItem(0, new ItemStack(COAL, 16), false));
        for (int tick = 0; tick < 400; tick++) level.tick();

        // Using the quarry opens its menu and screen; the screen's menu holds the synced values.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.useBlock(quarryPos);
        Minecraft minecraft = Minecraft.m_91087_();
        QuarryMenu menu = ((AbstractContainerScreen<QuarryMenu>) minecraft.screen).getMenu();
        System.out.println("Quarry status: " + menu.getStatus() + ", fuel " + menu.getFuel() + " / " + menu.getMaxFuel()
                + ", layer y " + menu.getLayerY());
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < quarry.outputHandler.getSlots(); i++) {
            ItemStack stack = quarry.outputHandler.getStackInSlot(i);
            if (!stack.m_41619_()) output.append(" ").append(stack.m_41613_()).append(" ").append(stack.m_41786_().getString()).append(";");
        }
        System.out.println("Quarry output:" + output);

        GuiGraphics graphics = new GuiGraphics(minecraft.width, minecraft.height);
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        File png = new File("target/quarry-screen.png");
        png.getParentFile().mkdirs();
        ImageIO.write(graphics.image, "png", png);
        System.out.println("Quarry screen saved to " + png.getAbsolutePath());

        // Use a storage unit with a stack of stone.
        BlockPos unitPos = new BlockPos(3, 64, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STORAGE_UNIT.get()));
        player.placeBlock(unitPos);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(STONE, 64));
        player.useBlock(unitPos);
        System.out.println("Storage unit says: " + player.messages.get(player.messages.size() - 1).getString());
    }
}
