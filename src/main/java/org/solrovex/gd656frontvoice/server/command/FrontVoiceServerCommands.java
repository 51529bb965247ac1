/*
 * Builds the "/gdfv" command tree for testing this mod's voice audio and reloading its config.
 * Every branch sits under one permission check at level 2. "debug summary" and "debug list" read
 * counts and event ids from FrontVoiceAudioManifest. "debug play" resolves either a sound event
 * id, or a voice cue with a camp, and passes it to FrontVoiceAudioEmitter for the running player
 * along with volume, pitch and distance. "config reload" calls FrontVoiceConfigReloader and
 * reports which files it found. Optional trailing arguments fall back to volume 1, pitch 1 and
 * distance 32, set in each executes lambda.
 */
package org.solrovex.gd656frontvoice.server.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.solrovex.gd656frontvoice.common.audio.CampType;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceAudioManifest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceSoundIds;
import org.solrovex.gd656frontvoice.common.audio.VoiceCue;
import org.solrovex.gd656frontvoice.config.FrontVoiceConfigReloader;
import org.solrovex.gd656frontvoice.server.audio.FrontVoiceAudioEmitter;

public final class FrontVoiceServerCommands {
    /**
     * Level passed to the permission check on the root node, so it gates every subcommand, config
     * reload included.
     */
    private static final int DEBUG_PERMISSION_LEVEL = 2;
    /**
     * Thrown by getSoundEventId when the typed id cannot be mapped or is not in the manifest; the
     * message does not include the id that was typed.
     */
    private static final SimpleCommandExceptionType UNKNOWN_SOUND_EVENT =
            new SimpleCommandExceptionType(Component.m_237113_("Unknown GDFV sound event"));

    private FrontVoiceServerCommands() {
    }

