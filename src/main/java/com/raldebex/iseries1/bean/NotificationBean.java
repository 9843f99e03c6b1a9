package com.raldebex.iseries1.bean;

/**
 * A stored push message with the date it arrived.
 */
public class NotificationBean {
    private String date;
    private String message;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
