// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    public Map<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }

    public void trackConfig(ModConfig config) {
        configSets.computeIfAbsent(config.getType(), type -> new LinkedHashSet<>()).add(config);
    }

    /**
     * Opens every tracked config of the type from the folder, creating a missing file and
     * correcting a missing or invalid entry to its default, then fires the loading event.
     */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configSets.getOrDefault(type, Set.of())) {
            CommentedFileConfig data = config.getHandler().reader(configDir).apply(config);
            if (!config.getSpec().isCorrect(data)) {
                config.getSpec().correct(data);
                data.save();
            }
            config.setConfigData(data);
            config.fireEvent(new ModConfigEvent.Loading(config));
        }
    }
}
