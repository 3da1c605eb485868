/*
 * Carries whether a vertical indicator is shown, plus its position and size. The single
 * constructor sets all three fields, so their initializer defaults are never observed. There are
 * no setters, so a receiver cannot change the values after construction.
 */
package com.torrono.ott.blkg.common.event;

import java.io.Serializable;

public class VerticalIndicatorEvent implements Serializable {
    private boolean mShow = false;
    private int mPosition = 0;
    private int mSize = 0;

    public VerticalIndicatorEvent(boolean show, int position, int size) {
        this.mShow = show;
        this.mPosition = position;
        this.mSize = size;
    }

    public boolean isShow() {
        return mShow;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * Prints all three fields, which makes a logged event self-describing.
     */
    @Override
    public String toString() {
        return "VerticalIndicatorEvent{" +
                "mShow=" + mShow +
                ", mPosition=" + mPosition +
                ", mSize=" + mSize +
                '}';
    }
}
