// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new RandomSource() {
        };
    }
}
