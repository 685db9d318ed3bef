/*
 * Runs a quiz of up to ten multiple-choice questions from one sub-category. onCreate loads the
 * questions from QuestionDatabaseHelper in the order prepare, open, query, close. onCreateView
 * wires up the views and shows the first question. showQuestion fills the four option buttons and
 * calls setupOptionListeners, which adds a ReviewItem for that question to reviews and attaches
 * click handlers. A click grades the choice, updates the counters and calls showAnswer, which
 * outlines the correct button and advances questionNumber. The next button then either resets the
 * screen for the following question or, after the last one, opens ScorePageActivity with
 * correctCount and reviews and finishes the host activity.
 */
package solvidor.education.dailyenglishexercises.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.activities.ScorePageActivity;
import solvidor.education.dailyenglishexercises.database.QuestionDatabaseHelper;
import solvidor.education.dailyenglishexercises.model.Question;
import solvidor.education.dailyenglishexercises.model.ReviewItem;

public class QuestionFragment extends Fragment {

    private final String tag = QuestionFragment.class.getSimpleName();
    private QuestionDatabaseHelper quizDatabase;
    private TextView questionTextView;
    private Button firstOptionButton, secondOptionButton, thirdOptionButton, fourthOptionButton, nextButton;
    private List<Question> questions;
    private String subCategory;
    /**
     * 1-based index of the question on screen until an option is clicked; showAnswer then moves it
     * one past. For example, after answering question 3 it holds 4, so the next button shows
     * questions.get(3).
     */
    private int questionNumber = 1;
    /** The question on screen, which Report names. */
    private Question currentQuestion;
    private int correctCount = 0;
    private int wrongCount = 0;
    /**
     * Holds one ReviewItem per question shown, in the order shown. Each item is added before the
     * question is answered and completed later by the click handler.
     */
    private ArrayList<ReviewItem> reviews;

    /**
     * Reads the question at questionNumber - 1, so it must run before showAnswer moves the counter
     * on for this question.
     */
    private void showQuestion() {
        Question question = questions.get(questionNumber - 1);
        currentQuestion = question;
        String questionText = question.getQuestion();
        questionTextView.setText(questionNumber + ". " + questionText);

        List<String> options = question.getOptions();

        // Article questions always show all four options; other questions hide options marked "-".
        if (!question.getCategory().equals("Articles: A/An/The")) {
            // An option of "-" is a blank slot, and its button is hidden unless the answer itself
            // is "-". The button text is still set, so the ReviewItem records "-" as that word.
            // Hidden buttons stay hidden until resetButtons makes them visible again.
            if (options.get(0).equals("-") && !(question.getAnswer().equals("-"))) {
                firstOptionButton.setVisibility(View.GONE);
            }
            firstOptionButton.setText(options.get(0));
            if (options.get(1).equals("-") && !(question.getAnswer().equals("-"))) {
                secondOptionButton.setVisibility(View.GONE);
            }
            secondOptionButton.setText(options.get(1));
            if (options.get(2).equals("-") && !(question.getAnswer().equals("-"))) {
                thirdOptionButton.setVisibility(View.GONE);
            }
            thirdOptionButton.setText(options.get(2));
            if (options.get(3).equals("-") && !(question.getAnswer().equals("-"))) {
                fourthOptionButton.setVisibility(View.GONE);
            }
            fourthOptionButton.setText(options.get(3));
        } else {
            firstOptionButton.setText(options.get(0));
            secondOptionButton.setText(options.get(1));
            thirdOptionButton.setText(options.get(2));
            fourthOptionButton.setText(options.get(3));
        }

        // The next button's label changes only when the tenth question is shown.
        if (questionNumber == 10) {
            nextButton.setText(R.string.finish);
        }

        // The listeners are rebuilt for every question because they capture that question's answer
        // and ReviewItem. This call must come after the setText calls above, because the
        // ReviewItem copies the button texts.
        setupOptionListeners();
    }

