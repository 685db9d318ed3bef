/*
 * Lists the exercises of one main category with each one's score, and opens the question screen
 * for the exercise the user taps. The category name arrives through the fragment arguments.
 * onCreate prepares and opens the question database, loads the exercises for that category and
 * closes it again; onCreateView then hands that list to a private adapter. The adapter fills a
 * two-line platform row per exercise, and each row's holder remembers its exercise so its click
 * listener can start the question activity with that exercise's text.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.activities.QuestionActivity;
import solvidor.education.dailyenglishexercises.database.QuestionDatabaseHelper;
import solvidor.education.dailyenglishexercises.model.Exercise;

public class SubCategoryFragment extends Fragment {
    private final String tag = SubCategoryFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private QuestionDatabaseHelper database;
    private List<Exercise> exercises;
    private String category;

    public static SubCategoryFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putSerializable("main_category", category);

        SubCategoryFragment fragment = new SubCategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_category, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.main_category_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // exercises was filled in onCreate, which the fragment runs before onCreateView, so the
        // adapter receives the loaded list.
        adapter = new CategoryAdapter(exercises);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        category = (String) getArguments().getSerializable("main_category");

        database = new QuestionDatabaseHelper(getActivity());
        // An IOException from preparing the database is rethrown as an unchecked Error, because
        // onCreate cannot declare the checked exception; creation of the fragment stops there.
        try {
            database.prepareDatabase();
        } catch (IOException e) {
            throw new Error(e);
        }
        database.openDatabase();
        exercises = database.getScoresByCategory(category);
        database.close();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Keeps the list reference it is given rather than a copy, so the row count and row contents
     * follow that same list.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<Exercise> exercises;

        public CategoryAdapter(List<Exercise> exercises) {
            this.exercises = exercises;
        }

        @Override
        public int getItemCount() {
            return exercises.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Inflates the platform's two-line item layout, whose text1 and text2 views the holder
         * looks up by their platform ids.
         */
        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        /**
         * Example: an exercise with score 8 shows its text on the first line and "Score: 8" on the
         * second. bind must run on every call because holders are reused for other positions, and
         * the click listener reads the exercise stored by bind.
         */
        public void bindItemHolder(ItemViewHolder holder, int position) {
            Exercise exercise = exercises.get(position);
            holder.titleText.setText(exercise.getText());

            holder.subtitleText.setText("Score: " + exercise.getScore());

            holder.bind(exercise);
        }
    }

    /**
     * Registers itself once, at creation, as the click listener of its whole row; which exercise a
     * click opens depends only on the most recent bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Exercise exercise;
        public TextView titleText;
        public TextView subtitleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleText = (TextView) itemView.findViewById(android.R.id.text1);
            subtitleText = (TextView) itemView.findViewById(android.R.id.text2);
        }

        public void bind(Exercise exercise) {
            this.exercise = exercise;
        }

        @Override
        public void onClick(View v) {
            // Only the exercise text is handed to the question activity's intent factory.
            Intent intent = QuestionActivity.createIntent(getActivity(), exercise.getText());

            startActivity(intent);
        }
    }
}
