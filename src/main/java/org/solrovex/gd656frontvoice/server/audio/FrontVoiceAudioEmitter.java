/*
 * Each method builds a request through a FrontVoicePlayRequest factory, scales only its volume,
 * and passes it to send. send reads the server switch and debug flag afresh on every call, so a
 * config reload affects the next request. Pitch and distance pass through unchanged. A local
 * request has source -1, no position and distance 0.
 */
package org.solrovex.gd656frontvoice.server.audio;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.solrovex.gd656frontvoice.Config;
import org.solrovex.gd656frontvoice.Gd656frontvoice;
import org.solrovex.gd656frontvoice.common.audio.CampType;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlayRequest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlaybackMode;
import org.solrovex.gd656frontvoice.common.audio.VoiceCue;
import org.solrovex.gd656frontvoice.common.network.FrontVoiceNetwork;

/**
 * Sends play requests to one player's client. Every volume is multiplied by the server master
 * volume; an entity request carries the entity's id and its position as the fallback. Nothing is
 * sent while server audio is disabled.
 */
public final class FrontVoiceAudioEmitter {
    private FrontVoiceAudioEmitter() {
    }

    public static void playLocal(ServerPlayer player, String soundEventId, float volume, float pitch) {
        send(player, FrontVoicePlayRequest.raw(soundEventId, FrontVoicePlaybackMode.LOCAL, -1, null, scale(volume), pitch, 0.0F));
    }

    public static void playAtPosition(ServerPlayer player, String soundEventId, Vec3 position, float volume, float pitch, float distance) {
        send(player, FrontVoicePlayRequest.raw(soundEventId, FrontVoicePlaybackMode.POSITION, -1, position, scale(volume), pitch, distance));
    }

    public static void playForEntity(ServerPlayer player, String soundEventId, Entity entity, float volume, float pitch, float distance) {
        // The entity's position is read at send time; the request does not capture any later
        // movement.
        send(player, FrontVoicePlayRequest.raw(soundEventId, FrontVoicePlaybackMode.ENTITY, entity.m_19879_(), entity.m_20182_(),
                scale(volume), pitch, distance));
    }

    public static void playCueForEntity(ServerPlayer player, VoiceCue cue, CampType camp, Entity entity, float volume, float pitch, float distance) {
        // Same shape as playForEntity, but it sends a cue and camp for the client to route instead
        // of a fixed event id.
        send(player, FrontVoicePlayRequest.cue(cue, camp, FrontVoicePlaybackMode.ENTITY, entity.m_19879_(), entity.m_20182_(),
                scale(volume), pitch, distance));
    }

    private static float scale(float volume) {
        // Example: serverMasterVolume 2.0 turns volume 1 into 2.0. Scaling happens even when send
        // then drops the request.
        return volume * Config.getServerMasterVolume();
    }

    private static void send(ServerPlayer player, FrontVoicePlayRequest request) {
        boolean enabled = Config.isServerAudioEnabled();
        if (Config.isCommonDebugLoggingEnabled()) {
            // The log line is written whether or not the request goes out, so debug logging also
            // shows requests that were held back.
            Gd656frontvoice.LOGGER.info("{} {} to {}", enabled ? "Sending" : "Server audio disabled, not sending", request,
                    player.m_7755_().getString());
        }
        if (enabled) {
            FrontVoiceNetwork.sendTo(player, request);
        }
    }
}
