/*
 * Shows a RecyclerView of AnimationAppInfo entries, each with a name and one button whose role
 * depends on download state. Every bind appends the holder to mViewList and hands that list to the
 * hosting AnimationListActivity, which is why the context must be that activity. The bind also
 * records the row's local file path in the static VideoLink array and sets the icon and progress
 * views from whether the file exists and from the item's numeric status. A button click plays an
 * existing file through the activity, shows an error toast when offline, or switches the status
 * through downloadVideoRequestpart2. That method rebinds the row and reports the click to the
 * OnItemClickListener. The remaining private helpers turn status codes into start or cancel
 * intents for AnimationDownloadService.
 */
package com.raldebex.iseries1.adapter.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.demo.entity.AnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.listener.OnItemClickListener;
import com.raldebex.iseries1.multiDownloader.demo.service.AnimationDownloadService;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.receiver.NetworkStateReceiver;
import com.raldebex.iseries1.ui.animation.AnimationListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimationListAdapter extends RecyclerView.Adapter<AnimationListAdapter.AnimationListViewHolder> {
    /**
     * The array is static and sized to the list in the constructor, so a newly built adapter
     * replaces it for every user; slot i holds row i's local path only after row i has been bound.
     */
    public static String[] VideoLink;
    /**
     * Alternates between 0 and 1 so consecutive animated rows cycle through four slide directions.
     */
    private int animationPosition = 0;
    public ParseContent pContent;
    private List<AnimationAppInfo> mAppInfos;
    /**
     * Grows by one on every bind, so a recycled holder can appear in it several times.
     */
    private List<AnimationListViewHolder> mViewList;
    private File mDownloadDir;
    private Activity mContext;
    private PreferencesHelper pHelper;
    private Animation animation;
    private int lastPosition = -1;
    private OnItemClickListener mListener;
    /**
     * Filled from the default display in the constructor and refreshed each time a view holder is
     * created.
     */
    public int width;
    public int height;
    public int mColor;

    /**
     * The first Activity is stored and then overwritten by context, so only context is kept.
     * appInfos is copied into a new list, but the AnimationAppInfo objects are shared, so status
     * changes made here are visible to the caller.
     */
    public AnimationListAdapter(Activity c, List<AnimationAppInfo> appInfos, int color, Activity context, PreferencesHelper helper, int videoStartindex, WindowManager mWindowManager) {
        mContext = c;
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
        mViewList = new ArrayList<>();
        mViewList.clear();
        mAppInfos = new ArrayList<>();
        mAppInfos.clear();
        mAppInfos.addAll(appInfos);
        mContext = context;
        pHelper = helper;
        mColor = color;
        VideoLink = new String[appInfos.size()];
        // Downloaded files are expected under the app's private files folder in
        // ResponseString.DOWNLOAD_DIR.
        mDownloadDir = new File(mContext.getFilesDir(), ResponseString.DOWNLOAD_DIR);
    }

    @Override
    public int getItemCount() {
        return mAppInfos.size();
    }

    /**
     * Must be called before any download click reaches downloadVideoRequestpart2, which calls
     * mListener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onBindViewHolder(final AnimationListViewHolder contactViewHolder, final int i) {
        // The activity receives the whole list again after each addition.
        mViewList.add(contactViewHolder);
        ((AnimationListActivity) mContext).setView(mViewList);


        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        contactViewHolder.tvName.setTypeface(custom_font);
        contactViewHolder.tvName.setText(mAppInfos.get(i).getItemName());
        contactViewHolder.tvName.setTextColor(mColor);

        contactViewHolder.main_layout_view.setBackgroundResource(R.drawable.rounded_animation_dialog);
        // Resets the card to full width and content height on every bind, overriding the inflated
        // layout's size.
        contactViewHolder.mCardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        contactViewHolder.mCardView.setTag(i);
        contactViewHolder.btnDownload.setTag(i);

        // VideoLink[i] and videolink name the same file; the local copy is captured by the click
        // listener below.
        VideoLink[i] = new File(mDownloadDir, mAppInfos.get(i).getName()).toString();
        final File videolink = new File(mDownloadDir, mAppInfos.get(i).getName());


        // An existing file wins over any stored status: the status becomes 7, the play icon is
        // shown and the progress views are hidden.
        if (videolink.exists()) {
            mAppInfos.get(i).setStatus(7);
            contactViewHolder.btnDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play_button_animation));
            contactViewHolder.layoutProgress.setVisibility(View.GONE);
            contactViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            // Status 3 shows the progress row with the stored progress and size text and a cancel
            // icon.
            if (mAppInfos.get(i).getStatus() == 3) {
                contactViewHolder.layoutProgress.setVisibility(View.VISIBLE);
                contactViewHolder.progressBar.setVisibility(View.VISIBLE);
                contactViewHolder.progressBar.setProgress(mAppInfos.get(i).getProgress());
                contactViewHolder.btnDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_button));
                contactViewHolder.tvDownloadPerSize.setText(mAppInfos.get(i).getDownloadPerSize());
            } else if (mAppInfos.get(i).getStatus() == 4) {
                contactViewHolder.layoutProgress.setVisibility(View.GONE);
                contactViewHolder.btnDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downlaod_button_animation));
            } else {
                // Any other status resets to 0; for example, a row set to 7 earlier whose file has
                // since been removed goes back to 0 here.
                mAppInfos.get(i).setStatus(0);
                contactViewHolder.layoutProgress.setVisibility(View.GONE);
                contactViewHolder.btnDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downlaod_button_animation));
            }
        }

        contactViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Existence is checked again at click time, so a file that arrived after the bind
                // is played rather than downloaded.
                if (videolink.exists()) {
                    ((AnimationListActivity) mContext).playVideoPath(videolink.getAbsolutePath(), mAppInfos.get(i).getItemName());
                } else if (!NetworkStateReceiver.isOnline(mContext)) {
                    Toast.makeText(mContext, R.string.error_internet, Toast.LENGTH_LONG).show();
                } else {
                    // Passes this holder's progress views so they can change before the rebind
                    // that notifyItemChanged triggers.
                    downloadVideoRequestpart2(contactViewHolder.layoutProgress, contactViewHolder.progressBar, i, mAppInfos.get(i));
                }
            }
        });

        setAnimation(contactViewHolder.mCardView, i);
    }


    /**
     * Animates only rows beyond the furthest one animated so far. Starting with animationPosition
     * 0, rows 0 to 3 get up (stays 0), left (becomes 1), right (stays 1) and down (back to 0), so
     * row 4 starts the cycle again with up.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            if (position % 2 == 0)
                if (animationPosition == 0) {
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
                    animationPosition = 0;
                } else {
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
                    animationPosition = 1;
                }
            else {
                if (animationPosition == 0) {
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
                    animationPosition = 1;
                } else {
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
                    animationPosition = 0;
                }
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public AnimationListViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.animation_list_item, viewGroup, false);
        // Screen width and height are read again from the window service on every inflation.
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();

        // The second argument is the view type RecyclerView asks for, and with no getItemViewType
        // override shown the tag is 0.
        itemView.setTag(position);
        return new AnimationListViewHolder(itemView);
    }

    /**
     * These field initialisers run after super(v) has set itemView, so each lookup finds its view
     * in the inflated row.
     */
    public static class AnimationListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutProgress = (RelativeLayout) itemView.findViewById(R.id.layoutProgress);
        public RelativeLayout main_layout_view = (RelativeLayout) itemView.findViewById(R.id.main_layout_view_animation);
        public CardView mCardView = (CardView) itemView.findViewById(R.id.list_mCardView_animation);
        public TextView tvName = (TextView) itemView.findViewById(R.id.tvName_animation);
        public ImageView btnDownload = (ImageView) itemView.findViewById(R.id.btnDownload_animation);
        public TextView tvDownloadPerSize = (TextView) itemView.findViewById(R.id.tvDownloadPerSize_animation);
        public TextView tvStatus = (TextView) itemView.findViewById(R.id.tvStatus_animation);
        public ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_animation);

        public AnimationListViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Maps a status to an action: 1 or 3 cancels, 4 starts the download, 6 plays the file, and any
     * other status plays the file if it exists or otherwise downloads it.
     */
    private void downloadVideoRequest(int position, AnimationAppInfo mAppInfos) {
        File file = new File(mDownloadDir, mAppInfos.getName());
        if (mAppInfos.getStatus() == 1) {
            cancel(mAppInfos.getUrl());
        } else if (mAppInfos.getStatus() == 3) {
            cancel(mAppInfos.getUrl());
        } else if (mAppInfos.getStatus() == 4) {
            download(position, mAppInfos.getUrl(), mAppInfos);
        } else if (mAppInfos.getStatus() == 6) {
            ((AnimationListActivity) mContext).playVideoPath(file.getAbsolutePath(), mAppInfos.getItemName());
        } else {
            if (file.exists()) {
                ((AnimationListActivity) mContext).playVideoPath(file.getAbsolutePath(), mAppInfos.getItemName());
            } else {
                download(position, mAppInfos.getUrl(), mAppInfos);
            }
        }
    }

    /**
     * Switches status 0 to 3, showing progress at zero; 3 to 4, hiding the views while keeping
     * their space; and 4 back to 3. Other statuses stay as they are. For example, a fresh row at 0
     * tapped once becomes 3 and rebinds with the cancel icon.
     */
    private void downloadVideoRequestpart2(RelativeLayout layoutProgress, ProgressBar progressBar, int position, AnimationAppInfo mAppInfos) {
        if (mAppInfos.getStatus() == 0) {
            layoutProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            mAppInfos.setStatus(3);
        } else if (mAppInfos.getStatus() == 3) {
            layoutProgress.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            mAppInfos.setStatus(4);
        } else if (mAppInfos.getStatus() == 4) {
            layoutProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            mAppInfos.setStatus(3);
        }
        // The rebind re-derives the icon and visibility from the new status, so the direct view
        // changes above only bridge the gap until it runs.
        notifyItemChanged(position);
        // The listener receives the status already updated, plus the row's URL, file name and
        // display name.
        mListener.downloadButtonClicked(position, mAppInfos.getUrl(), mAppInfos.getName(), mAppInfos.getItemName());
    }

    /**
     * The URL is passed as the tag, the key the service also uses to pause or cancel this
     * download.
     */
    private void download(int position, String tag, AnimationAppInfo info) {
        AnimationDownloadService.intentDownload(mContext, position, tag, info);
    }

    private void pause(String tag) {
        AnimationDownloadService.intentPause(mContext, tag);
    }

    private void cancel(String tag) {
        AnimationDownloadService.intentCancel(mContext, tag);
    }
}
