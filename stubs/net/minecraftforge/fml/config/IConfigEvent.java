// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.fml.config;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public interface IConfigEvent {
    static IConfigEvent reloading(ModConfig config) {
        return new ModConfigEvent.Reloading(config);
    }
}
