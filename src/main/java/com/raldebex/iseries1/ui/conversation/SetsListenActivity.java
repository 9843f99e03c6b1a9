/*
 * One button toggles playback of a WAV asset chosen from the set name. A tap while audio plays
 * stops it; otherwise a new MediaPlayer is built, prepared and started. mPlayer and mStopAudio
 * come from BaseActivity, and the button's icon shows whether audio is playing.
 */
package com.raldebex.iseries1.ui.conversation;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;

import java.io.IOException;

/**
 * Plays the conversation of the set named by "fromTitle", e.g. "Set 1" plays set1.wav from the
 * conversation folder of the assets.
 */
public class SetsListenActivity extends BaseActivity {

    private ImageView imgListen;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, ConversationMenuActivity.class);
            i.putExtra("Color", getIntent().getIntExtra("Color", 0));
            // The set name goes back as the menu's title, so the menu reopens for the same set.
            i.putExtra("title", getIntent().getStringExtra("fromTitle"));
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_listen);
        setActionBar(this, getIntent().getStringExtra("title"));
        imgListen = (ImageView) findViewById(R.id.imgListen);
    }

    public void listenOnClick(View v) {
        // A tap during playback only stops it and restores the icon.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mStopAudio();
            imgListen.setImageResource(R.mipmap.listen);
            return;
        }
        String audio = getIntent().getStringExtra("fromTitle").replace(" ", "").toLowerCase() + ".wav";
        try {
            // openFd works only for assets stored uncompressed; a missing or compressed file
            // throws an IOException, caught below, and the icon stays as it was.
            AssetFileDescriptor descriptor = getAssets().openFd(ResponseString.FILE_ANDROID_ASSETS_CONVERSATION_FOLDER_RAW_DATA + audio);
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player has taken what it needs from the descriptor, so it can be closed once
            // setDataSource returns.
            descriptor.close();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgListen.setImageResource(R.mipmap.listen);
                }
            });
            // prepare blocks until the file is ready, and start needs a prepared player.
            mPlayer.prepare();
            mPlayer.start();
            imgListen.setImageResource(R.mipmap.listen_disable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any playback before the screen goes away.
        mStopAudio();
        super.onDestroy();
    }
}
