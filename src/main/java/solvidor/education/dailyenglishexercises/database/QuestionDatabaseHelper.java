/*
 * Wraps one SQLiteDatabase that is copied from the app's assets. The order of calls is fixed:
 * prepareDatabase, then openDatabase, then any queries, and close at the end. The exercises table
 * holds names, scores, levels and explanations per category, and the questions table holds the
 * quiz rows per sub category. The score methods look up exercises by name, while getQuestions
 * matches the sub_category column, so the same exercise name is used as both key.
 */
package solvidor.education.dailyenglishexercises.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solvidor.education.dailyenglishexercises.model.Exercise;
import solvidor.education.dailyenglishexercises.model.Question;

/**
 * Reads the exercises and questions of the database bundled in the assets, and stores the best
 * score of each exercise in it.
 */
public class QuestionDatabaseHelper {

    private static final String DATABASE_NAME = "questions.db";

    private final Context context;
    /**
     * Null until openDatabase runs; every query and close dereference it.
     */
    private SQLiteDatabase database;

    public QuestionDatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled database into the app's database path the first time only, so the stored
     * scores stay.
     */
    public void prepareDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist before any database has been opened, so it is
        // created before the copy.
        file.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at end of stream, which ends the loop, and each write passes only the
        // bytes actually read.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public void openDatabase() {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        // Opened without the create flag, so the copied file must already exist; this is why
        // prepareDatabase comes first.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        database.close();
    }

    public List<Exercise> getScoresByCategory(String category) {
        List<Exercise> exercises = new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "SELECT id, name, score, level, explanation FROM exercises WHERE category = ? ORDER BY id",
                new String[]{category});
        while (cursor.moveToNext()) {
            // Column indexes follow the SELECT order: id, name, score, level, explanation.
            exercises.add(new Exercise(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getString(4)));
        }
        cursor.close();
        return exercises;
    }

    public List<Question> getQuestions(String subCategory) {
        List<Question> questions = new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "SELECT id, question, option1, option2, option3, option4, answer, category, sub_category"
                        + " FROM questions WHERE sub_category = ? ORDER BY id",
                new String[]{subCategory});
        while (cursor.moveToNext()) {
            // The four option columns become a fixed-size list in column order, with any "-"
            // placeholder kept as it is.
            List<String> options = Arrays.asList(cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5));
            questions.add(new Question(cursor.getInt(0), cursor.getString(1), options,
                    cursor.getString(6), cursor.getString(7), cursor.getString(8)));
        }
        cursor.close();
        return questions;
    }

    public int getSubCategoryScore(String subCategory) {
        Cursor cursor = database.rawQuery("SELECT score FROM exercises WHERE name = ?",
                new String[]{subCategory});
        // A name with no row gives 0, the same value as an untried exercise.
        int score = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return score;
    }

    public void updateScore(String subCategory, int score) {
        ContentValues values = new ContentValues();
        values.put("score", score);
        // Overwrites the stored score without comparing it, so keeping the best score is up to the
        // caller; a name with no row changes nothing.
        database.update("exercises", values, "name = ?", new String[]{subCategory});
    }
}
