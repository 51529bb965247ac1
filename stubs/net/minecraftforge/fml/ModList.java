// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /** The ids of the loaded mods; the launcher fills it. */
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
