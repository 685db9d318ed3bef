/*
 * Reference screen that lists lesson titles in a vertical RecyclerView. onCreateView builds the
 * titles and hands them to ReferenceAdapter. Each time a row is bound, the adapter passes its
 * title to the ReferenceViewHolder, and a tap on the row starts ReferenceDetailActivity with that
 * title as an extra. The titles are spelled exactly like the strings LessonFragment matches, so
 * they can be used to look up the lesson files.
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
import solvidor.education.dailyenglishexercises.activities.ReferenceDetailActivity;

public class ReferenceListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ReferenceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reference_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.reference_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Order here is display order only. The exact text is what gets sent on a tap, so editing
        // a title also means editing the matching string in LessonFragment.
        List<String> categories = new ArrayList<>();
        categories.add("Regular Verbs");
        categories.add("Irregular Verbs");
        categories.add("The Indefinite Article: a / an");
        categories.add("The Definite Article: the");
        categories.add("Prepositions of Place : In/At/On");
        categories.add("Prepositions of Time : In/At/On");
        categories.add("Present Simple");
        categories.add("Present Continuous");
        categories.add("Present Perfect");
        categories.add("Present Perfect Continuous");
        categories.add("Past Simple");
        categories.add("Past Continuous");
        categories.add("Past Perfect");
        categories.add("Past Perfect Continuous");
        categories.add("Future Simple");
        categories.add("Future Continuous");
        categories.add("Future Perfect");
        categories.add("Future Perfect Continuous");
        categories.add("Personal Pronouns");
        categories.add("Possessive Adjectives");
        categories.add("Possessive Pronouns");
        categories.add("Reflexive Pronouns");

        adapter = new ReferenceAdapter(categories);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("Reference");
    }

    private class ReferenceAdapter extends RecyclerView.Adapter<ReferenceViewHolder> {

        private List<String> items;

        public ReferenceAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The platform's one-line row has a TextView as its root, so the holder can cast the whole
         * row view to a TextView.
         */
        public ReferenceViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ReferenceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReferenceViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Unlike MainCategoryFragment, the click target is stored on the holder each time it is
         * bound, so a recycled holder always carries the title it currently shows.
         */
        public void bindHolder(ReferenceViewHolder holder, int position) {
            String item = items.get(position);
            holder.textView.setText(item);
            holder.setCategory(item);
        }

        @Override
        public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * The holder is its own click listener, registered once in the constructor; the title it sends
     * is whatever setCategory last stored.
     */
    private class ReferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        private String category;

        public ReferenceViewHolder(View view) {
            super(view);
            textView = (TextView) view;
            view.setOnClickListener(this);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ReferenceDetailActivity.class);
            // The receiving activity has to read the extra under this same key.
            String key = "solvidor.education.dailyenglishexercises.category";
            intent.putExtra(key, category);
            startActivity(intent);
        }
    }
}
