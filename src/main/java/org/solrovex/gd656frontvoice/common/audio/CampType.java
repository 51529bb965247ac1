package org.solrovex.gd656frontvoice.common.audio;

/**
 * A voice pack; its lower-case name starts the ids of its sound events.
 */
public enum CampType {
    CN,
    US;

    /**
     * The camp whose name matches, ignoring case and surrounding blanks; null when none does.
     */
    public static CampType fromString(String name) {
        for (CampType camp : values()) {
            if (camp.name().equalsIgnoreCase(name.trim())) {
                return camp;
            }
        }
        return null;
    }
}
