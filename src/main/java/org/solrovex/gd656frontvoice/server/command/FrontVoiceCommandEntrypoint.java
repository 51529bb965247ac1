/*
 * Forge event listener that hands the server's command dispatcher to FrontVoiceServerCommands
 * whenever commands are registered.
 */
package org.solrovex.gd656frontvoice.server.command;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FrontVoiceCommandEntrypoint {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        FrontVoiceServerCommands.register(event.getDispatcher());
    }
}
