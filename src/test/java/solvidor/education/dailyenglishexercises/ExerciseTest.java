/*
 * Drives the app through Robolectric as a user taps it. Each helper starts MainActivity, clicks a
 * list row, catches the Intent that the click fired and starts that activity, so later steps run
 * on real screens. Expected answers come straight from QuestionDatabaseHelper, which lets the quiz
 * helpers pick the right option or a wrong one for the question on screen. The tests then check
 * views, the Report intent, the review HTML and the stored scores.
 */
package solvidor.education.dailyenglishexercises;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solvidor.education.dailyenglishexercises.activities.MainActivity;
import solvidor.education.dailyenglishexercises.activities.QuestionActivity;
import solvidor.education.dailyenglishexercises.activities.ReviewActivity;
import solvidor.education.dailyenglishexercises.activities.ScorePageActivity;
import solvidor.education.dailyenglishexercises.activities.SubCategoryListActivity;
import solvidor.education.dailyenglishexercises.database.QuestionDatabaseHelper;
import solvidor.education.dailyenglishexercises.model.Question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 to 8, as a user runs them from MainActivity: the exercise list, the quiz, Report, the
 * score and the review.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    /**
     * Adapter positions of two categories in the home list, used with row(); exercise positions
     * inside a category are passed as plain numbers.
     */
    private static final int ARTICLES = 0;
    private static final int PRESENT_SIMPLE = 3;

    /**
     * Idling the main looper after setup runs work posted during creation, such as committed
     * fragment transactions, before the test reads any view.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Checks the activity that the last tap started and starts it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity hands out the next Intent that the activity started, so each
        // tap's Intent is read once and in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static View row(Activity activity, int position) {
        // The home list and the exercise list use the same view id, so this helper reads rows of
        // either screen; the row must already be laid out, or the holder is null.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_category_recycle_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static SubCategoryListActivity openCategory(int position) {
        MainActivity main = start(MainActivity.class, null);
        row(main, position).performClick();
        return follow(main, SubCategoryListActivity.class);
    }

    private static QuestionActivity openExercise(int category, int exercise) {
        SubCategoryListActivity list = openCategory(category);
        row(list, exercise).performClick();
        return follow(list, QuestionActivity.class);
    }

    /**
     * Buttons come back in screen order, first to fourth, and this order decides which wrong
     * option option() picks.
     */
    private static List<Button> options(Activity quiz) {
        List<Button> buttons = new ArrayList<>();
        for (int id : new int[]{R.id.firstOptionButton, R.id.secondOptionButton, R.id.thirdOptionButton,
                R.id.fourthOptionButton}) {
            buttons.add((Button) quiz.findViewById(id));
        }
        return buttons;
    }

    /** The on-screen option that is (or is not) the answer. */
    private static Button option(Activity quiz, Question question, boolean right) {
        // Hidden buttons are skipped, so with right set to false this returns the first visible
        // option whose text is not the answer.
        for (Button button : options(quiz)) {
            if (button.getVisibility() == View.VISIBLE
                    && button.getText().toString().equals(question.getAnswer()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such option");
    }

    private static List<Question> questions(String exercise) {
        // openDatabase is called without prepareDatabase, so the copied file must already exist;
        // callers here fetch questions only after opening a quiz or calling prepareDatabase.
        QuestionDatabaseHelper helper = new QuestionDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.openDatabase();
        List<Question> questions = helper.getQuestions(exercise);
        helper.close();
        return questions;
    }

    /** Answers the first {@code right} questions rightly and the rest wrongly, then taps Finish. */
    private static ScorePageActivity runQuiz(int category, int exercise, String name, int right) {
        QuestionActivity quiz = openExercise(category, exercise);
        Button next = (Button) quiz.findViewById(R.id.nextQuestionButton);
        List<Question> questions = questions(name);
        // Question i gets the answer when i < right. With right = 7 on ten questions, questions 0
        // to 6 are answered rightly and 7 to 9 wrongly, a score of 7. The last Next tap, which
        // then reads Finish, starts the score page.
        for (int i = 0; i < questions.size(); i++) {
            option(quiz, questions.get(i), i < right).performClick();
            next.performClick();
        }
        return follow(quiz, ScorePageActivity.class);
    }

    @Test
    public void exerciseOfFewerThanTenQuestionsEndsOnTheScorePage() throws Exception {
        // prepareDatabase runs first, so the file exists and can be edited before any screen opens
        // it.
        new QuestionDatabaseHelper(RuntimeEnvironment.getApplication()).prepareDatabase();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("questions.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removing the tenth question by its id leaves Present Simple 1 with nine, so the quiz has
        // to end after nine answers instead of waiting for a tenth.
        database.delete("questions", "id = ?",
                new String[]{String.valueOf(questions("Present Simple 1").get(9).getId())});
        database.close();
        ScorePageActivity score = runQuiz(PRESENT_SIMPLE, 0, "Present Simple 1", 9);
        // The score text carries a leading space, so " 9" means all nine remaining questions were
        // counted right.
        assertEquals(" 9", ((TextView) score.findViewById(R.id.scoreTextView)).getText().toString());
    }

    private static String reportSubject(QuestionActivity quiz) {
        // Tapping Report must fire an ACTION_SEND Intent whose subject holds the id of the
        // question on screen.
        shadowOf(quiz).clickMenuItem(R.id.action_report);
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent.getStringExtra(Intent.EXTRA_SUBJECT);
    }

    @Test
    public void categoryListsItsExercisesWithScores() {
        SubCategoryListActivity list = openCategory(ARTICLES);
        RecyclerView exercises = (RecyclerView) list.findViewById(R.id.main_category_recycle_view);
        // Articles has two exercises, and each row shows the exercise's name and its stored score,
        // 0 before any run.
        assertEquals(2, exercises.getAdapter().getItemCount());
        assertEquals("Articles 1", text(row(list, 0), android.R.id.text1));
        assertEquals("Score: 0", text(row(list, 0), android.R.id.text2));
        assertEquals("Articles 2", text(row(list, 1), android.R.id.text1));
    }

    @Test
    public void quizColoursAnswersAndEndsWithFinish() {
        QuestionActivity quiz = openExercise(PRESENT_SIMPLE, 0);
        List<Question> questions = questions("Present Simple 1");
        Button next = (Button) quiz.findViewById(R.id.nextQuestionButton);
        // Next stays hidden until an option has been tapped.
        assertEquals(View.GONE, next.getVisibility());

        Button right = option(quiz, questions.get(0), true);
        right.performClick();
        assertEquals(Color.BLUE, right.getCurrentTextColor());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Next", next.getText().toString());
        next.performClick();

        // Before a wrong tap the answer is still black. Afterwards the wrong pick is red, the
        // answer is blue, and both buttons are disabled so the choice cannot change.
        Button wrong = option(quiz, questions.get(1), false);
        right = option(quiz, questions.get(1), true);
        assertEquals(Color.BLACK, right.getCurrentTextColor());
        wrong.performClick();
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertEquals(Color.BLUE, right.getCurrentTextColor());
        assertTrue(!right.isEnabled() && !wrong.isEnabled());

        // Question 1 was answered without pressing Next, so each pass taps Next first; once the
        // tenth question is answered, the button reads Finish instead of Next.
        for (int i = 2; i < 10; i++) {
            next.performClick();
            // Only the real options show: "-" fills the unused ones.
            int shown = 0;
            for (Button button : options(quiz)) {
                shown += button.getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(4 - Collections.frequency(questions.get(i).getOptions(), "-"), shown);
            option(quiz, questions.get(i), true).performClick();
        }
        assertEquals("Finish", next.getText().toString());
    }

    @Test
    public void reportNamesTheQuestionOnScreen() {
        QuestionActivity quiz = openExercise(ARTICLES, 0);
        List<Question> questions = questions("Articles 1");
        Button next = (Button) quiz.findViewById(R.id.nextQuestionButton);
        // The subject is checked before answering, after answering and on the last question, so it
        // follows the question shown whether or not that question has been answered.
        assertEquals("Report - Question ID: " + questions.get(0).getId(), reportSubject(quiz));
        option(quiz, questions.get(0), true).performClick();
        assertEquals("Report - Question ID: " + questions.get(0).getId(), reportSubject(quiz));
        for (int i = 1; i < 10; i++) {
            next.performClick();
            option(quiz, questions.get(i), true).performClick();
        }
        assertEquals("Report - Question ID: " + questions.get(9).getId(), reportSubject(quiz));
    }

    @Test
    public void bestScoreIsStoredAndShownNextTime() {
        // Seven right of ten stores 7. Home starts MainActivity, and reopening Articles shows that
        // score on row 1.
        ScorePageActivity score = runQuiz(ARTICLES, 1, "Articles 2", 7);
        assertEquals(" 7", ((TextView) score.findViewById(R.id.scoreTextView)).getText().toString());
        score.findViewById(R.id.homeButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Score: 7", text(row(openCategory(ARTICLES), 1), android.R.id.text2));

        // A later run that scores 3 leaves the stored 7, and the other exercise in the category
        // stays at 0.
        runQuiz(ARTICLES, 1, "Articles 2", 3);
        assertEquals("Score: 7", text(row(openCategory(ARTICLES), 1), android.R.id.text2));
        assertEquals("Score: 0", text(row(openCategory(ARTICLES), 0), android.R.id.text2));
    }

    /** Counts the word rows of each item: all of a table's rows but its mark row. */
    private static List<Integer> wordRows(String html) {
        List<Integer> rows = new ArrayList<>();
        // Splitting on "<table" gives one chunk per table plus whatever text comes before the
        // first one; chunks without a <tr> are skipped.
        for (String table : html.split("<table")) {
            if (table.contains("<tr>")) {
                // A table with four <tr> splits into five pieces; dropping the piece before the
                // first <tr> and the mark row leaves 3.
                rows.add(table.split("<tr>", -1).length - 2);
            }
        }
        return rows;
    }

    private static String review(int category, String name, int right) {
        ScorePageActivity score = runQuiz(category, 0, name, right);
        score.findViewById(R.id.reviewButton).performClick();
        ReviewActivity review = follow(score, ReviewActivity.class);
        // getLastLoadData gives the HTML that the review screen passed to loadData.
        return shadowOf((WebView) review.findViewById(R.id.webView)).getLastLoadData().data;
    }

    @Test
    public void reviewMarksEachAnswerWithItsOptions() {
        String html = review(PRESENT_SIMPLE, "Present Simple 1", 4);
        List<Question> questions = questions("Present Simple 1");
        // Splitting with limit -1 and subtracting one counts occurrences: four ticks for the four
        // right answers and six X marks for the six wrong ones.
        assertEquals(4, html.split("&#10003", -1).length - 1);
        assertEquals(6, html.split(">X</font>", -1).length - 1);
        List<Integer> rows = wordRows(html);
        for (int i = 0; i < 10; i++) {
            // Each review table has one word row per option the quiz showed, so a question with
            // one "-" has three.
            assertEquals(4 - Collections.frequency(questions.get(i).getOptions(), "-"),
                    (int) rows.get(i));
        }
        // This exercise mixes questions with two, three and four real options.
        assertTrue(rows.contains(2) && rows.contains(3) && rows.contains(4));
        // Question 9 was answered wrongly by runQuiz, so its answer is shown in blue and the
        // picked option in red.
        assertTrue(html.contains("<font color='BLUE'>" + questions.get(9).getAnswer() + "</font>"));
        assertTrue(html.contains("<font color='RED'>" + firstWrongOption(questions.get(9)) + "</font>"));

        // Article questions show all four options, "-" (no article) among them.
        for (int count : wordRows(review(ARTICLES, "Articles 1", 10))) {
            assertEquals(4, count);
        }
    }

    /** The first option that is not the answer, the one runQuiz picks for a wrong answer. */
    private static String firstWrongOption(Question question) {
        // Walks the options in stored order and returns the first one that differs from the
        // answer.
        for (String option : question.getOptions()) {
            if (!option.equals(question.getAnswer())) {
                return option;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void databaseIsCopiedOnlyOnce() throws Exception {
        QuestionDatabaseHelper helper = new QuestionDatabaseHelper(RuntimeEnvironment.getApplication());
        // The first prepareDatabase may copy the asset, and the score written after it is stored
        // in that copy.
        helper.prepareDatabase();
        helper.openDatabase();
        helper.updateScore("Conjunctions 1", 9);
        helper.close();

        // The second call finds the file and returns at once, so the 9 written earlier survives
        // instead of being replaced by the asset's value.
        helper.prepareDatabase();
        helper.openDatabase();
        assertEquals(9, helper.getSubCategoryScore("Conjunctions 1"));
        helper.close();
    }
}
