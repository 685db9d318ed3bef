/*
 * Gives each subclass the same layout and puts the fragment returned by its createFragment into
 * R.id.fragment_container once.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import solvidor.education.dailyenglishexercises.R;

/**
 * An activity that hosts one fragment, made by createFragment, in its container.
 */
public abstract class SingleFragmentActivity extends AppCompatActivity {

    /**
     * Called only when the container is empty, so it should return a new fragment each time.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the old fragment,
        // so this check keeps a second one from being added on top.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }
}
