// Stand-in for Minecraft 1.20.1 (host), not the real class: the one client, its open screen, font and item renderer.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public MultiPlayerGameMode f_91072_;
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    /** Host side: the open screen and the window size screens are initialised at. */
    public Screen screen;
    public int width = 480, height = 270;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** Host side: opens the screen (initialised at the window size), or closes it with null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
