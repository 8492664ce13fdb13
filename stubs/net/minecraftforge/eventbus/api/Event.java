// Stand-in for Forge (the host's mod loader): an event posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
