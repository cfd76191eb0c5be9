// Stand-in for Minecraft 1.20.1 (host), not the real class: delivers screen actions to the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ServerPlayer player;

    /** Host side: a connection whose server end is this player. */
    public MultiPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    private AbstractContainerMenu menu(int containerId) {
        AbstractContainerMenu menu = player.containerMenu;
        return menu != null && menu.f_38840_ == containerId && menu.m_6875_(player) ? menu : null;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = menu(containerId);
        if (menu != null && menu.m_6366_(player, buttonId)) menu.broadcastChanges();
    }

    /** Host side: a slot click reaches the server menu; its carried stack comes back to the client menu. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
        AbstractContainerMenu menu = menu(containerId);
        if (menu == null) return;
        menu.m_150399_(slotId, button, type, player);
        menu.broadcastChanges();
        if (menu.remote != null) menu.remote.setCarried(menu.m_142621_().m_41777_());
    }
}
