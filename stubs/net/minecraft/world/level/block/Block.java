// Stand-in for Minecraft 1.20.1 (host), not the real class: a block type with its states, drops and player hooks.
package net.minecraft.world.level.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public Item m_5456_() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath();
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    /** Forge: experience dropped when the block is broken. */
    public int getExpDrop(BlockState state, Level level, Random random, BlockPos pos, int fortune, int silkTouch) {
        return 0;
    }

    /** Forge: a player breaks the block; it is told, then removed. */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
                                       boolean willHarvest, FluidState fluid) {
        m_5707_(level, pos, state, player);
        // Always puts air back and ignores the fluid argument, unlike Forge, which places the
        // fluid's own block, so a waterlogged block leaves its water behind.
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * The drops of the block's loot table, data/<namespace>/loot_tables/blocks/<path>.json, when there is one: each pool gives its
     * item entry, with copy_nbt copying keys of the block entity's saved data to dotted paths in the drop's tag. The one
     * condition the tables use, survives_explosion, holds: nothing explodes here. Without a table: the block's own item, plus up
     * to the tool's Fortune level more at random.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos,
                                           @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        InputStream table = id == null ? null : Block.class.getClassLoader()
                .getResourceAsStream("data/" + id.getNamespace() + "/loot_tables/blocks/" + id.getPath() + ".json");
        if (table != null) {
            try (Reader reader = new InputStreamReader(table, StandardCharsets.UTF_8)) {
                for (JsonElement pool : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                    // Only the first entry of each pool is read and its rolls are ignored, so each
                    // pool gives exactly one stack, unlike Minecraft, which evaluates rolls,
                    // weights and conditions.
                    JsonObject entry = pool.getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
                    ItemStack drop = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(entry.get("name").getAsString())));
                    JsonArray functions = entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray();
                    for (JsonElement function : functions) {
                        if (blockEntity == null) continue;
                        CompoundTag saved = blockEntity.m_187482_();
                        for (JsonElement op : function.getAsJsonObject().getAsJsonArray("ops")) {
                            String source = op.getAsJsonObject().get("source").getAsString();
                            String[] target = op.getAsJsonObject().get("target").getAsString().split("\\.");
                            if (!saved.m_128441_(source)) continue;
                            CompoundTag at = drop.m_41784_();
                            for (int i = 0; i < target.length - 1; i++) {
                                if (!at.m_128441_(target[i])) at.m_128365_(target[i], new CompoundTag());
                                at = at.m_128469_(target[i]);
                            }
                            at.copyValue(target[target.length - 1], saved, source);
                        }
                    }
                    drops.add(drop);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return drops;
        }
        // A block without a table still drops its own item here, unlike Minecraft, where a block
        // with no loot table drops nothing.
        Item item = state.m_60734_().m_5456_();
        if (item == Items.AIR) return drops;
        int fortune = tool.getEnchantmentLevel(Enchantments.f_44987_);
        drops.add(new ItemStack(item, 1 + (fortune > 0 ? level.f_46441_.nextInt(fortune + 1) : 0)));
        return drops;
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.m_41619_()) {
            // Spawns at the exact block centre with no side or game rule check, unlike Minecraft,
            // which drops only on the server with doTileDrops on and jitters the position.
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
