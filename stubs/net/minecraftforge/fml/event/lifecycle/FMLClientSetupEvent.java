// Stand-in for Forge (the host's mod loader): the client setup event; queued work runs on the client thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        Minecraft.m_91087_().execute(work);
    }
}
