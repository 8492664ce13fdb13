/*
 * Builds a settings screen with three buttons stacked down the centre. One flips the redownload
 * flag kept by ConfigManager and relabels itself. One calls Manager.checkUserExists and shows the
 * answer on its own label for a while. One hands control back to the screen given to the
 * constructor. m_6305_ paints a darkened tiled background, then calls the superclass and draws the
 * title string near the top, while m_7856_ places the buttons from the current screen size.
 */
package obrivia.dreamcraftcapes.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import obrivia.api.Manager;
import obrivia.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;

public class CapesConfigScreen extends Screen {
    private static final ResourceLocation BACKGROUND_LOCATION = new ResourceLocation("textures/gui/options_background.png");

    private final Screen parent;
    /**
     * Kept as a field so the asynchronous callbacks below can still change this button's label and
     * f_93623_ after the click lambda has returned.
     */
    private Button checkButton;

    public CapesConfigScreen(Screen parent) {
        super(new TextComponent("Dreamcraft Network Capes"));
        this.parent = parent;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // The background goes first so the superclass pass and the title text are drawn over it
        // rather than being covered by it.
        this.renderDirtBackground(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        this.m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
    }

    private void renderDirtBackground(PoseStack poseStack) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferbuilder = tesselator.m_85915_();
        RenderSystem.m_157427_(GameRenderer::m_172820_);
        RenderSystem.m_157456_(0, BACKGROUND_LOCATION);
        RenderSystem.m_157429_(0.25F, 0.25F, 0.25F, 1.0F);
        
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        Matrix4f matrix = poseStack.m_85850_().m_85861_();
        int w = this.f_96543_;
        int h = this.f_96544_;
        
        // Corners go bottom-left, bottom-right, top-right, top-left, and each float pair is the
        // pixel position divided by 32; a 640 by 360 screen gives 20 by 11.25 at the far corner,
        // and the 64,64,64,255 values are the same at every corner.
        bufferbuilder.m_85982_(matrix, 0, h, 0).m_7421_(0.0F, h / 32.0F).m_6122_(64, 64, 64, 255).m_5752_();
        bufferbuilder.m_85982_(matrix, w, h, 0).m_7421_(w / 32.0F, h / 32.0F).m_6122_(64, 64, 64, 255).m_5752_();
        bufferbuilder.m_85982_(matrix, w, 0, 0).m_7421_(w / 32.0F, 0.0F).m_6122_(64, 64, 64, 255).m_5752_();
        bufferbuilder.m_85982_(matrix, 0, 0, 0).m_7421_(0.0F, 0.0F).m_6122_(64, 64, 64, 255).m_5752_();
        
        tesselator.m_85914_();
    }

    @Override
    protected void m_7856_() {
        // Buttons start one third of the way down and sit 30 apart, e.g. height 240 puts them at
        // 80, 110 and 140; each is 200 wide and offset 100 left of the middle so it is centred.
        int buttonY = this.f_96544_ / 3;
        boolean currentSetting = ConfigManager.shouldRedownload();
        String toggleLabel = "Redownload: " + (currentSetting ? "ON" : "OFF");
        
        Button toggleButton = new Button(this.f_96543_ / 2 - 100, buttonY, 200, 20, new TextComponent(toggleLabel), btn -> {
            // Reads the stored flag again instead of reusing currentSetting, so each click flips
            // the saved value, not the value seen when the screen was built.
            boolean newSetting = !ConfigManager.shouldRedownload();
            ConfigManager.setRedownload(newSetting);
            btn.m_93666_(new TextComponent("Redownload: " + (newSetting ? "ON" : "OFF")));
        });
        this.m_142416_(toggleButton);

        checkButton = new Button(this.f_96543_ / 2 - 100, buttonY + 30, 200, 20, new TextComponent("Check Account Status"), btn -> {
            // f_93623_ stays false from the click until the delayed restore sets it true, covering
            // both the wait for the answer and the three seconds the result stays on the label.
            checkButton.f_93623_ = false;
            checkButton.m_93666_(new TextComponent("Checking..."));

            Manager.checkUserExists(exists -> {
                if (exists) {
                    checkButton.m_93666_(new TextComponent("§aUser Account & Cape Found!"));
                } else {
                    checkButton.m_93666_(new TextComponent("§cUser Account Not Found"));
                }
                
                // Restore the button after a short delay on the client thread
                new Thread(() -> {
                    try {
                        Thread.sleep(3000);
                        // After the 3000 ms sleep the label and flag changes are passed to execute
                        // rather than made on the sleeping thread itself.
                        Minecraft.m_91087_().execute(() -> {
                             checkButton.m_93666_(new TextComponent("Check Account Status"));
                             checkButton.f_93623_ = true;
                        });
                    } catch (InterruptedException e) {}
                }).start();
            });
        });
        this.m_142416_(checkButton);

        Button backButton = new Button(this.f_96543_ / 2 - 100, buttonY + 60, 200, 20, new TextComponent("Back"), btn -> {
            // Passes back the parent given to the constructor, so this button returns to whichever
            // screen created this one.
            Minecraft.m_91087_().m_91152_(parent);
        });
        this.m_142416_(backButton);
    }
}
