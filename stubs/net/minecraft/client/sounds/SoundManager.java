// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Resolves sound events against assets/NAMESPACE/sounds.json on the class path (read once) and "plays" them by
 * printing a line when each starts and ends. A sound plays for SOUND_TICKS ticks unless it stops
 * itself or is stopped.
 */
public class SoundManager {
    public static final int SOUND_TICKS = 40;
    private final Map<String, JsonObject> soundsJson = new HashMap<>();
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();
    private final Consumer<String> out;

    public SoundManager(Consumer<String> out) {
        this.out = out;
    }

    /** The event's summed weights, or null when sounds.json doesn't list it. */
    public WeighedSoundEvents m_120384_(ResourceLocation id) {
        JsonObject event = soundsJson.computeIfAbsent(id.m_135827_(), SoundManager::readSoundsJson).getAsJsonObject(id.m_135815_());
        if (event == null) {
            return null;
        }
        int weight = 0;
        for (JsonElement sound : event.getAsJsonArray("sounds")) {
            weight += sound.isJsonObject() && sound.getAsJsonObject().has("weight") ? sound.getAsJsonObject().get("weight").getAsInt() : 1;
        }
        return new WeighedSoundEvents(weight);
    }

    private static JsonObject readSoundsJson(String namespace) {
        try (InputStream stream = SoundManager.class.getResourceAsStream("/assets/" + namespace + "/sounds.json")) {
            return stream == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** An event that doesn't resolve is not played. */
    public void m_120367_(SoundInstance sound) {
        if (sound.m_6775_(this) == null) {
            out.accept("[sound] unable to play unknown soundEvent: " + sound.m_7904_());
            return;
        }
        playing.put(sound, 0);
        out.accept(String.format(Locale.ROOT, "[sound] started %s volume=%.3f pitch=%.2f at %.2f, %.2f, %.2f", sound.m_7904_(),
                sound.m_7769_(), sound.m_7783_(), sound.m_7772_(), sound.m_7780_(), sound.m_7778_()));
    }

    public boolean m_120403_(SoundInstance sound) {
        return playing.containsKey(sound);
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound) != null) {
            out.accept("[sound] ended " + sound.m_7904_());
        }
    }

    /** One client tick: tickable sounds tick, and finished or stopped sounds end. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing.keySet())) {
            boolean stopped = sound instanceof TickableSoundInstance tickable && (tickable.m_7801_() || tick(tickable));
            if (stopped || playing.merge(sound, 1, Integer::sum) >= SOUND_TICKS) {
                m_120399_(sound);
            }
        }
    }

    private static boolean tick(TickableSoundInstance sound) {
        sound.m_7788_();
        return sound.m_7801_();
    }
}
