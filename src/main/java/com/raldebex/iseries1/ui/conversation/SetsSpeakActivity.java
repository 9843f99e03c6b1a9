/*
 * Shows a speaking-practice page for one conversation set in a WebView, loading a bundled HTML
 * file picked from the "fromTitle" extra. Pressing back opens the conversation menu screen,
 * passing the colour along, and closes this screen.
 */
package com.raldebex.iseries1.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;

public class SetsSpeakActivity extends BaseActivity {
    private WebView wvSpeakConversation;

    /**
     * Asset file name chosen in onCreate from the set title and appended to the asset URL prefix
     * when loading.
     */
    private String webText;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(SetsSpeakActivity.this, ConversationMenuActivity.class);
            i.putExtra("Color", getIntent().getExtras().getInt("Color"));
            // The menu's "title" extra is filled from this screen's "fromTitle", not from its own
            // "title", which is used only for the action bar.
            i.putExtra("title", getIntent().getExtras().getString("fromTitle"));

            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_practice_speak);

        wvSpeakConversation = (WebView) findViewById(R.id.wvSpeakConversation);

        // The match ignores case, so "set 2" and "SET 2" both select set2_speak.html.
        if (getIntent().getExtras().getString("fromTitle").equalsIgnoreCase("Set 1")) {
            webText = "set1_speak.html";
        } else if (getIntent().getExtras().getString("fromTitle").equalsIgnoreCase("Set 2")) {
            webText = "set2_speak.html";
        } else if (getIntent().getExtras().getString("fromTitle").equalsIgnoreCase("Set 3")) {
            webText = "set3_speak.html";
        }

        wvSpeakConversation.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + webText);
        setActionBar(this, getIntent().getExtras().getString("title"));
    }
}
