/*
 * Builds every part at mod construction: the config specs, the network channel, and the command
 * handler on the game event bus. It then puts this instance on the mod event bus, where
 * onClientSetup receives client setup and starts the client bootstrap.
 */
package org.solrovex.gd656frontvoice;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.solrovex.gd656frontvoice.client.FrontVoiceClientBootstrap;
import org.solrovex.gd656frontvoice.common.network.FrontVoiceNetwork;
import org.solrovex.gd656frontvoice.server.command.FrontVoiceCommandEntrypoint;

/**
 * The mod's start: registers both config specs, the network channel and the command handler, and
 * runs the client bootstrap on client setup.
 */
@Mod("gd656frontvoice")
public final class Gd656frontvoice {
	public static final Logger LOGGER = LoggerFactory.getLogger("gd656frontvoice");

	public Gd656frontvoice() {
		Config.register();
		FrontVoiceNetwork.register();
		MinecraftForge.EVENT_BUS.register(new FrontVoiceCommandEntrypoint());
		// Only this registration lets the @SubscribeEvent method below receive
		// FMLClientSetupEvent, which arrives on the mod bus and not on MinecraftForge.EVENT_BUS.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void onClientSetup(FMLClientSetupEvent event) {
		FrontVoiceClientBootstrap.init();
	}
}
