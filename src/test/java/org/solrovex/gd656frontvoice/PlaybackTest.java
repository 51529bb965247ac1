/*
 * Plays raw events through the debug commands and checks each started sound's volume, pitch and
 * position. That includes linear falloff by distance and the effect of configured volumes. It also
 * checks that a request survives encode and decode.
 */
package org.solrovex.gd656frontvoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.solrovex.gd656frontvoice.common.audio.CampType;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlayRequest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlaybackMode;
import org.solrovex.gd656frontvoice.common.audio.VoiceCue;

class PlaybackTest extends HostTestBase {
    @Test
    void playLocalUsesVolumeAndPitch() {
        // Local volume and pitch come through unchanged, and the sound is placed at the origin.
        assertEquals(List.of("cn.hurt.tp volume=0.500 pitch=1.50 at 0.00, 0.00, 0.00"), started("gdfv debug play local cn.hurt.tp 0.5 1.5"));
    }

    /**
     * The distance is sqrt(8² + 1.62²) ≈ 8.16. In the second command the volume argument 2 doubles
     * 0.49 to 0.980.
     */
    @Test
    void playPositionFallsOffLinearlyToTheDistance() {
        // The player's eyes are at 0, 65.62, 0: 8.16 away, so 1 - 8.16/32 and 1 - 8.16/16.
        assertEquals(List.of("cn.hurt.tp volume=0.745 pitch=1.00 at 8.00, 64.00, 0.00",
                "cn.hurt.tp volume=0.980 pitch=2.00 at 8.00, 64.00, 0.00"),
                started("gdfv debug play position cn.hurt.tp 8 64 0", "gdfv debug play position cn.hurt.tp 8 64 0 2 2 16"));
    }

    @Test
    void playEntityFollowsTheEntity() {
        // Rival is at 12 at the same eye height, so the volume is 1 × (1 − 12/16) = 0.25.
        assertEquals(List.of("us.burning.tp volume=0.250 pitch=1.00 at 12.00, 65.62, 0.00"),
                started("gdfv debug play entity us.burning.tp Rival 1 1 16"));
        // A name with no player fails when the argument is parsed.
        assertEquals(List.of("[failed] No entity was found"), run("gdfv debug play entity us.burning.tp Nobody"));
    }

    @Test
    void volumeOutsideZeroToFourIsRefused() {
        // The command refuses a volume argument above 4.0.
        assertEquals(List.of("[failed] Float must not be more than 4.0, found 5.0"), run("gdfv debug play local cn.hurt.tp 5"));
    }

    @Test
    void configuredVolumesAndMaximumDistanceScaleWhatPlays() {
        edit("common", "serverMasterVolume", "2.0");
        edit("client", "masterVolume", "0.5");
        edit("client", "firstPersonVolume", "0.25");
        edit("client", "thirdPersonVolume", "0.5");
        edit("client", "maxThirdPersonDistance", "12.0");
        // For Ally: 2 × 0.5 × 0.5 gives 0.5, and falloff 1 − 6/12 halves that to 0.250.
        assertEquals(List.of("GDFV config reloaded: [gd656frontvoice-common.toml, gd656frontvoice-client.toml]"), run("gdfv config reload"));
        // Local: 1 x 2 x 0.5 x 0.25. Entity at 6: 1 x 2 x 0.5 x 0.5, over the capped distance 12.
        assertEquals(List.of("cn.hurt.tp volume=0.250 pitch=1.00 at 0.00, 0.00, 0.00", "cn.hurt.tp volume=0.250 pitch=1.00 at 6.00, 65.62, 0.00"),
                started("gdfv debug play local cn.hurt.tp", "gdfv debug play entity cn.hurt.tp Ally"));
    }

    @Test
    void requestSurvivesThePacketBuffer() {
        // One request fills every field and the other leaves the cue, camp and position null, so
        // both presence-flag branches are used.
        for (FrontVoicePlayRequest request : List.of(
                FrontVoicePlayRequest.cue(VoiceCue.HURT, CampType.US, FrontVoicePlaybackMode.ENTITY, 3, new Vec3(1.5, 64, -2), 0.5F, 1.25F, 16F),
                FrontVoicePlayRequest.raw("cn.hurt.tp", FrontVoicePlaybackMode.LOCAL, -1, null, 1F, 1F, 0F))) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            request.encode(buffer);
            // A record's toString lists every component, so matching strings mean every field came
            // back.
            assertEquals(request.toString(), FrontVoicePlayRequest.decode(buffer).toString());
        }
        // Source id 0 counts as present; only negative ids mean no source.
        assertTrue(FrontVoicePlayRequest.cue(VoiceCue.HURT, null, FrontVoicePlaybackMode.ENTITY, 0, null, 1F, 1F, 1F).hasSourceEntity());
    }
}
