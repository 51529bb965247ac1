/*
 * Plays voice sounds on the client from a FrontVoicePlayRequest, either as a raw sound event id or
 * as a voice cue that must first be routed to event ids. Cue requests choose a camp, are split
 * into first-person (the local player is the source) or third-person paths, pass through
 * AudioThrottleManager, and are then rewritten into raw requests. Raw requests are checked against
 * FrontVoiceSoundIds and the manifest, then sent to one of three sound instance types by playback
 * mode. Each sound instance computes its own volume each time it is asked, using linear distance
 * falloff from the listener.
 */
package org.solrovex.gd656frontvoice.client.audio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.solrovex.gd656frontvoice.Config;
import org.solrovex.gd656frontvoice.common.audio.CampType;
import org.solrovex.gd656frontvoice.common.audio.CueRouter;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceAudioManifest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlayRequest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlaybackMode;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceSoundIds;
import org.solrovex.gd656frontvoice.common.audio.VoiceCue;

public final class FrontVoiceClientAudioPlayer {
    private FrontVoiceClientAudioPlayer() {
    }

    /**
     * Entry point; null requests and a disabled client audio setting end playback here, before any
     * Minecraft state is read. Raw requests skip the camp and throttle logic entirely.
     */
    public static void play(FrontVoicePlayRequest request) {
        if (request == null) {
            return;
        }

        if (!Config.isClientAudioEnabled()) {
            FrontVoiceClientDebugSink.info("Skipped playback because client audio is disabled");
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }

        if (request.isCue()) {
            playCue(request, minecraft);
        } else {
            playRaw(request, minecraft);
        }
    }

