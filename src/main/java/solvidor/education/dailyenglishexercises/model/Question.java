package solvidor.education.dailyenglishexercises.model;

import java.util.List;

/**
 * One quiz question: a sentence with a blank, its four options ("-" for an unused one) and the
 * answer, which is one of the options.
 */
public class Question {
    private int id;
    private String question;
    private List<String> options;
    private String answer;
    private String category;
    private String subCategory;

    /**
     * Stores the given options list as is; getOptions returns that same list.
     */
    public Question(int id, String question, List<String> options, String answer, String category,
                    String subCategory) {
        this.id = id;
        this.question = question;
        this.options = options;
        this.answer = answer;
        this.category = category;
        this.subCategory = subCategory;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }
}
