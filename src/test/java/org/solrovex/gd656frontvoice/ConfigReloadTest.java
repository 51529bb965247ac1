/*
 * Checks that edits to either config file take effect only after "gdfv config reload". It also
 * covers how reload treats an out-of-range value and a file that cannot be parsed.
 */
package org.solrovex.gd656frontvoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigReloadTest extends HostTestBase {
    @Test
    void switchesOffFromEitherFileStopPlayback() {
        edit("common", "serverEnabled", "false");
        // With server audio off, the request is never sent, so nothing starts.
        assertEquals(List.of(), started("gdfv config reload", "gdfv debug play local cn.hurt.tp"));
        edit("common", "serverEnabled", "true");
        edit("client", "enabled", "false");
        edit("client", "enableClientChat", "true");
        // The server still sends and reports the play, but the client skips it and writes its
        // debug message to chat, which enableClientChat turned on.
        assertEquals(List.of("GDFV config reloaded: [gd656frontvoice-common.toml, gd656frontvoice-client.toml]",
                "[GDFV] Skipped playback because client audio is disabled", "Played local sound: cn.hurt.tp volume=1.0 pitch=1.0"),
                run("gdfv config reload", "gdfv debug play local cn.hurt.tp"));
    }

    @Test
    void outOfRangeValueIsBackedUpAndReset() throws IOException {
        edit("client", "masterVolume", "9.0");
        // 9.0 is outside the allowed range, yet the reload succeeds: the file is rewritten with
        // 1.0, the old content is kept in a .bak copy, and playback then runs at full volume.
        assertEquals(List.of("GDFV config reloaded: [gd656frontvoice-common.toml, gd656frontvoice-client.toml]"), run("gdfv config reload"));
        assertTrue(Files.readString(config("client")).contains("masterVolume = 1.0"));
        assertTrue(Files.readString(Path.of(config("client") + ".bak")).contains("masterVolume = 9.0"));
        assertEquals(List.of("cn.hurt.tp volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00"), started("gdfv debug play local cn.hurt.tp"));
    }

    @Test
    void unparseableFileFailsTheReload() throws IOException {
        Files.writeString(config("common"), "[audio\n");
        // An unterminated table header makes the whole reload fail, and the message names the
        // file.
        assertEquals(List.of("[failed] GDFV config reload failed: Failed to reload config gd656frontvoice-common.toml"), run("gdfv config reload"));
    }
}