    /**
     * Disabling all four options means only the first click on a question is graded and counted.
     * The correct button is found by comparing each button's text with the stored answer.
     */
    private void showAnswer() {
        Question question = questions.get(questionNumber - 1);
        String correctAnswer = question.getAnswer();
        firstOptionButton.setEnabled(false);
        secondOptionButton.setEnabled(false);
        thirdOptionButton.setEnabled(false);
        fourthOptionButton.setEnabled(false);
        nextButton.setVisibility(View.VISIBLE);

        if (firstOptionButton.getText().toString().equals(correctAnswer)) {
            firstOptionButton.setTextColor(Color.BLUE);
            firstOptionButton.setBackgroundResource(R.drawable.custom_button_blue_border);
        }

        if (secondOptionButton.getText().toString().equals(correctAnswer)) {
            secondOptionButton.setTextColor(Color.BLUE);
            secondOptionButton.setBackgroundResource(R.drawable.custom_button_blue_border);
        }

        if (thirdOptionButton.getText().toString().equals(correctAnswer)) {
            thirdOptionButton.setTextColor(Color.BLUE);
            thirdOptionButton.setBackgroundResource(R.drawable.custom_button_blue_border);
        }

        if (fourthOptionButton.getText().toString().equals(correctAnswer)) {
            fourthOptionButton.setTextColor(Color.BLUE);
            fourthOptionButton.setBackgroundResource(R.drawable.custom_button_blue_border);
        }

        // Advancing here means that, once an answer is shown, questionNumber points at the next
        // question; the next button's end check relies on this.
        questionNumber++;
    }

    /**
     * Clearing the transformation method makes the buttons show option text in its stored case
     * instead of the button's default text transformation.
     */
    private void disableTransformation() {
        firstOptionButton.setTransformationMethod(null);
        secondOptionButton.setTransformationMethod(null);
        thirdOptionButton.setTransformationMethod(null);
        fourthOptionButton.setTransformationMethod(null);
        nextButton.setTransformationMethod(null);
    }

    /**
     * Puts every option back to its default look and makes it visible and clickable again. It
     * hides the next button until an answer is picked. It must run before showQuestion, because
     * showQuestion can hide buttons but never shows them again.
     */
    private void resetButtons() {
        firstOptionButton.setEnabled(true);
        secondOptionButton.setEnabled(true);
        thirdOptionButton.setEnabled(true);
        fourthOptionButton.setEnabled(true);
        nextButton.setEnabled(true);

        nextButton.setVisibility(View.GONE);
        firstOptionButton.setTextColor(Color.BLACK);
        firstOptionButton.setBackgroundResource(R.drawable.custom_button);
        firstOptionButton.setVisibility(View.VISIBLE);
        secondOptionButton.setTextColor(Color.BLACK);
        secondOptionButton.setBackgroundResource(R.drawable.custom_button);
        secondOptionButton.setVisibility(View.VISIBLE);
        thirdOptionButton.setTextColor(Color.BLACK);
        thirdOptionButton.setBackgroundResource(R.drawable.custom_button);
        thirdOptionButton.setVisibility(View.VISIBLE);
        fourthOptionButton.setTextColor(Color.BLACK);
        fourthOptionButton.setBackgroundResource(R.drawable.custom_button);
        fourthOptionButton.setVisibility(View.VISIBLE);
    }

