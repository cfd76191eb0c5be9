// Stand-in for Minecraft 1.20.1 (host), not the real class: the server's level: ticks advance game time and run block entity
// tickers, then sync open menus; it keeps the chunk tickets and the chunks they force loaded.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    public final Map<List<Object>, LongSet> chunkTickets = new HashMap<>();
    public final LongSet forcedChunks = new LongOpenHashSet();

    public ServerLevel() {
        super(false);
    }

    @Override
    protected List<ServerPlayer> players() {
        return players;
    }

    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (!blockEntity.isRemoved()) tickBlockEntity(blockEntity);
        }
        // Minecraft syncs menus in each player's own tick, not the level's.
        for (ServerPlayer player : players) {
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = m_8055_(blockEntity.m_58899_());
        if (state.m_60734_() instanceof EntityBlock block) {
            // The ticker is fetched fresh on every tick; Minecraft binds it when the block entity
            // is added.
            BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
        }
    }
}