    /**
     * Every optional argument node carries its own executes, so a command can stop after any of
     * them. The nodes are nested, so volume must come before pitch and pitch before distance.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Example: "gdfv debug play position foo ~ ~ ~ 0.5" reaches runPlayPosition with volume
        // 0.5, pitch 1.0 and distance 32.0. The ranges are enforced by Brigadier when the command
        // is parsed: volume 0 to 4, pitch 0.01 to 4, distance 1 to 128. The list filter is a
        // greedy string, so "list foo bar" filters on "foo bar". Sound event ids take one word or
        // a quoted string. The cue branch accepts only a volume, so its pitch and distance stay
        // 1.0 and 32.0.
        dispatcher.register(Commands.m_82127_("gdfv")
                .requires(source -> source.m_6761_(DEBUG_PERMISSION_LEVEL))
                .then(Commands.m_82127_("debug")
                        .then(Commands.m_82127_("summary")
                                .executes(FrontVoiceServerCommands::runSummary))
                        .then(Commands.m_82127_("list")
                                .executes(context -> runList(context, null))
                                .then(Commands.m_82129_("filter", StringArgumentType.greedyString())
                                        .executes(context -> runList(context, StringArgumentType.getString(context, "filter")))))
                        .then(Commands.m_82127_("play")
                                .then(Commands.m_82127_("local")
                                        .then(Commands.m_82129_("sound_event", StringArgumentType.string())
                                                .suggests(FrontVoiceServerCommands::suggestSoundEvents)
                                                .executes(context -> runPlayLocal(context, 1.0F, 1.0F))
                                                .then(Commands.m_82129_("volume", FloatArgumentType.floatArg(0.0F, 4.0F))
                                                        .executes(context -> runPlayLocal(context, FloatArgumentType.getFloat(context, "volume"), 1.0F))
                                                        .then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(0.01F, 4.0F))
                                                                .executes(context -> runPlayLocal(
                                                                        context,
                                                                        FloatArgumentType.getFloat(context, "volume"),
                                                                        FloatArgumentType.getFloat(context, "pitch")))))))
                                .then(Commands.m_82127_("position")
                                        .then(Commands.m_82129_("sound_event", StringArgumentType.string())
                                                .suggests(FrontVoiceServerCommands::suggestSoundEvents)
                                                .then(Commands.m_82129_("position", Vec3Argument.m_120841_())
                                                        .executes(context -> runPlayPosition(context, 1.0F, 1.0F, 32.0F))
                                                        .then(Commands.m_82129_("volume", FloatArgumentType.floatArg(0.0F, 4.0F))
                                                                .executes(context -> runPlayPosition(
                                                                        context,
                                                                        FloatArgumentType.getFloat(context, "volume"),
                                                                        1.0F,
                                                                        32.0F))
                                                                .then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(0.01F, 4.0F))
                                                                        .executes(context -> runPlayPosition(
                                                                                context,
                                                                                FloatArgumentType.getFloat(context, "volume"),
                                                                                FloatArgumentType.getFloat(context, "pitch"),
                                                                                32.0F))
                                                                        .then(Commands.m_82129_("distance", FloatArgumentType.floatArg(1.0F, 128.0F))
                                                                                .executes(context -> runPlayPosition(
                                                                                        context,
                                                                                        FloatArgumentType.getFloat(context, "volume"),
                                                                                        FloatArgumentType.getFloat(context, "pitch"),
                                                                                        FloatArgumentType.getFloat(context, "distance")))))))))
                                .then(Commands.m_82127_("entity")
                                        .then(Commands.m_82129_("sound_event", StringArgumentType.string())
                                                .suggests(FrontVoiceServerCommands::suggestSoundEvents)
                                                .then(Commands.m_82129_("entity", EntityArgument.m_91449_())
                                                        .executes(context -> runPlayEntity(context, 1.0F, 1.0F, 32.0F))
                                                        .then(Commands.m_82129_("volume", FloatArgumentType.floatArg(0.0F, 4.0F))
                                                                .executes(context -> runPlayEntity(
                                                                        context,
                                                                        FloatArgumentType.getFloat(context, "volume"),
                                                                        1.0F,
                                                                        32.0F))
                                                                .then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(0.01F, 4.0F))
                                                                        .executes(context -> runPlayEntity(
                                                                                context,
                                                                                FloatArgumentType.getFloat(context, "volume"),
                                                                                FloatArgumentType.getFloat(context, "pitch"),
                                                                                32.0F))
                                                                        .then(Commands.m_82129_("distance", FloatArgumentType.floatArg(1.0F, 128.0F))
                                                                                .executes(context -> runPlayEntity(
                                                                                        context,
                                                                                        FloatArgumentType.getFloat(context, "volume"),
                                                                                        FloatArgumentType.getFloat(context, "pitch"),
                                                                                        FloatArgumentType.getFloat(context, "distance")))))))))
                                .then(Commands.m_82127_("cue")
                                        .then(Commands.m_82129_("voice_cue", StringArgumentType.word())
                                                .suggests((ctx, builder) -> {
                                                    // The suggestions list every VoiceCue constant by
                                                    // name, but typed words are not limited to that
                                                    // list. Parsing happens later in runPlayCueEntity
                                                    // through VoiceCue.fromString.
                                                    for (VoiceCue cue : VoiceCue.values()) {
                                                        builder.suggest(cue.name());
                                                    }
                                                    return builder.buildFuture();
                                                })
                                                .then(Commands.m_82129_("camp", StringArgumentType.word())
                                                        .suggests((ctx, builder) -> {
                                                            // Camp names are suggested the same way.
                                                            // runPlayCueEntity converts them with
                                                            // CampType.fromString and does not check the result
                                                            // for null.
                                                            for (CampType camp : CampType.values()) {
                                                                builder.suggest(camp.name());
                                                            }
                                                            return builder.buildFuture();
                                                        })
                                                        .then(Commands.m_82129_("entity", EntityArgument.m_91449_())
                                                                .executes(context -> runPlayCueEntity(context, 1.0F, 1.0F, 32.0F))
                                                                .then(Commands.m_82129_("volume", FloatArgumentType.floatArg(0.0F, 4.0F))
                                                                        .executes(context -> runPlayCueEntity(
                                                                                context,
                                                                                FloatArgumentType.getFloat(context, "volume"),
                                                                                1.0F,
                                                                                32.0F)))))))))
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("reload")
                                .executes(FrontVoiceServerCommands::runConfigReload))));
    }

    /**
     * Reports three counts from the shared manifest and always returns 1.
     */
    private static int runSummary(CommandContext<CommandSourceStack> context) {
        FrontVoiceAudioManifest manifest = FrontVoiceAudioManifest.get();
        context.getSource().m_288197_(() -> Component.m_237113_(
                "GDFV manifest summary: events=" + manifest.getEventCount()
                        + ", sounds=" + manifest.getImportedSoundCount()
                        + ", skipped=" + manifest.getSkippedFileCount()), false);
        return 1;
    }

