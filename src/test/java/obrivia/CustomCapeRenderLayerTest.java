/*
 * Renders a cloak for the test user Alex through the renderer registered under each skin name and
 * inspects what the render recorded. The cape file is written into the local obrivia/capes folder
 * before the client starts, so the layer uses Alex's cached texture. alex builds a player offset
 * by (dx, dz). cloak renders that player once and returns the recorded part whose description
 * contains "cloak", or null if no such part was drawn. The tests compare poses to show tilt,
 * clamping and body rotation, and use null to show the cases where no cape is drawn.
 */
package obrivia;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cape layer, through the player renderers that the mod start gave it to; Alex's cape is cached.
 */
class CustomCapeRenderLayerTest {

    @BeforeAll
    static void start() throws Exception {
        // The folder is cleaned first so that no earlier test's files remain. The cape is written
        // before start, so it is already present at launch.
        Game.clean();
        Game.write("obrivia/capes/alex.png", Game.png(64, 32));
        Game.start();
    }

    /** Alex, moved (dx, dz) ahead of the cloak. */
    private static AbstractClientPlayer alex(double dx, double dz) {
        GameProfile profile = new GameProfile(Game.ALEX, "Alex");
        AbstractClientPlayer player = new AbstractClientPlayer(profile, new PlayerInfo(profile));
        player.m_6034_(dx, 0, dz);
        player.f_19854_ = dx;
        player.f_19856_ = dz;
        return player;
    }

    private static RenderSystem.Drawn cloak(AbstractClientPlayer player, String skin, float partialTick) {
        // The record is cleared before rendering, so the drawn part found afterwards comes from
        // this render alone, and null means this render drew no cloak.
        RenderSystem.DRAWN.clear();
        Main.PLAYER_RENDERERS.get(skin).m_7392_(player, 0.0F, partialTick, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0xF000F0);
        return Game.drawn("cloak");
    }

    @Test
    void bothRenderersDrawTheCapeTiltedByMovement() {
        for (String skin : List.of("default", "slim")) {
            RenderSystem.Drawn standing = cloak(alex(0, 0), skin, 1.0F);
            assertEquals(new ResourceLocation("obrivia", "capes/alex"), standing.texture());
            // Moving the player 0.5 along z must change the pose compared with standing still,
            // which shows that movement tilts the cape.
            assertNotEquals(standing.pose(), cloak(alex(0, 0.5), skin, 1.0F).pose());
        }
    }

    @Test
    void nothingIsDrawnForAnInvisiblePlayerAHiddenCapeNoCapeOrAnElytra() {
        AbstractClientPlayer invisible = alex(0, 0);
        invisible.m_6842_(true);
        AbstractClientPlayer hidden = alex(0, 0);
        hidden.shownParts.remove(PlayerModelPart.CAPE);
        AbstractClientPlayer elytra = alex(0, 0);
        elytra.m_8061_(EquipmentSlot.CHEST, new ItemStack(new ElytraItem()));
        // This player gets null player info instead of the PlayerInfo that alex builds, so it has
        // no cape to draw.
        AbstractClientPlayer noCape = new AbstractClientPlayer(new GameProfile(Game.ALEX, "Alex"), null);
        for (AbstractClientPlayer player : List.of(invisible, hidden, elytra, noCape)) {
            assertNull(cloak(player, "default", 1.0F));
        }
    }

    @Test
    void swayIsClampedAndTheBodyRotationIsTakenAtThePartialTick() {
        // Offsets of 2 and 4 give the same pose, so the sway has already hit its clamp at 2. The
        // next line checks the same clamp along x, with a small z offset.
        assertEquals(cloak(alex(0, 2), "default", 1.0F).pose(), cloak(alex(0, 4), "default", 1.0F).pose());
        assertEquals(cloak(alex(2, 0.1), "default", 1.0F).pose(), cloak(alex(4, 0.1), "default", 1.0F).pose());

        AbstractClientPlayer turning = alex(0, 0.1);
        turning.f_20883_ = 90.0F;
        AbstractClientPlayer halfway = alex(0, 0.1);
        halfway.f_20884_ = halfway.f_20883_ = 45.0F;
        // At partial tick 0.5, halfway (both rotation fields at 45) must match turning (f_20883_
        // at 90, f_20884_ left untouched). This shows that the layer blends the two fields by the
        // partial tick rather than reading f_20883_ alone.
        assertEquals(cloak(halfway, "default", 0.5F).pose(), cloak(turning, "default", 0.5F).pose());
    }
}
