package org.solrovex.gd656frontvoice.common.audio;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * The imported audio manifest, read once from the mod's resources: each sound event with its
 * display name and sound files, and the files the import skipped.
 */
public final class FrontVoiceAudioManifest {
    private static final String RESOURCE = "/assets/gd656frontvoice/imported_audio_manifest.json";
    private static FrontVoiceAudioManifest instance;

    private final Map<String, Event> events;
    private final int skippedFileCount;

    private FrontVoiceAudioManifest(Data data) {
        this.events = Collections.unmodifiableMap(new TreeMap<>(data.events()));
        this.skippedFileCount = data.skippedFiles().size();
    }

    public static synchronized FrontVoiceAudioManifest get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    Objects.requireNonNull(FrontVoiceAudioManifest.class.getResourceAsStream(RESOURCE), RESOURCE), StandardCharsets.UTF_8)) {
                instance = new FrontVoiceAudioManifest(new Gson().fromJson(reader, Data.class));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return instance;
    }

    public int getEventCount() {
        return events.size();
    }

    /**
     * The sound files over all events.
     */
    public int getImportedSoundCount() {
        return events.values().stream().mapToInt(event -> event.sounds().size()).sum();
    }

    public int getSkippedFileCount() {
        return skippedFileCount;
    }

    /**
     * The event ids in sorted order.
     */
    public Set<String> getEventIds() {
        return events.keySet();
    }

    /**
     * The event's display name, or the id itself when it has none.
     */
    public String getDisplayName(String eventId) {
        Event event = events.get(eventId);
        return event == null || event.displayName() == null ? eventId : event.displayName();
    }

    public boolean contains(String eventId) {
        return events.containsKey(eventId);
    }

    private record Data(Map<String, Event> events, List<String> skippedFiles) {
    }

    private record Event(String displayName, List<String> sounds) {
    }
}
