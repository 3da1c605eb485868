/*
 * A RelativeLayout that holds its own cursor settings: a container id, a scale, a FocusStyle
 * class, a particle strategy and a particle diffusion config. The three getters marked as
 * overrides serve CursorTarget, and the particle getters and all setters are plain accessors of
 * this class. Setters only store the value, with no check or redraw, and the public fields can
 * also be written directly.
 */
package com.torrono.tv.lib.component.cursor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;
import com.torrono.tv.lib.component.leonids.cursor.ParticleDiffusionConfig;

import app.core.AppContext;
import app.cursor.core.CursorTarget;
import app.cursor.core.FocusStyle;
import app.cursor.handler.CursorMarker;

public class CursorRelativeLayout extends RelativeLayout implements CursorTarget, CursorMarker {

    /**
     * Public fields start at 0, 0f and null until a setter or a direct write fills them, and
     * getters return them unchanged.
     */
    public int cursorContainerId;
    public float scale;
    public Class<? extends FocusStyle> cursorClass;
    public ParticleConfigStrategy particleConfigStrategy;
    public ParticleDiffusionConfig particleDiffusionConfig;

    /**
     * Protected, so only subclasses or classes in this package can construct it. The
     * application's Context is passed to the parent.
     */
    protected CursorRelativeLayout() {
        super(AppContext.getContext());
    }

    public CursorRelativeLayout(Context context) {
        super(context);
    }

    public CursorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCursorContainerId() {
        return cursorContainerId;
    }

    public void setCursorContainerId(int cursorContainerId) {
        this.cursorContainerId = cursorContainerId;
    }


    @Override
    public float getScale() {
        return scale;
    }

    /**
     * No range check is made, so a zero or negative scale is kept and returned as is by getScale.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }


    @Override
    public Class<? extends FocusStyle> getCursorClass() {
        return cursorClass;
    }

    public void setCursorClass(Class<? extends FocusStyle> cursorClass) {
        this.cursorClass = cursorClass;
    }


    public ParticleConfigStrategy getParticleConfigStrategy() {
        return particleConfigStrategy;
    }

    /**
     * A null strategy is stored as is, and nothing here falls back to a default mode.
     */
    public void setParticleConfigStrategy(ParticleConfigStrategy strategy) {
        this.particleConfigStrategy = strategy;
    }


    public ParticleDiffusionConfig getParticleDiffusionConfig() {
        return particleDiffusionConfig;
    }

    public void setParticleDiffusionConfig(ParticleDiffusionConfig config) {
        this.particleDiffusionConfig = config;
    }
}
