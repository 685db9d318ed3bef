/*
 * Home screen that lists the quiz categories in a vertical RecyclerView. onCreateView builds the
 * list of strings and hands it to CategoryAdapter, which shows each string in a one-line row.
 * CategoryViewHolder holds a reference to the same list, so on a tap it can look up the row's
 * string and start SubCategoryListActivity with it. onCreate sets the action bar title.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.activities.SubCategoryListActivity;

public class MainCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_category, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_category_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each string is both the row label and the value sent to SubCategoryListActivity on a
        // tap, so renaming one changes what is sent. Their spelling differs from the reference
        // list's (here "Place: In/At/On" has no space before the colon).
        List<String> mainCategories = new ArrayList<>();
        mainCategories.add("Articles: A/An/The");
        mainCategories.add("Prepositions of Place: In/At/On");
        mainCategories.add("Prepositions of Time: In/At/On");
        mainCategories.add("Present Simple");
        mainCategories.add("Present Continuous");
        mainCategories.add("Present Perfect");
        mainCategories.add("Present Perfect Continuous");
        mainCategories.add("Past Simple");
        mainCategories.add("Past Continuous");
        mainCategories.add("Past Perfect");
        mainCategories.add("Past Perfect Continuous");
        mainCategories.add("Future Simple");
        mainCategories.add("Future Continuous");
        mainCategories.add("Future Perfect");
        mainCategories.add("Future Perfect Continuous");
        mainCategories.add("Personal Pronouns - Subject");
        mainCategories.add("Personal Pronouns - Object");
        mainCategories.add("Possessive Adjectives");
        mainCategories.add("Possessive Pronouns");
        mainCategories.add("Reflexive Pronouns");
        mainCategories.add("Comparative and Superlative Adjectives");
        mainCategories.add("Question Tags");
        mainCategories.add("Phrasal Verbs");
        mainCategories.add("How Many / How Much");
        mainCategories.add("Many / Much");
        mainCategories.add("Conjunctions");

        // The adapter keeps this same list object rather than a copy, and every view holder it
        // creates shares that list.
        adapter = new CategoryAdapter(mainCategories);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("Home Page");
    }

    /**
     * Thin adapter: the framework's onCreateViewHolder and onBindViewHolder just forward to
     * createHolder and bindHolder.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        private List<String> items;

        public CategoryAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Inflates the platform's one-line list row, whose text view has the id
         * android.R.id.text1. It passes the list to the holder so the holder's click handler can
         * resolve rows.
         */
        public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new CategoryViewHolder(view, items);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Only sets the label; the click target is not stored here, but is looked up from the list
         * by position when the row is tapped.
         */
        public void bindHolder(CategoryViewHolder holder, int position) {
            String item = items.get(position);
            holder.textView.setText(item);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        /**
         * The click listener is attached once, when the holder is created, and stays with the
         * holder as it is recycled for different rows.
         */
        public CategoryViewHolder(View view, final List<String> items) {
            super(view);
            textView = (TextView) view.findViewById(android.R.id.text1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it was bound, so a
                    // recycled holder resolves to the row it currently shows. For example, a
                    // holder reused for row 4 opens items.get(4).
                    int position = getAdapterPosition();
                    String item_selected = items.get(position);
                    Intent intent = SubCategoryListActivity.createIntent(getActivity(), item_selected);
                    startActivity(intent);
                }
            });
        }
    }
}
