/*
 * Drives the gdfv command tree through the shared host and checks the printed lines. It covers
 * permission gating, unknown input, manifest counts, list filtering, suggestions and the namespace
 * rules for sound ids. run clears OUTPUT first, so each assertion sees only the lines of its own
 * commands.
 */
package org.solrovex.gd656frontvoice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTestBase {
    @Test
    void belowPermissionLevelTwoGdfvIsUnknown() {
        // Cleared here because HOST.execute bypasses run; a player at permission level 1 gets the
        // same failure as a mistyped command.
        OUTPUT.clear();
        HOST.execute("gdfv debug summary", HOST.source(HOST.players.get(1), 1));
        assertEquals(List.of("[failed] Unknown or incomplete command"), OUTPUT);
    }

    @Test
    void unknownAndIncompleteCommandsAreReported() {
        // A bare "gdfv debug" is incomplete, and the slash form fails the same way as the form
        // without a slash.
        assertEquals(List.of("[failed] Unknown or incomplete command", "[failed] Unknown or incomplete command"),
                run("gdfv nope", "/gdfv debug"));
    }

    @Test
    void summaryGivesTheManifestCounts() {
        // The manifest under test has seven events with one file each and no skipped files.
        assertEquals(List.of("GDFV manifest summary: events=7, sounds=7, skipped=0"), run("gdfv debug summary"));
    }

    @Test
    void listFiltersIdsAndDisplayNamesIgnoringCase() {
        // One header line plus seven entries gives 8 lines.
        assertEquals(8, run("gdfv debug list").size());
        // "BURN" matches ids and display names regardless of case; there is no us burning layer,
        // so 4 lines match.
        assertEquals(List.of("GDFV sound events: matched=4, showing=4",
                " - cn.burning.fp.1 <- CN burning, first person, layer 1",
                " - cn.burning.fp.2 <- CN burning, first person, layer 2",
                " - cn.burning.tp <- CN burning, third person",
                " - us.burning.tp <- US burning, third person"), run("gdfv debug list BURN"));
        // "layer" appears only in display names, which picks out the three first-person layers.
        assertEquals("GDFV sound events: matched=3, showing=3", run("gdfv debug list layer").get(0));
        assertEquals(List.of("GDFV sound events: matched=0, showing=0"), run("gdfv debug list zzz"));
    }

    @Test
    void suggestionsOfferEventIdsAndCues() {
        // Event ids are suggested in sorted order, and cue names as the enum constants.
        assertEquals(List.of("[suggestions] cn.burning.fp.1, cn.burning.fp.2, cn.burning.tp, cn.hurt.tp, us.burning.tp, us.hurt.fp.1, us.hurt.tp",
                "[suggestions] BURNING, HURT"), run("gdfv debug play local ?", "gdfv debug play cue ?"));
    }

    @Test
    void soundIdsTakeTheModNamespaceOnly() {
        // An explicit gd656frontvoice namespace is dropped to get the manifest id; "minecraft:",
        // the unparseable "Bad Id" and the absent "nope" all fail with the same message.
        assertEquals(List.of("cn.hurt.tp volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00"),
                started("gdfv debug play local \"gd656frontvoice:cn.hurt.tp\""));
        assertEquals(List.of("[failed] Unknown GDFV sound event", "[failed] Unknown GDFV sound event", "[failed] Unknown GDFV sound event"),
                run("gdfv debug play local \"minecraft:cn.hurt.tp\"", "gdfv debug play local \"Bad Id\"", "gdfv debug play local nope"));
    }
}
