/*
 * Carries the chosen exercise name from createIntent, through the extra of the launching Intent,
 * into the QuestionFragment it builds, so that string is the only state passed in.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import solvidor.education.dailyenglishexercises.fragments.QuestionFragment;

/**
 * Runs the quiz of the exercise (sub category) it is started with.
 */
public class QuestionActivity extends SingleFragmentActivity {

    private static final String EXTRA_SUB_CATEGORY = "solvidor.education.dailyenglishexercises.sub_category";

    public static Intent createIntent(Context context, String subCategory) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra(EXTRA_SUB_CATEGORY, subCategory);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // getStringExtra gives null if the activity was started without createIntent, and that
        // null reaches QuestionFragment.newInstance.
        return QuestionFragment.newInstance(getIntent().getStringExtra(EXTRA_SUB_CATEGORY));
    }
}
