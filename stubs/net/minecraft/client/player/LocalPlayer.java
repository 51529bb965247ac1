// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(int id, String name, double x, double y, double z, String team, Consumer<String> chat) {
        super(id, name, x, y, z, team, chat);
    }
}
