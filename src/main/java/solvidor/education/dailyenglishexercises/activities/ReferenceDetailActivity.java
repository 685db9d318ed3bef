package solvidor.education.dailyenglishexercises.activities;

import android.support.v4.app.Fragment;

import solvidor.education.dailyenglishexercises.fragments.LessonFragment;

/**
 * Shows the lesson of the reference topic it is started with.
 */
public class ReferenceDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The starter must use this exact key; without the extra, null reaches LessonFragment.
        String category = getIntent().getStringExtra("solvidor.education.dailyenglishexercises.category");
        return LessonFragment.newInstance(category);
    }
}
