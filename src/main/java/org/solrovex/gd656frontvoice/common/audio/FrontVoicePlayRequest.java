/*
 * One playback request travels from the server to a client as this record. The raw and cue
 * factories each fill one of soundEventId or voiceCue and leave the other null. encode writes the
 * fields in a fixed order and decode reads them back in that same order, so any new field or
 * reordering has to be made in both methods.
 */
package org.solrovex.gd656frontvoice.common.audio;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/**
 * What the server asks a client to play: a raw sound event, or a voice cue (with the camp typed
 * for it) that the client routes itself. A source entity id below 0 means none; the position may
 * be null.
 */
public record FrontVoicePlayRequest(
        String soundEventId,
        VoiceCue voiceCue,
        CampType campType,
        FrontVoicePlaybackMode playbackMode,
        int sourceEntityId,
        Vec3 position,
        float volume,
        float pitch,
        float attenuationDistance) {

    public static FrontVoicePlayRequest raw(String soundEventId, FrontVoicePlaybackMode playbackMode, int sourceEntityId,
            Vec3 position, float volume, float pitch, float attenuationDistance) {
        // voiceCue stays null here, so isCue is false and the client plays soundEventId as given.
        return new FrontVoicePlayRequest(soundEventId, null, null, playbackMode, sourceEntityId, position, volume, pitch, attenuationDistance);
    }

    public static FrontVoicePlayRequest cue(VoiceCue voiceCue, CampType campType, FrontVoicePlaybackMode playbackMode, int sourceEntityId,
            Vec3 position, float volume, float pitch, float attenuationDistance) {
        // campType may itself be null; CueRouter then resolves no event for it.
        return new FrontVoicePlayRequest(null, voiceCue, campType, playbackMode, sourceEntityId, position, volume, pitch, attenuationDistance);
    }

    public boolean isCue() {
        // Only voiceCue decides the kind, so a raw request built with a null id still counts as
        // raw.
        return voiceCue != null;
    }

    public boolean hasSourceEntity() {
        // 0 is a real entity id; the emitter uses -1 to mean no source.
        return sourceEntityId >= 0;
    }

    /**
     * Each nullable field is written after a flag that tells whether it is present.
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(soundEventId != null);
        if (soundEventId != null) {
            buffer.m_130070_(soundEventId);
        }
        buffer.writeBoolean(voiceCue != null);
        if (voiceCue != null) {
            buffer.m_130068_(voiceCue);
        }
        buffer.writeBoolean(campType != null);
        if (campType != null) {
            buffer.m_130068_(campType);
        }
        // playbackMode, sourceEntityId and the three floats carry no presence flag, so they are
        // always written.
        buffer.m_130068_(playbackMode);
        buffer.writeInt(sourceEntityId);
        buffer.writeBoolean(position != null);
        if (position != null) {
            // x, y and z go as three doubles, and decode reads them back in that order.
            buffer.writeDouble(position.f_82479_);
            buffer.writeDouble(position.f_82480_);
            buffer.writeDouble(position.f_82481_);
        }
        buffer.writeFloat(volume);
        buffer.writeFloat(pitch);
        buffer.writeFloat(attenuationDistance);
    }

    public static FrontVoicePlayRequest decode(FriendlyByteBuf buffer) {
        // Each flag is read before its field, as encode wrote it; a false flag leaves the field
        // null and reads nothing more.
        String soundEventId = buffer.readBoolean() ? buffer.m_130277_() : null;
        VoiceCue voiceCue = buffer.readBoolean() ? buffer.m_130066_(VoiceCue.class) : null;
        CampType campType = buffer.readBoolean() ? buffer.m_130066_(CampType.class) : null;
        FrontVoicePlaybackMode playbackMode = buffer.m_130066_(FrontVoicePlaybackMode.class);
        int sourceEntityId = buffer.readInt();
        // Java evaluates constructor arguments left to right, so the three reads return x, y and z
        // in order; the same rule makes the final three floats come back as volume, pitch,
        // distance.
        Vec3 position = buffer.readBoolean() ? new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()) : null;
        return new FrontVoicePlayRequest(soundEventId, voiceCue, campType, playbackMode, sourceEntityId, position,
                buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
    }
}
