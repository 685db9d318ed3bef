/*
 * Carries one answered question between screens and turns a list of them into an HTML review page.
 * Each item holds the sentence, up to four choice words, the correct answer, the chosen wrong
 * answer, its category and sub category, and whether it was answered correctly. Items are filled
 * through setters and passed on as Parcelables. buildReviewHtml writes one table per item with a
 * mark, a numbered sentence and the choice rows; buildItemHtml picks how many words to show, and
 * the two row helpers color the correct word blue and the wrong answer red.
 */
package solvidor.education.dailyenglishexercises.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReviewItem implements Parcelable {
    private String sentence;
    private String correctAnswer;
    private String word1;
    private String word2;
    private String word3;
    private String word4;
    private String category;
    private String subCategory;
    private String wrongAnswer;
    private boolean correct;

    public ReviewItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a non-zero byte means
     * correct; changing either order alone would shift values into the wrong fields.
     */
    public ReviewItem(Parcel in) {
        sentence = in.readString();
        correctAnswer = in.readString();
        word1 = in.readString();
        word2 = in.readString();
        word3 = in.readString();
        word4 = in.readString();
        category = in.readString();
        subCategory = in.readString();
        wrongAnswer = in.readString();
        correct = in.readByte() != 0;
    }

    /**
     * Platform code that unmarshals a ReviewItem, such as a list read back from a Bundle or an
     * intent, looks up this static field by the name CREATOR.
     */
    public static final Creator<ReviewItem> CREATOR = new Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel in) {
            return new ReviewItem(in);
        }

        @Override
        public ReviewItem[] newArray(int size) {
            return new ReviewItem[size];
        }
    };

    private static String wrongMark(Context context) {
        return "<font color='RED'>X</font>";
    }

    private static String correctMark() {
        return "<font color='BLUE'>&#10003</font>";
    }

    private static String highlightCorrect(String word) {
        String BLUE = "<font color='BLUE'>";
        String FONT_CLOSED = "</font>";
        return BLUE + word + FONT_CLOSED;
    }

    private static String highlightWrong(String word) {
        String RED = "<font color='RED'>";
        String FONT_CLOSED = "</font>";
        return RED + word + FONT_CLOSED;
    }

    /**
     * Builds the whole document into one string, numbering items from 1 in list order, so a list
     * of three gives 1., 2. and 3. An empty list yields only the head and an empty body.
     */
    public static String buildReviewHtml(Context context, List<ReviewItem> reviews) {
        StringBuffer html = new StringBuffer();

        html.append("<!DOCTYPE html>");
        html.append("<html>");
        html.append("<head>");
        html.append("<meta charset='UTF-8'>");
        html.append("<title>Review</title>");
        html.append("<head>");
        html.append("<body>");
        int index = 1;
        for (ReviewItem reviewItem : reviews) {
            html.append("<table border='0'>");

            html.append("<tr>"); // opening tag
            if (reviewItem.isCorrect()) {
                html.append("<td>");
                html.append(correctMark());
                html.append("</td>");
            } else {
                html.append("<td>");
                html.append(wrongMark(context));
                html.append("</td>");
            }
            html.append("<td><b>" + index + ".</b> " + reviewItem.sentence + "</td>");
            html.append("</tr>"); // closing tag

            // Article questions always show four words; others show two when word3 and word4 are
            // both "-", three when only word4 is "-", else four.
            if (reviewItem.category.equals("Articles: A/An/The")) {
                html.append(buildItemHtml(reviewItem, 4));
            } else {
                // word3 and word4 must be non-null here because equals is called on them. An item
                // with word3 "-" but a real word4 still falls through to the four-word branch.
                if (reviewItem.word3.equals("-") && reviewItem.word4.equals("-")) {
                    html.append(buildItemHtml(reviewItem, 2));
                } else if (reviewItem.word4.equals("-")) {
                    html.append(buildItemHtml(reviewItem, 3));
                } else {
                    html.append(buildItemHtml(reviewItem, 4));
                }
            }

            // A ruled separator follows each item except the one numbered 10, so a ten-item list
            // ends without a trailing rule.
            if (index != 10) {
                html.append("<br />");
                html.append("<hr />");
                html.append("<br />");
            }
            index++;
        }
        html.append("</body>")
                .append("</html>");
        return html.toString();
    }

    /**
     * Builds the first choice row. An empty cell whose rowspan equals size spans all the item's
     * choice rows, which puts every word in the same second column. Example: word "an" with
     * correctAnswer "an" becomes a blue cell; with correctAnswer "a" and wrongAnswer "an" it
     * becomes red; otherwise it stays plain.
     */
    private static String spannedWordRow(String word, String correctAnswer, String wrongAnswer, String size) {
        StringBuilder html = new StringBuilder();
        if (word.equals(correctAnswer)) {
            html.append("<tr>");
            html.append("<td rowspan='");
            html.append(size);
            html.append("'>");
            html.append("</td>");
            html.append("<td>"); // opening tag
            html.append(highlightCorrect(word));
            html.append("</td>");// closing tag
            html.append("</tr>");
        } else if (!word.equals(correctAnswer) && word.equals(wrongAnswer)) {
            html.append("<tr>"); // opening tag
            html.append("<td rowspan='");
            html.append(size);
            html.append("'>");
            html.append("</td>");
            html.append("<td>");
            html.append(highlightWrong(word));
            html.append("</td>");
            html.append("</tr>"); // closing tag
        } else {
            html.append("<tr>");
            html.append("<td rowspan='");
            html.append(size);
            html.append("'>");
            html.append("</td>");
            html.append("<td>");
            html.append(word);
            html.append("</td>");
            html.append("</tr>"); // closing tag
        }
        return html.toString();
    }

    /**
     * Applies the same coloring rule as spannedWordRow to the second and later choices, without
     * the spanning cell, which the first row already provides for them.
     */
    private static String wordRow(String word, String correctAnswer, String wrongAnswer) {
        StringBuilder html = new StringBuilder();
        if (word.equals(correctAnswer)) {
            html.append("<tr>");
            html.append("<td>"); // opening tag
            html.append(highlightCorrect(word));
            html.append("</td>");// closing tag
            html.append("</tr>");
        } else if (!word.equals(correctAnswer) && word.equals(wrongAnswer)) {
            html.append("<tr>"); // opening tag
            html.append("<td>");
            html.append(highlightWrong(word));
            html.append("</td>");
            html.append("</tr>"); // closing tag
        } else {
            html.append("<tr>");
            html.append("<td>");
            html.append(word);
            html.append("</td>");
            html.append("</tr>"); // closing tag
        }
        return html.toString();
    }

    /**
     * size must be 2, 3 or 4 and matches the rowspan written by the first row; word1 and word2
     * always appear, and any other size appends only the closing tags.
     */
    private static String buildItemHtml(ReviewItem reviewItem, int size) {
        StringBuilder html = new StringBuilder();
        if (size == 2) {
            html.append(spannedWordRow(reviewItem.word1, reviewItem.correctAnswer, reviewItem.wrongAnswer, "2"));
            html.append(wordRow(reviewItem.word2, reviewItem.correctAnswer, reviewItem.wrongAnswer));
        } else if (size == 3) {
            html.append(spannedWordRow(reviewItem.word1, reviewItem.correctAnswer, reviewItem.wrongAnswer, "3"));
            html.append(wordRow(reviewItem.word2, reviewItem.correctAnswer, reviewItem.wrongAnswer));
            html.append(wordRow(reviewItem.word3, reviewItem.correctAnswer, reviewItem.wrongAnswer));
        } else if (size == 4) {
            html.append(spannedWordRow(reviewItem.word1, reviewItem.correctAnswer, reviewItem.wrongAnswer, "4"));
            html.append(wordRow(reviewItem.word2, reviewItem.correctAnswer, reviewItem.wrongAnswer));
            html.append(wordRow(reviewItem.word3, reviewItem.correctAnswer, reviewItem.wrongAnswer));
            html.append(wordRow(reviewItem.word4, reviewItem.correctAnswer, reviewItem.wrongAnswer));
        }
        return html.append("</tr>").append("</table>").toString();

    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setWord1(String word1) {
        this.word1 = word1;
    }

    public void setWord2(String word2) {
        this.word2 = word2;
    }

    public void setWord3(String word3) {
        this.word3 = word3;
    }

    public void setWord4(String word4) {
        this.word4 = word4;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Returns 0 because the parcel holds only strings and one byte, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings and then the flag byte; this order must stay in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentence);
        dest.writeString(correctAnswer);
        dest.writeString(word1);
        dest.writeString(word2);
        dest.writeString(word3);
        dest.writeString(word4);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(wrongAnswer);
        dest.writeByte((byte) (correct ? 1 : 0));
    }

    public void setWrongAnswer(String wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }
}
