/*
 * Activity that hosts one game fragment in the container view and adds it only when the activity
 * starts fresh.
 */
package com.torrono.ott.blkg.temp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.SupportWidgetFactory;
import com.torrono.ott.blkg.biz.game.GameFragment;

public final class ContainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it installs is active before the superclass
        // setup and the layout inflation below.
        SupportWidgetFactory.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // After recreation the fragment manager restores the fragment added earlier, so returning
        // here keeps a second copy from being added.
        if (savedInstanceState != null) {
            return;
        }
        GameFragment gameFragment = new GameFragment();
        // Three separate transactions commit in order: add, hide, then show, which leaves the
        // fragment visible.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, (Fragment) gameFragment)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .hide((Fragment) gameFragment)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .show((Fragment) gameFragment)
                .commit();
    }

}
