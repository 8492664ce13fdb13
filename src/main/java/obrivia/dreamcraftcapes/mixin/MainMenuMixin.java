/*
 * Injects at the end of TitleScreen's init to add a button that opens CapesConfigScreen, with a
 * PlayerPreviewWidget above it, right of the centre column. It finds existing buttons by comparing
 * their labels with translated keys and uses the quit button's y as the anchor, or a computed y if
 * none matches. When both are found, it also moves the accessibility button. TAIL matters because
 * the search needs the buttons that init has already added.
 */
package obrivia.dreamcraftcapes.mixin;

import obrivia.dreamcraftcapes.gui.CapesConfigScreen;
import obrivia.dreamcraftcapes.gui.playerrender.PlayerPreviewWidget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class MainMenuMixin extends Screen {

    /**
     * Needed only because the class extends Screen; Mixin merges this class into TitleScreen, so
     * the constructor builds nothing itself.
     */
    protected MainMenuMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void addDreamcraftButton(CallbackInfo ci) {
        // The cast goes through Object because Java rejects a direct cast between these unrelated
        // types; at run time this is the TitleScreen.
        TitleScreen screen = (TitleScreen) (Object) this;

        int quitGameY = -1;
        int buttonHeight = 20;
        Button languageButton = null;
        Button accessibilityButton = null;

        List<? extends GuiEventListener> children = screen.m_6702_();
        
        for (GuiEventListener child : children) {
            if (child instanceof Button) {
                Button button = (Button) child;
                String text = button.m_6035_().getString();
                // Comparing with translated strings works in any chosen language, but a button
                // whose label differs from these translations is not found.
                if (text.equals(new TranslatableComponent("menu.quit").getString())) {
                    quitGameY = button.f_93621_;
                }
                if (text.equals(new TranslatableComponent("options.language").getString())) {
                    languageButton = button;
                }
                if (text.equals(new TranslatableComponent("options.accessibility").getString())) {
                    accessibilityButton = button;
                }
            }
        }

        if (quitGameY == -1) {
            // Used when no quit label matched: height 240 gives 60 + 48 + 72 = 180.
            quitGameY = this.f_96544_ / 4 + 48 + 72;
        }

        // Move the accessibility button above the language button to free the space on the right
        if (accessibilityButton != null && languageButton != null) {
            int langY = languageButton.f_93621_;
            int langX = languageButton.f_93620_;
            // 24 is the 20-high button plus a 4-pixel gap, and x is copied so the two line up.
            accessibilityButton.f_93621_ = langY - 24;
            accessibilityButton.f_93620_ = langX;
        }

        int buttonWidth = 100;
        // 104 right of centre clears the 200-wide centre column by 4 pixels, e.g. width 640 gives
        // x 424.
        int xPos = this.f_96543_ / 2 + 104;
        
        int previewHeight = 140;
        int gap = 35;
        // The preview ends 35 above the new button, e.g. quitGameY 180 gives previewY 5.
        int previewY = quitGameY - previewHeight - gap;

        Button dreamcraftButton = new Button(xPos, quitGameY, buttonWidth, buttonHeight, new TextComponent("Dreamcraft Capes"), (b) ->
                Minecraft.m_91087_().m_91152_(new CapesConfigScreen(screen)));
        this.m_142416_(dreamcraftButton);

        PlayerPreviewWidget playerPreview = new PlayerPreviewWidget(xPos, previewY, buttonWidth, previewHeight, 45);
        this.m_142416_(playerPreview);
    }
}
