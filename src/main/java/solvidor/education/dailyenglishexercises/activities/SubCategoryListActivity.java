/*
 * Passes the chosen main category name from createIntent, through the Intent extra, into the
 * SubCategoryFragment that lists its exercises.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import solvidor.education.dailyenglishexercises.fragments.SubCategoryFragment;

/**
 * Lists the exercises of the main category it is started with.
 */
public class SubCategoryListActivity extends SingleFragmentActivity {

    /**
     * Only this class writes and reads this key, so createIntent is the one way to set it.
     */
    private static final String EXTRA_CATEGORY = "solvidor.education.dailyenglishexercises.main_category";

    public static Intent createIntent(Context context, String category) {
        Intent intent = new Intent(context, SubCategoryListActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // A start without createIntent hands a null category to SubCategoryFragment.newInstance.
        return SubCategoryFragment.newInstance(getIntent().getStringExtra(EXTRA_CATEGORY));
    }
}