    /**
     * Local-player cues may play several layered events and always use LOCAL mode, while other
     * cues play one third-person event in the request's own mode. Each played sound is registered
     * with the throttle so later requests can be limited.
     */
    private static void playCue(FrontVoicePlayRequest request, Minecraft minecraft) {
        LocalPlayer localPlayer = minecraft.f_91074_;
        if (localPlayer == null) {
            return;
        }

        boolean isLocal = request.hasSourceEntity() && request.sourceEntityId() == localPlayer.m_19879_();
        String soundEventId = null;
        FrontVoicePlaybackMode actualMode = request.playbackMode();
        Entity sourceEntity = request.hasSourceEntity()
                ? minecraft.f_91073_.m_6815_(request.sourceEntityId())
                : null;

        // The request's camp is kept only when the conquest mod is loaded and neither client
        // option is set; otherwise it is replaced by the friendly or enemy voice pack. A cue from
        // the local player is friendly, as is one whose source entity passes m_7307_ against the
        // local player.
        CampType effectiveCamp = request.campType();
        if (Config.isClientDetectEnemyByVanillaTeam() || Config.isClientIgnoreConquestCamp()
                || !ModList.get().isLoaded("gd656conquest")) {
            boolean isFriendly = isLocal || (sourceEntity != null && sourceEntity.m_7307_(localPlayer));
            effectiveCamp = isFriendly ? Config.getClientFriendlyVoicePack() : Config.getClientEnemyVoicePack();
        }

        if (isLocal) {
            if (!AudioThrottleManager.shouldPlayFirstPerson(request.voiceCue())) {
                FrontVoiceClientDebugSink.info("Skipped first-person sound due to throttle");
                return;
            }

            List<String> localSoundEventIds = CueRouter.resolveFirstPersonLayers(request.voiceCue(), effectiveCamp);
            // With no first-person layers, the single third-person event is used as a fallback if
            // the config allows it; it still plays in LOCAL mode.
            if (localSoundEventIds.isEmpty() && Config.isClientFallbackThirdPersonForLocal()) {
                String fallbackThirdPerson = CueRouter.resolveThirdPerson(request.voiceCue(), effectiveCamp);
                if (fallbackThirdPerson != null) {
                    localSoundEventIds = List.of(fallbackThirdPerson);
                }
            }

            actualMode = FrontVoicePlaybackMode.LOCAL;

            if (localSoundEventIds.isEmpty()) {
                FrontVoiceClientDebugSink.warn("Failed to resolve cue " + request.voiceCue() + " for camp " + effectiveCamp + " (isLocal: " + isLocal + ")");
                return;
            }

            List<BaseFrontVoiceSound> playedSounds = playCueLayers(localSoundEventIds, actualMode, request, minecraft);
            if (!playedSounds.isEmpty()) {
                // BURNING registers every played layer as a group; other cues register only the
                // first played layer, so for them only that layer is known to the throttle.
                if (request.voiceCue() == VoiceCue.BURNING) {
                    AudioThrottleManager.registerFirstPersonGroup(request.voiceCue(), playedSounds);
                } else {
                    AudioThrottleManager.registerFirstPerson(request.voiceCue(), playedSounds.get(0));
                }
            }
            return;
        } else {
            // Stays 0.0 when the request has no position, so the throttle then sees the cue as if
            // it were at zero distance.
            double distanceToLocal = 0.0;
            if (request.position() != null) {
                distanceToLocal = localPlayer.m_20275_(request.position().f_82479_, request.position().f_82480_, request.position().f_82481_);
            }

            if (!AudioThrottleManager.shouldPlayThirdPerson(sourceEntity, request.voiceCue(), distanceToLocal)) {
                FrontVoiceClientDebugSink.info("Skipped third-person sound due to throttle");
                return;
            }

            soundEventId = CueRouter.resolveThirdPerson(request.voiceCue(), effectiveCamp);
        }

        if (soundEventId == null) {
            FrontVoiceClientDebugSink.warn("Failed to resolve cue " + request.voiceCue() + " for camp " + effectiveCamp + " (isLocal: " + isLocal + ")");
            return;
        }

        // Copies every field of the cue request except the cue itself, so volume, pitch and
        // attenuation carry over unchanged.
        FrontVoicePlayRequest actualRequest = FrontVoicePlayRequest.raw(
                soundEventId,
                actualMode,
                request.sourceEntityId(),
                request.position(),
                request.volume(),
                request.pitch(),
                request.attenuationDistance());

        BaseFrontVoiceSound playedSound = playRaw(actualRequest, minecraft);
        if (playedSound != null) {
            if (isLocal) {
                AudioThrottleManager.registerFirstPerson(request.voiceCue(), playedSound);
            } else {
                double distanceToLocal = 0.0;
                if (request.position() != null) {
                    distanceToLocal = localPlayer.m_20275_(request.position().f_82479_, request.position().f_82480_, request.position().f_82481_);
                }
                AudioThrottleManager.registerThirdPerson(sourceEntity, request.voiceCue(), distanceToLocal, playedSound);
            }
        }
    }

    /**
     * Each layer id is played as its own raw request; layers that fail to resolve or play are
     * dropped, so the returned list can be shorter than the input or empty.
     */
    private static List<BaseFrontVoiceSound> playCueLayers(
            List<String> soundEventIds,
            FrontVoicePlaybackMode playbackMode,
            FrontVoicePlayRequest request,
            Minecraft minecraft) {
        List<BaseFrontVoiceSound> playedSounds = new ArrayList<>();
        for (String soundEventId : soundEventIds) {
            BaseFrontVoiceSound playedSound = playRaw(
                    FrontVoicePlayRequest.raw(
                            soundEventId,
                            playbackMode,
                            request.sourceEntityId(),
                            request.position(),
                            request.volume(),
                            request.pitch(),
                            request.attenuationDistance()),
                    minecraft);
            if (playedSound != null) {
                playedSounds.add(playedSound);
            }
        }
        return playedSounds;
    }

