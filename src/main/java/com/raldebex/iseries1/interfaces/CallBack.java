/*
 * Listener told the position of a clicked exercise item.
 */
package com.raldebex.iseries1.interfaces;

public interface CallBack {
    public void onExerciseItemClick(int position);
}
