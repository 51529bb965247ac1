package org.solrovex.gd656frontvoice;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Launcher;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs jobs the way the launcher does, in one host shared by all tests. Before each test both
 * config files are deleted and reloaded (so they hold their defaults) and all sounds end.
 */
abstract class HostTestBase {
    static final Path GAME_DIR;
    static final List<String> OUTPUT = new ArrayList<>();
    static final Launcher HOST;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("gdfv");
            HOST = new Launcher(GAME_DIR, OUTPUT::add);
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    @BeforeEach
    void resetHost() throws IOException {
        ModList.get().loaded.remove("gd656conquest");
        Files.deleteIfExists(config("common"));
        Files.deleteIfExists(config("client"));
        run("gdfv config reload", "wait 100");
    }

    /** Runs the lines and returns what they printed. */
    static List<String> run(String... lines) {
        OUTPUT.clear();
        for (String line : lines) {
            HOST.run(line);
        }
        return List.copyOf(OUTPUT);
    }

    /** The sounds that started, as "id volume=V pitch=P at X, Y, Z". */
    static List<String> started(String... lines) {
        return run(lines).stream().filter(line -> line.startsWith("[sound] started "))
                .map(line -> line.substring(16).replace("gd656frontvoice:", "")).toList();
    }

    static Path config(String type) {
        return GAME_DIR.resolve("config/gd656frontvoice-" + type + ".toml");
    }

    /** Sets a key of the config file in place, as a user edits it; reload to apply. */
    static void edit(String type, String key, String value) {
        try {
            Files.writeString(config(type), Files.readString(config(type)).replaceAll("(?m)^(\\s*)" + key + " = .*$", "$1" + key + " = " + value));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
