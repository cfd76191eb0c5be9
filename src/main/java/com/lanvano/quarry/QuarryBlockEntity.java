package com.lanvano.quarry;

import com.lanvano.item.CompressedFuelItem;
import com.lanvano.item.UpgradeItem;
import com.lanvano.item.UpgradeType;
import com.lanvano.registry.ModBlockEntities;
import com.lanvano.registry.ModDamageTypes;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block entity behind every quarry tier. It digs a square area one layer at a time from the top
 * down, burns fuel per block, and fills an internal output buffer. Other blocks reach its items
 * only through AutomationHandler.
 */
public class QuarryBlockEntity extends BlockEntity implements MenuProvider {

    public static final int OUTPUT_SLOTS = 27;
    public static final int FILTER_SLOTS = 9;

    /** Fuel cost per mined block before upgrade and efficiency modifiers. */
    public static final int BASE_COST = 40;
    /** Fuel gained per lava source block taken in by the pump. */
    public static final int LAVA_FUEL = 2000;
    /** Stored-XP buffer cap. */
    public static final int MAX_XP = 1_000_000;

    private static final int MAX_CHECKS_PER_TICK = 256; // positions scanned per tick, at most
    private static final int SYNC_INTERVAL = 4;         // min ticks between target-only client syncs

    /** ContainerData slots shared with the menu. */
    public static final int DATA_COUNT = 19;

    /** Bits of getUpgradeFlags(). */
    public static final int FLAG_FILTER = 1 << 0;
    public static final int FLAG_DEPTH = 1 << 1;
    public static final int FLAG_EXPERIENCE = 1 << 2;
    public static final int FLAG_CHUNKS = 1 << 3;
    public static final int FLAG_CHAMBER = 1 << 4;

    private final QuarryTier tier;

    public final ItemStackHandler fuelHandler;
    public final ItemStackHandler upgradeHandler;
    public final ItemStackHandler outputHandler;
    public final ItemStackHandler filterHandler;
    private final LazyOptional<IItemHandler> automation;

    private int fuel;

    // Dig cursor: which column, which layer; `started` false = fresh quarry, reset on first tick.
    private boolean started;
    private int layerY;
    private int index;
    private int progress;
    private int usedRadius = -1;                                 // radius the cursor steps through
    private int usedTop = Integer.MIN_VALUE, usedBottom = Integer.MIN_VALUE; // depth bounds the cursor steps through
    private boolean done;
    private boolean paused;
    private RedstoneMode redstoneMode = RedstoneMode.IGNORE;

    private QuarryStatus status = QuarryStatus.IDLE; // server-side
    private int pushCooldown;
    private int storedXp;          // capped at MAX_XP when mining
    private boolean depthInitialized; // once set, depthMax/depthMin hold the configured band
    private int depthMax, depthMin;
    private final LongSet forcedChunks = new LongOpenHashSet();
    private int chunkCheckCooldown;

    @Nullable
    private BlockPos currentTarget;
    // Trail of drill heads: the last two distinct targets, so entity hits sweep the full
    // drill row rather than only its newest corner.
    @Nullable
    private BlockPos lastDrillPos, previousDrillPos;

    // Client-sync throttles: last broadcast state (server) and last received target (client).
    @Nullable
    private BlockPos syncedTarget;
    private boolean syncedActive;
    private long lastSync;
    @Nullable
    public BlockPos clientTarget;

    // Effective modifiers -- derived from tier + upgrades, recalculated lazily.
    private boolean statsDirty = true;
    private int radius, ticksPerBlock, costPerBlock, fortune;
    private boolean silkTouch, autoSmelt, pump, filter, chamber, chunkLoader, depthLimit, experience;

