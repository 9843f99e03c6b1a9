/*
 * Holds shared, mutable int globals: a menu position and two app-type codes.
 */
package com.raldebex.iseries1.model;

public class ResponseCode {

    public static int MENU_POSITION;

    public static int APP_TYPE_DEMO = 0;
    public static int APP_TYPE_ONLINE = 1;

}
