// Stand-in for Forge (the host's mod loader): the two sides a game runs on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
