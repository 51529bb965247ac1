package org.solrovex.gd656frontvoice.common.audio;

import java.util.List;
import java.util.Locale;

/**
 * Maps a cue and a camp to manifest event ids: first-person layers are
 * {@code <camp>.<cue>.fp.<n>}, the third-person sound is {@code <camp>.<cue>.tp}. A null camp
 * resolves to nothing.
 */
public final class CueRouter {
    private CueRouter() {
    }

    /**
     * The manifest's first-person layers of the cue in sorted order; empty when there are none.
     */
    public static List<String> resolveFirstPersonLayers(VoiceCue cue, CampType camp) {
        if (camp == null) {
            return List.of();
        }
        String prefix = prefix(cue, camp) + ".fp.";
        return FrontVoiceAudioManifest.get().getEventIds().stream().filter(id -> id.startsWith(prefix)).toList();
    }

    /**
     * The third-person event id when the manifest holds it, else null.
     */
    public static String resolveThirdPerson(VoiceCue cue, CampType camp) {
        if (camp == null) {
            return null;
        }
        String eventId = prefix(cue, camp) + ".tp";
        return FrontVoiceAudioManifest.get().contains(eventId) ? eventId : null;
    }

    private static String prefix(VoiceCue cue, CampType camp) {
        return (camp.name() + "." + cue.name()).toLowerCase(Locale.ROOT);
    }
}
