package org.solrovex.gd656frontvoice.common.audio;

public enum VoiceCue {
    BURNING,
    HURT;

    /**
     * The cue whose name matches, ignoring case and surrounding blanks; null when none does.
     */
    public static VoiceCue fromString(String name) {
        for (VoiceCue cue : values()) {
            if (cue.name().equalsIgnoreCase(name.trim())) {
                return cue;
            }
        }
        return null;
    }
}
