package com.raldebex.iseries1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.raldebex.iseries1.bean.QuestionBean;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.demo.entity.AnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.ui.RegistrationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: the shared helpers, the action bar title, sounds, runtime permissions and
 * the download state that the cancel dialog reads.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Rows of the animation list, shared so the cancel dialog can stop their downloads.
     */
    public static List<AnimationAppInfo> mListAppInfos = new ArrayList<>();
    /**
     * The dashboard's animation and experiment video state, null until a dashboard hands them over.
     */
    public static AnimationAppInfo mAppInfos;
    public static DashBoardAnimationAppInfo mEAppInfos;

    public PreferencesHelper pHelper;
    public ParseContent pContent;
    public Context mContext;
    public ResponseString mResponseString = new ResponseString();
    public ResponseCode mResponseCode = new ResponseCode();
    public MediaPlayer mPlayer;
    public String OPEN_EXERCISE;
    public List<QuestionBean> EXERCISE_LIST = new ArrayList<>();
    public String[] mRightSoundsFileName = {"right_sound1", "right_sound2", "right_sound3", "right_sound4",
            "right_sound5", "right_sound6", "right_sound7", "right_sound8"};
    public String[] mWrongSoundsFileName = {"wrong_sound1", "wrong_sound2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        pHelper = new PreferencesHelper(this);
        pContent = new ParseContent(this);
    }

    public void setActionBar(Activity activity, String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Called when a finish dialog is closed; screens that show one override it.
     */
    public void fromDialogBack() {
    }

    public void goLeft() {
    }

    public void goRight() {
    }

    /**
     * Plays the raw sound of the given name.
     */
    public void mPlayAudio(Context context, String file_name) {
        mStopAudio();
        mPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(file_name, "raw", context.getPackageName()));
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void mStopAudio() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    /**
     * Screens that reward a right answer with stars override it.
     */
    public void mStarAnimation(View view) {
    }

    /**
     * Names the download folder and makes it under the app's files directory.
     */
    public void checkStorageForVideos() {
        ResponseString.DOWNLOAD_DIR = "Download";
        new File(getFilesDir(), ResponseString.DOWNLOAD_DIR).mkdirs();
    }

    /**
     * True when every runtime permission the app uses is granted.
     */
    public boolean checkRequestPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void checkPermissionBuild() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once all are granted the cover page goes on to the registration form.
        if (requestCode == PERMISSION_REQUEST_CODE && checkRequestPermissions()) {
            startActivity(new Intent(this, RegistrationActivity.class));
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            finish();
        }
    }

    /**
     * Clears the field's error as it is typed in and colours its line light while empty, dark once
     * it holds text.
     */
    public void OnTextChange(final EditText editText, final TextInputLayout inputLayout, final String lightColor, final String darkColor) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                String color = s.toString().trim().isEmpty() ? lightColor : darkColor;
                editText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Leaves the app from its first screen.
     */
    public void mExit() {
        finishAffinity();
    }
}
