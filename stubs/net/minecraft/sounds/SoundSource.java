// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
