/*
 * Rebuilds a ReviewFragment from two extras of the starting Intent: the parcelled list of
 * ReviewItem answers and the quiz score.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import solvidor.education.dailyenglishexercises.fragments.ReviewFragment;
import solvidor.education.dailyenglishexercises.model.ReviewItem;

/**
 * Shows the answers of a finished quiz, as ScoreFragment hands them on.
 */
public class ReviewActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        ArrayList<ReviewItem> reviews =
                getIntent().getParcelableArrayListExtra("com.sampledev.englishgrammarexercises.reviews");
        // The score falls back to 0 when the Intent has no int under this key, and the list is
        // null when its key is absent.
        int score = getIntent().getIntExtra("com.sampledev.englishgrammarexercises.score", 0);
        return ReviewFragment.newInstance(reviews, score);
    }
}
