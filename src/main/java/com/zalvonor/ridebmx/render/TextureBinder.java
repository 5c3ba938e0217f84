/*
 * Maps each texture to a slot and returns offset plus slot as the GL texture unit a shader should
 * sample. The slot array remembers which texture each unit holds, so a repeated bind between
 * begin() and end() skips the GL bind. After the unit is chosen, bind applies the descriptor's
 * wrap and filter to the texture. begin() forgets every slot and end() makes unit 0 active again.
 */
package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.IntBuffer;

/**
 * Hands out units from offset to offset+count-1. Mode 0 is round robin, mode 1 weighs reuse, and
 * any other mode makes bind() return -1. It keeps no bind counts, so they read 0.
 */
public final class TextureBinder implements com.badlogic.gdx.graphics.g3d.utils.TextureBinder
{
    private final int offset;
    private final int count;
    /**
     * Texture held by each slot; its unit is offset plus the slot index.
     */
    private final GLTexture[] textures;
    /**
     * Last slot taken in mode 0; begin() does not reset it, so the rotation carries on across
     * frames.
     */
    private int nextIndex;
    private final int reuseWeight = 10;
    /**
     * Per-slot score used in mode 1 to choose which slot to replace.
     */
    private final int[] weights;
    /**
     * Set when bind finds the texture already in a slot.
     */
    private boolean reused;
    private final int mode;
    
    /**
     * A count of -1 means every unit from offset up to the device limit.
     */
    public TextureBinder(final int mode, final int offset) {
        this(mode, offset, -1);
    }
    
    private TextureBinder(final int mode, final int offset, final int count) {
        this(mode, offset, count, 10);
    }
    
    private TextureBinder(final int mode, final int offset, int count, final int limit) {
        super();
        this.nextIndex = 0;
        // Number of available texture units, capped at 32
        final IntBuffer buf = BufferUtils.newIntBuffer(16);
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_IMAGE_UNITS, buf);
        // A device reporting 16 units with offset 2 gives a count of 14; offset 20 would give -4,
        // which the check below rejects.
        final int maxUnits = Math.min(buf.get(0), 32);
        if (count < 0) {
            count = maxUnits - offset;
        }
        if (offset < 0 || count < 0 || offset + count > maxUnits) {
            throw new GdxRuntimeException("Illegal arguments");
        }
        this.mode = mode;
        this.offset = offset;
        this.count = count;
        this.textures = new GLTexture[this.count];
        int[] weights;
        // Only mode 1 keeps weights; begin() resets them only when present.
        if (mode == 1) {
            weights = new int[this.count];
        }
        else {
            weights = null;
        }
        this.weights = weights;
    }
    
    @Override
    public final int bind(final TextureDescriptor descriptor) {
        final GLTexture texture = descriptor.texture;
        // Only for a reused unit is glActiveTexture called below.
        this.reused = false;
        int unit;
        switch (this.mode) {
            default: {
                return -1;
            }
            case 0: {
                // Round robin: reuse a unit already holding the texture, else take the next one
                final int base = this.offset;
                int i = 0;
                unit = 0;
                while (i < this.count) {
                    // The search starts at nextIndex, wraps around and compares by identity.
                    final int slot = (this.nextIndex + i) % this.count;
                    if (this.textures[slot] == texture) {
                        this.reused = true;
                        unit = slot;
                        break;
                    }
                    ++i;
                }
                if (!this.reused) {
                    // nextIndex advances before it is used, so after a fresh start with count 4
                    // the slots are taken in the order 1, 2, 3, 0.
                    this.nextIndex = (this.nextIndex + 1) % this.count;
                    this.textures[this.nextIndex] = texture;
                    // This clears the 2D binding on whichever unit is active now; texture.bind
                    // then activates the chosen unit and binds there.
                    Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
                    texture.bind(this.offset + this.nextIndex);
                    unit = this.nextIndex;
                }
                unit += base;
                break;
            }
            case 1: {
                // Weighted: reused units gain weight, the unit with the lowest weight is replaced
                final int base = this.offset;
                // lowestWeight starts at slot 0's weight before its decrement, so slot 0 is chosen
                // when it drops below that and no later slot goes lower.
                int lowestWeight = this.weights[0];
                int slot = 0;
                int found = -1;
                for (int j = 0; j < this.count; ++j) {
                    if (this.textures[j] == texture) {
                        found = j;
                        // A hit adds reuseWeight (10), and every other slot loses 1 per call. A new
                        // texture starts at 100.
                        this.weights[j] += this.reuseWeight;
                    }
                    else {
                        final int weight = this.weights[j];
                        // A negative weight becomes the victim without being decremented; among
                        // several, the last one wins.
                        if (weight < 0) {
                            lowestWeight = weight;
                            slot = j;
                        }
                        else {
                            final int decreased = weight - 1;
                            this.weights[j] = decreased;
                            if (decreased < lowestWeight) {
                                lowestWeight = this.weights[j];
                                slot = j;
                            }
                        }
                    }
                }
                // No slot held the texture, so the chosen slot is overwritten and bound in GL.
                if (found < 0) {
                    this.textures[slot] = texture;
                    this.weights[slot] = 100;
                    Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
                    texture.bind(this.offset + slot);
                }
                else {
                    this.reused = true;
                    slot = found;
                }
                unit = slot + base;
                break;
            }
        }
        if (this.reused) {
            // For a fresh bind, texture.bind already made the unit active; for a reused texture
            // this call does it, so the unsafe wrap and filter calls below, which act on the
            // active unit, reach this texture.
            Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0 + unit);
        }
        texture.unsafeSetWrap(descriptor.uWrap, descriptor.vWrap);
        texture.unsafeSetFilter(descriptor.minFilter, descriptor.magFilter);
        return unit;
    }
    
    @Override
    public final int bind(final GLTexture texture) {
        // The descriptor is built from the texture alone, so only its default sampling settings
        // are applied.
        return bind(new TextureDescriptor(texture));
    }

    @Override
    public final int getBindCount() {
        return 0;
    }

    @Override
    public final int getReuseCount() {
        return 0;
    }

    @Override
    public final void resetCounts() {
    }

    @Override
    public final void begin() {
        // Clearing every slot makes the first bind of each texture after begin() bind it in GL
        // again.
        for (int i = 0; i < this.count; ++i) {
            this.textures[i] = null;
            if (this.weights != null) {
                this.weights[i] = 0;
            }
        }
    }
    
    @Override
    public final void end() {
        // Leaves unit 0 active for any GL calls made after the binder.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
    }
}
