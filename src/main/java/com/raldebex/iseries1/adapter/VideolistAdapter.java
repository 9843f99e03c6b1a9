/*
 * Lists downloaded videos in a RecyclerView, one card per ItemBean, showing the item name in a
 * custom asset font and the file name beneath it. Each row slides in once, from the left or right
 * by position parity, the first time it is bound. The delete button removes the file in the
 * download folder whose name matches the row's file-name text. It also drops that video from
 * "tableVideos" through MySQLiteHelper when the table exists, shows a toast and starts
 * MenuActivity so the list is rebuilt from scratch. The adapter keeps the caller's list by
 * reference, so getItemCount follows whatever that list holds.
 */
package com.raldebex.iseries1.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.ItemBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.menuHome.MenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideolistAdapter extends RecyclerView.Adapter<VideolistAdapter.VideoViewHolder> {
    /**
     * The empty list here is always replaced by the constructor argument.
     */
    List<ItemBean> mVideoBeanList = new ArrayList<>();
    MySQLiteHelper mySQLiteHelper;
    private Context mContext;
    /**
     * Starting at -1 lets position 0 pass the greater-than test in setAnimation and animate first.
     */
    private int lastPosition = -1;

    private Animation animation;

    public VideolistAdapter(final List<ItemBean> videoBeans, Context context) {
        mContext = context;
        mVideoBeanList = videoBeans;
        mySQLiteHelper = new MySQLiteHelper(context);
    }

    @Override
    public int getItemCount() {
        return mVideoBeanList.size();
    }


    @Override
    public void onBindViewHolder(final VideoViewHolder contactViewHolder, final int i) {
        // The typeface is created from assets again on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        contactViewHolder.VideoName.setTypeface(custom_font);
        contactViewHolder.VideoName.setText(mVideoBeanList.get(i).getItemName());
        contactViewHolder.FileName.setText(mVideoBeanList.get(i).getFileName());
        contactViewHolder.VideoName.setTextColor(mContext.getResources().getColor(R.color.colorAnimation));
        // Both tags carry the adapter position as of this bind.
        contactViewHolder.DeleteButton.setTag(i);
        contactViewHolder.mCardView.setTag(i);

        setAnimation(contactViewHolder.mCardView, i);


        contactViewHolder.DeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The folder path is built as a plain string because the match below compares
                // strings against it rather than File objects.
                String rootDir = mContext.getFilesDir() + File.separator + ResponseString.DOWNLOAD_DIR;
                File rootFile = new File(rootDir);
                if (rootFile.isDirectory()) {
                    // Every entry in the folder is checked, so a name occurring once yields one
                    // deletion.
                    String[] myvideos = rootFile.list();
                    for (int i = 0; i < myvideos.length; i++) {
                        File d = new File(rootFile, myvideos[i]);
                        // The match uses the text the holder currently shows, not the bound list
                        // item; for a row showing "a.mp4" it succeeds only when the entry's path
                        // equals rootDir + "/a.mp4".
                        if (d.toString().equals(rootDir + "/" + contactViewHolder.FileName.getText().toString())) {
                            d.delete();
                            try {
                                // Checking that the table exists first keeps deleteVideo from
                                // running against a database without it.
                                if (mySQLiteHelper.tableExists(mySQLiteHelper.getReadableDatabase(), "tableVideos")) {
                                    Log.d("table_msg", "Video table exists");
                                    mySQLiteHelper.deleteVideo(contactViewHolder.FileName.getText().toString());
                                    Log.d("table_msg", "Video deleted: " + contactViewHolder.FileName.getText().toString());
                                } else {
                                    Log.d("table_msg", "Video table not exists");
                                }
                            } catch (Exception e) {
                                // An exception from the database step ends only that step; the
                                // toast and activity restart below still run.
                                e.getMessage();
                            }
                            Toast.makeText(mContext, contactViewHolder.VideoName.getText().toString() + " deleted.", Toast.LENGTH_SHORT).show();
                            // The adapter neither removes the item nor notifies the view; the
                            // refresh comes from restarting MenuActivity.
                            Intent refreshVideoList = new Intent(mContext, MenuActivity.class);
                            mContext.startActivity(refreshVideoList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only rows beyond the furthest one animated so far are animated, so scrolling back does not
     * animate again.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            // Even rows use push_left_in and odd rows push_right_in, so rows 0 and 2 slide from
            // the left and rows 1 and 3 from the right.
            if (position % 2 == 0)
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            else
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.downloaded_videos_list_item, viewGroup, false);
        // RecyclerView passes the view type in this argument, and no getItemViewType override
        // appears here, so the tag holds 0 rather than a row position.
        itemView.setTag(position);
        return new VideoViewHolder(itemView);
    }

    /**
     * Looks up the four row views once per inflated item so each bind can reuse them.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        protected TextView VideoName;
        protected TextView FileName;
        protected ImageView DeleteButton;
        protected CardView mCardView;

        public VideoViewHolder(View v) {
            super(v);
            VideoName = (TextView) v.findViewById(R.id.tvName_animation);
            FileName = (TextView) v.findViewById(R.id.tvFileName_animation);
            DeleteButton = (ImageView) v.findViewById(R.id.btnDelete_animation);
            mCardView = (CardView) v.findViewById(R.id.list_mCardView_animation);
        }
    }
}