    /**
     * filter is null when the argument is left out. It is trimmed and lowercased, and a blank
     * filter matches every id. Otherwise an id matches if the filter is a case-insensitive
     * substring of the id or of its display name. The matches are sorted and at most 20 are
     * printed. The command returns the full match count.
     */
    private static int runList(CommandContext<CommandSourceStack> context, String filter) {
        FrontVoiceAudioManifest manifest = FrontVoiceAudioManifest.get();
        final String normalizedFilter = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        List<String> matches = manifest.getEventIds().stream()
                .filter(id -> {
                    if (normalizedFilter.isBlank()) {
                        return true;
                    }
                    // Display names are looked up only when a non-blank filter has to be tested.
                    String displayName = manifest.getDisplayName(id).toLowerCase(Locale.ROOT);
                    return id.toLowerCase(Locale.ROOT).contains(normalizedFilter)
                            || displayName.contains(normalizedFilter);
                })
                .sorted()
                .toList();

        // Example: 25 matches print "matched=25, showing=20", then twenty lines, then " - ... 5
        // more".
        int limit = Math.min(matches.size(), 20);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "GDFV sound events: matched=" + matches.size() + ", showing=" + limit), false);
        for (int i = 0; i < limit; i++) {
            // A final copy of the id is taken so the feedback lambda can capture it.
            final String eventId = matches.get(i);
            context.getSource().m_288197_(() -> Component.m_237113_(
                    " - " + eventId + " <- " + manifest.getDisplayName(eventId)), false);
        }
        if (matches.size() > limit) {
            context.getSource().m_288197_(() -> Component.m_237113_(" - ... " + (matches.size() - limit) + " more"), false);
        }
        return matches.size();
    }

    /**
     * The player is looked up before the sound id is checked, and each lookup can throw a
     * CommandSyntaxException that aborts the command before anything plays. The feedback echoes
     * the id as stored in the manifest, not the raw text that was typed.
     */
    private static int runPlayLocal(CommandContext<CommandSourceStack> context, float volume, float pitch) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        String soundEventId = getSoundEventId(context);
        FrontVoiceAudioEmitter.playLocal(player, soundEventId, volume, pitch);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Played local sound: " + soundEventId + " volume=" + volume + " pitch=" + pitch), false);
        return 1;
    }

    /**
     * Same flow as runPlayLocal, plus the "position" argument resolved through Vec3Argument. The
     * position is echoed with two decimals by formatVec.
     */
    private static int runPlayPosition(CommandContext<CommandSourceStack> context, float volume, float pitch, float distance) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        String soundEventId = getSoundEventId(context);
        Vec3 position = Vec3Argument.m_120844_(context, "position");
        FrontVoiceAudioEmitter.playAtPosition(player, soundEventId, position, volume, pitch, distance);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Played positioned sound: " + soundEventId
                        + " pos=" + formatVec(position)
                        + " volume=" + volume
                        + " pitch=" + pitch
                        + " distance=" + distance), false);
        return 1;
    }

    /**
     * Same flow as runPlayLocal with a single entity target. The feedback names the entity as its
     * display name followed by "#" and its numeric id.
     */
    private static int runPlayEntity(CommandContext<CommandSourceStack> context, float volume, float pitch, float distance) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        String soundEventId = getSoundEventId(context);
        Entity entity = EntityArgument.m_91452_(context, "entity");
        FrontVoiceAudioEmitter.playForEntity(player, soundEventId, entity, volume, pitch, distance);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Played entity sound: " + soundEventId
                        + " entity=" + entity.m_7755_().getString() + "#" + entity.m_19879_()
                        + " volume=" + volume
                        + " pitch=" + pitch
                        + " distance=" + distance), false);
        return 1;
    }

    /**
     * Only the cue is checked for null here. The camp is passed on as whatever CampType.fromString
     * returned.
     */
    private static int runPlayCueEntity(CommandContext<CommandSourceStack> context, float volume, float pitch, float distance) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        String voiceCueStr = StringArgumentType.getString(context, "voice_cue");
        String campStr = StringArgumentType.getString(context, "camp");

        VoiceCue cue = VoiceCue.fromString(voiceCueStr);
        CampType camp = CampType.fromString(campStr);
        // The entity is resolved before the cue check, so a bad entity selector fails with its own
        // error even when the cue is unknown.
        Entity entity = EntityArgument.m_91452_(context, "entity");

        if (cue == null) {
            // An unknown cue is reported as an error, and the command returns 0 without playing
            // anything.
            context.getSource().m_81352_(Component.m_237113_("Unknown voice cue: " + voiceCueStr));
            return 0;
        }

        FrontVoiceAudioEmitter.playCueForEntity(player, cue, camp, entity, volume, pitch, distance);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Played cue sound: " + cue + " camp=" + camp
                        + " entity=" + entity.m_7755_().getString() + "#" + entity.m_19879_()
                        + " volume=" + volume
                        + " pitch=" + pitch
                        + " distance=" + distance), false);
        return 1;
    }

    /**
     * The command returns the number of files reloaded. It is 2 when both COMMON and CLIENT
     * configs exist, 1 when one type is missing, and 0 on any failure.
     */
    private static int runConfigReload(CommandContext<CommandSourceStack> context) {
        FrontVoiceConfigReloader.ReloadResult result;
        try {
            result = FrontVoiceConfigReloader.reloadOwnConfigs();
        } catch (Exception exception) {
            // An exception from the reloader is reported using only its message; nothing is
            // rethrown.
            context.getSource().m_81352_(Component.m_237113_("GDFV config reload failed: " + exception.getMessage()));
            return 0;
        }

        if (!result.hasReloadedAny()) {
            // The reload ran but found a config of neither type. Both type names appear in the
            // missing list.
            context.getSource().m_81352_(Component.m_237113_("GDFV config reload failed: no loaded configs found, missing=" + result.missingTypes()));
            return 0;
        }

        // On success the feedback call passes true, unlike the debug commands, which pass false.
        context.getSource().m_288197_(() -> Component.m_237113_(
                "GDFV config reloaded: " + result.reloadedFiles()
                        + (result.missingTypes().isEmpty() ? "" : ", missing=" + result.missingTypes())), true);
        return result.reloadedFiles().size();
    }

    /**
     * The raw argument is mapped through FrontVoiceSoundIds.toManifestEventId. A null result, or
     * an id that is not in the manifest, throws UNKNOWN_SOUND_EVENT, so callers only ever get an
     * id present in the manifest.
     */
    private static String getSoundEventId(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String rawSoundEventId = StringArgumentType.getString(context, "sound_event");
        String normalizedEventId = FrontVoiceSoundIds.toManifestEventId(rawSoundEventId);
        if (normalizedEventId != null && FrontVoiceAudioManifest.get().contains(normalizedEventId)) {
            return normalizedEventId;
        }
        throw UNKNOWN_SOUND_EVENT.create();
    }

    /**
     * Adds every manifest event id as a suggestion, with its display name as the tooltip text.
     */
    private static CompletableFuture<Suggestions> suggestSoundEvents(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        FrontVoiceAudioManifest manifest = FrontVoiceAudioManifest.get();
        for (String eventId : manifest.getEventIds()) {
            builder.suggest(eventId, Component.m_237113_(manifest.getDisplayName(eventId)));
        }
        return builder.buildFuture();
    }

    private static String formatVec(Vec3 vec) {
        // Locale.ROOT keeps '.' as the decimal separator, so components 1, 64.5 and -3.25 format
        // as "1.00, 64.50, -3.25".
        return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", vec.f_82479_, vec.f_82480_, vec.f_82481_);
    }
}
