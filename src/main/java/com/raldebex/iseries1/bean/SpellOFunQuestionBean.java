/*
 * A plain holder of one word's text, picture, audio, answer cells and two fill-in lists, with no
 * logic; each field stays null until its setter is called.
 */
package com.raldebex.iseries1.bean;

import java.util.List;

/**
 * A spell-o-fun word: one cell per list entry, " " between words and "_" for a blank.
 */
public class SpellOFunQuestionBean {
    private String questionText;
    private String questionImageLink;
    private String wordAudioLink;
    /**
     * Each entry is one cell, so a two-word answer needs a " " entry between the words.
     */
    private List<String> rightAnswer;
    /**
     * Level 1 and level 2 each get their own fill-in list, set and read apart from the answer
     * list.
     */
    private List<String> fillWordsListForLevel1;
    private List<String> fillWordsListForLevel2;

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionImageLink() {
        return questionImageLink;
    }

    public void setQuestionImageLink(String questionImageLink) {
        this.questionImageLink = questionImageLink;
    }

    public String getWordAudioLink() {
        return wordAudioLink;
    }

    public void setWordAudioLink(String wordAudioLink) {
        this.wordAudioLink = wordAudioLink;
    }

    public List<String> getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(List<String> rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public List<String> getFillWordsListForLevel1() {
        return fillWordsListForLevel1;
    }

    public void setFillWordsListForLevel1(List<String> fillWordsListForLevel1) {
        this.fillWordsListForLevel1 = fillWordsListForLevel1;
    }

    public List<String> getFillWordsListForLevel2() {
        return fillWordsListForLevel2;
    }

    public void setFillWordsListForLevel2(List<String> fillWordsListForLevel2) {
        this.fillWordsListForLevel2 = fillWordsListForLevel2;
    }
}
