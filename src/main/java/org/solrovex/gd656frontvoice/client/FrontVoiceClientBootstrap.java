/*
 * Runs one-time client setup: the first call obtains the shared audio manifest and, if the common
 * summary flag is on, logs its event, sound and skipped-file counts. Every later call returns
 * immediately.
 */
package org.solrovex.gd656frontvoice.client;

import org.solrovex.gd656frontvoice.Config;
import org.solrovex.gd656frontvoice.Gd656frontvoice;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceAudioManifest;

public final class FrontVoiceClientBootstrap {
	private static boolean initialized;

	private FrontVoiceClientBootstrap() {
	}

	public static void init() {
		if (initialized) {
			return;
		}
		// The flag is set before the manifest work, so a later call skips that work even if it
		// threw.
		initialized = true;

		FrontVoiceAudioManifest manifestIndex = FrontVoiceAudioManifest.get();
		// This reads the cached common value, which stays at its default of true until the common
		// config event has fired.
		if (Config.shouldLogManifestSummary()) {
			Gd656frontvoice.LOGGER.info(
					"Imported audio manifest loaded: events={}, sounds={}, skipped={}",
					manifestIndex.getEventCount(),
					manifestIndex.getImportedSoundCount(),
					manifestIndex.getSkippedFileCount());
		}
	}
}