    /**
     * The key "sub_category" must match the key onCreate reads.
     */
    public static QuestionFragment newInstance(String subCategory) {
        Bundle args = new Bundle();
        args.putSerializable("sub_category", subCategory);

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the ReviewItem from the button texts as they are now, so it must run after
     * showQuestion has set them.
     */
    private void setupOptionListeners() {
        Question question = questions.get(questionNumber - 1);
        final String answer = question.getAnswer();
        final ReviewItem reviewItem = new ReviewItem();
        reviewItem.setCategory(question.getCategory());
        reviewItem.setSubCategory(question.getSubCategory());
        reviewItem.setCorrectAnswer(question.getAnswer());
        reviewItem.setSentence(question.getQuestion());
        reviewItem.setWord1(firstOptionButton.getText().toString());
        reviewItem.setWord2(secondOptionButton.getText().toString());
        reviewItem.setWord3(thirdOptionButton.getText().toString());
        reviewItem.setWord4(fourthOptionButton.getText().toString());

        firstOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the setter's name, this records the text that was chosen, whether it is
                // right or wrong; setCorrect says which.
                reviewItem.setWrongAnswer(firstOptionButton.getText().toString());

                if (firstOptionButton.getText().toString().equals(answer)) {
                    correctCount++;
                    showAnswer();
                    reviewItem.setCorrect(true);
                } else {
                    // A wrong choice gets a red outline first, then showAnswer adds the blue
                    // outline to the correct button, so both are visible.
                    firstOptionButton.setTextColor(Color.RED);
                    firstOptionButton.setBackgroundResource(R.drawable.custom_button_red_border);
                    wrongCount++;
                    showAnswer();
                    reviewItem.setCorrect(false);
                }
            }
        });

        secondOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewItem.setWrongAnswer(secondOptionButton.getText().toString());

                if (secondOptionButton.getText().toString().equals(answer)) {
                    correctCount++;
                    showAnswer();
                    reviewItem.setCorrect(true);
                } else {
                    secondOptionButton.setTextColor(Color.RED);
                    secondOptionButton.setBackgroundResource(R.drawable.custom_button_red_border);
                    wrongCount++;
                    showAnswer();
                    reviewItem.setCorrect(false);
                }
            }
        });

        thirdOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewItem.setWrongAnswer(thirdOptionButton.getText().toString());

                if (thirdOptionButton.getText().toString().equals(answer)) {
                    correctCount++;
                    showAnswer();
                    reviewItem.setCorrect(true);
                } else {
                    thirdOptionButton.setTextColor(Color.RED);
                    thirdOptionButton.setBackgroundResource(R.drawable.custom_button_red_border);
                    wrongCount++;
                    showAnswer();
                    reviewItem.setCorrect(false);
                }
            }
        });

        fourthOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewItem.setWrongAnswer(fourthOptionButton.getText().toString());

                if (fourthOptionButton.getText().toString().equals(answer)) {
                    correctCount++;
                    showAnswer();
                    reviewItem.setCorrect(true);
                } else {
                    fourthOptionButton.setTextColor(Color.RED);
                    fourthOptionButton.setBackgroundResource(R.drawable.custom_button_red_border);
                    wrongCount++;
                    showAnswer();
                    reviewItem.setCorrect(false);
                }
            }
        });

        // The item is added when the question appears. If the user leaves before answering, its
        // correct flag and chosen word are never set.
        reviews.add(reviewItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_page, container, false);
        questionTextView = (TextView) view.findViewById(R.id.questionTextView);
        firstOptionButton = (Button) view.findViewById(R.id.firstOptionButton);
        secondOptionButton = (Button) view.findViewById(R.id.secondOptionButton);
        thirdOptionButton = (Button) view.findViewById(R.id.thirdOptionButton);
        fourthOptionButton = (Button) view.findViewById(R.id.fourthOptionButton);
        nextButton = (Button) view.findViewById(R.id.nextQuestionButton);
        // Done before the first showQuestion, so no button text is ever shown with the default
        // transformation.
        disableTransformation();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // questionNumber is always one greater than the actual number the user is looking at.
                // Questions are limited to 10 questions, or fewer when the sub-category has fewer.
                if (questionNumber == 11 || questionNumber > questions.size()) {
                    // Finishing the host activity removes the quiz from the back stack, so Back
                    // from the score page does not return to an already answered quiz.
                    Intent intent = ScorePageActivity.createIntent(getActivity(), correctCount, reviews);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // The reset has to come first, so that the next question starts with all four
                    // buttons visible and enabled.
                    resetButtons();
                    showQuestion();
                }
            }
        });

        // Shows questions.get(0) straight away, so the sub-category must have at least one
        // question.
        showQuestion();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subCategory = (String) getArguments().getSerializable("sub_category");
        setHasOptionsMenu(true);

        quizDatabase = new QuestionDatabaseHelper(getActivity());
        try {
            // An IOException while preparing the database is rethrown as an Error, which ends the
            // app rather than showing an empty quiz.
            quizDatabase.prepareDatabase();
        } catch (IOException e) {
            throw new Error(e);
        }
        // The question list is fetched while the database is open and kept in memory, so the
        // connection can be closed right away.
        quizDatabase.openDatabase();
        questions = quizDatabase.getQuestions(subCategory);
        quizDatabase.close();

        reviews = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.question_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;

        switch (item.getItemId()) {
            case R.id.action_report:
                selected = true;
                Question question = currentQuestion;
                // ACTION_SEND with a text/plain type lets the user pick any app that can send
                // text. EXTRA_EMAIL has to be a String array, even for a single recipient.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Report - Question ID: "+ question.getId());
                intent.putExtra(Intent.EXTRA_TEXT, "Describe the problem:\n\n");
                startActivity(intent);
                break;

            default:
                selected = super.onOptionsItemSelected(item);
        }

        return selected;
    }
}
