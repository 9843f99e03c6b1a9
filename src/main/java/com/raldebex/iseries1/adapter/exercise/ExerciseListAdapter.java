/*
 * Shows exercise names from ExerciseBean items as cards that slide in the first time their
 * position is reached. Tapping a name opens ExerciseActivity with the tapped position, the
 * constructor's colour and the subject, then finishes the current activity. The subject, matched
 * ignoring case against the GK, English and poem constants, decides the extras: English and poem
 * also get an Exercise_Type picked by position, GK does not, and any other subject makes the tap
 * do nothing. lastPosition is kept across all binds to decide which cards animate.
 */
package com.raldebex.iseries1.adapter.exercise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.ExerciseBean;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.exercises.ExerciseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.ExerciseListViewHolder> {

    /**
     * Held by reference from the constructor; its size is the item count and each bean's item name
     * is the row text.
     */
    private List<ExerciseBean> EXERCISE_BEAN_LIST = new ArrayList<ExerciseBean>();
    private int mColor;
    private GradientDrawable shape;
    private float mRadiusSize;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private Animation animation;
    private Activity mContext;
    /**
     * Decides what a tap launches; compared ignoring case.
     */
    private String SUBJECT;

    /**
     * The colour is used both for the row text and as the Color extra passed on to
     * ExerciseActivity.
     */
    public ExerciseListAdapter(int Color, List<ExerciseBean> GK_ExerciseBean_List, String SUBJECT, Activity context) {
        this.mContext = context;
        this.SUBJECT = SUBJECT;
        this.EXERCISE_BEAN_LIST = GK_ExerciseBean_List;

        this.mColor = Color;
        /** Initialise GradientDrawable**/
        shape = new GradientDrawable();

        /** Get Corner Radius value from dimension**/
        mRadiusSize = mContext.getResources().getDimension(R.dimen.corner_radius);

        /** Set Corner Radius And color**/
        shape.setCornerRadius(mRadiusSize);
        shape.setColor(mColor);

    }

    @Override
    public ExerciseListViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView adds
        // it itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exercise_list_item, viewGroup, false);
        return new ExerciseListViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return EXERCISE_BEAN_LIST.size();
    }

    @Override
    public void onBindViewHolder(final ExerciseListViewHolder contactViewHolder, final int position) {

        // The font is created from the asset on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        contactViewHolder.txtExerciseListItem.setTypeface(custom_font);
        contactViewHolder.txtExerciseListItem.setText(EXERCISE_BEAN_LIST.get(position).getItemName());
        contactViewHolder.txtExerciseListItem.setTextColor(mColor);
        // Replaces the card's layout params so it fills the width and wraps its height.
        contactViewHolder.mCardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contactViewHolder.txtExerciseListItem.setBackgroundResource(R.drawable.rounded_exercise_dialog);

        contactViewHolder.mCardView.setTag(position);
        contactViewHolder.txtExerciseListItem.setTag(position);
        setAnimation(contactViewHolder.mCardView, position);
        // The listener is set on the text view, not the card, and captures the position of this
        // bind; a later rebind sets a new listener with the new position.
        contactViewHolder.txtExerciseListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For GK the running slide-in is cleared first and no exercise type is added.
                if (SUBJECT.equalsIgnoreCase(ResponseString.GK)){
                    contactViewHolder.mCardView.clearAnimation();
                    Intent i = new Intent(mContext, ExerciseActivity.class);
                    i.putExtra("exerciseClickPosition",position);
                    i.putExtra("Color", mColor);
                    i.putExtra("SUBJECT", SUBJECT);
                    mContext.startActivity(i);
                    mContext.finish();
                } else if (SUBJECT.equalsIgnoreCase(ResponseString.ENGLISH) || SUBJECT.equalsIgnoreCase(ResponseString.POEM)){
                    Intent i = new Intent(mContext, ExerciseActivity.class);

                    i.putExtra("exerciseClickPosition", position);
                    i.putExtra("Color", mColor);
                    i.putExtra("SUBJECT", SUBJECT);
                    if (position == 0) {
                        i.putExtra("Exercise_Type", ResponseString.EXERCISE_EXERCISE);
                    } else if (position == 1) {
                        i.putExtra("Exercise_Type", ResponseString.EXERCISE_GRAMMAR);
                    } else if (position == 2) {
                        i.putExtra("Exercise_Type", ResponseString.EXERCISE_VOCABULARY);
                    }

                    mContext.startActivity(i);
                    mContext.finish();
                }
            }
        });
    }

    /**
     * Only positions beyond lastPosition animate, so scrolling back does not replay; even
     * positions use push_left_in and odd ones push_right_in, e.g. first binds of 3 and 4 slide
     * right then left.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Slide in from alternating sides for positions past lastPosition
        if (position > lastPosition) {
            if (position % 2 == 0) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            } else {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Finds the text and card views once per inflated item.
     */
    public static class ExerciseListViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtExerciseListItem;
        protected CardView mCardView;

        public ExerciseListViewHolder(View v) {
            super(v);
            txtExerciseListItem = (TextView) v.findViewById(R.id.txtExerciseListItem);
            mCardView = (CardView) v.findViewById(R.id.list_mCardView);
        }
    }

}
