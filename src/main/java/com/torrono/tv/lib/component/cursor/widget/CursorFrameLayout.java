/*
 * FrameLayout that carries cursor settings read through CursorTarget: focus style class, scale and
 * container id, plus a particle strategy and diffusion config. When inflated, XML attributes
 * supply scale, container id and particle strategy, with defaults otherwise. The style class and
 * diffusion config remain null until set.
 */
package com.torrono.tv.lib.component.cursor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.cursor.core.CursorTarget;
import app.cursor.core.FocusStyle;
import app.cursor.handler.CursorMarker;

import com.torrono.tv.lib.component.cursor.R;
import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;
import com.torrono.tv.lib.component.leonids.cursor.ParticleDiffusionConfig;

public class CursorFrameLayout extends FrameLayout implements CursorTarget, CursorMarker {

    public Class<? extends FocusStyle> cursorClass;
    public float scale;
    public int cursorContainerId;
    public ParticleConfigStrategy particleConfigStrategy;
    public ParticleDiffusionConfig particleDiffusionConfig;

    public CursorFrameLayout(Context context) {
        this(context, null);
    }

    public CursorFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so attribute reading happens once on every creation
     * path.
     */
    public CursorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * With a null attrs, as when built from code, every value takes its default.
     */
    public void initAttributes(Context ctx, AttributeSet attrs, int defStyle) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CursorFrameLayout);
        scale = ta.getFloat(R.styleable.CursorFrameLayout_cursorScale, 1.06f);
        // Read as a plain integer; without the attribute it is the window's content view id.
        cursorContainerId = ta.getInt(R.styleable.CursorFrameLayout_cursorContainerId, android.R.id.content);
        // getInstance is called only when the attribute exists; otherwise DEFAULT is assigned
        // directly, so the fallback passed to getInt never applies.
        if (ta.hasValue(R.styleable.CursorFrameLayout_particleStrategy)) {
            particleConfigStrategy = ParticleConfigStrategy.getInstance(
                    ta.getInt(R.styleable.CursorFrameLayout_particleStrategy, ParticleConfigStrategy.DEFAULT.getValue()));
        } else {
            particleConfigStrategy = ParticleConfigStrategy.DEFAULT;
        }
        // The TypedArray is recycled after the last read and must not be used again.
        ta.recycle();
    }

    @Override
    public Class<? extends FocusStyle> getCursorClass() {
        return this.cursorClass;
    }

    public void setCursorClass(Class<? extends FocusStyle> cursorClass) {
        this.cursorClass = cursorClass;
    }

    @Override
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getCursorContainerId() {
        return this.cursorContainerId;
    }

    public void setCursorContainerId(int containerId) {
        this.cursorContainerId = containerId;
    }

    public ParticleConfigStrategy getParticleConfigStrategy() {
        return particleConfigStrategy;
    }

    public void setParticleConfigStrategy(ParticleConfigStrategy particleConfigStrategy) {
        this.particleConfigStrategy = particleConfigStrategy;
    }

    public ParticleDiffusionConfig getParticleDiffusionConfig() {
        return particleDiffusionConfig;
    }

    public void setParticleDiffusionConfig(ParticleDiffusionConfig particleDiffusionConfig) {
        this.particleDiffusionConfig = particleDiffusionConfig;
    }
}
