/*
 * Lists three actions for one set with the same adapter and layout as the set list, passing "Menu"
 * as the adapter's last argument. Back opens the set list again rather than going back through the
 * stack.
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

/**
 * The menu of one conversation set, named by the "title" extra: listen, practice and speak.
 */
public class ConversationMenuActivity extends BaseActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Carries Color back and gives the list the fixed title "Set's".
            Intent intent = new Intent(this, ConversationMainActivity.class);
            intent.putExtra("Color", getIntent().getIntExtra("Color", 0));
            intent.putExtra("title", "Set's");
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        // On Back, SetsListenActivity sends its "fromTitle" back as this title, so the set name
        // survives the round trip.
        String title = getIntent().getStringExtra("title");
        setActionBar(this, title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lvExercise);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Labels come from string resources, each matched by position to an icon.
        recyclerView.setAdapter(new ConversationSetsAdapter(getIntent().getIntExtra("Color", 0), title,
                new String[]{getString(R.string.listen), getString(R.string.practise), getString(R.string.speak)},
                new int[]{R.mipmap.listen, R.mipmap.exercise_c, R.mipmap.record}, this, "Menu"));
    }
}
