// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    /** Every sound category stays at the game's default volume, 1.0. */
    public float m_92147_(SoundSource source) {
        return 1.0F;
    }
}
