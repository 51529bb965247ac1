/*
 * Reloads this mod's own Forge config files from disk on demand, first the COMMON type and then
 * the CLIENT type. reloadOwnConfigs collects results from reloadIfPresent, which picks the config
 * registered under mod id "gd656frontvoice" for one type and passes it to reloadSingle.
 * reloadSingle unloads the file, reads it again, and corrects and saves it if it fails its spec.
 * It then pushes the new data into the ModConfig and fires a reloading event, using two private
 * ModConfig methods looked up once in the static initializer. A failure while reloading a file is
 * rethrown as a RuntimeException that names that file.
 */
package org.solrovex.gd656frontvoice.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import net.minecraftforge.fml.config.ConfigFileTypeHandler;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigEvent;
import net.minecraftforge.fml.config.ModConfig;

public final class FrontVoiceConfigReloader {
    /**
     * Reflective handle on ModConfig.setConfigData(CommentedConfig), made accessible once and
     * shared by every reload.
     */
    private static final Method SET_CONFIG_DATA_METHOD;
    private static final Method FIRE_EVENT_METHOD;

    // ModConfig keeps these methods private, so they are reached through reflection.
    static {
        try {
            SET_CONFIG_DATA_METHOD = ModConfig.class.getDeclaredMethod("setConfigData", CommentedConfig.class);
            SET_CONFIG_DATA_METHOD.setAccessible(true);
            FIRE_EVENT_METHOD = ModConfig.class.getDeclaredMethod("fireEvent", IConfigEvent.class);
            FIRE_EVENT_METHOD.setAccessible(true);
        } catch (Exception exception) {
            // If either lookup fails, class initialization fails, so the first use of this class
            // throws instead of running a reload that could only half work.
            throw new RuntimeException("Failed to initialize config reload reflection hooks", exception);
        }
    }

    private FrontVoiceConfigReloader() {
    }

    /**
     * Builds two lists: the file names that were reloaded and the type names that had no config
     * for this mod. A missing type is recorded and does not stop the other type.
     */
    public static ReloadResult reloadOwnConfigs() {
        List<String> reloadedFiles = new ArrayList<>();
        List<String> missingTypes = new ArrayList<>();
        // COMMON runs before CLIENT, so reloadedFiles keeps that order. If the COMMON reload
        // throws, CLIENT is never attempted and no result is returned.
        reloadIfPresent(ModConfig.Type.COMMON, reloadedFiles, missingTypes);
        reloadIfPresent(ModConfig.Type.CLIENT, reloadedFiles, missingTypes);
        return new ReloadResult(reloadedFiles, missingTypes);
    }

    private static void reloadIfPresent(ModConfig.Type type, List<String> reloadedFiles, List<String> missingTypes) {
        // If several configs of one type belong to this mod, only the one whose file name sorts
        // first is reloaded. A type with no registered set falls back to an empty set.
        ModConfig modConfig = ConfigTracker.INSTANCE.configSets()
                .getOrDefault(type, Collections.emptySet())
                .stream()
                .filter(config -> Objects.equals(config.getModId(), "gd656frontvoice"))
                .min(Comparator.comparing(ModConfig::getFileName))
                .orElse(null);

        if (modConfig == null) {
            // Records the enum name, for example "CLIENT", for the caller to report.
            missingTypes.add(type.name());
            return;
        }

        reloadSingle(modConfig);
        // The file name is added only after reloadSingle returns without throwing.
        reloadedFiles.add(modConfig.getFileName());
    }

    private static void reloadSingle(ModConfig modConfig) {
        try {
            Path configBasePath = modConfig.getFullPath().getParent();
            // The config's current file is unloaded from its handler before the handler's reader
            // opens it again from the same folder.
            modConfig.getHandler().unload(configBasePath, modConfig);
            CommentedFileConfig configData = modConfig.getHandler().reader(configBasePath).apply(modConfig);
            // If the data on disk does not match the spec, a backup of the file is made and
            // corrected values are saved back, so the reload goes on with data that fits the spec.
            if (!modConfig.getSpec().isCorrect(configData)) {
                ConfigFileTypeHandler.backUpConfig(configData);
                modConfig.getSpec().correct(configData);
                configData.save();
            }
            modConfig.getSpec().afterReload();
            // The new data is attached before the reloading event fires, so listeners of that
            // event see the freshly read values.
            SET_CONFIG_DATA_METHOD.invoke(modConfig, configData);
            FIRE_EVENT_METHOD.invoke(modConfig, IConfigEvent.reloading(modConfig));
        } catch (Exception exception) {
            // Also wraps exceptions that come out of the reflective calls, keeping the file name
            // in the message.
            throw new RuntimeException("Failed to reload config " + modConfig.getFileName(), exception);
        }
    }

    /**
     * Both lists are filled by reloadOwnConfigs. hasReloadedAny is true once at least one file
     * name was recorded.
     */
    public record ReloadResult(List<String> reloadedFiles, List<String> missingTypes) {
        public boolean hasReloadedAny() {
            return !this.reloadedFiles.isEmpty();
        }
    }
}
