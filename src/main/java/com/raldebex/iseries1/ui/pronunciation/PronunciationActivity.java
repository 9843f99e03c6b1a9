/*
 * Shows the pronunciation exercises as pages of a ViewPager, with left and right arrow views kept
 * in step with the current page. onCreate parses a JSON exercise list and builds the pager, but
 * the adapter and every page-bounds check read pContent.PRONUNCIATION_EXERCISE_BEAN_LIST. On each
 * page change, onPageSelected resets that page's listen/record/play controls and enables play only
 * if a recording file exists for the page. It also stops any active recorder and any playing
 * audio. The MediaPlayer is handed in through player() and shared with mStopAudio and onDestroy,
 * which stop, release and null it.
 */
package com.raldebex.iseries1.ui.pronunciation;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.pagerAdapter.PronunciationPagerAdapter;
import com.raldebex.iseries1.bean.PronunciationExerciseBean;
import com.raldebex.iseries1.interfaces.CallBack;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The CallBack implementation only shows a toast with the clicked position.
 */
public class PronunciationActivity extends BaseActivity implements CallBack{


    private LinearLayout mPagerLeftSwipe;
    private LinearLayout mPagerRightSwipe;
    private ViewPager pager;

    private PronunciationPagerAdapter customPagerAdapter;
    /**
     * Checked together with mRecorder in onPageSelected; a true value makes the page change stop
     * and reset the recorder, then clear the flag.
     */
    private boolean recording;
    /**
     * Set only through player(); mStopAudio and onDestroy null it after releasing, so later calls
     * must hand in a new player.
     */
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;

