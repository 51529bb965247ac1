// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.world.entity;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** An entity of the launcher's small world: an id, a name, a position and a vanilla team (or null). */
public abstract class Entity {
    private final int id;
    private final String name;
    private final double x;
    private final double y;
    private final double z;
    private final String team;

    protected Entity(int id, String name, double x, double y, double z, String team) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.team = team;
    }

    public int m_19879_() {
        return id;
    }

    /** Allied when both are on the same vanilla team. */
    public boolean m_7307_(Entity other) {
        return team != null && Objects.equals(team, other.team);
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public boolean m_213877_() {
        return false;
    }

    public double m_20185_() {
        return x;
    }

    /** A player's eyes are 1.62 above its feet. */
    public double m_20188_() {
        return y + 1.62D;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
