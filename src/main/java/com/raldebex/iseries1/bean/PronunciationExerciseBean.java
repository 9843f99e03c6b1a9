package com.raldebex.iseries1.bean;

/**
 * A word to pronounce and the asset audio that says it.
 */
public class PronunciationExerciseBean {
    private String word;
    private String preRecordedAudioLink;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPreRecordedAudioLink() {
        return preRecordedAudioLink;
    }

    public void setPreRecordedAudioLink(String preRecordedAudioLink) {
        this.preRecordedAudioLink = preRecordedAudioLink;
    }
}
