package org.solrovex.gd656frontvoice.client.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

import org.solrovex.gd656frontvoice.Config;
import org.solrovex.gd656frontvoice.common.audio.VoiceCue;

/**
 * Limits overlapping cue sounds on the client. A sound counts while the sound manager reports it
 * active. Distances are the player's (squared) distances to the source; a source that isn't found
 * counts as one enemy source.
 */
public final class AudioThrottleManager {
    private static final Map<VoiceCue, List<SoundInstance>> FIRST_PERSON = new EnumMap<>(VoiceCue.class);
    private static final List<Emission> THIRD_PERSON = new ArrayList<>();

    private AudioThrottleManager() {
    }

    /**
     * False while any sound registered for the cue (for a group, any of its layers) still plays.
     */
    public static boolean shouldPlayFirstPerson(VoiceCue cue) {
        return FIRST_PERSON.getOrDefault(cue, List.of()).stream().noneMatch(soundManager()::m_120403_);
    }

    public static void registerFirstPerson(VoiceCue cue, SoundInstance sound) {
        FIRST_PERSON.put(cue, List.of(sound));
    }

    public static void registerFirstPersonGroup(VoiceCue cue, List<? extends SoundInstance> sounds) {
        FIRST_PERSON.put(cue, List.copyOf(sounds));
    }

    /**
     * False while the cue already has the configured number of third-person sounds playing, or
     * while the source's side (friendly or enemy) has its full number of emitting sources and
     * the source is not nearer than the farthest of them.
     */
    public static boolean shouldPlayThirdPerson(Entity sourceEntity, VoiceCue cue, double distance) {
        THIRD_PERSON.removeIf(emission -> !soundManager().m_120403_(emission.sound()));
        if (THIRD_PERSON.stream().filter(emission -> emission.cue() == cue).count() >= Config.getClientMaxSimultaneousSingleTpSound()) {
            return false;
        }
        boolean friendly = isFriendly(sourceEntity);
        Map<Integer, Double> emitters = emitters(friendly);
        return emitters.containsKey(idOf(sourceEntity)) || emitters.size() < limit(friendly) || distance < Collections.max(emitters.values());
    }

    /**
     * When the source's side is full, its farthest emitter yields: that source's sounds stop.
     */
    public static void registerThirdPerson(Entity sourceEntity, VoiceCue cue, double distance, SoundInstance sound) {
        boolean friendly = isFriendly(sourceEntity);
        Map<Integer, Double> emitters = emitters(friendly);
        if (!emitters.containsKey(idOf(sourceEntity)) && emitters.size() >= limit(friendly)) {
            int farthest = Collections.max(emitters.entrySet(), Map.Entry.comparingByValue()).getKey();
            THIRD_PERSON.removeIf(emission -> {
                boolean yields = emission.friendly() == friendly && emission.sourceId() == farthest;
                if (yields) {
                    soundManager().m_120399_(emission.sound());
                }
                return yields;
            });
        }
        THIRD_PERSON.add(new Emission(idOf(sourceEntity), friendly, cue, distance, sound));
    }

    private static Map<Integer, Double> emitters(boolean friendly) {
        Map<Integer, Double> emitters = new HashMap<>();
        for (Emission emission : THIRD_PERSON) {
            if (emission.friendly() == friendly) {
                emitters.merge(emission.sourceId(), emission.distance(), Math::max);
            }
        }
        return emitters;
    }

    private static boolean isFriendly(Entity sourceEntity) {
        Minecraft minecraft = Minecraft.m_91087_();
        return sourceEntity != null && minecraft.f_91074_ != null && sourceEntity.m_7307_(minecraft.f_91074_);
    }

    private static int limit(boolean friendly) {
        return friendly ? Config.getClientMaxSimultaneousTpPlayersFriendly() : Config.getClientMaxSimultaneousTpPlayersEnemy();
    }

    private static int idOf(Entity sourceEntity) {
        return sourceEntity == null ? -1 : sourceEntity.m_19879_();
    }

    private static SoundManager soundManager() {
        return Minecraft.m_91087_().m_91106_();
    }

    private record Emission(int sourceId, boolean friendly, VoiceCue cue, double distance, SoundInstance sound) {
    }
}
