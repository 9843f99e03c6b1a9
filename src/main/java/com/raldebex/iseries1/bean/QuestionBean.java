/*
 * Plain holder of one question page; the exercise pager reads every getter when it builds a page
 * and compares a chosen option with rightAnswer.
 */
package com.raldebex.iseries1.bean;

import java.util.List;

/**
 * One question page: options carry their labels, and rightAnswer equals the labelled right option.
 */
public class QuestionBean {
    private String head;
    /**
     * A String, so the pager joins it as text: "3" and "What is sound?" show as "3. What is
     * sound?".
     */
    private String questionNo;
    private String question;
    private List<String> optionList;
    /**
     * Must be equal to one option string for any choice to count as right.
     */
    private String rightAnswer;
    /**
     * Null or empty means the page shows no image.
     */
    private String imageLink;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
