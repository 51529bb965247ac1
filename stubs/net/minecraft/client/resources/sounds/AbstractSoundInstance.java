// Stand-in of Minecraft 1.20.1 (no registry here serves it): only the members the mod calls, by their SRG names.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Holds a sound's position, volume and pitch fields for the sound manager.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location;
        this.source = source;
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }

    @Override
    public WeighedSoundEvents m_6775_(SoundManager manager) {
        return manager.m_120384_(location);
    }

    @Override
    public SoundSource m_8070_() {
        return source;
    }

    @Override
    public float m_7769_() {
        // Unlike Minecraft, the volume is not scaled by the resolved sound's sampled volume, and
        // the random source is ignored.
        return f_119573_;
    }

    @Override
    public float m_7783_() {
        return f_119574_;
    }

    @Override
    public double m_7772_() {
        return f_119575_;
    }

    @Override
    public double m_7780_() {
        return f_119576_;
    }

    @Override
    public double m_7778_() {
        return f_119577_;
    }
}