    /**
     * Returns the sound instance that was handed to the sound manager, or null when the sound
     * manager, id or namespace is missing, or when the chosen mode cannot play.
     */
    private static BaseFrontVoiceSound playRaw(FrontVoicePlayRequest request, Minecraft minecraft) {
        SoundManager soundManager = minecraft.m_91106_();
        if (soundManager == null) {
            return null;
        }

        ResourceLocation soundId = FrontVoiceSoundIds.resolve(request.soundEventId());
        if (soundId == null) {
            FrontVoiceClientDebugSink.warn("Invalid sound event id: " + request.soundEventId());
            return null;
        }

        String manifestEventId = FrontVoiceSoundIds.toManifestEventId(request.soundEventId());
        if (manifestEventId == null) {
            FrontVoiceClientDebugSink.warn("Sound event uses unsupported namespace: " + request.soundEventId());
            return null;
        }

        // A missing manifest entry only logs a warning; playback still proceeds.
        if (!FrontVoiceAudioManifest.get().contains(manifestEventId)) {
            FrontVoiceClientDebugSink.warn("Sound event not present in imported manifest: " + soundId);
        }

        return switch (request.playbackMode()) {
            case LOCAL -> playLocal(soundManager, soundId, request.volume(), request.pitch());
            case POSITION -> playAtPosition(
                    soundManager,
                    soundId,
                    request.position(),
                    request.volume(),
                    request.pitch(),
                    request.attenuationDistance());
            case ENTITY -> playForEntity(
                    soundManager,
                    soundId,
                    request.sourceEntityId(),
                    request.position(),
                    request.volume(),
                    request.pitch(),
                    request.attenuationDistance());
        };
    }

    /**
     * Local sounds use the first-person volume setting, whereas the other modes use the
     * third-person one; both are multiplied by the master volume.
     */
    private static BaseFrontVoiceSound playLocal(SoundManager soundManager, ResourceLocation soundId, float volume, float pitch) {
        float scaledVolume = scaleVolume(volume, Config.getClientMasterVolume() * Config.getClientFirstPersonVolume());
        FrontVoiceClientDebugSink.info("Play local sound=" + soundId + " volume=" + scaledVolume + " pitch=" + pitch);
        return playResolved(soundManager, new LocalSound(soundId, scaledVolume, pitch));
    }

    private static BaseFrontVoiceSound playAtPosition(
            SoundManager soundManager,
            ResourceLocation soundId,
            Vec3 position,
            float volume,
            float pitch,
            float attenuationDistance) {
        // POSITION mode needs a position; without one nothing plays and null is returned.
        if (position == null) {
            FrontVoiceClientDebugSink.warn("Position playback skipped because position is missing for " + soundId);
            return null;
        }

        float scaledVolume = scaleVolume(volume, Config.getClientMasterVolume() * Config.getClientThirdPersonVolume());
        float resolvedDistance = resolveDistance(attenuationDistance);
        FrontVoiceClientDebugSink.info("Play positioned sound=" + soundId + " pos=" + position + " volume=" + scaledVolume + " pitch=" + pitch + " dist=" + resolvedDistance);
        return playResolved(soundManager, new PositionedSound(soundId, position, scaledVolume, pitch, resolvedDistance));
    }

