/*
 * LinearLayout that carries the settings read through CursorTarget: a focus style class, a scale
 * and a container id, plus particle strategy and diffusion settings. No cursor attributes are read
 * from XML. Until the setters run, the scale is 0, the container id is 0 and both particle values
 * are null.
 */
package com.torrono.tv.lib.component.cursor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.AppContext;
import app.cursor.core.CursorTarget;
import app.cursor.core.FocusStyle;
import app.cursor.handler.CursorMarker;

import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;
import com.torrono.tv.lib.component.leonids.cursor.ParticleDiffusionConfig;

public class CursorLinearLayout extends LinearLayout implements CursorTarget, CursorMarker {

    public Class<? extends FocusStyle> cursorClass;
    public float scale;
    public int cursorContainerId;
    public ParticleConfigStrategy particleConfigStrategy;
    public ParticleDiffusionConfig particleDiffusionConfig;

    /**
     * Open only to subclasses and the package; it uses the context returned by
     * AppContext.getContext().
     */
    protected CursorLinearLayout() {
        super(AppContext.getContext());
    }

    public CursorLinearLayout(Context context) {
        super(context);
    }

    public CursorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
