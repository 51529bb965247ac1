// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Function;

public class ConfigFileTypeHandler {
    static final ConfigFileTypeHandler TOML = new ConfigFileTypeHandler();

    /** Reads the config's file from the folder; a missing file is created empty. */
    public Function<ModConfig, CommentedFileConfig> reader(Path configBasePath) {
        return config -> {
            CommentedFileConfig data = CommentedFileConfig.builder(configBasePath.resolve(config.getFileName()), TomlFormat.instance())
                    .sync().preserveInsertionOrder().onFileNotFound(FileNotFoundAction.CREATE_EMPTY).writingMode(WritingMode.REPLACE).build();
            data.load();
            return data;
        };
    }

    /** Closes the file that the config had loaded. */
    public void unload(Path configBasePath, ModConfig config) {
        if (config.getConfigData() instanceof CommentedFileConfig data) {
            data.close();
        }
    }

    /** Keeps a copy of the file beside it, as FILE.bak. */
    public static void backUpConfig(CommentedFileConfig commentedFileConfig) {
        Path file = commentedFileConfig.getNioPath();
        try {
            Files.copy(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
