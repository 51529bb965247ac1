package org.solrovex.gd656frontvoice.client.audio;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.solrovex.gd656frontvoice.Config;
import org.solrovex.gd656frontvoice.Gd656frontvoice;

/**
 * Client debug output: to the log while client debug logging is on, and to the local player's
 * chat while debug chat is on.
 */
public final class FrontVoiceClientDebugSink {
    private FrontVoiceClientDebugSink() {
    }

    public static void info(String message) {
        if (Config.isClientDebugLoggingEnabled()) {
            Gd656frontvoice.LOGGER.info(message);
        }
        toChat(message);
    }

    public static void warn(String message) {
        if (Config.isClientDebugLoggingEnabled()) {
            Gd656frontvoice.LOGGER.warn(message);
        }
        toChat(message);
    }

    private static void toChat(String message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (Config.isClientDebugChatEnabled() && minecraft != null && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237113_("[GDFV] " + message), false);
        }
    }
}