    private static BaseFrontVoiceSound playForEntity(
            SoundManager soundManager,
            ResourceLocation soundId,
            int sourceEntityId,
            Vec3 fallbackPosition,
            float volume,
            float pitch,
            float attenuationDistance) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return null;
        }

        // Negative ids count as no source entity. A live entity gives a sound that follows it;
        // otherwise the request position is used as a fixed point.
        Entity sourceEntity = sourceEntityId >= 0 ? level.m_6815_(sourceEntityId) : null;
        float scaledVolume = scaleVolume(volume, Config.getClientMasterVolume() * Config.getClientThirdPersonVolume());
        float resolvedDistance = resolveDistance(attenuationDistance);
        if (sourceEntity != null) {
            FrontVoiceClientDebugSink.info("Play entity-tracking sound=" + soundId + " entity=" + sourceEntity.m_19879_() + " volume=" + scaledVolume + " pitch=" + pitch);
            return playResolved(soundManager, new EntityTrackingSound(soundId, sourceEntity, scaledVolume, pitch, resolvedDistance));
        }

        if (fallbackPosition != null) {
            FrontVoiceClientDebugSink.warn("Source entity missing, fallback to position playback for " + soundId);
            return playResolved(soundManager, new PositionedSound(soundId, fallbackPosition, scaledVolume, pitch, resolvedDistance));
        }

        FrontVoiceClientDebugSink.warn("Entity playback skipped because source entity and fallback position are both missing for " + soundId);
        return null;
    }

    /**
     * Logging comes first and is for diagnosis only: a failed resolution is logged but the
     * instance is still passed to m_120367_ and returned for throttle registration.
     */
    private static BaseFrontVoiceSound playResolved(SoundManager soundManager, BaseFrontVoiceSound soundInstance) {
        logResolution(soundManager, soundInstance);
        soundManager.m_120367_(soundInstance);
        return soundInstance;
    }

    /**
     * Negative inputs are clamped to zero before multiplying, so neither a negative request nor a
     * negative setting can invert volume. Example: 0.8 requested with master 1.0 and third-person
     * 0.5 gives 0.8 × 0.5 = 0.4; a request of -1 gives 0.
     */
    private static float scaleVolume(float requestedVolume, float multiplier) {
        return Math.max(0.0F, requestedVolume) * Math.max(0.0F, multiplier);
    }

    /**
     * A zero or negative request means use the configured maximum, and larger requests are capped
     * at it. Example with a maximum of 48: 0 gives 48, 100 gives 48, 16 gives 16.
     */
    private static float resolveDistance(float requestedDistance) {
        float boundedRequestedDistance = requestedDistance <= 0.0F
                ? Config.getClientMaxThirdPersonDistance()
                : requestedDistance;
        return Math.min(Config.getClientMaxThirdPersonDistance(), boundedRequestedDistance);
    }

    /**
     * Linear falloff: full volume at the listener, falling to zero at attenuationDistance and
     * staying at zero beyond it. Example: base 0.8, distance 8, attenuation 32 gives ratio 1 −
     * 8/32 = 0.75 and volume 0.6. With no local player the base volume is returned unchanged.
     */
    private static float computeDistanceAttenuatedVolume(float baseVolume, float x, float y, float z, float attenuationDistance) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return baseVolume;
        }

        double dx = player.m_20185_() - x;
        double dy = player.m_20188_() - y;
        double dz = player.m_20189_() - z;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // The constructor keeps attenuationDistance at 1 or more, so the division below never
        // divides by zero.
        if (distance >= attenuationDistance) {
            return 0.0F;
        }

        double ratio = Math.max(0.0, 1.0 - (distance / attenuationDistance));
        return (float) (baseVolume * ratio);
    }

    /**
     * If m_6775_ returns null or a weight of zero or less, the event has nothing to play; this
     * only logs, and the caller does not check the outcome.
     */
    private static void logResolution(SoundManager soundManager, AbstractSoundInstance soundInstance) {
        WeighedSoundEvents weighedSoundEvents = soundInstance.m_6775_(soundManager);
        if (weighedSoundEvents == null || weighedSoundEvents.m_7789_() <= 0) {
            FrontVoiceClientDebugSink.warn("Sound resolve failed for " + soundInstance.m_7904_() + " source=" + soundInstance.m_8070_());
        } else {
            Minecraft minecraft = Minecraft.m_91087_();
            float categoryVolume = minecraft.f_91066_.m_92147_(soundInstance.m_8070_());
            FrontVoiceClientDebugSink.info(
                    "Resolved sound " + soundInstance.m_7904_()
                            + " source=" + soundInstance.m_8070_()
                            + " weight=" + weighedSoundEvents.m_7789_()
                            + " categoryVolume=" + categoryVolume
            );
        }
    }

    /**
     * Shared base for the three sound kinds. Volume is clamped to at least 0, pitch to at least
     * 0.01 and attenuation distance to at least 1. The built-in attenuation is set to NONE, and
     * the m_7769_ override supplies the distance fade instead.
     */
    private abstract static class BaseFrontVoiceSound extends AbstractSoundInstance implements TickableSoundInstance {
        protected final float baseVolume;
        protected final float attenuationDistance;
        /**
         * Reported through m_7801_; only EntityTrackingSound sets it, when its source can no
         * longer be found.
         */
        private boolean stopped;

        protected BaseFrontVoiceSound(ResourceLocation soundId, SoundSource source, float volume, float pitch, float attenuationDistance) {
            super(soundId, source, RandomSource.m_216327_());
            this.baseVolume = Math.max(0.0F, volume);
            this.f_119573_ = this.baseVolume;
            this.f_119574_ = Math.max(0.01F, pitch);
            this.f_119578_ = false;
            this.f_119579_ = 0;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.attenuationDistance = Math.max(1.0F, attenuationDistance);
        }

        @Override
        public boolean m_7801_() {
            return stopped;
        }

        protected final void stopSound() {
            stopped = true;
        }

        /**
         * Recomputed from the stored coordinates each time it is called, so a sound whose
         * coordinates move gets louder or quieter as the distance changes.
         */
        @Override
        public float m_7769_() {
            return computeDistanceAttenuatedVolume(baseVolume, (float) f_119575_, (float) f_119576_, (float) f_119577_, attenuationDistance);
        }
    }

    /**
     * Has no position of its own, so m_7769_ is overridden to return the clamped base volume
     * without any distance falloff; the 1.0 attenuation passed up is never used.
     */
    private static final class LocalSound extends BaseFrontVoiceSound {
        private LocalSound(ResourceLocation soundId, float volume, float pitch) {
            super(soundId, SoundSource.PLAYERS, volume, pitch, 1.0F);
            this.f_119582_ = true;
        }

        /**
         * Nothing to update per tick; the sound is never marked stopped from here.
         */
        @Override
        public void m_7788_() {
        }

        @Override
        public float m_7769_() {
            return baseVolume;
        }
    }

    /**
     * Coordinates are copied once from the Vec3 and never change, since the tick method is empty.
     */
    private static final class PositionedSound extends BaseFrontVoiceSound {
        private PositionedSound(ResourceLocation soundId, Vec3 position, float volume, float pitch, float attenuationDistance) {
            super(soundId, SoundSource.PLAYERS, volume, pitch, attenuationDistance);
            this.f_119582_ = false;
            this.f_119575_ = position.f_82479_;
            this.f_119576_ = position.f_82480_;
            this.f_119577_ = position.f_82481_;
        }

        @Override
        public void m_7788_() {
        }
    }

    /**
     * Stores the entity id rather than the entity, and looks it up again on every tick.
     */
    private static final class EntityTrackingSound extends BaseFrontVoiceSound {
        private final int sourceEntityId;

        private EntityTrackingSound(ResourceLocation soundId, Entity sourceEntity, float volume, float pitch, float attenuationDistance) {
            super(soundId, SoundSource.PLAYERS, volume, pitch, attenuationDistance);
            this.f_119582_ = false;
            this.sourceEntityId = sourceEntity.m_19879_();
            this.f_119575_ = sourceEntity.m_20185_();
            this.f_119576_ = sourceEntity.m_20188_();
            this.f_119577_ = sourceEntity.m_20189_();
        }

        /**
         * Stops the sound once the level is gone, the id no longer resolves, or m_213877_ is true
         * for the entity; otherwise it copies the entity's current coordinates so the inherited
         * volume calculation follows it.
         */
        @Override
        public void m_7788_() {
            Minecraft minecraft = Minecraft.m_91087_();
            ClientLevel level = minecraft.f_91073_;
            if (level == null) {
                stopSound();
                return;
            }

            Entity sourceEntity = level.m_6815_(sourceEntityId);
            if (sourceEntity == null || sourceEntity.m_213877_()) {
                stopSound();
                return;
            }

            this.f_119575_ = sourceEntity.m_20185_();
            this.f_119576_ = sourceEntity.m_20188_();
            this.f_119577_ = sourceEntity.m_20189_();
        }
    }
}
