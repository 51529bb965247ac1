/*
 * Plays voice cues through the debug command and checks routing and throttling. It covers
 * first-person layers on self and the third-person fallback, the choice of pack by team or typed
 * camp, and the third-person limits per cue and per side. Distance falloff uses 32 here, so 6
 * gives 0.813 and 12 gives 0.625.
 */
package org.solrovex.gd656frontvoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class VoiceCueTest extends HostTestBase {
    static {
        // Far is added once for the class, and because the host is shared it stays in place for
        // every test.
        HOST.addPlayer("Far", 30, "blue");
    }

    @Test
    void burningOnSelfPlaysBothLayersAsOneThrottledGroup() {
        List<String> layers = List.of("cn.burning.fp.1 volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00",
                "cn.burning.fp.2 volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00");
        // Both CN burning layers start together and are throttled as one group: after 39 ticks a
        // repeat, written in lower case, is refused, and one tick later it plays again.
        assertEquals(layers, started("gdfv debug play cue BURNING CN @s"));
        HOST.run("wait 39");
        assertEquals(List.of(), started("gdfv debug play cue burning CN @s"));
        HOST.run("wait 1");
        assertEquals(layers, started("gdfv debug play cue BURNING CN @s"));
    }

    @Test
    void selfWithoutLayersFallsBackToThirdPersonUnlessDisabled() {
        // CN hurt has no first-person layer, so self falls back to the third-person event. The
        // wait lets that sound end, so the empty result below comes from the config alone and not
        // from throttling.
        assertEquals(List.of("cn.hurt.tp volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00"), started("gdfv debug play cue HURT CN @s", "wait 40"));
        edit("client", "fallbackThirdPersonForLocal", "false");
        assertEquals(List.of(), started("gdfv config reload", "gdfv debug play cue HURT CN @s"));
    }

    @Test
    void othersGetTheFriendlyOrEnemyPackByTeam() {
        // The typed camp gives way to team: Ally plays the cn pack at 1 − 6/32 ≈ 0.813 and Rival
        // plays the us pack at 1 − 12/32 = 0.625.
        assertEquals(List.of("cn.hurt.tp volume=0.813 pitch=1.00 at 6.00, 65.62, 0.00", "us.burning.tp volume=0.625 pitch=1.00 at 12.00, 65.62, 0.00"),
                started("gdfv debug play cue HURT US Ally", "gdfv debug play cue BURNING CN Rival"));
    }

    @Test
    void typedCampDecidesWithConquestAndNoOverride() {
        ModList.get().loaded.add("gd656conquest");
        edit("client", "detectEnemyByVanillaTeam", "false");
        run("gdfv config reload");
        // With gd656conquest loaded and team detection off, the typed camp decides: self gets
        // us.hurt.fp.1 and Rival gets cn.burning.tp.
        assertEquals(List.of("us.hurt.fp.1 volume=1.000 pitch=1.00 at 0.00, 0.00, 0.00", "cn.burning.tp volume=0.625 pitch=1.00 at 12.00, 65.62, 0.00"),
                started("gdfv debug play cue HURT US @s", "gdfv debug play cue BURNING CN Rival"));
    }

    @Test
    void oneCueHasAtMostTheConfiguredThirdPersonSounds() {
        edit("client", "maxSimultaneousSingleTpSound", "1");
        run("gdfv config reload");
        // With a limit of 1 per cue, Ally's HURT blocks Rival's HURT, while BURNING is a different
        // cue and still plays.
        assertEquals(List.of("cn.hurt.tp volume=0.813 pitch=1.00 at 6.00, 65.62, 0.00", "us.burning.tp volume=0.625 pitch=1.00 at 12.00, 65.62, 0.00"),
                started("gdfv debug play cue HURT CN Ally", "gdfv debug play cue HURT CN Rival", "gdfv debug play cue BURNING CN Rival"));
    }

    @Test
    void aNearerSourceTakesTheFarthestEmittersPlace() {
        edit("client", "maxSimultaneousTpPlayersEnemy", "1");
        run("gdfv config reload");
        // With one enemy slot, Far takes it at about 30. Rival at 12 is nearer, so Far's sound
        // ends and Rival takes the slot. Far at 30 is then refused, and Ally, on the friendly
        // side, is not affected.
        assertEquals(1, started("gdfv debug play cue HURT CN Far").size());
        List<String> output = run("gdfv debug play cue BURNING CN Rival");
        assertTrue(output.contains("[sound] ended gd656frontvoice:us.hurt.tp"), output::toString);
        assertTrue(output.contains("[sound] started gd656frontvoice:us.burning.tp volume=0.625 pitch=1.00 at 12.00, 65.62, 0.00"), output::toString);
        assertEquals(List.of(), started("gdfv debug play cue HURT CN Far"));
        assertEquals(1, started("gdfv debug play cue HURT CN Ally").size());
    }

    @Test
    void unknownCueFails() {
        // An unknown cue name fails with the name as typed.
        assertEquals(List.of("[failed] Unknown voice cue: NOPE"), run("gdfv debug play cue NOPE CN @s"));
    }
}
