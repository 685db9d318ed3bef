/*
 * Shows the score of a finished exercise set and saves it as the best score of its sub category
 * when it beats the stored one. A factory puts the score and the reviewed items into the fragment
 * arguments. onCreate reads them back, opens the question database, compares and maybe updates the
 * stored score, then closes it, all before onCreateView builds the page. The page offers two
 * buttons: one returns to the main activity and one opens the review activity with the same score
 * and items.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.activities.MainActivity;
import solvidor.education.dailyenglishexercises.activities.ReviewActivity;
import solvidor.education.dailyenglishexercises.database.QuestionDatabaseHelper;
import solvidor.education.dailyenglishexercises.model.ReviewItem;

public class ScoreFragment extends Fragment {
    private Button homeButton;
    private Button reviewButton;
    private TextView scoreTextView;
    private int score;
    private QuestionDatabaseHelper database;
    private ArrayList<ReviewItem> reviews;

    /**
     * Boxes the score as an Integer for putSerializable, which is why onCreate casts it back to
     * Integer; the list goes in as a parcelable list under the other key.
     */
    public static ScoreFragment newInstance(int score, ArrayList<ReviewItem> reviewItems) {
        Bundle args = new Bundle();
        args.putSerializable("sampledev.education.dailyenglishexercises.score", score);
        args.putParcelableArrayList("sampledev.education.dailyenglishexercises.reviews", reviewItems);

        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_page, container, false);

        scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
        homeButton = (Button) view.findViewById(R.id.homeButton);
        reviewButton = (Button) view.findViewById(R.id.reviewButton);

        // score is already set here because the fragment runs onCreate before onCreateView.
        scoreTextView.setText(" " + score);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Finishing the host activity takes it off the back stack, so pressing back in the
                // main activity does not reopen this page.
                getActivity().finish();
            }
        });

        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReviewActivity.class);
                intent.putExtra("com.sampledev.englishgrammarexercises.score", score);
                intent.putExtra("com.sampledev.englishgrammarexercises.reviews", reviews);
                // Sends the same score and items on to the review activity, under that activity's
                // own extra keys.
                startActivityForResult(intent, 1);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        score = (Integer) getArguments().getSerializable("sampledev.education.dailyenglishexercises.score");
        // Reading the list with getSerializable relies on the stored ArrayList also being
        // Serializable; the list must hold at least one item because its first sub category is
        // used below.
        reviews = (ArrayList<ReviewItem>) getArguments().getSerializable("sampledev.education.dailyenglishexercises.reviews");
        database = new QuestionDatabaseHelper(getActivity());

        try {
            database.openDatabase();
        } catch (SQLiteException sqliteException) {
            throw sqliteException;
        }

        // keep only the best score of this sub category
        if (score > database.getSubCategoryScore(reviews.get(0).getSubCategory())) {
            // Example: a stored best of 7 and a new score of 9 writes 9; a new score of 7 or less
            // never reaches this line, so a tie causes no write.
            database.updateScore(reviews.get(0).getSubCategory(), score);
        }
        // The helper is closed here, so any later database use in this fragment would have to open
        // it again.
        database.close();
    }

}
