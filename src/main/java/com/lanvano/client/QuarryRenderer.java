/*
 * Draws a quarry's frame, moving gantry and hanging drill as textured boxes built vertex by
 * vertex, each piece lit from the world at the block it occupies. The main render method reads the
 * block entity's client fields (radius, top, target, started and active flags), eases the stored
 * drill position toward the target, then emits frame, gantry, trucks, drill stack and spinning bit
 * into four texture buffers. Beams are cut into one-block pieces by beamX, beamZ and beamY, box
 * turns a cuboid into six quads, and spinning and wheel wrap drawing in pushed rotations. The
 * eased position and spin angle are written back into the block entity, so they carry over between
 * frames.
 */
package com.lanvano.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanvano.quarry.QuarryBlockEntity;
import com.lanvano.quarry.QuarryTier;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class QuarryRenderer implements BlockEntityRenderer<QuarryBlockEntity> {

    /**
     * Builds a texture location in the lanvano namespace, e.g. "frame" becomes
     * lanvano:textures/entity/frame.png.
     */
    private static ResourceLocation tex(String name) {
        return new ResourceLocation("lanvano", "textures/entity/" + name + ".png");
    }

    private static final ResourceLocation FRAME = tex("frame");
    private static final ResourceLocation METAL = tex("metal");
    private static final ResourceLocation DARK  = tex("dark_metal");
    private static final ResourceLocation BIT   = tex("drill_bit");
    /**
     * Thickness of every beam and post in blocks; the gantry cross-beam spans drillZ plus or minus
     * half of it.
     */
    private static final float T = 0.25F;
    /**
     * Height of the rails above frameBase; with T added, railTop sits 1.5 above frameBase.
     */
    private static final float RAIL = 1.25F;
    private static final float TRUCK_H = 0.18F;
    private static final float WHEEL = 0.2F;
    /**
     * Fraction of the remaining gap to the target closed on each call of updateDrillPosition.
     */
    private static final double SMOOTHING = 0.2;
    /**
     * Degrees of bit rotation per game tick.
     */
    private static final float SPIN_SPEED = 24.0F;
    /**
     * Tint that leaves the texture colour unchanged.
     */
    private static final int WHITE = 0xFFFFFF;

    public QuarryRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * Accent tint for the motor stripe, collar band and bit, picked by the quarry's tier.
     */
    private static int tierColor(QuarryTier tier) {
        return switch (tier) {
            case RUSTIC -> 0xB8865A;
            case IRON -> 0xE4E6EA;
            case DIAMOND -> 0x5FE0D4;
            case NETHERITE -> 0x6A5C63;
        };
    }

    /**
     * Coordinates are relative to the master block, since the pose arrives translated to the block
     * entity's position.
     */
    @Override
    public void m_6922_(QuarryBlockEntity quarry, float partialTick, PoseStack pose,
                           MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Level level = quarry.m_58904_();
        int radius = quarry.clientRadius;
        // Draws nothing without a world, with a radius of 0 or less, or when the quarry has
        // neither started nor received a target.
        if (level == null || radius <= 0 || (!quarry.clientStarted && quarry.clientTarget == null)) return;

        BlockPos master = quarry.m_58899_();
        BlockPos areaCorner = quarry.areaCorner(radius);
        // The area is 2*radius+1 blocks wide; e.g. radius 4 with the corner 5 blocks west of the
        // master gives minX -5 and maxX -5 + 8 + 1 = 4.
        float minX = areaCorner.m_123341_() - master.m_123341_(), minZ = areaCorner.m_123343_() - master.m_123343_();
        float maxX = minX + radius * 2.0F + 1.0F, maxZ = minZ + radius * 2.0F + 1.0F;
        // railTop is the top of the side rails, where the trucks ride.
        float frameBase = quarry.clientTop - master.m_123342_();
        float railTop = frameBase + RAIL + T;

        // Must run before renderX/Y/Z are read: it snaps them to the target on the first frame and
        // eases them afterwards; with no target it changes nothing, so hasDrill can stay false.
        updateDrillPosition(quarry, master);
        boolean hasDrill = quarry.renderInitialized;
        // Offsets are to block corners, so +0.5 centres the drill on X and Z, while Y stays at the
        // block floor.
        float drillX = (float) quarry.renderX + 0.5F;
        float drillBaseY = (float) quarry.renderY;
        float drillZ = (float) quarry.renderZ + 0.5F;

        // Worked example with drillBaseY -3: matingY -2.15, pinTopY -1.67, collarBot -1.59,
        // collarTop -1.17; the gantry body reaches 0.12 beyond truckTop and truckBot.
        float truckTop = railTop + TRUCK_H;
        float truckBot = truckTop + T;
        float gantBot = truckTop - 0.12F, gantTop = truckBot + 0.12F;
        float matingY = drillBaseY + 0.85F;
        float pinTopY = matingY + 0.48F;
        float collarBot = pinTopY + 0.08F;
        float collarTop = collarBot + 0.42F;
        // Wheel angles grow with distance travelled, so the wheels roll while the gantry moves and
        // stop when it stops. Wheels with an X axle turn with Z travel. One turn is the
        // circumference of a 0.1-radius wheel.
        float spinX = (float) (quarry.renderZ * 360.0 / (2 * Math.PI * 0.1F));
        float spinZ = (float) (quarry.renderX * 360.0 / (2 * Math.PI * 0.1F));
        // The angle only advances while active, so a stopped bit keeps its last angle. Since 360
        // ticks at 24 degrees is a whole number of turns, wrapping the tick count causes no jump.
        // E.g. time 1000, partialTick 0.5: (280 + 0.5) * 24 = 6732, and % 360 gives 252.
        if (quarry.clientActive) {
            quarry.renderSpin = ((level.m_46467_() % 360L) + partialTick) * SPIN_SPEED % 360.0F;
        }

        // Light is sampled one block above frameBase on the drill's Z line, over the gantry and at
        // each rail, plus once at the drill base.
        int truckLight = light(level, master, drillX, frameBase + 1.0F, drillZ);
        int wallLightW = light(level, master, minX, frameBase + 1.0F, drillZ);
        int wallLightE = light(level, master, maxX - 1.0F, frameBase + 1.0F, drillZ);
        int stackLight = light(level, master, drillX, drillBaseY + 1.0F, drillZ);
        int accent = tierColor(quarry.getTier());

        // ---- frame ----
        VertexConsumer pipe = buffers.m_6299_(RenderType.m_110458_(FRAME));
        // The frame only needs the area and top, so it is drawn even before a drill position
        // exists.
        renderFrame(pipe, pose, level, master, minX, minZ, maxX, maxZ, frameBase, railTop);

        // Full-width cross-beam at drillZ plus two thin plates on the gantry body's X sides.
        if (hasDrill) {
            beamX(pipe, pose, level, master, minX, maxX, truckTop, truckBot, drillZ - T / 2, drillZ + T / 2);
            box(pipe, pose, drillX - 0.46F, gantBot + 0.05F, drillZ - 0.2F, drillX - 0.4F, gantTop - 0.05F, drillZ + 0.2F, truckLight, WHITE);
            box(pipe, pose, drillX + 0.4F, gantBot + 0.05F, drillZ - 0.2F, drillX + 0.46F, gantTop - 0.05F, drillZ + 0.2F, truckLight, WHITE);
        }

        // Everything below is placed from the eased drill position.
        if (!hasDrill) {
            return;
        }

        // ---- dark metal: trucks and wheels ----
        VertexConsumer dark = buffers.m_6299_(RenderType.m_110458_(DARK));
        // Trucks overhang each rail by 0.06 and run 0.8 along Z around drillZ.
        box(dark, pose, minX - 0.06F, railTop, drillZ - 0.4F, minX + T + 0.06F, truckTop, drillZ + 0.4F, wallLightW, WHITE);
        box(dark, pose, maxX - T - 0.06F, railTop, drillZ - 0.4F, maxX + 0.06F, truckTop, drillZ + 0.4F, wallLightE, WHITE);
        for (float c : new float[]{-0.26F, 0.26F}) {   // truck wheels on the rail
            wheel(dark, pose, true, spinX, minX - 0.09F, railTop + 0.04F, drillZ + c, 0.1F, 0.06F, wallLightW);
            wheel(dark, pose, true, spinX, maxX + 0.09F, railTop + 0.04F, drillZ + c, 0.1F, 0.06F, wallLightE);
        }
        // drive motor on the west truck
        box(dark, pose, minX - 0.44F, railTop - 0.06F, drillZ - 0.14F, minX - 0.06F, railTop + 0.34F, drillZ + 0.14F, wallLightW, WHITE);
        box(dark, pose, minX - 0.36F, railTop + 0.34F, drillZ - 0.08F, minX - 0.14F, railTop + 0.4F, drillZ + 0.08F, wallLightW, WHITE);
        // The motor wheel turns three times as fast as the truck wheels.
        wheel(dark, pose, true, spinX * 3, minX - 0.47F, railTop + 0.14F, drillZ, 0.13F, 0.05F, wallLightW);
        // gantry body + hoist wheel
        box(dark, pose, drillX - 0.4F, gantBot, drillZ - 0.32F, drillX + 0.4F, gantTop, drillZ + 0.32F, truckLight, WHITE);
        box(dark, pose, drillX - 0.12F, gantTop + 0.22F, drillZ - 0.12F, drillX + 0.12F, gantTop + 0.28F, drillZ + 0.12F, truckLight, WHITE);
        // Axle along Z, so this wheel turns with X travel, at three times the truck wheel rate.
        wheel(dark, pose, false, spinZ * 3, drillX, gantTop + 0.11F, drillZ + 0.21F, 0.11F, 0.05F, truckLight);
        // suspended drill stack: one ring per block above the housing
        float ironTop = (float) Math.floor(collarTop) + 1.0F;
        for (float ironY = ironTop; ironY < gantBot - 0.2F; ironY += 1.0F) {
            box(dark, pose, drillX - 0.13F, ironY, drillZ - 0.13F, drillX + 0.13F, ironY + 0.1F, drillZ + 0.13F, light(level, master, drillX, ironY, drillZ), WHITE);
        }
        box(dark, pose, drillX - 0.3F, collarBot, drillZ - 0.3F, drillX + 0.3F, collarTop, drillZ + 0.3F, stackLight, WHITE);
        box(dark, pose, drillX - 0.2F, collarTop, drillZ - 0.2F, drillX + 0.2F, collarTop + 0.06F, drillZ + 0.2F, stackLight, WHITE);

        // plate above the bit spins with the bit
        spinning(pose, drillX, drillZ, quarry.renderSpin,
                () -> box(dark, pose, -0.22F, pinTopY, -0.22F, 0.22F, pinTopY + 0.08F, 0.22F, stackLight, WHITE));

        // ---- metal: accent-stripe motor casing + shaft mount/shaft + tip glow ----
        VertexConsumer metal = buffers.m_6299_(RenderType.m_110458_(METAL));
        // The stripe is slightly wider than the casing (0.15 against 0.14 in Z), so it shows on
        // the casing's sides.
        box(metal, pose, minX - 0.442F, railTop + 0.08F, drillZ - 0.15F, minX - 0.05F, railTop + 0.16F, drillZ + 0.15F, wallLightW, accent);
        box(metal, pose, drillX - 0.18F, gantTop, drillZ - 0.18F, drillX + 0.18F, gantTop + 0.22F, drillZ + 0.18F, truckLight, WHITE);
        // The shaft is drawn only when the gantry is above the collar; otherwise its box would be
        // inverted.
        if (gantBot > collarTop) {
            box(metal, pose, drillX - 0.09F, collarTop, drillZ - 0.09F, drillX + 0.09F, gantBot, drillZ + 0.09F, stackLight, WHITE);
        }
        // The accent band is 0.01 wider than the collar on each side, so it shows around the
        // collar.
        box(metal, pose, drillX - 0.31F, collarBot + 0.15F, drillZ - 0.31F, drillX + 0.31F, collarBot + 0.25F, drillZ + 0.31F, stackLight, accent);
        // The tip glow uses maximum packed block and sky light, so it shows orange even in
        // darkness, and only while active.
        if (quarry.clientActive) {
            spinning(pose, drillX, drillZ, quarry.renderSpin,
                    () -> box(metal, pose, -0.03F, matingY - 0.04F, -0.03F, 0.03F, matingY + 0.05F, 0.03F, 0xF000F0, 0xFF8A2A));
        }

        // ---- drill bit: four-tier tapered auger with fins, spinning with the bit ----
        VertexConsumer bitCons = buffers.m_6299_(RenderType.m_110458_(BIT));
        // Four tiers run from pinTopY down to matingY, each (0.48 / 4) = 0.12 tall, narrowing from
        // 0.2 to 0.05; the upper three carry two crossed fins at staggered heights.
        spinning(pose, drillX, drillZ, quarry.renderSpin, () -> {
            float[] radii = {0.2F, 0.15F, 0.1F, 0.05F};
            float tierH = (pinTopY - matingY) / radii.length;
            for (int i = 0; i < radii.length; i++) {
                float tierRadius = radii[i], top = pinTopY - tierH * i;
                box(bitCons, pose, -tierRadius, top - tierH, -tierRadius, tierRadius, top, tierRadius, stackLight, accent);
                if (i < 3) {  // crossed fins on the upper tiers
                    float o = tierRadius + 0.05F;
                    box(bitCons, pose, -o, top - tierH * 0.6F, -0.025F, o, top - tierH * 0.3F, 0.025F, stackLight, accent);
                    box(bitCons, pose, -0.025F, top - tierH * 0.9F, -o, 0.025F, top - tierH * 0.6F, o, stackLight, accent);
                }
            }
        });
    }

    /** Eased interpolation from the last rendered position to the client target. */
    private static void updateDrillPosition(QuarryBlockEntity quarry, BlockPos master) {
        BlockPos target = quarry.clientTarget;
        // Without a target, the stored position and renderInitialized flag stay as they are.
        if (target == null) return;
        double offX = target.m_123341_() - master.m_123341_();
        double offY = target.m_123342_() - master.m_123342_();
        double offZ = target.m_123343_() - master.m_123343_();
        // The first frame jumps straight to the target instead of easing in from whatever values
        // were stored.
        if (!quarry.renderInitialized) {
            quarry.renderX = offX; quarry.renderY = offY; quarry.renderZ = offZ;
            quarry.renderInitialized = true;
        } else {
            // Each call closes 20% of the remaining gap; e.g. from 0 toward 10 it goes 2, 3.6,
            // 4.88, so the pace follows how often frames are drawn.
            quarry.renderX += (offX - quarry.renderX) * SMOOTHING;
            quarry.renderY += (offY - quarry.renderY) * SMOOTHING;
            quarry.renderZ += (offZ - quarry.renderZ) * SMOOTHING;
        }
    }

    /** Exterior frame beams. */
    private static void renderFrame(VertexConsumer vc, PoseStack pose, Level level, BlockPos master,
                                    float minX, float minZ, float maxX, float maxZ, float frameBase, float railTop) {
        // Base ring: X beams along the minZ and maxZ edges at full width, and Z beams on the minX
        // and maxX edges inset by T so the corners are not drawn twice. Then four corner posts
        // rise to railTop, and the two rails run along the minX and maxX edges from frameBase+RAIL
        // to railTop.
        beamX(vc, pose, level, master, minX, maxX, frameBase, frameBase + T, minZ, minZ + T);
        beamX(vc, pose, level, master, minX, maxX, frameBase, frameBase + T, maxZ - T, maxZ);
        beamZ(vc, pose, level, master, minZ + T, maxZ - T, frameBase, frameBase + T, minX, minX + T);
        beamZ(vc, pose, level, master, minZ + T, maxZ - T, frameBase, frameBase + T, maxX - T, maxX);
        beamY(vc, pose, level, master, frameBase + T, railTop, minX, minZ);
        beamY(vc, pose, level, master, frameBase + T, railTop, maxX - T, minZ);
        beamY(vc, pose, level, master, frameBase + T, railTop, minX, maxZ - T);
        beamY(vc, pose, level, master, frameBase + T, railTop, maxX - T, maxZ - T);
        beamZ(vc, pose, level, master, minZ + T, maxZ - T, frameBase + RAIL, railTop, minX, minX + T);
        beamZ(vc, pose, level, master, minZ + T, maxZ - T, frameBase + RAIL, railTop, maxX - T, maxX);
    }

    /** Horizontal X-beam split per block column so each cube lights correctly. */
    private static void beamX(VertexConsumer vc, PoseStack pose, Level level, BlockPos master,
                              float xStart, float xEnd, float bottom, float topY, float minZ, float maxZ) {
        // Cuts the span at whole-block boundaries so each piece takes the light of its own block;
        // e.g. -4.75 to -1 gives -4.75..-4, -4..-3, -3..-2, -2..-1. The 1e-4 tolerances stop a
        // value just under a boundary from producing a sliver piece.
        float xPosition = xStart;
        while (xPosition < xEnd - 1.0e-4F) {
            float xNext = Math.min(xEnd, (float) Math.floor(xPosition + 1.0e-4F) + 1.0F);
            // Light is sampled at the piece's centre, at the beam's bottom.
            box(vc, pose, xPosition, bottom, minZ, xNext, topY, maxZ, light(level, master, (xPosition + xNext) / 2, bottom, (minZ + maxZ) / 2), WHITE);
            xPosition = xNext;
        }
    }

    private static void beamZ(VertexConsumer vc, PoseStack pose, Level level, BlockPos master,
                              float zStart, float zEnd, float bottom, float topY, float minX, float maxX) {
        // Same per-block split as beamX, along Z.
        float zPosition = zStart;
        while (zPosition < zEnd - 1.0e-4F) {
            float zNext = Math.min(zEnd, (float) Math.floor(zPosition + 1.0e-4F) + 1.0F);
            box(vc, pose, minX, bottom, zPosition, maxX, topY, zNext, light(level, master, (minX + maxX) / 2, bottom, (zPosition + zNext) / 2), WHITE);
            zPosition = zNext;
        }
    }

    private static void beamY(VertexConsumer vc, PoseStack pose, Level level, BlockPos master,
                              float bottom, float topY, float minX, float minZ) {
        // T-square post at (minX, minZ), split per block of height and lit at the bottom of each
        // piece.
        float yPosition = bottom;
        while (yPosition < topY - 1.0e-4F) {
            float yNext = Math.min(topY, (float) Math.floor(yPosition + 1.0e-4F) + 1.0F);
            box(vc, pose, minX, yPosition, minZ, minX + T, yNext, minZ + T, light(level, master, minX + T / 2, yPosition, minZ + T / 2), WHITE);
            yPosition = yNext;
        }
    }

    /** Draws {@code draw} rotated about the vertical axis through ({@code cx}, {@code cz}). */
    private static void spinning(PoseStack pose, float cx, float cz, float degrees, Runnable draw) {
        // Only X and Z are translated, so the callback gives X and Z relative to the axis and Y as
        // is; push and pop keep the rotation out of later draws.
        pose.m_85836_();
        pose.m_252880_(cx, 0, cz);
        pose.m_252781_(Axis.f_252436_.m_252977_(degrees));
        draw.run();
        pose.m_85849_();
    }

    /**
     * Draws a spinning wheel: two crossed arms plus a hub around the axle.
     * {@code alongX} = axle along X (truck wheel), else along Z (hoist sheave).
     */
    private static void wheel(VertexConsumer vc, PoseStack pose, boolean alongX, float degrees,
                              float cx, float cy, float cz, float radius, float width, int light) {
        // Rotates about the axle (X or Z per alongX) at the wheel centre; two arms 2*radius long
        // and 0.6*radius wide cross at right angles, with a grey hub 0.9*radius square and 1.4
        // times the wheel width.
        pose.m_85836_();
        pose.m_252880_(cx, cy, cz);
        pose.m_252781_((alongX ? Axis.f_252529_ : Axis.f_252403_).m_252977_(degrees));
        float armHalf = radius * 0.3F, halfWidth = width / 2, hubHalf = radius * 0.45F, hubHalfWidth = halfWidth * 1.4F;
        if (alongX) {
            box(vc, pose, -halfWidth, -radius, -armHalf, halfWidth, radius, armHalf, light, WHITE);      // vertical arm
            box(vc, pose, -halfWidth, -armHalf, -radius, halfWidth, armHalf, radius, light, WHITE);       // horizontal arm
            box(vc, pose, -hubHalfWidth, -hubHalf, -hubHalf, hubHalfWidth, hubHalf, hubHalf, light, 0xB0B0B0); // hub
        } else {
            box(vc, pose, -radius, -armHalf, -halfWidth, radius, armHalf, halfWidth, light, WHITE);
            box(vc, pose, -armHalf, -radius, -halfWidth, armHalf, radius, halfWidth, light, WHITE);
            box(vc, pose, -hubHalf, -hubHalf, -hubHalfWidth, hubHalf, hubHalf, hubHalfWidth, light, 0xB0B0B0);
        }
        pose.m_85849_();
    }

    private static int light(Level level, BlockPos master, double x, double y, double z) {
        // Takes the block holding the relative position and, per channel, the brighter of it and
        // the block above, so parts flush with a solid block's top still get light from the air
        // above.
        BlockPos lightPos = master.m_7918_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        int self = LevelRenderer.m_109541_(level, lightPos);
        int above = LevelRenderer.m_109541_(level, lightPos.m_7494_());
        return LightTexture.m_109885_(
                Math.max(LightTexture.m_109883_(self), LightTexture.m_109883_(above)),
                Math.max(LightTexture.m_109894_(self), LightTexture.m_109894_(above)));
    }

    private static void box(VertexConsumer vc, PoseStack pose, float x1, float y1, float z1,
                            float x2, float y2, float z2, int light, int rgb) {
        // Every face shares one light and tint. UV extent is twice the edge length with a floor of
        // 0.125, so the full texture spans half a block and tiny parts still show a visible patch;
        // e.g. a 0.25 edge gets 0.5 and a 0.04 edge gets 0.125.
        var last = pose.m_85850_();
        int red = (rgb >> 16) & 0xFF, green = (rgb >> 8) & 0xFF, blue = rgb & 0xFF;
        float uScaleX = Math.max(8F / 64F, (x2 - x1) * 2.0F);
        float uScaleY = Math.max(8F / 64F, (y2 - y1) * 2.0F);
        float uScaleZ = Math.max(8F / 64F, (z2 - z1) * 2.0F);
        quad(vc, last, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2, 0, -1, 0, uScaleX, uScaleZ, light, red, green, blue);
        quad(vc, last, x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1, 0, 1, 0, uScaleZ, uScaleX, light, red, green, blue);
        quad(vc, last, x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1, 0, 0, -1, uScaleY, uScaleX, light, red, green, blue);
        quad(vc, last, x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2, 0, 0, 1, uScaleX, uScaleY, light, red, green, blue);
        quad(vc, last, x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1, -1, 0, 0, uScaleZ, uScaleY, light, red, green, blue);
        quad(vc, last, x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2, 1, 0, 0, uScaleY, uScaleZ, light, red, green, blue);
    }

    private static void quad(VertexConsumer vc, PoseStack.Pose pose, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float x4, float y4, float z4, float nx, float ny, float nz,
                             float uScale, float vScale, int light, int red, int green, int blue) {
        // Corners get UVs (0,0), (u,0), (u,v), (0,v) in order, so the corner order in box decides
        // which edge each scale runs along.
        vertex(vc, pose, x1, y1, z1, 0, 0, nx, ny, nz, light, red, green, blue);
        vertex(vc, pose, x2, y2, z2, uScale, 0, nx, ny, nz, light, red, green, blue);
        vertex(vc, pose, x3, y3, z3, uScale, vScale, nx, ny, nz, light, red, green, blue);
        vertex(vc, pose, x4, y4, z4, 0, vScale, nx, ny, nz, light, red, green, blue);
    }

    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz,
                               int light, int red, int green, int blue) {
        // Positions go through the pose matrix and normals through its normal matrix, with alpha
        // fixed at 255 and the default overlay. Calls follow the entity vertex format's element
        // order.
        vc.m_252986_(pose.m_252922_(), x, y, z).m_6122_(red, green, blue, 255)
            .m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
            .m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
    }

    /**
     * True keeps the frame drawn while the master block itself is off screen, since the frame
     * reaches radius blocks away.
     */
    @Override
    public boolean m_5932_(QuarryBlockEntity quarry) {
        return true;
    }

    /**
     * View distance in blocks, letting the large frame stay visible from far away.
     */
    @Override
    public int m_142163_() {
        return 256;
    }
}
