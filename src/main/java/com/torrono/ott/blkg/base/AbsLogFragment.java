/*
 * Abstract fragment base whose onStart only calls AbsFragment's, adding no behaviour.
 */
package com.torrono.ott.blkg.base;

public abstract class AbsLogFragment extends AbsFragment {

    @Override
    public void onStart() {
        super.onStart();
    }
}
