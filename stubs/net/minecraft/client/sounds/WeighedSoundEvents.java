// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
    private final int weight;

    public WeighedSoundEvents(int weight) {
        this.weight = weight;
    }

    public int m_7789_() {
        return weight;
    }
}