    public QuarryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUARRY.get(), pos, state);
        // A block that is not a QuarryBlock falls back to the RUSTIC tier, so tier is never null.
        tier = state.m_60734_() instanceof QuarryBlock qb ? qb.getTier() : QuarryTier.RUSTIC;

        fuelHandler = new ItemStackHandler(1) {
            @Override protected void onContentsChanged(int slot) { m_6596_(); }
            @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) { return isValidFuel(stack); }
        };
        upgradeHandler = new ItemStackHandler(tier.upgradeSlots) {
            @Override protected void onContentsChanged(int slot) { statsDirty = true; m_6596_(); }
            // Stats count only which upgrade types are present and their levels, so a stack of
            // more than one would add nothing.
            @Override public int getSlotLimit(int slot) { return 1; }
            @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                return stack.m_41720_() instanceof UpgradeItem;
            }
        };
        outputHandler = new ItemStackHandler(OUTPUT_SLOTS) {
            @Override protected void onContentsChanged(int slot) { m_6596_(); }
        };
        filterHandler = new ItemStackHandler(FILTER_SLOTS) {
            @Override protected void onContentsChanged(int slot) { m_6596_(); }
            @Override public int getSlotLimit(int slot) { return 1; }
        };
        // Item-handler access from outside goes through AutomationHandler.
        automation = LazyOptional.of(() -> new AutomationHandler(this));
    }

    public QuarryTier getTier() { return tier; }

    public int maxFuel() {
        ensureStats();
        // The combustion chamber doubles capacity, for example 10000 to 20000. Fuel already above
        // the cap is kept, and refuelling waits until it burns down.
        return chamber ? tier.maxFuel * 2 : tier.maxFuel;
    }

    /** Upgrade-present bitmask for the menu indicator row. */
    public int getUpgradeFlags() {
        ensureStats();
        return (filter ? FLAG_FILTER : 0) | (depthLimit ? FLAG_DEPTH : 0)
                | (experience ? FLAG_EXPERIENCE : 0) | (chunkLoader ? FLAG_CHUNKS : 0)
                | (chamber ? FLAG_CHAMBER : 0);
    }

    public boolean isValidFuel(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Tiers without compressed-fuel support refuse compressed fuel outright.
        if (stack.m_41720_() instanceof CompressedFuelItem && !tier.acceptsCompressedFuel) return false;
        return ForgeHooks.getBurnTime(stack, RecipeType.f_44108_) > 0;
    }

    /**
     * The target slot itself is skipped, so swapping an upgrade in place is not refused as a
     * duplicate of itself.
     */
    public boolean canAcceptUpgrade(int slot, ItemStack stack) {
        if (!(stack.m_41720_() instanceof UpgradeItem incoming)) return false;
        for (int i = 0; i < upgradeHandler.getSlots(); i++) {
            if (i == slot) continue;
            ItemStack existing = upgradeHandler.getStackInSlot(i);
            if (existing.m_41720_() instanceof UpgradeItem other
                    && (other.getType() == incoming.getType() || other.getType().isIncompatibleWith(incoming.getType()))) {
                return false;
            }
        }
        return true;
    }

    // ── Logic ────────────────────────────────────────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state, QuarryBlockEntity quarry) {
        if (level instanceof ServerLevel sl) quarry.tick(sl, state);
    }

    private void tick(ServerLevel level, BlockState state) {
        ensureStats();

        // First tick: set the depth band to everything from the quarry down to the world bottom.
        if (!depthInitialized) {
            depthInitialized = true;
            depthMax = f_58858_.m_123342_();
            depthMin = level.m_141937_();
            m_6596_();
        }

        refuel();

        // Output is pushed every 10 ticks and forced chunks are rechecked every 20, not every
        // tick.
        if (++pushCooldown >= 10) {
            pushCooldown = 0;
            pushOutput(level);
        }

        if (++chunkCheckCooldown >= 20) {
            chunkCheckCooldown = 0;
            updateForcedChunks(level);
        }

        // The drill trail is updated after work(), so it follows the target chosen in this tick.
        QuarryStatus newStatus = work(level);
        if (newStatus != status) {
            status = newStatus;
            m_6596_();
        }
        boolean lit = newStatus == QuarryStatus.MINING;
        // Only a change of target shifts the trail. A target held over several ticks keeps the
        // older head as previousDrillPos.
        if (currentTarget != null && !currentTarget.equals(lastDrillPos)) {
            previousDrillPos = lastDrillPos;
            lastDrillPos = currentTarget;
        }
        if (lit && currentTarget != null) hurtEntitiesAtDrill(level, currentTarget, previousDrillPos);

        // Keep the block's LIT state in step with mining.
        if (state.m_61143_(QuarryBlock.LIT) != lit) {
            level.m_7731_(f_58858_, state.m_61124_(QuarryBlock.LIT, lit), 3);
        }

        // Runs every tick. The throttling happens inside.
        syncToClients(level, lit);
    }

    /** Hurt living entities standing at the drill head, spanning the last two drill positions when adjacent. */
    private void hurtEntitiesAtDrill(ServerLevel level, BlockPos target, @Nullable BlockPos previous) {
        BlockPos from = target;
        BlockPos to = target;
        // The box is widened only when both heads sit on the same layer and are close together. A
        // jump to a new row or layer hits only the newest target.
        if (previous != null && previous.m_123342_() == target.m_123342_()
                && previous.m_123333_(target) <= 2) {
            from = new BlockPos(Math.min(target.m_123341_(), previous.m_123341_()), target.m_123342_(), Math.min(target.m_123343_(), previous.m_123343_()));
            to = new BlockPos(Math.max(target.m_123341_(), previous.m_123341_()), target.m_123342_(), Math.max(target.m_123343_(), previous.m_123343_()));
        }
        // The box is inset 0.1 on each side and spans 0.5 to 2.2 above the layer, so it covers a
        // standing mob's body rather than the block's full cube.
        AABB head = new AABB(from.m_123341_() + 0.1, from.m_123342_() + 0.5, from.m_123343_() + 0.1,
                to.m_123341_() + 0.9, to.m_123342_() + 2.2, to.m_123343_() + 0.9);
        List<LivingEntity> victims = level.m_6443_(LivingEntity.class, head, LivingEntity::m_6084_);
        if (victims.isEmpty()) return;
        DamageSource source = ModDamageTypes.drill(level);
        for (LivingEntity victim : victims) victim.m_6469_(source, tier.drillDamage);
    }

    private void refuel() {
        // One fuel item is consumed per tick, and only while below the cap.
        if (fuel >= maxFuel()) return;
        ItemStack stack = fuelHandler.getStackInSlot(0);
        if (!isValidFuel(stack)) return;
        int burnTime = ForgeHooks.getBurnTime(stack, RecipeType.f_44108_);
        ItemStack remainder = stack.getCraftingRemainingItem();
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(1);
        // When the last item is used, its crafting remainder (for example a lava bucket's empty
        // bucket) takes the slot. Otherwise the reduced stack stays.
        fuelHandler.setStackInSlot(0, rest.m_41619_() ? remainder : rest);
        fuel += burnTime; // may overshoot the cap; burning down below max resumes refuelling
        m_6596_();
    }

    /**
     * Runs until: fuel depleted for the next block, output full, area finished, paused,
     * redstone-off, or no further target found this tick (the scan budget spreads the
     * column walk across ticks). The current target is kept for client-side rendering.
     */
    private QuarryStatus work(ServerLevel level) {
        // The order matters. Pause and redstone stop work before any cursor change. The reset runs
        // before the band check, so a fresh cursor is stamped with the current bounds.
        if (paused) return QuarryStatus.PAUSED;
        if (!redstoneMode.allows(level.m_276867_(f_58858_))) return QuarryStatus.REDSTONE;
        // Restarting discards layerY, index and progress, so any radius change from area upgrades
        // re-mines from the top.
        if (!started || usedRadius != radius) resetCursor(); // changing the area restarts the quarry
        applyDepthRange();
        // The done check comes after applyDepthRange, because lowering the bottom below the cursor
        // clears done and lets mining resume.
        if (done) return QuarryStatus.DONE;
        if (!hasFreeOutputSlot()) return QuarryStatus.FULL;
        if (fuel < costPerBlock) return QuarryStatus.NO_FUEL;

        BlockPos target = findNextTarget(level);
        currentTarget = target;
        if (target == null) return done ? QuarryStatus.DONE : QuarryStatus.MINING; // scan budget spent; resume next tick

        // Progress only counts ticks that found a target. With ticksPerBlock 10, the block is
        // mined on the tenth such tick.
        if (++progress < ticksPerBlock) return QuarryStatus.MINING;

        mineBlock(level, target);
        // Fuel is deducted after mining. The check above guarantees at least costPerBlock was
        // present.
        fuel -= costPerBlock;
        advance();
        m_6596_();
        return QuarryStatus.MINING;
    }

    // ── Depth band ───────────────────────────────────────────────────────

    /** Effective ceiling: with the depth upgrade, depthMax, but never above the quarry itself. */
    private int effectiveTop() {
        // With a depth band 70..20 and the quarry at y 64, the top is 64.
        return depthLimit && depthInitialized ? Math.min(depthMax, f_58858_.m_123342_()) : f_58858_.m_123342_();
    }

    private int effectiveBottom() {
        int min = f_58857_ != null ? f_58857_.m_141937_() : -64;
        return depthLimit && depthInitialized ? Math.max(depthMin, min) : min;
    }

    /** Seat the cursor at the top of the band and stamp the bounds it steps through. */
    private void resetCursor() {
        started = true;
        layerY = effectiveTop();
        index = 0;
        progress = 0;
        usedRadius = radius;
        usedTop = effectiveTop();
        usedBottom = effectiveBottom();
        done = false;
        m_6596_();
    }

    /**
     * Re-aim a running cursor at a changed effective band: a raised top, or a cursor above
     * the new top, restarts the sweep at the top; a cursor below the new bottom marks the
     * quarry done.
     */
    private void applyDepthRange() {
        int top = effectiveTop();
        int bottom = effectiveBottom();
        if (top == usedTop && bottom == usedBottom) return;
        // Only a higher top or a cursor above the new top moves the cursor. A lowered bottom
        // leaves it in place.
        if (top > usedTop || layerY > top) {
            // Band grew upward or shrank below the cursor: restart the sweep at the new top.
            layerY = top;
            index = 0;
            progress = 0;
        }
        done = layerY < bottom; // otherwise the cursor resumes where it is
        usedTop = top;
        usedBottom = bottom;
        m_6596_();
    }

    // ── Dig cursor ───────────────────────────────────────────────────────

    private int side() { return radius * 2 + 1; }

    private void advance() {
        progress = 0;
        // The cursor walks side*side columns per layer, then drops one layer. With radius 2 that
        // is 25 positions, and index 25 wraps to 0 at layerY - 1.
        if (++index >= side() * side()) {
            index = 0;
            layerY--;
        }
    }

    /**
     * Lowest-X/Z corner of the worked square, which is centred radius + 1 blocks
     * behind the quarry's facing.
     */
    public BlockPos areaCorner(int radius) {
        // With radius 2, the centre is 3 blocks behind the quarry, so the 5x5 square's nearest row
        // is the block adjacent to it.
        Direction back = m_58900_().m_61143_(QuarryBlock.FACING).m_122424_();
        BlockPos center = f_58858_.m_5484_(back, radius + 1);
        return new BlockPos(center.m_123341_() - radius, f_58858_.m_123342_(), center.m_123343_() - radius);
    }

    @Nullable
    private BlockPos findNextTarget(ServerLevel level) {
        int side = side();
        BlockPos corner = areaCorner(radius);
        int bottom = effectiveBottom();
        // Every position examined, including skipped air and liquids, uses one check. An all-air
        // area therefore needs several ticks per layer.
        for (int checks = 0; checks < MAX_CHECKS_PER_TICK; checks++) {
            // Reaching below the band marks the quarry done here, not in advance().
            if (layerY < bottom) { done = true; m_6596_(); return null; }

            // index maps row-major onto the square: with side 5, index 7 is x + 2, z + 1.
            BlockPos pos = new BlockPos(corner.m_123341_() + index % side, layerY, corner.m_123343_() + index / side);

            // Unloaded chunk: stop here and try again on a later tick.
            if (!level.m_46749_(pos)) return null;
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()
                    || state.m_60800_(level, pos) < 0    // unbreakable blocks
                    || level.m_7702_(pos) != null) {     // blocks with block entities are never dug
                advance();
                continue;
            }
            if (state.m_60734_() instanceof LiquidBlock) {
                handleLiquid(level, pos, state);
                advance();
                continue;
            }
            return pos;
        }
        return null;
    }

    private void handleLiquid(ServerLevel level, BlockPos pos, BlockState state) {
        // With the pump, lava sources add fuel; flowing lava gives nothing.
        // Every liquid is replaced with air.
        if (pump && state.m_60819_().m_205070_(FluidTags.f_13132_) && state.m_60819_().m_76170_()) {
            fuel += LAVA_FUEL;
            m_6596_();
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    private void mineBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        ItemStack tool = makeTool();
        // Experience buffer: the block's XP roll goes into the stored pool instead
        // of being spawned as orbs, and is collected manually.
        if (experience && storedXp < MAX_XP) {
            int xp = state.getExpDrop(level, level.f_46441_, pos, fortune, silkTouch ? 1 : 0);
            storedXp = Math.min(MAX_XP, storedXp + xp);
        }
        // Drops are computed with the synthetic tool before the block is removed below.
        List<ItemStack> drops = Block.m_49874_(state, level, pos, null, null, tool);
        if (filter) drops = applyFilter(state, drops);
        if (autoSmelt) drops = smelt(level, drops);
        for (ItemStack drop : drops) {
            ItemStack rest = ItemHandlerHelper.insertItemStacked(outputHandler, drop, false);
            // Insertion stacks onto matching slots first. Only what does not fit is spilled.
            if (!rest.m_41619_()) Block.m_49840_(level, f_58858_.m_7494_(), rest); // full output spills atop the quarry -- but callers gate on free slots first
        }
        // The false flag stops the block from dropping a second time. Its drops were already
        // collected above.
        level.m_46961_(pos, false);
    }

    /** Synthetic tool so block drops come out right (silk touch / fortune). */
    private ItemStack makeTool() {
        ItemStack tool = new ItemStack(Items.f_42395_);
        // Silk touch wins over fortune, matching recalculateStats, which zeroes fortune when silk
        // is present.
        if (silkTouch) tool.m_41663_(Enchantments.f_44985_, 1);
        else if (fortune > 0) tool.m_41663_(Enchantments.f_44987_, fortune);
        return tool;
    }

    /**
     * Filter upgrade: items in the filter slots are voided. A block whose own item is
     * filtered drops nothing; otherwise only the filtered drops are removed.
     */
    private List<ItemStack> applyFilter(BlockState state, List<ItemStack> drops) {
        // Checking the block's own item first means a filtered ore yields nothing even if its
        // drops are different items.
        if (isFiltered(new ItemStack(state.m_60734_().m_5456_()))) return List.of();
        List<ItemStack> kept = new ArrayList<>(drops.size());
        for (ItemStack drop : drops) {
            if (!isFiltered(drop)) kept.add(drop);
        }
        return kept;
    }

    private boolean isFiltered(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < filterHandler.getSlots(); i++) {
            ItemStack f = filterHandler.getStackInSlot(i);
            // Matching is by item only, ignoring count and tags.
            if (!f.m_41619_() && f.m_41720_() == stack.m_41720_()) return true;
        }
        return false;
    }

    private List<ItemStack> smelt(ServerLevel level, List<ItemStack> drops) {
        List<ItemStack> result = new ArrayList<>(drops.size());
        for (ItemStack drop : drops) {
            // Each drop is looked up alone. Drops with no smelting recipe pass through unchanged.
            ItemStack smelted = level.m_7465_()
                    .m_44015_(RecipeType.f_44108_, new SimpleContainer(drop), level)
                    .map(r -> r.m_8043_(level.m_9598_()).m_41777_())
                    .orElse(ItemStack.f_41583_);
            if (smelted.m_41619_()) {
                result.add(drop);
                continue;
            }
            // Scale the result by the drop count, capped at the max stack size.
            smelted.m_41764_(Math.min(smelted.m_41741_(), smelted.m_41613_() * drop.m_41613_()));
            result.add(smelted);
        }
        return result;
    }

    private boolean hasFreeOutputSlot() {
        for (int i = 0; i < outputHandler.getSlots(); i++) {
            if (outputHandler.getStackInSlot(i).m_41619_()) return true;
        }
        return false;
    }

    // ── Output transport ─────────────────────────────────────────────────

    private void pushOutput(ServerLevel level) {
        for (Direction dir : Direction.values()) {
            BlockEntity neighbor = level.m_7702_(f_58858_.m_121945_(dir));
            // Neighbouring quarries are skipped, so two quarries never trade output back and
            // forth.
            if (neighbor == null || neighbor instanceof QuarryBlockEntity) continue;
            neighbor.getCapability(ForgeCapabilities.ITEM_HANDLER, dir.m_122424_()).ifPresent(target -> {
                for (int i = 0; i < outputHandler.getSlots(); i++) {
                    // Extraction is simulated first, and only the amount the neighbour accepted is
                    // really removed. Nothing is lost when the target is full.
                    ItemStack stack = outputHandler.extractItem(i, 64, true);
                    if (stack.m_41619_()) continue;
                    ItemStack rest = ItemHandlerHelper.insertItemStacked(target, stack, false);
                    int moved = stack.m_41613_() - rest.m_41613_();
                    if (moved > 0) outputHandler.extractItem(i, moved, false);
                }
            });
        }
    }

    // ── Chunk loading ────────────────────────────────────────────────────

    private void updateForcedChunks(ServerLevel level) {
        LongSet wanted = new LongOpenHashSet();
        // A block coordinate shifted right by 4 gives its chunk coordinate. Both 17 and 31 fall in
        // chunk 1.
        long own = ChunkPos.m_45589_(f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4);
        if (chunkLoader) {
            wanted.add(own);
            BlockPos corner = areaCorner(radius);
            int side = side();
            // Every chunk touched by the square is wanted. A 5x5 square starting at x 14 spans x
            // 14..18, which is chunks 0 and 1.
            for (int cx = corner.m_123341_() >> 4; cx <= (corner.m_123341_() + side - 1) >> 4; cx++) {
                for (int cz = corner.m_123343_() >> 4; cz <= (corner.m_123343_() + side - 1) >> 4; cz++) {
                    wanted.add(ChunkPos.m_45589_(cx, cz));
                }
            }
        }
        // An unchanged set makes no chunk-manager calls.
        if (wanted.equals(forcedChunks)) return;
        // Chunks no longer wanted are released before new ones are forced. The own flag must match
        // the value used when forcing.
        for (long chunk : forcedChunks.toLongArray()) {
            if (!wanted.contains(chunk)) {
                ForgeChunkManager.forceChunk(level, "lanvano", f_58858_, ChunkPos.m_45592_(chunk), ChunkPos.m_45602_(chunk), false, chunk == own);
                forcedChunks.remove(chunk);
            }
        }
        for (long chunk : wanted) {
            if (!forcedChunks.contains(chunk)) {
                ForgeChunkManager.forceChunk(level, "lanvano", f_58858_, ChunkPos.m_45592_(chunk), ChunkPos.m_45602_(chunk), true, chunk == own);
                forcedChunks.add(chunk);
            }
        }
        m_6596_();
    }

    /** Releases every chunk this quarry has forced. */
    public void releaseChunks() {
        // On the client, or without a level, nothing is released and the set is kept.
        if (!(f_58857_ instanceof ServerLevel sl)) return;
        long own = ChunkPos.m_45589_(f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4);
        for (long chunk : forcedChunks.toLongArray()) {
            ForgeChunkManager.forceChunk(sl, "lanvano", f_58858_, ChunkPos.m_45592_(chunk), ChunkPos.m_45602_(chunk), false, chunk == own);
        }
        forcedChunks.clear();
    }

    // ── Upgrade recalculation ────────────────────────────────────────────

    private void ensureStats() {
        if (statsDirty) recalculateStats();
    }

    /** Derives effective stats from tier and upgrades; the highest level of each type counts and silk touch excludes fortune. */
    private void recalculateStats() {
        // Levels are used to index UpgradeType's tables, so each upgrade level must lie within
        // them. Level 0 means no upgrade of that type.
        int speed = 0, area = 0, efficiency = 0, fortuneLevel = 0;
        boolean silk = false, smelt = false, pumpUpgrade = false, filterUpgrade = false, chamberUpgrade = false;
        boolean chunkUpgrade = false, depthUpgrade = false, xpUpgrade = false;
        for (int i = 0; i < upgradeHandler.getSlots(); i++) {
            if (!(upgradeHandler.getStackInSlot(i).m_41720_() instanceof UpgradeItem upgrade)) continue;
            int lvl = upgrade.getLevel();
            switch (upgrade.getType()) {
                case SPEED -> speed = Math.max(speed, lvl);
                case AREA -> area = Math.max(area, lvl);
                case EFFICIENCY -> efficiency = Math.max(efficiency, lvl);
                case FORTUNE -> fortuneLevel = Math.max(fortuneLevel, lvl);
                case SILK_TOUCH -> silk = true;
                case AUTO_SMELT -> smelt = true;
                case PUMP -> pumpUpgrade = true;
                case FILTER -> filterUpgrade = true;
                case COMBUSTION_CHAMBER -> chamberUpgrade = true;
                case CHUNK_LOADER -> chunkUpgrade = true;
                case DEPTH -> depthUpgrade = true;
                case EXPERIENCE -> xpUpgrade = true;
            }
        }
        if (silk) fortuneLevel = 0;

        radius = tier.radius + UpgradeType.AREA_RADIUS[area];
        // With tier ticksPerBlock 20 and a speed percent of 200, the result is 10 ticks. It never
        // drops below 1.
        ticksPerBlock = Math.max(1, Math.round(tier.ticksPerBlock * 100f / UpgradeType.SPEED_PERCENT[speed]));
        int costPercent = 100 + UpgradeType.SPEED_COST[speed] + UpgradeType.AREA_COST[area] + UpgradeType.FORTUNE_COST[fortuneLevel]
                + (silk ? 50 : 0) + (smelt ? 50 : 0)
                + (chunkUpgrade ? 25 : 0)
                + (xpUpgrade ? 20 : 0);
        int efficiencyPercent = tier.efficiencyPercent * UpgradeType.EFFICIENCY_PERCENT[efficiency] / 100;
        // Cost is scaled up by costPercent and down by efficiency. For example, silk touch alone
        // gives 150 percent, and at 100 percent efficiency that is 40 * 150 / 100 = 60 fuel. At
        // 150 percent efficiency it is 40.
        costPerBlock = Math.max(1, Math.round(BASE_COST * (float) costPercent / efficiencyPercent));
        fortune = fortuneLevel;
        silkTouch = silk;
        autoSmelt = smelt;
        pump = pumpUpgrade;
        filter = filterUpgrade;
        chamber = chamberUpgrade;
        chunkLoader = chunkUpgrade;
        depthLimit = depthUpgrade;
        experience = xpUpgrade;
        // Cleared last, after every field is written.
        statsDirty = false;
    }

    // ── Progress, synced via menu data slots ─────────────────────────────

    private int layerPermille() {
        if (!started) return 0;
        if (done) return 1000;
        int area = side() * side();
        // With side 5 and index 10, this gives 10 * 1000 / 25 = 400. Clamped to 1000, as a cursor
        // held by pause or redstone keeps its index while an area upgrade shrinks the square.
        return (int) Math.min(1000, index * 1000L / area);
    }

    /** Total progress over the band being mined, in permille; unstarted quarries read 0. */
    private int totalPermille() {
        if (!started || f_58857_ == null) return 0;
        if (done) return 1000;
        long area = (long) side() * side();
        // height of the band actually mined (usedTop/usedBottom), not the live effective band
        long layers = Math.max(1, usedTop - usedBottom + 1L);
        // Example: band 64..60 (5 layers) with area 9, layerY 62 and index 4 gives 2*9+4 = 22
        // mined. That is 22 * 1000 / 45 = 488 permille.
        long mined = (usedTop - layerY) * area + index;
        // Clamped to 0..1000, so a cursor outside the stamped band never reads out of range.
        return (int) Math.max(0, Math.min(1000, mined * 1000L / (layers * area)));
    }

    // ── Player controls ──────────────────────────────────────────────────

    public void togglePause() {
        paused = !paused;
        m_6596_();
    }

    public void cycleRedstoneMode() {
        redstoneMode = redstoneMode.next();
        m_6596_();
    }

    /** Moves the upper (max) or lower bound of the depth band, clamped between world bottom and the quarry. */
    public void adjustDepth(boolean max, int delta) {
        // ensureStats is needed so depthLimit reflects the current upgrades before the guard.
        ensureStats();
        if (!depthLimit || f_58857_ == null) return;
        int min = f_58857_.m_141937_();
        int top = f_58858_.m_123342_();
        if (max) {
            depthMax = Math.max(min, Math.min(top, depthMax + delta));
            // Lowering the top under the bottom pulls the bottom down with it. Bottom never
            // exceeds top.
            depthMin = Math.min(depthMin, depthMax);
        } else {
            // The bottom is clamped into world bottom..depthMax, so it cannot pass the top.
            depthMin = Math.max(min, Math.min(depthMax, depthMin + delta));
        }
        m_6596_();
    }

    public void collectXp(Player player) {
        if (storedXp <= 0) return;
        player.m_6756_(storedXp);
        storedXp = 0;
        m_6596_();
    }

    // ── Sync & menu data ─────────────────────────────────────────────────

    /** Read-only values shown by the menu. */
    private final ContainerData data = new ContainerData() {
        @Override public int m_6413_(int index) {
            ensureStats();
            return switch (index) {
                // Menu data slots carry 16-bit values, so 32-bit values are split into halves.
                // Fuel 70000 is sent as 4464 and 1, and the reader rebuilds it as 4464 + 1 *
                // 65536.
                case 0 -> fuel & 0xFFFF;
                case 1 -> fuel >>> 16;
                case 2 -> maxFuel() & 0xFFFF;
                case 3 -> maxFuel() >>> 16;
                case 4 -> status.ordinal();
                // Before the first tick there is no cursor, so the top the cursor would start at
                // is shown instead.
                case 5 -> started ? layerY : effectiveTop();
                case 6 -> layerPermille();
                case 7 -> totalPermille();
                case 8 -> redstoneMode.ordinal();
                case 9 -> paused ? 1 : 0;
                case 10 -> costPerBlock;
                case 11 -> ticksPerBlock;
                case 12 -> radius;
                case 13 -> depthMax;
                case 14 -> depthMin;
                case 15 -> storedXp & 0xFFFF;
                case 16 -> storedXp >>> 16;
                case 17 -> getUpgradeFlags();
                case 18 -> f_58857_ != null ? f_58857_.m_141937_() : -64;
                default -> 0;
            };
        }
        @Override public void m_8050_(int index, int value) {} // read-only from the menu's point of view
        @Override public int m_6499_() { return DATA_COUNT; }
    };

    /**
     * Sends a block update when the active state or the drill target changes; target-only
     * changes are throttled to one per SYNC_INTERVAL ticks.
     */
    private void syncToClients(ServerLevel level, boolean active) {
        // A change is either the active flag flipping or the target changing, including to or from
        // null.
        boolean changed = active != syncedActive
                || (currentTarget == null ? syncedTarget != null : !currentTarget.equals(syncedTarget));
        if (!changed) return;
        long now = level.m_46467_();
        // Only target-only changes are throttled. A start or stop is sent at once, even within
        // SYNC_INTERVAL.
        if (active == syncedActive && now - lastSync < SYNC_INTERVAL) return;
        lastSync = now;
        syncedActive = active;
        syncedTarget = currentTarget;
        // The state passed is the same both times: this only pushes the block entity's client tag,
        // not a block change.
        level.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    /** Everything the renderer needs: area radius, top layer, running/active flags and the drill target. */
    private CompoundTag writeClientTag() {
        ensureStats();
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("R", radius);
        // A running quarry reports the top it stamped, so an outline does not jump when the band
        // changes mid-sweep.
        tag.m_128405_("Top", started ? usedTop : effectiveTop());
        tag.m_128379_("S", started && !done);
        tag.m_128379_("A", syncedActive);
        if (currentTarget != null) tag.m_128356_("T", currentTarget.m_121878_());
        return tag;
    }

    // Client-side copies of the values written by writeClientTag.
    public int clientRadius, clientTop;
    public boolean clientStarted, clientActive;
    /** Renderer state for the smoothed drill position and spin. */
    public double renderX, renderY, renderZ;
    public float renderSpin;
    public boolean renderInitialized;

    private void readClientTag(CompoundTag tag) {
        clientRadius = tag.m_128451_("R");
        clientTop = tag.m_128451_("Top");
        clientStarted = tag.m_128471_("S");
        clientActive = tag.m_128471_("A");
        // A missing T means no target, which clears the client's drill head.
        clientTarget = tag.m_128441_("T") ? BlockPos.m_122022_(tag.m_128454_("T")) : null;
    }

    @Override public CompoundTag m_5995_() { return writeClientTag(); }      // chunk tracking
    @Override public void handleUpdateTag(CompoundTag tag) { readClientTag(tag); }
    @Nullable
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); } // live signalling
    @Override public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) readClientTag(tag);
    }

    /** Render box covering the whole worked volume, so the renderer is not culled with the quarry's own block. */
    @Override public AABB getRenderBoundingBox() {
        // Before the first sync, clientRadius is 0 and the tier radius is used instead.
        int r = Math.max(clientRadius, tier.radius); // a fresh quarry has no synced radius yet but still has something to render
        BlockPos corner = areaCorner(r);
        int bottom = f_58857_ != null ? f_58857_.m_141937_() : -64;
        // The box reaches the world bottom and extends one block past the square on each side,
        // plus 3 blocks above the quarry.
        return new AABB(corner.m_123341_() - 1, bottom, corner.m_123343_() - 1,
                corner.m_123341_() + r * 2 + 2, f_58858_.m_123342_() + 3, corner.m_123343_() + r * 2 + 2);
    }

    // ── Persistence ──────────────────────────────────────────────────────

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("FuelSlot", fuelHandler.serializeNBT());
        tag.m_128365_("Upgrades", upgradeHandler.serializeNBT());
        tag.m_128365_("Output", outputHandler.serializeNBT());
        tag.m_128365_("Filter", filterHandler.serializeNBT());
        tag.m_128405_("Fuel", fuel);
        tag.m_128379_("Started", started);
        tag.m_128405_("LayerY", layerY);
        tag.m_128405_("Index", index);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("UsedRadius", usedRadius);
        tag.m_128405_("UsedTop", usedTop);
        tag.m_128405_("UsedBottom", usedBottom);
        tag.m_128379_("Done", done);
        tag.m_128379_("Paused", paused);
        tag.m_128405_("Redstone", redstoneMode.ordinal());
        tag.m_128405_("Xp", storedXp);
        tag.m_128379_("DepthInit", depthInitialized);
        tag.m_128405_("DepthMax", depthMax);
        tag.m_128405_("DepthMin", depthMin);
        tag.m_128388_("ForcedChunks", forcedChunks.toLongArray());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        fuelHandler.deserializeNBT(tag.m_128469_("FuelSlot"));
        upgradeHandler.deserializeNBT(tag.m_128469_("Upgrades"));
        outputHandler.deserializeNBT(tag.m_128469_("Output"));
        // Without a Filter tag, the filter slots are left as they are.
        if (tag.m_128441_("Filter")) filterHandler.deserializeNBT(tag.m_128469_("Filter"));
        fuel = tag.m_128451_("Fuel");
        started = tag.m_128471_("Started");
        layerY = tag.m_128451_("LayerY");
        index = tag.m_128451_("Index");
        progress = tag.m_128451_("Progress");
        // A missing UsedRadius loads as -1, so work() resets the cursor whenever -1 differs from
        // the current radius.
        usedRadius = tag.m_128441_("UsedRadius") ? tag.m_128451_("UsedRadius") : -1;
        usedTop = tag.m_128441_("UsedTop") ? tag.m_128451_("UsedTop") : layerY;
        usedBottom = tag.m_128441_("UsedBottom") ? tag.m_128451_("UsedBottom") : -64;
        done = tag.m_128471_("Done");
        paused = tag.m_128471_("Paused");
        redstoneMode = RedstoneMode.byId(tag.m_128451_("Redstone"));
        storedXp = tag.m_128451_("Xp");
        depthInitialized = tag.m_128471_("DepthInit");
        depthMax = tag.m_128451_("DepthMax");
        depthMin = tag.m_128451_("DepthMin");
        forcedChunks.clear();
        // The set is loaded as saved. Chunks are forced or released again only when the next check
        // finds a difference.
        for (long chunk : tag.m_128467_("ForcedChunks")) forcedChunks.add(chunk);
        statsDirty = true; // upgrades were replaced without a change callback
    }

    public void dropContents() {
        if (f_58857_ == null) return;
        // The container holds the fuel, upgrade and output slots in that order, and only those are
        // dropped.
        SimpleContainer container = new SimpleContainer(1 + upgradeHandler.getSlots() + OUTPUT_SLOTS);
        int slot = 0;
        container.m_6836_(slot++, fuelHandler.getStackInSlot(0));
        for (int i = 0; i < upgradeHandler.getSlots(); i++) container.m_6836_(slot++, upgradeHandler.getStackInSlot(i));
        for (int i = 0; i < OUTPUT_SLOTS; i++) container.m_6836_(slot++, outputHandler.getStackInSlot(i));
        Containers.m_19002_(f_58857_, f_58858_, container);
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every side gets the same automation handler. side is not consulted for items.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return automation.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The handler is invalidated after the parent, so holders of the LazyOptional are told it
        // is gone.
        automation.invalidate();
    }

    // ── MenuProvider ─────────────────────────────────────────────────────

    @Override
    public Component m_5446_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new QuarryMenu(containerId, inventory, this, data);
    }
}
