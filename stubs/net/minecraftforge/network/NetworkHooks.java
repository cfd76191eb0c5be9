// Stand-in for Forge 47 (host), not the real class: opens a menu: the server menu from the provider, the client menu from its type's
// factory with the position sent as extra data, and the screen registered for that type. Client and
// server share one level here.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int nextContainerId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = ++nextContainerId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeBlockPos(pos);
        open(player, menu, buf, provider);
    }

    private static <M extends AbstractContainerMenu> void open(ServerPlayer player, AbstractContainerMenu menu,
                                                               FriendlyByteBuf buf, MenuProvider provider) {
        @SuppressWarnings("unchecked")
        MenuType<M> type = (MenuType<M>) menu.getType();
        M clientMenu = type.create(menu.f_38840_, player.m_150109_(), buf);
        menu.remote = clientMenu;
        menu.broadcastChanges();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91072_ = new MultiPlayerGameMode(player);
        minecraft.setScreen(MenuScreens.create(type, clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
