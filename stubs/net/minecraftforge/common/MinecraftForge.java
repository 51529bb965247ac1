// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = IEventBus.create();
}
