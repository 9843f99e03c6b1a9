/*
 * A plain holder pairing an exercise name with its list of questions; it holds the list as given,
 * with no checks.
 */
package com.raldebex.iseries1.bean;

import java.util.List;

/**
 * One named exercise and its questions.
 */
public class ExerciseBean {
    private String itemName;
    /**
     * Stays null until the setter is called.
     */
    private List<QuestionBean> exerciseList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<QuestionBean> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<QuestionBean> exerciseList) {
        this.exerciseList = exerciseList;
    }
}
