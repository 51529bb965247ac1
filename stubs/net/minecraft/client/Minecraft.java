// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    private final SoundManager soundManager;

    public Minecraft(SoundManager soundManager) {
        this.soundManager = soundManager;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }
}
