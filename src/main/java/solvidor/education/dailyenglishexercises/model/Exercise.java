/*
 * Holds one exercise row with its text and score; only those two values can be read back, and the
 * constructor takes its arguments in id, text, score, level, explanation order.
 */
package solvidor.education.dailyenglishexercises.model;

public class Exercise {
    private int id;
    private String text;
    private String explanation;
    private int score;
    private int level;

    public Exercise(int id, String text, int score, int level, String explanation) {
        this.id = id;
        this.explanation = explanation;
        this.text = text;
        this.score = score;
        this.level = level;
    }

    public String getText() {
        return text;
    }

    public int getScore() {
        return score;
    }
}
