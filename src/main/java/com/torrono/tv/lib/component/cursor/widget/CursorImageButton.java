/*
 * ImageButton that carries the settings read through CursorTarget: a focus style class, a scale
 * and a container id, along with particle strategy and diffusion settings. No cursor attributes
 * are taken from XML. Until the setters run, the scale is 0, the container id is 0 and both
 * particle fields are null.
 */
package com.torrono.tv.lib.component.cursor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.core.AppContext;
import app.cursor.core.CursorTarget;
import app.cursor.core.FocusStyle;
import app.cursor.handler.CursorMarker;

import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;
import com.torrono.tv.lib.component.leonids.cursor.ParticleDiffusionConfig;

@SuppressLint("AppCompatCustomView")
public class CursorImageButton extends ImageButton implements CursorTarget, CursorMarker {

    public Class<? extends FocusStyle> cursorClass;
    public float scale;
    public int cursorContainerId;
    public ParticleConfigStrategy particleConfigStrategy;
    public ParticleDiffusionConfig particleDiffusionConfig;

    /**
     * Reachable only from subclasses and the package. The button is built on the context from
     * AppContext.getContext().
     */
    protected CursorImageButton() {
        super(AppContext.getContext());
    }

    public CursorImageButton(Context context) {
        super(context);
    }

    public CursorImageButton(Context context, AttributeSet attrs) {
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
