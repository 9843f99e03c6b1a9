/*
 * Shows three fixed conversation sets in a RecyclerView through ConversationSetsAdapter, passing
 * along the "Color" extra and the screen title. Back opens the dashboard rather than going back
 * through the stack.
 */
package com.raldebex.iseries1.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.conversation.ConversationSetsAdapter;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.util.Util;

/**
 * Lists the conversation sets; a set opens its menu.
 */
public class ConversationMainActivity extends BaseActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dashboard closed when it opened this screen, so Back opens it again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, DashBoardActivity.class);
            // Forwards the stored user data under Util.FileFolderName, or an empty string when
            // nothing is stored.
            intent.putExtra(Util.FileFolderName, pHelper.getString(ResponseString.USER_DATA, ""));
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same list layout as the menu screen.
        setContentView(R.layout.exercise_list_screen);
        String title = getIntent().getStringExtra("title");
        setActionBar(this, title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lvExercise);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Color defaults to 0 when the extra is absent; the last argument is "Main" here, while
        // the menu screen builds the same adapter with "Menu".
        recyclerView.setAdapter(new ConversationSetsAdapter(getIntent().getIntExtra("Color", 0), title,
                new String[]{"Set 1", "Set 2", "Set 3"}, new int[]{R.mipmap.audio, R.mipmap.audio, R.mipmap.audio}, this, "Main"));
    }
}
