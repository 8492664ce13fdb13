/*
 * Lets callers invoke Screen's addRenderableWidget on any screen instance through a
 * Mixin-generated invoker.
 */
package obrivia.dreamcraftcapes.mixin;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {

    /**
     * Cast a Screen to this interface to call it; remap = false looks up the method name
     * unchanged.
     */
    @Invoker(value = "addRenderableWidget", remap = false)
    <T extends GuiEventListener & NarratableEntry> T invokeAddRenderableWidget(T widget);
}
