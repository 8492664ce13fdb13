/*
 * Exposes Screen's addRenderableWidget through a Mixin invoker, so other code can add widgets by
 * casting a Screen to this interface.
 */
package obrivia.capesclient.mixin;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {

    /**
     * Mixin generates this body; the generic bound must match the target method's signature.
     */
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & NarratableEntry> T invokeAddRenderableWidget(T widget);

}
