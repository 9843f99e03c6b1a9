/*
 * A ViewPager adapter that builds one page per exercise: it shows the word, plays a reference clip
 * bundled in the app's assets, records the user's own take to external storage, and plays that
 * take back. Each page's click and completion handlers switch icons, visibility and enabled state
 * so the other actions are greyed out while one runs. All pages share one MediaPlayer field and
 * one MediaRecorder field with a recording flag. Each play handler asks the hosting
 * PronunciationActivity to stop the current player first, then hands it the new one through
 * player().
 */
package com.raldebex.iseries1.adapter.pagerAdapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.PronunciationExerciseBean;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.pronunciation.PronunciationActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PronunciationPagerAdapter extends PagerAdapter {

    /**
     * Every handler casts this to PronunciationActivity, so the adapter only works when created by
     * that activity.
     */
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference, so its size is the page count each time getCount is asked.
     */
    private List<PronunciationExerciseBean> mPronunciationBeanList;

    /**
     * True only between a successful recorder start and the next stop, and reset to false when
     * starting fails. The stop handler uses it to tell a live recorder from one already released.
     */
    private boolean recording;
    /**
     * Shared by every page. Each play click replaces it, so only the most recently started clip is
     * held here.
     */
    private MediaPlayer mPlayer;
    /**
     * Null until the first record click; after a stop or a failed start it still points at a
     * released recorder.
     */
    private MediaRecorder mRecorder;

    /**
     * The MediaPlayer made here is what the first play click hands to mStopAudio before any
     * handler has created one.
     */
    public PronunciationPagerAdapter(Context context, List<PronunciationExerciseBean> pronunciationBeanList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPronunciationBeanList = pronunciationBeanList;
        mPlayer = new MediaPlayer();
    }

    /**
     * One page per exercise bean; an empty list gives a pager with no pages.
     */
    @Override
    public int getCount() {

        return mPronunciationBeanList.size();
    }

    /**
     * Inflates the page, binds its text and wires six button handlers around a per-page recording
     * path. It returns the view itself as the page key, which isViewFromObject compares by
     * identity. If any step throws, the view is returned without having been added to the
     * container.
     */
    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pronunciation_pager_item, container, false);

        itemView.setTag(position);

        try {
            // The font is loaded again for every page; if the asset cannot be opened, the whole
            // page setup is skipped through the outer catch.
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
            TextView txtPronunciationWords = (TextView) itemView.findViewById(R.id.txtPronunciationWords);
            TextView txtListen = (TextView) itemView.findViewById(R.id.txtListen);
            TextView txtRecord = (TextView) itemView.findViewById(R.id.txtRecord);
            TextView txtPlayRecordedAudio = (TextView) itemView.findViewById(R.id.txtPlayRecordedAudio);
            final ImageView imgPlayPreRecording = (ImageView) itemView.findViewById(R.id.imgPlayPreRecording);
            final ImageView imgStopPreRecording = (ImageView) itemView.findViewById(R.id.imgStopPreRecording);
            final ImageView imgStartRecordingUserAudio = (ImageView) itemView.findViewById(R.id.imgStartRecordingUserAudio);
            final ImageView imgStopUserRecording = (ImageView) itemView.findViewById(R.id.imgStopUserRecording);
            final ImageView imgPlayUserAudio = (ImageView) itemView.findViewById(R.id.imgPlayUserAudio);
            final ImageView imgStopUserAudio = (ImageView) itemView.findViewById(R.id.imgStopUserAudio);

            txtPronunciationWords.setTypeface(custom_font);
            txtListen.setTypeface(custom_font);
            txtRecord.setTypeface(custom_font);
            txtPlayRecordedAudio.setTypeface(custom_font);

            txtPronunciationWords.setText(mPronunciationBeanList.get(position).getWord());
            // A name relative to the assets folder constant; it is joined to it when the reference
            // clip is played.
            final String audioLink = mPronunciationBeanList.get(position).getPreRecordedAudioLink();

            // Position and word together make each page's file unique, e.g. page 2 with word "cat"
            // records to the storage root plus "/content2cat.3gpp". This path is the only link
            // between the recording and playback handlers of a page.
            final String RecordedAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/content" +
                    position + mPronunciationBeanList.get(position).getWord() + ".3gpp";

            // The playback button starts enabled only when a take from an earlier session is
            // already on disk.
            if (((PronunciationActivity) mContext).isUserAudioRecorded(RecordedAudioPath)) {
                imgPlayUserAudio.setEnabled(true);
                imgPlayUserAudio.setImageResource(R.mipmap.play);
            } else {
                imgPlayUserAudio.setEnabled(false);
                imgPlayUserAudio.setImageResource(R.mipmap.play_disable);
            }

            // Plays the user's own take for this page from the file on external storage.
            imgPlayUserAudio.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    ((PronunciationActivity) mContext).mStopAudio(mPlayer);

                    try {
                        // A fresh player is made for each playback and registered with the
                        // activity so it can stop it later.
                        mPlayer = new MediaPlayer();
                        ((PronunciationActivity) mContext).player(mPlayer);
                        mPlayer.setDataSource(RecordedAudioPath);
                        // prepare and start each have their own catch. A take that cannot be prepared
                        // leaves the buttons as they are; a failed start is only logged.
                        try {
                            mPlayer.prepare();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                        try {
                            mPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Swaps the play icon for stop and greys out listen and record while the
                        // take plays.
                        imgPlayUserAudio.setVisibility(View.INVISIBLE);
                        imgStopUserAudio.setVisibility(View.VISIBLE);

                        imgPlayPreRecording.setImageResource(R.mipmap.listen_disable);
                        imgStartRecordingUserAudio.setImageResource(R.mipmap.record_disable);

                        // Puts the page back to idle when the take ends: play shown, stop hidden,
                        // listen and record re-enabled.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                ((PronunciationActivity) mContext).mStopAudio(mPlayer);
                                imgPlayUserAudio.setVisibility(View.VISIBLE);
                                imgStopUserAudio.setVisibility(View.INVISIBLE);

                                imgPlayPreRecording.setImageResource(R.mipmap.listen);
                                imgStartRecordingUserAudio.setImageResource(R.mipmap.record);

                                txtPlayRecordedAudio.setText(mContext.getResources().getString(R.string.play));

                                imgStartRecordingUserAudio.setEnabled(true);
                                imgPlayPreRecording.setEnabled(true);

                            }
                        });

                        // Forces the record button back to its start state in case a recording was
                        // showing, then blocks listen and record until playback stops.
                        imgStartRecordingUserAudio.setVisibility(View.VISIBLE);
                        imgStopUserRecording.setVisibility(View.INVISIBLE);
                        imgStartRecordingUserAudio.setEnabled(false);
                        imgPlayPreRecording.setEnabled(false);
                        imgStopUserAudio.setEnabled(true);

                        txtListen.setText(mContext.getResources().getString(R.string.listen));
                        txtRecord.setText(mContext.getResources().getString(R.string.record));
                        txtPlayRecordedAudio.setText(mContext.getResources().getString(R.string.stop));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Manual stop of the user's take; restores the same idle state as the completion
            // listener.
            imgStopUserAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((PronunciationActivity) mContext).mStopAudio(mPlayer);
                    imgPlayUserAudio.setVisibility(View.VISIBLE);
                    imgStopUserAudio.setVisibility(View.INVISIBLE);
                    imgPlayPreRecording.setImageResource(R.mipmap.listen);
                    imgStartRecordingUserAudio.setImageResource(R.mipmap.record);
                    txtPlayRecordedAudio.setText(mContext.getResources().getString(R.string.play));
                    imgStartRecordingUserAudio.setEnabled(true);
                    imgPlayPreRecording.setEnabled(true);
                }
            });

            // Starts a new take for this page, replacing any earlier file and any recorder still
            // running.
            imgStartRecordingUserAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The old take is deleted first, so if the new recorder fails to start,
                        // the page is left with no take.
                        if (((PronunciationActivity) mContext).isUserAudioRecorded(RecordedAudioPath)) {
                            File f = new File(RecordedAudioPath);
                            f.delete();
                        }

                        // A take still running on another page is stopped before its recorder is
                        // replaced.
                        if (mRecorder != null && recording) {
                            mRecorder.stop();
                            mRecorder.release();
                            recording = false;
                        }
                        mRecorder = new MediaRecorder();

                        // MediaRecorder needs this order: audio source, then output format, then
                        // encoder and output file, all before prepare.
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        mRecorder.setOutputFile(RecordedAudioPath);


                        mRecorder.prepare();
                        mRecorder.start();
                        recording = true;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        recording = false;
                        mRecorder.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                        recording = false;
                        mRecorder.release();
                    }
                    try {
                        // This pauses the thread running the click handler for 400 ms before the
                        // buttons swap.
                        Thread.sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when starting failed; the stop click then only restores the
                    // buttons, since recording is false.
                    imgStartRecordingUserAudio.setVisibility(View.INVISIBLE);
                    imgStopUserRecording.setVisibility(View.VISIBLE);
                    txtRecord.setText(mContext.getResources().getString(R.string.stop));

                    imgPlayPreRecording.setEnabled(false);
                    imgPlayPreRecording.setImageResource(R.mipmap.listen_disable);

                    // Playback of the old take is blocked while recording, as its file was just
                    // deleted or is being rewritten.
                    imgPlayUserAudio.setEnabled(false);
                    imgPlayUserAudio.setImageResource(R.mipmap.play_disable);

                }
            });

            // Ends the current take, releases the recorder and re-enables the other buttons.
            imgStopUserRecording.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The recorder is released once stopped; the next record click builds a new
                        // one. A take stopped before any audio came leaves no file.
                        if (mRecorder != null && recording) {
                            recording = false;
                            try {
                                // MediaRecorder.stop throws a RuntimeException when no valid audio
                                // was captured; the partial file is then removed.
                                mRecorder.stop();        // stop recording
                            } catch (RuntimeException e) {
                                new File(RecordedAudioPath).delete();
                            }
                            // Reset and release free the native recorder; the field keeps the
                            // released object, guarded by the recording flag.
                            mRecorder.reset();
                            mRecorder.release();

                            imgPlayUserAudio.setEnabled(true);

                            recording = false;
                        }

                        try {
                            Thread.sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imgStartRecordingUserAudio.setVisibility(View.VISIBLE);
                        imgStopUserRecording.setVisibility(View.INVISIBLE);

                        imgPlayPreRecording.setEnabled(true);
                        imgPlayPreRecording.setImageResource(R.mipmap.listen);
                        // Playback is enabled by whether the file exists, not by whether stopping
                        // succeeded, so a deleted short take keeps it disabled.
                        if (((PronunciationActivity) mContext).isUserAudioRecorded(RecordedAudioPath)) {
                            imgPlayUserAudio.setEnabled(true);
                            imgPlayUserAudio.setImageResource(R.mipmap.play);
                        } else {
                            imgPlayUserAudio.setEnabled(false);
                            imgPlayUserAudio.setImageResource(R.mipmap.play_disable);
                        }
                        txtRecord.setText(mContext.getResources().getString(R.string.record));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Plays the reference pronunciation for this page from the bundled assets.
            imgPlayPreRecording.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((PronunciationActivity) mContext).mStopAudio(mPlayer);
                    try {
                        mPlayer = new MediaPlayer();
                        ((PronunciationActivity) mContext).player(mPlayer);

                        // Assets are packed inside the APK, so the clip is read through a
                        // descriptor with its start offset and length rather than a file path.
                        AssetFileDescriptor descriptor = mContext.getAssets().openFd(ResponseString.FILE_ANDROID_ASSETS_FOLDER + audioLink);
                        mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        // The player may be given the descriptor and closed right after
                        // setDataSource returns; the player keeps its own reference.
                        descriptor.close();

                        imgStartRecordingUserAudio.setImageResource(R.mipmap.record_disable);
                        imgPlayUserAudio.setImageResource(R.mipmap.play_disable);

                        imgPlayPreRecording.setVisibility(View.INVISIBLE);
                        imgStopPreRecording.setVisibility(View.VISIBLE);
                        // Registered before prepare and start, so even a very short clip triggers
                        // it. It re-checks the take file to decide whether playback can be
                        // re-enabled.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                imgPlayPreRecording.setVisibility(View.VISIBLE);
                                imgStopPreRecording.setVisibility(View.INVISIBLE);

                                imgStartRecordingUserAudio.setImageResource(R.mipmap.record);

                                ((PronunciationActivity) mContext).mStopAudio(mPlayer);
                                txtListen.setText(mContext.getResources().getString(R.string.listen));
                                imgStartRecordingUserAudio.setEnabled(true);
                                if (((PronunciationActivity) mContext).isUserAudioRecorded(RecordedAudioPath)) {
                                    imgPlayUserAudio.setEnabled(true);
                                    imgPlayUserAudio.setImageResource(R.mipmap.play);
                                } else {
                                    imgPlayUserAudio.setEnabled(false);
                                    imgPlayUserAudio.setImageResource(R.mipmap.play_disable);
                                }
                            }
                        });

                        // If prepare or start throws, the catch below only logs, and the icons
                        // changed above stay as set.
                        mPlayer.prepare();
                        mPlayer.start();

                        // Returns recording and own-take playback to their start icons, then
                        // disables both while the reference plays.
                        imgStartRecordingUserAudio.setVisibility(View.VISIBLE);
                        imgStopUserRecording.setVisibility(View.INVISIBLE);
                        imgPlayUserAudio.setVisibility(View.VISIBLE);
                        imgStopUserAudio.setVisibility(View.INVISIBLE);

                        imgStartRecordingUserAudio.setEnabled(false);
                        imgPlayUserAudio.setEnabled(false);

                        txtListen.setText(mContext.getResources().getString(R.string.stop));
                        txtRecord.setText(mContext.getResources().getString(R.string.record));
                        txtPlayRecordedAudio.setText(mContext.getResources().getString(R.string.play));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Manual stop of the reference clip; re-enables recording and enables own-take
            // playback only if a file exists.
            imgStopPreRecording.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((PronunciationActivity) mContext).mStopAudio(mPlayer);
                    imgStartRecordingUserAudio.setImageResource(R.mipmap.record);
                    imgStartRecordingUserAudio.setEnabled(true);

                    if (((PronunciationActivity) mContext).isUserAudioRecorded(RecordedAudioPath)) {
                        imgPlayUserAudio.setEnabled(true);
                        imgPlayUserAudio.setImageResource(R.mipmap.play);
                    } else {
                        imgPlayUserAudio.setEnabled(false);
                        imgPlayUserAudio.setImageResource(R.mipmap.play_disable);
                    }
                    txtListen.setText(mContext.getResources().getString(R.string.listen));
                    imgPlayPreRecording.setVisibility(View.VISIBLE);
                    imgStopPreRecording.setVisibility(View.INVISIBLE);
                }
            });

            // Only reached when every lookup and binding above succeeded.
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * The object is the View returned by instantiateItem, so it can be removed directly. Any
     * player or recorder the page started is not stopped here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the page view as its key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {

        return (view == object);
    }

}
