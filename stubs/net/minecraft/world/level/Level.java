// Stand-in for Minecraft 1.20.1 (host), not the real class: a world: block states and block entities by position, entities, game
// time, a random, redstone power the host sets, recipes and registries.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean f_46443_;
    public final Random f_46441_ = new Random(0);
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Integer> power = new HashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    protected long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** Sets a state: the old block's onRemove runs, and a new entity block gets its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, and the new block's placement hook is never called.
        // Minecraft uses the flags for neighbour and client updates and, on the server, calls that
        // hook.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) states.remove(pos);
        else states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46961_(BlockPos pos, boolean dropItems) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (dropItems && this instanceof net.minecraft.server.level.ServerLevel server) {
            for (ItemStack drop : Block.m_49874_(state, server, pos, m_7702_(pos), null, ItemStack.f_41583_)) {
                Block.m_49840_(this, pos, drop);
            }
        }
        // The block always becomes air here, with no break particles. Minecraft puts the
        // position's fluid state in its place, so a waterlogged block leaves water, and plays the
        // break effect.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46749_(BlockPos pos) {
        // Always true here. Minecraft is true only for a loaded chunk within build height.
        return true;
    }

    public int m_141937_() {
        // Fixed at -64 here. Minecraft takes it from the dimension type.
        return -64;
    }

    public void setRedstonePower(BlockPos pos, int level) {
        power.put(pos, level);
    }

    /** Whether a neighbour of pos gives redstone power. */
    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (power.getOrDefault(pos.m_121945_(direction), 0) > 0) return true;
        }
        return false;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** Client and server share this level, so the block entity receives its own update packet. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            blockEntity.onDataPacket(null, packet);
        }
    }

    /** Comparators are not modelled. */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** Sounds are not played. */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Host side: the players, kept apart from the other entities. */
    protected List<? extends Player> players() {
        return List.of();
    }

    /** The entities of the type in the box that pass the predicate, players included. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players());
        for (Entity entity : all) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }
}
