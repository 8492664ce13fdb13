package obrivia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import host.backend.Backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;

/**
 * Test helper: a fresh game folder (the working folder), the backend stand-in serving the files a
 * test writes, and the client started as the start does it, as the user Alex.
 */
public final class Game {
    public static final UUID ALEX = Main.offlineUuid("Alex");
    private static final Path DATA = Path.of("backend");
    private static Backend backend;

    public static void clean() throws IOException {
        for (String name : List.of("obrivia", "dreamcraftcapes", "servers.dat", "backend")) {
            if (Files.exists(Path.of(name))) {
                try (Stream<Path> files = Files.walk(Path.of(name))) {
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
        }
    }

    public static Minecraft start() throws Exception {
        return Minecraft.m_91087_() != null ? Minecraft.m_91087_() : Main.start("Alex", null);
    }

    /** Writes a file into the backend's folder, and starts the backend the first time. */
    public static void serve(String path, byte[] content) throws Exception {
        Files.createDirectories(DATA.resolve(path).getParent());
        Files.write(DATA.resolve(path), content);
        if (backend == null) {
            backend = Backend.start(DATA);
        }
    }

    public static void unserve(String path) throws IOException {
        Files.delete(DATA.resolve(path));
    }

    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    public static void write(String path, byte[] content) throws IOException {
        Files.createDirectories(Path.of(path).getParent());
        Files.write(Path.of(path), content);
    }

    /** Runs client ticks until the condition holds, for at most 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Minecraft.m_91087_().runTick();
        }
    }

    public static long requests(String request) {
        return Backend.REQUESTS.stream().filter(line -> line.startsWith(request)).count();
    }

    public static AbstractWidget widget(String label) {
        return Optional.ofNullable(Main.widget(Minecraft.m_91087_().f_91080_, label)).orElseThrow();
    }

    /** What the last frame or render drew, whose description contains the text, or null. */
    public static RenderSystem.Drawn drawn(String text) {
        return List.copyOf(RenderSystem.DRAWN).stream().filter(part -> part.toString().contains(text)).findFirst().orElse(null);
    }
}
