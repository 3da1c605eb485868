/*
 * A TextView that carries the same cursor settings as CursorRelativeLayout: container id, scale,
 * FocusStyle class, particle strategy and particle diffusion config. The three overriding getters
 * serve CursorTarget, and the rest are plain accessors. Setters only store the value, with no
 * check or redraw, and the public fields can also be written directly.
 */
package com.torrono.tv.lib.component.cursor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;
import com.torrono.tv.lib.component.leonids.cursor.ParticleDiffusionConfig;

import app.core.AppContext;
import app.cursor.core.CursorTarget;
import app.cursor.core.FocusStyle;
import app.cursor.handler.CursorMarker;

/**
 * Silences the lint warning that asks for the AppCompat TextView in place of the platform
 * TextView.
 */
@SuppressLint("AppCompatCustomView")
public class CursorTextView extends TextView implements CursorTarget, CursorMarker {

    /**
     * Fields start at 0, 0f and null until set, and none of them are read from XML attributes,
     * even in the AttributeSet constructor.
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
    protected CursorTextView() {
        super(AppContext.getContext());
    }

    public CursorTextView(Context context) {
        super(context);
    }

    public CursorTextView(Context context, AttributeSet attrs) {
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
     * Stored without a range check, so zero or negative values come back unchanged from getScale.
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
