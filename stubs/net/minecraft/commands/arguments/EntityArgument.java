// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

/** One entity: @s, the source itself, or a player's name. */
public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(() -> "No entity was found");

    public static EntityArgument m_91449_() {
        return new EntityArgument();
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        Entity found = selector.equals("@s") ? source.m_81373_() : source.entities.stream()
                .filter(entity -> entity.m_7755_().getString().equals(selector)).findFirst().orElse(null);
        if (found == null) {
            throw NOT_FOUND.create();
        }
        return found;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) {
            reader.skip();
        }
        String text = reader.readUnquotedString();
        // Only @s and plain names parse here, and a name is matched against the source's listed
        // entities; Minecraft's EntityArgument also takes @p, @a, @e, @r and UUIDs.
        if (selector ? !text.equals("s") : text.isEmpty()) {
            throw new SimpleCommandExceptionType(() -> "Invalid name or selector").create();
        }
        return selector ? "@s" : text;
    }
}
