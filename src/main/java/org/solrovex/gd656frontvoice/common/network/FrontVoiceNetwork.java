/*
 * Defines a single channel for FrontVoicePlayRequest. register has to run before any sendTo, and
 * each send goes to exactly one player.
 */
package org.solrovex.gd656frontvoice.common.network;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.solrovex.gd656frontvoice.client.audio.FrontVoiceClientAudioPlayer;
import org.solrovex.gd656frontvoice.common.audio.FrontVoicePlayRequest;
import org.solrovex.gd656frontvoice.common.audio.FrontVoiceSoundIds;

/**
 * The mod's channel: carries play requests from the server to a client, which hands each to
 * FrontVoiceClientAudioPlayer on its own thread.
 */
public final class FrontVoiceNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and the server check accept only the identical version string, so the two
     * sides must agree exactly to connect.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(FrontVoiceSoundIds.NAMESPACE, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private FrontVoiceNetwork() {
    }

    public static void register() {
        // Message index 0 is the only one in use; another message type needs its own index.
        CHANNEL.registerMessage(0, FrontVoicePlayRequest.class, FrontVoicePlayRequest::encode, FrontVoicePlayRequest::decode,
                FrontVoiceNetwork::handle);
    }

    public static void sendTo(ServerPlayer player, FrontVoicePlayRequest request) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), request);
    }

    private static void handle(FrontVoicePlayRequest request, Supplier<NetworkEvent.Context> context) {
        // enqueueWork runs play on the receiving side's main thread instead of the network thread,
        // and setPacketHandled marks the message consumed.
        context.get().enqueueWork(() -> FrontVoiceClientAudioPlayer.play(request));
        context.get().setPacketHandled(true);
    }
}
