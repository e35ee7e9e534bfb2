// Stand-in for the game's class of that name (Minecraft 1.20.1): the client, its player and open
// screen. setScreen inits a screen at a fixed GUI size and then posts ScreenEvent.Init.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    private final User user;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public User m_91094_() { return user; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 480, 270);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init(screen));
        }
    }
}
