/*
 * Shows a list of SlideShowBean item names as tappable cards in a RecyclerView, with the text
 * tinted in a color the caller passes in. onCreateViewHolder inflates a row and reads the screen
 * size. onBindViewHolder fills the row, slides it in if it has not been animated yet, and sets a
 * tap that opens ReplicaActivity. The tap passes the row position, color, type and subject, then
 * finishes the hosting activity. The lastPosition field is shared by all binds, so each row
 * animates only the first time it is reached.
 */
package com.raldebex.iseries1.adapter.replica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.SlideShowBean;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.replica.ReplicaActivity;

import java.util.ArrayList;
import java.util.List;

public class ReplicaListAdapter extends RecyclerView.Adapter<ReplicaListAdapter.SlideShowListViewHolder> {

    private Animation animation;
    private int width;
    /**
     * The furthest row animated so far; only rows beyond it slide in.
     */
    private int lastPosition = -1;
    private int height;
    private Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so getItemCount
     * reflects whatever that list holds at the time.
     */
    private List<SlideShowBean> REPLICA_BEAN_LIST = new ArrayList<>();
    private int mColor;
    private String mReplicaType;
    private GradientDrawable shape;
    private float mRadiusSize;
    private String SUBJECT;

    /**
     * The activity is kept for resources, assets and system services, and as the screen that
     * starts ReplicaActivity and is then finished.
     */
    public ReplicaListAdapter(int Color, List<SlideShowBean> replica_Bean_List, String SUBJECT, Activity context,
                              String type) {
        this.mContext = context;
        this.REPLICA_BEAN_LIST = replica_Bean_List;
        this.SUBJECT = SUBJECT;
        this.mColor = Color;
        this.mReplicaType = type;
        shape = new GradientDrawable();
        mRadiusSize = mContext.getResources().getDimension(R.dimen.corner_radius);
        shape.setCornerRadius(mRadiusSize);
        shape.setColor(mColor);
    }

    @Override
    public int getItemCount() {
        return REPLICA_BEAN_LIST.size();
    }

    @Override
    public void onBindViewHolder(final SlideShowListViewHolder contactViewHolder, final int position) {

        final Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        contactViewHolder.txtExerciseListItem.setTypeface(custom_font);
        contactViewHolder.txtExerciseListItem.setText(REPLICA_BEAN_LIST.get(position).getItemName());
        contactViewHolder.txtExerciseListItem.setTextColor(mColor);

        // Each bind resets the card to full parent width and content height, whatever the inflated
        // layout set.
        contactViewHolder.mCardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        contactViewHolder.txtExerciseListItem.setBackgroundResource(R.drawable.rounded_slide_show_dialog);

        // The tag records which row this text view currently shows, since holders are reused
        // across positions.
        contactViewHolder.txtExerciseListItem.setTag(position);
        setAnimation(contactViewHolder.mCardView, position);
        contactViewHolder.txtExerciseListItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops a slide-in still running on this card before the screen is left.
                contactViewHolder.mCardView.clearAnimation();
                try {
                    Intent i = new Intent(mContext, ReplicaActivity.class);
                    // The position captured here is the one from the bind that set this listener;
                    // a later bind of the same holder installs a new listener with its own
                    // position.
                    i.putExtra("exerciseClickPosition", position);
                    i.putExtra("Color", mColor);
                    i.putExtra("Replica", mReplicaType);
                    i.putExtra("SUBJECT", SUBJECT);
                    mContext.startActivity(i);
                    // Finishing means the list screen is not left in the back stack behind
                    // ReplicaActivity.
                    mContext.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAnimation(View viewToAnimate, int position) {

        if (position > lastPosition) {
            // Even rows come from the left and odd rows from the right, so rows 0, 1, 2 alternate
            // left, right, left.
            if (position % 2 == 0) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            } else {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
            }
            viewToAnimate.startAnimation(animation);
            // lastPosition only grows, so after row 10 has animated, scrolling back to row 3 shows
            // it without animation.
            lastPosition = position;
        }
    }

    @Override
    public SlideShowListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exercise_list_item, viewGroup,
                false);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen width and height are read again from the default display each time a holder is
        // created.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

        return new SlideShowListViewHolder(itemView);
    }

    /**
     * Caches the text and card lookups so binding does not search the row's view tree each time.
     */
    public static class SlideShowListViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtExerciseListItem;
        protected CardView mCardView;

        public SlideShowListViewHolder(View v) {
            super(v);
            txtExerciseListItem = (TextView) v.findViewById(R.id.txtExerciseListItem);
            mCardView = (CardView) v.findViewById(R.id.list_mCardView);
        }
    }
}
