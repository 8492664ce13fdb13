// Stand-in for Minecraft's client entry point (the host, with Forge's mod loading): loads the mod,
// opens the title screen and, in place of a window and a mouse, takes typed commands. It is started
// through host.mixin.MixinHost, so that the mixins are in place before any Minecraft class loads.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Unlike Minecraft's client entry point, which parses its launch options, opens a window and runs
 * the render loop until the game stops, this reads only --username and --uuid, starts the game
 * with the mod loaded, and then runs one command per line from standard input, ticking the game as
 * each command needs, until quit or the end of input.
 */
public class Main {
    /** The player renderers by skin model, "default" and "slim". */
    public static final Map<String, PlayerRenderer> PLAYER_RENDERERS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        int name = options.indexOf("--username");
        int uuid = options.indexOf("--uuid");
        Minecraft minecraft = start(name < 0 ? "Player" : args[name + 1], uuid < 0 ? null : args[uuid + 1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Commands: screen | press <label> | escape | drag <dx> <label> | tick <n> | frame | player <name> [dx dy dz] | quit");
        for (String line; minecraft.isRunning() && (line = in.readLine()) != null; ) {
            System.out.println(command(line.trim()));
        }
        System.exit(0);
    }

    /** The game's start, after the mixin bootstrap: Minecraft, the mod's loading and setup, then the title screen. */
    public static Minecraft start(String name, String uuid) throws Exception {
        Minecraft minecraft = new Minecraft(new User(name, uuid == null ? offlineUuid(name)
                : UUID.fromString(uuid.replaceFirst("^(\\w{8})-?(\\w{4})-?(\\w{4})-?(\\w{4})-?(\\w{12})$", "$1-$2-$3-$4-$5"))), new File("."));
        loadMods();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new FMLClientSetupEvent());
        minecraft.runTasks();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_167973_());
        PLAYER_RENDERERS.put("default", new PlayerRenderer(context, false));
        PLAYER_RENDERERS.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(PLAYER_RENDERERS));
        minecraft.m_91152_(new TitleScreen());
        minecraft.runTick();
        return minecraft;
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** As Forge does: constructs each @Mod class of each mod root and registers its event subscribers. */
    private static void loadMods() throws Exception {
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystems.newFileSystem(uri, Map.of());
            }
            try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                            mods.add(node.name.replace('/', '.'));
                        } else if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                            subscribers.add(node.name.replace('/', '.'));
                        }
                    }
                }
            }
        }
        for (String mod : mods) {
            Class.forName(mod).getDeclaredConstructor().newInstance();
        }
        // Forge also checks that each subscriber's modid matches its mod; only the side is checked
        // here.
        for (String subscriber : subscribers) {
            Class<?> type = Class.forName(subscriber);
            Mod.EventBusSubscriber info = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(info.value()).contains(FMLEnvironment.dist)) {
                info.bus().bus().register(type);
            }
        }
    }

    /** Runs one typed command and gives its answer. */
    public static String command(String line) throws Exception {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen screen = minecraft.f_91080_;
        String[] words = line.split(" ");
        String rest = line.substring(Math.min(line.length(), words[0].length() + 1));
        switch (words[0]) {
            case "screen":
                return describe(screen);
            case "press":
                AbstractWidget pressed = widget(screen, rest);
                if (!(pressed instanceof Button button) || !button.f_93623_) {
                    return "No active button \"" + rest + "\"";
                }
                // This calls the press action directly, with no mouse click and so without the
                // click sound that Minecraft plays.
                button.m_5691_();
                minecraft.runTick();
                return describe(minecraft.f_91080_);
            case "escape":
                if (screen.m_6913_()) {
                    screen.m_7379_();
                }
                minecraft.runTick();
                return describe(minecraft.f_91080_);
            case "drag":
                String label = rest.substring(rest.indexOf(' ') + 1);
                AbstractWidget dragged = widget(screen, label);
                if (dragged == null) {
                    return "No widget \"" + label + "\"";
                }
                dragged.m_7979_(dragged.f_93620_, dragged.f_93621_, 0, Double.parseDouble(words[1]), 0);
                minecraft.runTick();
                return frame("Last frame drew:");
            case "tick":
                for (int i = 0; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    minecraft.runTick();
                    Thread.sleep(50);
                }
                return describe(minecraft.f_91080_);
            case "frame":
                return frame("Last frame drew:");
            case "player":
                return renderPlayer(words[1], words.length > 4 ? Double.parseDouble(words[2]) : 0,
                        words.length > 4 ? Double.parseDouble(words[3]) : 0, words.length > 4 ? Double.parseDouble(words[4]) : 0);
            case "quit":
                minecraft.m_91395_();
                return "Bye";
            default:
                return "Unknown command: " + line;
        }
    }

    /** The screen's widget with this label, or of this class when it has none; null if there is none. */
    public static AbstractWidget widget(Screen screen, String label) {
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof AbstractWidget widget && (widget.m_6035_().getString().equals(label) || widget.getClass().getSimpleName().equals(label))) {
                return widget;
            }
        }
        return null;
    }

    private static String describe(Screen screen) {
        StringBuilder text = new StringBuilder("Screen \"" + screen.f_96539_.getString() + "\" (" + screen.getClass().getSimpleName() + ")");
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof AbstractWidget widget) {
                String label = widget.m_6035_().getString();
                text.append("\n  ").append(label.isEmpty() ? widget.getClass().getSimpleName() : "\"" + label + "\"")
                        .append(" at ").append(widget.f_93620_).append(",").append(widget.f_93621_)
                        .append(" width ").append(widget.m_5711_()).append(widget.f_93623_ ? "" : " (inactive)");
            }
        }
        return text.toString();
    }

    /**
     * Renders a player in view, whose cloak trails its position by the movement, through the
     * player renderer of its skin model and all its layers.
     */
    public static String renderPlayer(String name, double dx, double dy, double dz) {
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        AbstractClientPlayer player = new AbstractClientPlayer(profile, new PlayerInfo(profile));
        player.m_6034_(dx, dy, dz);
        player.f_19854_ = dx;
        player.f_19855_ = dy;
        player.f_19856_ = dz;
        RenderSystem.DRAWN.clear();
        PLAYER_RENDERERS.get(DefaultPlayerSkin.m_118629_(profile.getId()))
                .m_7392_(player, 0.0F, 1.0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0xF000F0);
        return frame("Player " + name + " drew:");
    }

    private static String frame(String heading) {
        StringBuilder drawn = new StringBuilder(heading);
        for (RenderSystem.Drawn part : List.copyOf(RenderSystem.DRAWN)) {
            drawn.append("\n  ").append(part);
        }
        return drawn.toString();
    }
}