    /**
     * Filled in onCreate from the JSON saved under PH_PRONUNCIATION_LIST; the adapter, arrows and
     * onPageSelected use pContent.PRONUNCIATION_EXERCISE_BEAN_LIST instead.
     */
    private List<PronunciationExerciseBean> PRONUNCIATION_EXERCISE_BEAN_LIST = new ArrayList<PronunciationExerciseBean>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the activity but still passes the key on to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronunciation);

        //set the title
        setActionBar(this, getString(R.string.pronunciation).substring(0, 1) + getString(R.string.pronunciation).substring(1).toLowerCase());


        //InitializeViews
        mPagerLeftSwipe = (LinearLayout) findViewById(R.id.mPagerLeftSwipe);
        mPagerRightSwipe = (LinearLayout) findViewById(R.id.mPagerRightSwipe);
        // locate the view pager in activity_pronunciation.xml
        pager = (ViewPager) findViewById(R.id.pager);

        // A parse error is only printed, so the pager below is still built.
        try {

            Gson gson = new Gson();
            String jsonText = pHelper.getString(ResponseString.PH_PRONUNCIATION_LIST, null);
            PRONUNCIATION_EXERCISE_BEAN_LIST.clear();
            PRONUNCIATION_EXERCISE_BEAN_LIST = gson.fromJson(jsonText, new TypeToken<List<PronunciationExerciseBean>>() {
                        }.getType());
            System.out.println("List size is for level3:- "+ pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size());
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // pass results list to the context of pager Adapter class
        customPagerAdapter = new PronunciationPagerAdapter(this, pContent.PRONUNCIATION_EXERCISE_BEAN_LIST);

        // Set the adapter on the ViewPager
        pager.setAdapter(customPagerAdapter);
        // Listen for page changes
        pager.setOnPageChangeListener(listener);

        //Sets left arrow visibility
        if (pager.getCurrentItem() == 0) {
            mPagerLeftSwipe.setVisibility(View.GONE);
        } else {
            mPagerLeftSwipe.setVisibility(View.VISIBLE);
        }


        // Hides the right arrow on the last page; with five items that is index 4, while with an
        // empty list size()-1 is -1, so page 0 keeps the arrow shown.
        if (pager.getCurrentItem() == pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size() - 1) {
            mPagerRightSwipe.setVisibility(View.GONE);
        } else {
            mPagerRightSwipe.setVisibility(View.VISIBLE);
        }
    }



    // OnPageChangeListener
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            try {
                // On page selected
                System.out.println("Page selected:- " + position);
                // Finds the page by a tag equal to its position; if no view has that tag, v is
                // null and the exception is caught. That skips the control reset and the recorder
                // stop, but the audio stop and arrow updates after the catch still run.
                View v = pager.findViewWithTag(position);
                ImageView imgPlayPreRecording = (ImageView) v.findViewById(R.id.imgPlayPreRecording);
                ImageView imgStopPreRecording = (ImageView) v.findViewById(R.id.imgStopPreRecording);
                TextView txtListen = (TextView) v.findViewById(R.id.txtListen);
                TextView txtRecord = (TextView) v.findViewById(R.id.txtRecord);
                TextView txtPlayRecordedAudio = (TextView) v.findViewById(R.id.txtPlayRecordedAudio);
                ImageView imgStartRecordingUserAudio = (ImageView) v.findViewById(R.id.imgStartRecordingUserAudio);
                ImageView imgStopUserRecording = (ImageView) v.findViewById(R.id.imgStopUserRecording);
                ImageView imgPlayUserAudio = (ImageView) v.findViewById(R.id.imgPlayUserAudio);
                ImageView imgStopUserAudio = (ImageView) v.findViewById(R.id.imgStopUserAudio);

                // Puts the page into its idle state: start icons shown, stop icons hidden but
                // still taking space (INVISIBLE, not GONE).
                imgPlayPreRecording.setVisibility(View.VISIBLE);
                imgStopPreRecording.setVisibility(View.INVISIBLE);
                imgStartRecordingUserAudio.setVisibility(View.VISIBLE);
                imgStopUserRecording.setVisibility(View.INVISIBLE);
                imgPlayUserAudio.setVisibility(View.VISIBLE);
                imgStopUserAudio.setVisibility(View.INVISIBLE);

                imgPlayPreRecording.setEnabled(true);
                imgStartRecordingUserAudio.setEnabled(true);

                imgPlayPreRecording.setImageResource(R.mipmap.listen);
                imgStartRecordingUserAudio.setImageResource(R.mipmap.record);

                txtListen.setText("LISTEN");
                txtRecord.setText("RECORD");
                txtPlayRecordedAudio.setText("PLAY");

                //set user audio file path and play button
                PronunciationExerciseBean beanObj = pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.get(position);
                System.out.println("Word name is:- "+beanObj.getWord());
                // The path is built from position and word, e.g. position 2 and word "cat" give
                // <external storage>/content2cat.3gpp, so the same page always checks the same
                // file.
                String RecordedAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/content" + position + beanObj.getWord() + ".3gpp";
                if (isUserAudioRecorded(RecordedAudioPath)) {
                    imgPlayUserAudio.setEnabled(true);
                    imgPlayUserAudio.setImageResource(R.mipmap.play);
                } else {
                    imgPlayUserAudio.setEnabled(false);
                    imgPlayUserAudio.setImageResource(R.mipmap.play_disable);
                }


                // A recording still running when the page changes is stopped and reset so the
                // recorder can be reused. The newly selected page's play button is then enabled.
                if (mRecorder != null && recording == true) {
                    mRecorder.stop();
                    mRecorder.reset();
                    imgPlayUserAudio.setEnabled(true);
                    recording = false;
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }

            System.out.println("current page index:- " + pager.getCurrentItem());
            System.out.println("On page scrolled method called");
            // Any playing audio stops on every page change, whether by swipe or by arrow click.
            mStopAudio(mPlayer);

            if (pager.getCurrentItem() == 0) {
                mPagerLeftSwipe.setVisibility(View.GONE);
            }
            else{
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }

            if (pager.getCurrentItem() == pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size() - 1) {
                mPagerRightSwipe.setVisibility(View.GONE);
            }
            else{
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };



    /**
     * True only when a file exists at the given path; its content is not checked.
     */
    public boolean isUserAudioRecorded(String userRecordedAudioPath) {
        File f = new File(userRecordedAudioPath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * used to move to the previous page
     */
    public void onLeftClick(View view) {
        try {
            mStopAudio(mPlayer);

            // Moves back only when not on the first page. The smooth scroll also fires
            // onPageSelected, which repeats the arrow update.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }

            if (pager.getCurrentItem() == 0) {
                mPagerLeftSwipe.setVisibility(View.GONE);
            } else {
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }

            // Only shows the right arrow, never hides it: e.g. with three items, going from 2 to 1
            // gives 1 < 2, so the arrow appears.
            if (pager.getCurrentItem() < pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size() - 1) {
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to move to the next page
     */
    public void onRightClick(View view) {
        try {
            mStopAudio(mPlayer);
            // Moves forward only when not already on the last index, size()-1.
            if (pager.getCurrentItem() < pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size() - 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1), true);
            }
            if (pager.getCurrentItem() == pContent.PRONUNCIATION_EXERCISE_BEAN_LIST.size() - 1) {
                mPagerRightSwipe.setVisibility(View.GONE);
            } else {
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }

            // Only shows the left arrow; after a forward move the index is at least 1 unless the
            // list had one item.
            if (pager.getCurrentItem() > 0) {
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to stop the audio on user interaction
     */
    public void mStopAudio(MediaPlayer mPlayer) {
        // Ignores its argument and works on the field. A player that exists but is not playing is
        // neither released nor nulled.
        if (this.mPlayer != null && this.mPlayer.isPlaying()) {
            this.mPlayer.stop();
            this.mPlayer.release();
            this.mPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //Release the audio player
    @Override
    protected void onDestroy() {
        //stop Audio
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onExerciseItemClick(int itemPosition) {
        // Shows the clicked item position as a short toast.
        Toast.makeText(PronunciationActivity.this, "Item click "+itemPosition, Toast.LENGTH_SHORT).show();
    }

    public void player(MediaPlayer mPlayer) {
        // Stores the player so page changes, arrow clicks and onDestroy can stop it.
        this.mPlayer = mPlayer;
    }
}
