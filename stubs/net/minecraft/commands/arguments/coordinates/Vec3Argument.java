// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/** Three absolute coordinates, x y z. */
public class Vec3Argument implements ArgumentType<Vec3> {
    public static Vec3Argument m_120841_() {
        return new Vec3Argument();
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec3.class);
    }

    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        double[] xyz = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new SimpleCommandExceptionType(() -> "Incomplete (expected 3 coordinates)").create();
                }
                reader.skip();
            }
            // Only plain numbers parse here; Minecraft also takes ~ and ^ coordinates and adds 0.5
            // to whole x and z.
            xyz[i] = reader.readDouble();
        }
        return new Vec3(xyz[0], xyz[1], xyz[2]);
    }
}
