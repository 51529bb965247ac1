// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who runs a command: an entity with a permission level, in a world; replies go to chat. */
public class CommandSourceStack {
    public final List<? extends Entity> entities;
    private final Entity entity;
    private final int permissionLevel;
    private final Consumer<String> chat;

    public CommandSourceStack(Entity entity, int permissionLevel, List<? extends Entity> entities, Consumer<String> chat) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.entities = entities;
        this.chat = chat;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new SimpleCommandExceptionType(() -> "A player is required to run this command here").create();
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        chat.accept(message.get().getString());
    }

    public void m_81352_(Component message) {
        chat.accept("[failed] " + message.getString());
    }
}
