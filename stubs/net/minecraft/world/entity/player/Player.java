// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.world.entity.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final Consumer<String> chat;

    protected Player(int id, String name, double x, double y, double z, String team, Consumer<String> chat) {
        super(id, name, x, y, z, team);
        this.chat = chat;
    }

    /** Shows the message in this player's chat. */
    public void m_5661_(Component message, boolean actionBar) {
        chat.accept(message.getString());
    }
}
