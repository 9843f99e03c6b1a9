/*
 * Builds a paged quiz for one conversation set. onCreate empties the static answer maps in
 * ParseContent, takes the set number from the "fromTitle" extra, loads that set's questions with
 * pContent.jsonConversation and gives them to a locked pager, which is also passed to the adapter.
 * showArrows decides from the current page and the stored answers which arrows show. goLeft and
 * goRight move one page and then call showArrows again. Back, by key or from a dialog, reopens
 * ConversationMenuActivity with the set's colour and title.
 */
package com.raldebex.iseries1.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.pagerAdapter.ExerciseTypesPagerAdapter;
import com.raldebex.iseries1.customView.LockableViewPager;
import com.raldebex.iseries1.parse.ParseContent;

/**
 * The practice quiz of the set named by "fromTitle", read from conversation.txt, paged like an
 * exercise: the right arrow shows once the page is answered.
 */
public class SetsPracticeActivity extends BaseActivity {

    private LockableViewPager pager;
    private LinearLayout mPagerLeftSwipe, mPagerRightSwipe;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs fromDialogBack, which starts the menu and finishes this screen; the super call
        // below still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fromDialogBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN_EXERCISE = getString(R.string.practise);
        setContentView(R.layout.activity_conversation_practice);
        setActionBar(this, getIntent().getStringExtra("title"));
        mPagerLeftSwipe = (LinearLayout) findViewById(R.id.mPagerLeftSwipe);
        mPagerRightSwipe = (LinearLayout) findViewById(R.id.mPagerRightSwipe);
        pager = (LockableViewPager) findViewById(R.id.pager);
        pager.setLocked(true);

        // Both maps are static and outlive any one screen, so they are emptied before loading;
        // otherwise answers from an earlier quiz would count in showArrows here.
        ParseContent.optionSelectBeanMap.clear();
        ParseContent.optionCorrectBeanMap.clear();
        // "Set 1" is the first entry of conversationSets.
        int setIndex = Integer.parseInt(getIntent().getStringExtra("fromTitle").replaceAll("\\D", "")) - 1;
        EXERCISE_LIST = pContent.jsonConversation(this, setIndex);
        pager.setAdapter(new ExerciseTypesPagerAdapter(this, EXERCISE_LIST, pager, pHelper, mRightSoundsFileName, mWrongSoundsFileName));
        showArrows();
    }

    private void showArrows() {
        mPagerLeftSwipe.setVisibility(pager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
        // A page counts as answered when the map holds more entries than the current index: on
        // index 2 the arrow needs at least three stored answers.
        boolean answered = ParseContent.optionCorrectBeanMap.size() > pager.getCurrentItem();
        // The right arrow also stays hidden on the last page, index size - 1, because there is no
        // page after it.
        mPagerRightSwipe.setVisibility(answered && pager.getCurrentItem() < EXERCISE_LIST.size() - 1 ? View.VISIBLE : View.GONE);
    }

    public void onLeftClick(View v) {
        goLeft();
    }

    public void onRightClick(View v) {
        goRight();
    }

    @Override
    public void goLeft() {
        mStopAudio();
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
        // The arrows are recomputed after every call, even at an edge where the index did not
        // change.
        showArrows();
    }

    @Override
    public void goRight() {
        mStopAudio();
        // The guard stops at the last index, so a tap there only stops audio and refreshes the
        // arrows.
        if (pager.getCurrentItem() < EXERCISE_LIST.size() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
        showArrows();
    }

    @Override
    public void fromDialogBack() {
        Intent i = new Intent(this, ConversationMenuActivity.class);
        // Color falls back to 0 when absent, and fromTitle is sent on as "title" so the menu is
        // headed by the set's name.
        i.putExtra("Color", getIntent().getIntExtra("Color", 0));
        i.putExtra("title", getIntent().getStringExtra("fromTitle"));
        startActivity(i);
        finish();
    }
}
