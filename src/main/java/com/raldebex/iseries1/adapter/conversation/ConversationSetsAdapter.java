/*
 * Lists conversation sets as cards, each with an image from ImageId and a title from string, and
 * opens the next screen when a card is tapped. onCreateViewHolder inflates a card and its holder.
 * onBindViewHolder rewrites the title's case in the shared array, styles the card with the font
 * and colour, starts a slide-in through setAnimation and sets a tap listener. The tap builds an
 * Intent whose target depends on Name and the position, adds Color, title and fromTitle extras,
 * starts it and finishes the current activity. lastPosition is kept across binds, so a position
 * slides in only when it is beyond every position already animated.
 */
package com.raldebex.iseries1.adapter.conversation;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.conversation.ConversationMenuActivity;
import com.raldebex.iseries1.ui.conversation.SetsListenActivity;
import com.raldebex.iseries1.ui.conversation.SetsPracticeActivity;
import com.raldebex.iseries1.ui.conversation.SetsSpeakActivity;

public class ConversationSetsAdapter extends RecyclerView.Adapter<ConversationSetsAdapter.ConversationSetsViewHolder> {
    /**
     * Image resources per row; its length sets the item count, so string must hold at least as
     * many entries.
     */
    private final int[] ImageId;
    Intent mIntent;
    private LayoutInflater inflater;
    private int mColor;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private final String[] string;
    private GradientDrawable shape;
    private float mRadiusSize;
    private Animation animation;
    private int width, height;
    /**
     * Passed on unchanged as the fromTitle extra of every launched activity.
     */
    private String from;
    private Activity mContext;
    /**
     * Compared with "Main" to choose what a tap opens.
     */
    private String Name;

    /**
     * Keeps the caller's arrays by reference, so the in-place title rewrite during binding also
     * shows in the caller's string array.
     */
    public ConversationSetsAdapter(int Color, String from, String[] string, int[] ImageId, Activity context, String Name) {

        this.mContext = context;
        this.string = string;
        this.from = from;
        this.ImageId = ImageId;
        inflater = LayoutInflater.from(context);
        this.Name = Name;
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
    public ConversationSetsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated against the parent so its layout params resolve, with attachToRoot false
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_set_item, viewGroup, false);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

        return new ConversationSetsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return ImageId.length;
    }

    @Override
    public void onBindViewHolder(final ConversationSetsViewHolder contactViewHolder, final int position) {
        // Keeps the first character as it is and lowercases the rest, e.g. "HELLO WORLD" becomes
        // "Hello world"; rebinding the row gives the same text again, and each entry needs at
        // least one character for substring(0, 1).
        string[position] = string[position].substring(0, 1) + string[position].substring(1).toLowerCase();
        // The font is created from the asset on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        contactViewHolder.txtSets.setTypeface(custom_font);
        contactViewHolder.txtSets.setText(string[position]);
        contactViewHolder.txtSets.setTextColor(mColor);
        // Layout params are replaced so the card fills the width and wraps its content height.
        contactViewHolder.mCardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contactViewHolder.imgSets.setImageResource(ImageId[position]);
        if (Name.equals("Main")) {
            contactViewHolder.layoutSets.setBackgroundResource(R.drawable.rounded_pratice_dialog);
        } else {
            contactViewHolder.layoutSets.setBackgroundResource(R.drawable.rounded_pratice_dialog);
        }

        // Both views are tagged with the adapter position.
        contactViewHolder.mCardView.setTag(position);
        contactViewHolder.imgSets.setTag(position);
        setAnimation(contactViewHolder.mCardView, position);
        contactViewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops any running slide-in before leaving the screen.
                contactViewHolder.mCardView.clearAnimation();
                // With Name "Main" every row opens the menu activity; otherwise positions 0, 1 and
                // 2 open the listen, practice and speak screens.
                if (Name.equals("Main")) {
                    mIntent = new Intent(mContext, ConversationMenuActivity.class);
                    mIntent.putExtra("Color", mContext.getResources().getColor(R.color.colorPracticeShadow));
                } else {
                    if (position == 0) {
                        mIntent = new Intent(mContext, SetsListenActivity.class);
                    } else if (position == 1) {
                        mIntent = new Intent(mContext, SetsPracticeActivity.class);
                    } else if (position == 2) {
                        mIntent = new Intent(mContext, SetsSpeakActivity.class);
                    }
                    mIntent.putExtra("Color",
                            mContext.getResources().getColor(R.color.colorPracticeShadow));

                }
                // Carries the title as rewritten during binding, not the caller's original text.
                mIntent.putExtra("title", string[position]);
                mIntent.putExtra("fromTitle", from);
                mContext.startActivity(mIntent);
                // Finishing this activity means the launched screen replaces it instead of
                // stacking above it.
                mContext.finish();

            }
        });
    }


    /**
     * Runs only for positions greater than any animated before, so rows scrolled back into view do
     * not slide in again; even positions use push_left_in and odd ones push_right_in, e.g. first
     * binds of 0, 1, 2 slide left, right, left, and a later rebind of 1 does nothing.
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
     * Finds the four child views once per inflated item so every bind reuses them.
     */
    public static class ConversationSetsViewHolder extends RecyclerView.ViewHolder {

        protected CardView mCardView;
        LinearLayout layoutSets;
        ImageView imgSets;
        TextView txtSets;

        public ConversationSetsViewHolder(View v) {
            super(v);
            layoutSets = (LinearLayout) v.findViewById(R.id.layoutSets);
            mCardView = (CardView) v.findViewById(R.id.list_mCardView);
            imgSets = (ImageView) v.findViewById(R.id.imgSets);
            txtSets = (TextView) v.findViewById(R.id.txtSets);
        }
    }

}
