/*
 * Shows one grammar lesson as a web page. newInstance stores the lesson title in the fragment
 * arguments, and onCreate reads it back and puts it in the action bar. onCreateView then matches
 * the title against a fixed set of strings to pick an HTML file under the assets "lessons" folder.
 * It reads the whole file into memory and hands it to a WebView. The framework calls onCreate
 * before onCreateView, so category is already set when the lookup runs.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import solvidor.education.dailyenglishexercises.R;

public class LessonFragment extends Fragment {

    /**
     * Lesson title, filled in onCreate. It is compared with equals, so case and spacing must match
     * exactly: "Prepositions of Place : In/At/On" needs the space before the colon, which is how
     * ReferenceListFragment spells it.
     */
    String category;

    /**
     * Stores the title under the key "category", the same key onCreate reads, so both strings have
     * to change together.
     */
    public static LessonFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);

        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webView);

        try {
            // Each title below maps to one asset file, and the category must equal one of them;
            // adding a lesson means adding a branch here and a file under assets/lessons.
            InputStream inputStream = null;
            if (category.equals("Regular Verbs")) {
                inputStream = getActivity().getAssets().open("lessons/regular_verbs.html");
            } else if (category.equals("Irregular Verbs")) {
                inputStream = getActivity().getAssets().open("lessons/irregular_verbs.html");
            } else if (category.equals("The Indefinite Article: a / an")) {
                inputStream = getActivity().getAssets().open("lessons/the_indefinite_article.html");
            } else if (category.equals("The Definite Article: the")) {
                inputStream = getActivity().getAssets().open("lessons/the_definite_article.html");
            } else if (category.equals("Present Simple")) {
                inputStream = getActivity().getAssets().open("lessons/present_simple.html");
            } else if (category.equals("Present Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/present_continuous.html");
            } else if (category.equals("Present Perfect")) {
                inputStream = getActivity().getAssets().open("lessons/present_perfect.html");
            } else if (category.equals("Present Perfect Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/present_perfect_continuous.html");
            } else if (category.equals("Past Simple")) {
                inputStream = getActivity().getAssets().open("lessons/past_simple.html");
            } else if (category.equals("Past Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/past_continuous.html");
            } else if (category.equals("Past Perfect")) {
                inputStream = getActivity().getAssets().open("lessons/past_perfect.html");
            } else if (category.equals("Past Perfect Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/past_perfect_continuous.html");
            } else if (category.equals("Future Simple")) {
                inputStream = getActivity().getAssets().open("lessons/future_simple.html");
            } else if (category.equals("Future Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/future_continuous.html");
            } else if (category.equals("Future Perfect")) {
                inputStream = getActivity().getAssets().open("lessons/future_perfect.html");
            } else if (category.equals("Future Perfect Continuous")) {
                inputStream = getActivity().getAssets().open("lessons/future_perfect_continuous.html");
            } else if (category.equals("Prepositions of Place : In/At/On")) {
                inputStream = getActivity().getAssets().open("lessons/prepositions_of_place.html");
            } else if (category.equals("Prepositions of Time : In/At/On")) {
                inputStream = getActivity().getAssets().open("lessons/prepositions_of_time.html");
            } else if (category.equals("Personal Pronouns")) {
                inputStream = getActivity().getAssets().open("lessons/personal_pronouns.html");
            } else if (category.equals("Possessive Adjectives")) {
                inputStream = getActivity().getAssets().open("lessons/possessive_adjectives.html");
            } else if (category.equals("Possessive Pronouns")) {
                inputStream = getActivity().getAssets().open("lessons/possessive_pronouns.html");
            } else if (category.equals("Reflexive Pronouns")) {
                inputStream = getActivity().getAssets().open("lessons/reflexive_pronouns.html");
            }

            // The buffer is sized from available() and filled by a single read call, which treats
            // the asset as fully readable at once.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String mimeType = "text/html";
            String encoding = "UTF-8";
            // Using the assets root as the base URL lets relative references inside the lesson
            // HTML resolve against files in the app's assets folder. The null last argument means
            // no history URL is set.
            webView.loadDataWithBaseURL("file:///android_asset/", new String(buffer), mimeType, encoding, null);
        } catch (IOException e) {
            // Wrapping the checked IOException in an unchecked one keeps onCreateView's signature,
            // so a missing or unreadable asset crashes the screen rather than showing a blank
            // page.
            throw new RuntimeException(e);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (String) getArguments().getSerializable("category");
        // The cast and the action bar call expect the host to be an AppCompatActivity that has a
        // support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(category);
    }
}
