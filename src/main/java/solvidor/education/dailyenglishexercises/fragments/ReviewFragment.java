/*
 * Shows the answer review after a quiz. newInstance packs the ReviewItem list and the score into
 * the fragment arguments under two keys, and onCreate reads them back under the same keys.
 * onCreateView turns the list into an HTML string with ReviewItem.buildReviewHtml and loads it
 * into a WebView.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.model.ReviewItem;

public class ReviewFragment extends Fragment {

    private WebView webView;
    private ArrayList<ReviewItem> reviews;
    private int score;

    public static ReviewFragment newInstance(ArrayList<ReviewItem> reviews, int score) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.solvidor.englishgrammarexercises.reviews", reviews);
        args.putInt("com.solvidor.englishgrammarexercises.score", score);

        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webView);

        String html = ReviewItem.buildReviewHtml(getActivity(), reviews);
        // loadData is given no base URL, so the page cannot resolve relative references to app
        // files.
        webView.loadData(html, "text/html", "UTF-8");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reviews = getArguments().getParcelableArrayList("com.solvidor.englishgrammarexercises.reviews");
        score = getArguments().getInt("com.solvidor.englishgrammarexercises.score");
    }
}
