package org.solrovex.gd656frontvoice.common.audio;

import net.minecraft.resources.ResourceLocation;

public final class FrontVoiceSoundIds {
    public static final String NAMESPACE = "gd656frontvoice";

    private FrontVoiceSoundIds() {
    }

    /**
     * The id as a location, in this mod's namespace when none is written; null when it doesn't
     * parse.
     */
    public static ResourceLocation resolve(String rawId) {
        return ResourceLocation.m_135820_(rawId.indexOf(':') < 0 ? NAMESPACE + ":" + rawId : rawId);
    }

    /**
     * The manifest event id (the path) of an id in this mod's namespace; null for another
     * namespace or an id that doesn't parse.
     */
    public static String toManifestEventId(String rawId) {
        ResourceLocation id = resolve(rawId);
        return id != null && NAMESPACE.equals(id.m_135827_()) ? id.m_135815_() : null;
    }
}
