/*
 * Declares a common and a client Forge config spec, registers both, and copies their values into
 * volatile static fields each time Forge fires a config event for one of them. Callers read those
 * cached copies through the static getters instead of the spec values. Until the first event
 * arrives, each getter returns the field's initial value, which matches the spec default. Every
 * number comes from a spec range, so readers get values Forge has already checked against those
 * bounds.
 */
package org.solrovex.gd656frontvoice;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.solrovex.gd656frontvoice.common.audio.CampType;

/**
 * Subscribed on the mod event bus, so the static onLoad method receives this mod's config events
 * without manual registration.
 */
@Mod.EventBusSubscriber(modid = "gd656frontvoice", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
	/**
	 * Each define call appends a key to the builder it is called on, in static-initializer order,
	 * so the spec fields further down must stay below every value definition or those values would
	 * not be part of the built spec.
	 */
	private static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();
	private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * A dotted path such as audio.serverEnabled puts the key under an audio section of the common
	 * file.
	 */
	public static final ForgeConfigSpec.BooleanValue SERVER_AUDIO_ENABLED = COMMON_BUILDER
			.comment("Master server switch for broadcasting audio cues.")
			.define("audio.serverEnabled", true);

	/**
	 * defineInRange makes Forge reject a stored value outside 0.0 to 4.0 and correct it when the
	 * file loads, so the cached copy stays within that range.
	 */
	public static final ForgeConfigSpec.DoubleValue SERVER_MASTER_VOLUME = COMMON_BUILDER
			.comment("Master gain multiplier applied to all server broadcasts.")
			.defineInRange("audio.serverMasterVolume", 1.0D, 0.0D, 4.0D);

	private static final ForgeConfigSpec.BooleanValue COMMON_DEBUG_LOGGING = COMMON_BUILDER
			.comment("Whether common-side debug logs should be printed.")
			.define("debug.enableCommonLogging", true);

	private static final ForgeConfigSpec.BooleanValue LOG_MANIFEST_SUMMARY = COMMON_BUILDER
			.comment("Whether to log imported audio manifest summary during startup.")
			.define("debug.logManifestSummary", true);

	private static final ForgeConfigSpec.BooleanValue CLIENT_AUDIO_ENABLED = CLIENT_BUILDER
			.comment("Master client switch for this mod's audio playback.")
			.define("audio.enabled", true);

	/**
	 * defineEnum stores the constant's name in the file, and a name that is not a CampType
	 * constant fails validation.
	 */
	private static final ForgeConfigSpec.EnumValue<CampType> CLIENT_FRIENDLY_VOICE_PACK = CLIENT_BUILDER
			.comment("Voice pack used for friendly players (if Conquest is not installed).")
			.defineEnum("audio.friendlyVoicePack", CampType.CN);

	private static final ForgeConfigSpec.EnumValue<CampType> CLIENT_ENEMY_VOICE_PACK = CLIENT_BUILDER
			.comment("Voice pack used for enemy players (if Conquest is not installed).")
			.defineEnum("audio.enemyVoicePack", CampType.US);

	private static final ForgeConfigSpec.BooleanValue CLIENT_FALLBACK_TP_FOR_LOCAL = CLIENT_BUILDER
			.comment("Whether to play third-person sounds for local player when first-person sound is missing.")
			.define("audio.fallbackThirdPersonForLocal", true);

	private static final ForgeConfigSpec.BooleanValue CLIENT_DETECT_ENEMY_BY_VANILLA_TEAM = CLIENT_BUILDER
			.comment("Detect enemy players using vanilla team (isAlliedTo) for voice pack routing, without needing the Conquest mod.")
			.define("audio.detectEnemyByVanillaTeam", true);

	private static final ForgeConfigSpec.BooleanValue CLIENT_IGNORE_CONQUEST_CAMP = CLIENT_BUILDER
			.comment("Ignore the camp/language forced by Conquest and use the friendly/enemy voice pack configs instead.")
			.define("audio.ignoreConquestCamp", false);

	private static final ForgeConfigSpec.DoubleValue CLIENT_MASTER_VOLUME = CLIENT_BUILDER
			.comment("Master gain multiplier applied to all playback requests.")
			.defineInRange("audio.masterVolume", 1.0D, 0.0D, 4.0D);

	private static final ForgeConfigSpec.DoubleValue CLIENT_FIRST_PERSON_VOLUME = CLIENT_BUILDER
			.comment("Additional gain multiplier for local first-person sounds.")
			.defineInRange("audio.firstPersonVolume", 1.0D, 0.0D, 4.0D);

	private static final ForgeConfigSpec.DoubleValue CLIENT_THIRD_PERSON_VOLUME = CLIENT_BUILDER
			.comment("Additional gain multiplier for positional third-person sounds.")
			.defineInRange("audio.thirdPersonVolume", 1.0D, 0.0D, 4.0D);

	/**
	 * The lower bound of 1 keeps this cap from reaching zero; the same holds for the two player
	 * caps below.
	 */
	private static final ForgeConfigSpec.IntValue CLIENT_MAX_SINGLE_TP_SOUND = CLIENT_BUILDER
			.comment("Max simultaneous playing instances of a single third-person sound type.")
			.defineInRange("audio.maxSimultaneousSingleTpSound", 2, 1, 16);

	private static final ForgeConfigSpec.IntValue CLIENT_MAX_TP_PLAYERS_FRIENDLY = CLIENT_BUILDER
			.comment("Max simultaneous friendly players that can emit third-person sounds. Prioritized by distance.")
			.defineInRange("audio.maxSimultaneousTpPlayersFriendly", 3, 1, 32);

	private static final ForgeConfigSpec.IntValue CLIENT_MAX_TP_PLAYERS_ENEMY = CLIENT_BUILDER
			.comment("Max simultaneous enemy players that can emit third-person sounds. Prioritized by distance.")
			.defineInRange("audio.maxSimultaneousTpPlayersEnemy", 3, 1, 32);

	/**
	 * This is a distance in blocks from 1 to 256; its getter narrows it to float.
	 */
	private static final ForgeConfigSpec.DoubleValue CLIENT_MAX_DISTANCE = CLIENT_BUILDER
			.comment("Maximum third-person attenuation distance used by the base player.")
			.defineInRange("audio.maxThirdPersonDistance", 48.0D, 1.0D, 256.0D);

	private static final ForgeConfigSpec.BooleanValue CLIENT_DEBUG_LOGGING = CLIENT_BUILDER
			.comment("Whether client debug logs should be printed to logger.")
			.define("debug.enableClientLogging", true);

	private static final ForgeConfigSpec.BooleanValue CLIENT_DEBUG_CHAT = CLIENT_BUILDER
			.comment("Whether client debug output should also be mirrored to in-game chat.")
			.define("debug.enableClientChat", false);

	/**
	 * build() runs after every define above, freezing each builder's key set. These specs are
	 * package-private so that register() and onLoad can use them.
	 */
	static final ForgeConfigSpec COMMON_SPEC = COMMON_BUILDER.build();
	static final ForgeConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

	/**
	 * These are cached copies written only by onLoad; volatile makes a write from the event thread
	 * visible to readers on other threads. Their initial values repeat the spec defaults, so a
	 * change to a default must be made in both places.
	 */
	private static volatile boolean serverAudioEnabled = true;
	private static volatile double serverMasterVolume = 1.0D;
	private static volatile boolean commonDebugLoggingEnabled = true;
	private static volatile boolean logManifestSummary = true;

	private static volatile boolean clientAudioEnabled = true;
	private static volatile CampType clientFriendlyVoicePack = CampType.CN;
	private static volatile CampType clientEnemyVoicePack = CampType.US;
	private static volatile boolean clientFallbackThirdPersonForLocal = true;
	private static volatile boolean clientDetectEnemyByVanillaTeam = true;
	private static volatile boolean clientIgnoreConquestCamp = false;
	private static volatile double clientMasterVolume = 1.0D;
	private static volatile double clientFirstPersonVolume = 1.0D;
	private static volatile double clientThirdPersonVolume = 1.0D;
	private static volatile int clientMaxSimultaneousSingleTpSound = 2;
	private static volatile int clientMaxSimultaneousTpPlayersFriendly = 3;
	private static volatile int clientMaxSimultaneousTpPlayersEnemy = 3;
	private static volatile double clientMaxThirdPersonDistance = 48.0D;
	private static volatile boolean clientDebugLoggingEnabled = true;
	private static volatile boolean clientDebugChatEnabled = false;

	private Config() {
	}

	/**
	 * This hands one spec of each type to the current mod's loading context. Forge then creates or
	 * reads the files and fires the events that onLoad handles.
	 */
	static void register() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
	}

	public static boolean isServerAudioEnabled() {
		return serverAudioEnabled;
	}

	/**
	 * The cast narrows the range-checked double to float for callers; every value from 0.0 to 4.0
	 * stays in float range.
	 */
	public static float getServerMasterVolume() {
		return (float) serverMasterVolume;
	}

	public static boolean isCommonDebugLoggingEnabled() {
		return commonDebugLoggingEnabled;
	}

	public static boolean shouldLogManifestSummary() {
		return logManifestSummary;
	}

	public static boolean isClientAudioEnabled() {
		return clientAudioEnabled;
	}

	public static CampType getClientFriendlyVoicePack() {
		return clientFriendlyVoicePack;
	}

	public static CampType getClientEnemyVoicePack() {
		return clientEnemyVoicePack;
	}

	public static boolean isClientFallbackThirdPersonForLocal() {
		return clientFallbackThirdPersonForLocal;
	}

	public static boolean isClientDetectEnemyByVanillaTeam() {
		return clientDetectEnemyByVanillaTeam;
	}

	public static boolean isClientIgnoreConquestCamp() {
		return clientIgnoreConquestCamp;
	}

	public static float getClientMasterVolume() {
		return (float) clientMasterVolume;
	}

	public static float getClientFirstPersonVolume() {
		return (float) clientFirstPersonVolume;
	}

	public static float getClientThirdPersonVolume() {
		return (float) clientThirdPersonVolume;
	}

	public static int getClientMaxSimultaneousSingleTpSound() {
		return clientMaxSimultaneousSingleTpSound;
	}

	public static int getClientMaxSimultaneousTpPlayersFriendly() {
		return clientMaxSimultaneousTpPlayersFriendly;
	}

	public static int getClientMaxSimultaneousTpPlayersEnemy() {
		return clientMaxSimultaneousTpPlayersEnemy;
	}

	public static float getClientMaxThirdPersonDistance() {
		return (float) clientMaxThirdPersonDistance;
	}

	public static boolean isClientDebugLoggingEnabled() {
		return clientDebugLoggingEnabled;
	}

	public static boolean isClientDebugChatEnabled() {
		return clientDebugChatEnabled;
	}

	/**
	 * ModConfigEvent is the parent of both the loading and reloading events, so this runs on first
	 * load and again whenever a file changes. Each run refreshes every cached value of the
	 * matching spec.
	 */
	@SubscribeEvent
	static void onLoad(final ModConfigEvent event) {
		final ModConfig config = event.getConfig();
		// The spec is compared by identity to tell which of the two files the event is about.
		if (config.getSpec() == COMMON_SPEC) {
			serverAudioEnabled = SERVER_AUDIO_ENABLED.get();
			serverMasterVolume = SERVER_MASTER_VOLUME.get();
			commonDebugLoggingEnabled = COMMON_DEBUG_LOGGING.get();
			logManifestSummary = LOG_MANIFEST_SUMMARY.get();
			// The return ends the method here, since a common event has nothing to update in the
			// client fields.
			return;
		}

		// Any event whose spec is neither of these two falls through both checks and changes
		// nothing.
		if (config.getSpec() == CLIENT_SPEC) {
			clientAudioEnabled = CLIENT_AUDIO_ENABLED.get();
			clientFriendlyVoicePack = CLIENT_FRIENDLY_VOICE_PACK.get();
			clientEnemyVoicePack = CLIENT_ENEMY_VOICE_PACK.get();
			clientFallbackThirdPersonForLocal = CLIENT_FALLBACK_TP_FOR_LOCAL.get();
			clientDetectEnemyByVanillaTeam = CLIENT_DETECT_ENEMY_BY_VANILLA_TEAM.get();
			clientIgnoreConquestCamp = CLIENT_IGNORE_CONQUEST_CAMP.get();
			clientMasterVolume = CLIENT_MASTER_VOLUME.get();
			clientFirstPersonVolume = CLIENT_FIRST_PERSON_VOLUME.get();
			clientThirdPersonVolume = CLIENT_THIRD_PERSON_VOLUME.get();
			clientMaxSimultaneousSingleTpSound = CLIENT_MAX_SINGLE_TP_SOUND.get();
			clientMaxSimultaneousTpPlayersFriendly = CLIENT_MAX_TP_PLAYERS_FRIENDLY.get();
			clientMaxSimultaneousTpPlayersEnemy = CLIENT_MAX_TP_PLAYERS_ENEMY.get();
			clientMaxThirdPersonDistance = CLIENT_MAX_DISTANCE.get();
			clientDebugLoggingEnabled = CLIENT_DEBUG_LOGGING.get();
			clientDebugChatEnabled = CLIENT_DEBUG_CHAT.get();
		}
	}
}
