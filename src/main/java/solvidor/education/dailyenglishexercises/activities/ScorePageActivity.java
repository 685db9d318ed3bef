/*
 * Carries a quiz result, the score and the ReviewItem list, from createIntent through the
 * launching Intent into a ScoreFragment. The two key constants tie the writer and the reader
 * together, so both must change as one.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import solvidor.education.dailyenglishexercises.fragments.ScoreFragment;
import solvidor.education.dailyenglishexercises.model.ReviewItem;

/**
 * Shows the score of a finished quiz.
 */
public class ScorePageActivity extends SingleFragmentActivity {

    private static final String EXTRA_SCORE = "solvidor.education.dailyenglishexercises.score";
    private static final String EXTRA_REVIEWS = "solvidor.education.dailyenglishexercises.reviews";

    public static Intent createIntent(Context context, int score, ArrayList<ReviewItem> reviews) {
        Intent intent = new Intent(context, ScorePageActivity.class);
        intent.putExtra(EXTRA_SCORE, score);
        // The list goes in as parcelables, so ReviewItem must be Parcelable, as this method's
        // signature requires.
        intent.putParcelableArrayListExtra(EXTRA_REVIEWS, reviews);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        ArrayList<ReviewItem> reviews = getIntent().getParcelableArrayListExtra(EXTRA_REVIEWS);
        // A missing score extra reads as 0 and a missing list as null, and both are passed on
        // unchecked.
        return ScoreFragment.newInstance(getIntent().getIntExtra(EXTRA_SCORE, 0), reviews);
    }
}
