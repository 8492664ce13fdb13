// Stand-in for Minecraft (the host): the client, with its client thread's task queue, screen,
// user, textures, skins, models and ticks.
package net.minecraft.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    /** The window's size in GUI pixels. */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static Minecraft instance;

    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    private final User user;
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public Minecraft(User user, File gameDirectory) {
        this.user = user;
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_18707_(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued for the client thread, on the calling thread. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** One tick: the queued tasks, the tick events and a frame of the current screen. */
    public void runTick() {
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        RenderSystem.DRAWN.clear();
        f_91080_.m_6305_(new PoseStack(), 0, 0, 1.0F);
    }

    /** Sets the screen; with no world loaded, no screen means a new title screen. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen == null ? new TitleScreen() : screen;
        this.f_91080_.m_6575_(this, WIDTH, HEIGHT);
    }

    public void m_91395_() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public User m_91094_() {
        return user;
    }

    public SkinManager m_91109_() {
        return skinManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
