/*
 * Pages through the questions of one exercise in a pager, picking the question list by subject and
 * exercise type from stored preferences. Paging is driven by the left and right arrow views
 * through goLeft and goRight, and onPageSelected re-applies the same arrow visibility rules
 * whenever the page changes. goRight shows the next arrow only once the shared
 * optionCorrectBeanMap holds an entry for the current page, so the answer maps are cleared on
 * creation. Back leaves to the exercise list, or simply closes for EVS, science and social
 * science.
 */
package com.raldebex.iseries1.ui.exercises;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.pagerAdapter.ExerciseTypesPagerAdapter;
import com.raldebex.iseries1.bean.ExerciseBean;
import com.raldebex.iseries1.customView.LockableViewPager;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.interfaces.CallBack;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;

import java.util.ArrayList;
import java.util.List;

public class ExerciseActivity extends BaseActivity implements CallBack {
    private LockableViewPager pager;
    private LinearLayout mPagerLeftSwipe;
    private LinearLayout mPagerRightSwipe;
    private String chapterName;
    Intent intent;
    /**
     * Parsed GK exercise beans; one bean is selected by the position passed in the intent.
     */
    List<ExerciseBean> EXERCISE_BEAN_LIST;
    
    /**
     * Keeps the arrows consistent with the current page and stops any playing audio when the page
     * changes.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        boolean callHappened;

        @Override
        public void onPageSelected(int position) {
            System.out.println("On page scrolled method called");
            mStopAudio();
            // Reads the pager's current item rather than the position argument; with 5 questions,
            // index 0 hides the left arrow and index 4 hides the right one.
            if (pager.getCurrentItem() == 0)
                mPagerLeftSwipe.setVisibility(View.GONE);
	    else
		mPagerLeftSwipe.setVisibility(View.VISIBLE);

	    if (pager.getCurrentItem() == EXERCISE_LIST.size() - 1)
		mPagerRightSwipe.setVisibility(View.GONE);
	    else
		mPagerRightSwipe.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK)
	{
		// Back runs the same exit path as fromDialogBack before the default key handling.
		fromDialogBack();
	}
	return super.onKeyDown(keyCode, event);
    }


    @Override
    public void fromDialogBack() {
        // Subject names are compared ignoring case; these three subjects just close, returning to
        // whatever screen lies underneath.
        if (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.EVS)
                || (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.SCIENCE)
                || (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.SOCIAL_SCIENCE)))) {
            finish();
        } else {
            // Every other subject reopens the exercise list with the colour and subject, so that
            // screen can rebuild the same list.
            intent = new Intent(ExerciseActivity.this, ExerciseListActivity.class);
            intent.putExtra("Color", getIntent().getExtras().getInt("Color"));
            intent.putExtra("SUBJECT", getIntent().getExtras().getString("SUBJECT"));
    	    
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	OPEN_EXERCISE=getResources().getString(R.string.exercise);
	
	setContentView(R.layout.activity_conversation_practice);
	mPlayer = new MediaPlayer();
	
	mPagerLeftSwipe = (LinearLayout)findViewById(R.id.mPagerLeftSwipe);
	mPagerRightSwipe = (LinearLayout)findViewById(R.id.mPagerRightSwipe);
	pager = (LockableViewPager) findViewById(R.id.pager);
	// Touch handling is cleared here, so page moves in this screen come through the arrow click
	// handlers.
	pager.beginFakeDrag();
	pager.setOnTouchListener(null);
	
	// Starts from empty lists and clears the shared answer maps, so answers from a previous
	// exercise cannot unlock the next arrow here.
	EXERCISE_LIST = new ArrayList<>();
	EXERCISE_BEAN_LIST = new ArrayList<ExerciseBean>();
	EXERCISE_BEAN_LIST.clear();
	
	pContent.EXERCISE_LIST.clear();
	pContent.optionSelectBeanMap.clear();
	pContent.optionCorrectBeanMap.clear();
	
	try
	{
	    if (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.GK))
    	    {
        		Gson gson = new Gson();
        		String jsonText = PreferencesHelper.getGkExerciseList(ExerciseActivity.this);
        		// The stored JSON holds every GK exercise; the one at "exerciseClickPosition"
        		// supplies both the questions and the action bar title. An out-of-range position
        		// throws, the catch prints it, and the pager is left without an adapter.
        		EXERCISE_BEAN_LIST = gson.fromJson(jsonText, new TypeToken<List<ExerciseBean>>(){}.getType());
        		
        		ExerciseBean beanObj = EXERCISE_BEAN_LIST.get(getIntent().getExtras().getInt("exerciseClickPosition"));
        
        		EXERCISE_LIST = beanObj.getExerciseList();
        		chapterName = beanObj.getItemName();
        		setActionBar(ExerciseActivity.this, chapterName);
    	    }
    		else if (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.ENGLISH) || getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.POEM))
    	    {
        		// Exercise_Type is compared case-sensitively here, and any value other than the
        		// exercise and grammar constants falls through to the vocabulary list.
        		if(getIntent().getExtras().getString("Exercise_Type").equals(ResponseString.EXERCISE_EXERCISE))
        		{
        		    EXERCISE_LIST = PreferencesHelper.getExerciseList(ExerciseActivity.this);
        		    setActionBar(ExerciseActivity.this, getResources().getString(R.string.comprehension));
        		}
        		else if(getIntent().getExtras().getString("Exercise_Type").equals(ResponseString.EXERCISE_GRAMMAR))
        		{
        		    EXERCISE_LIST = PreferencesHelper.getExerciseGrammarList(ExerciseActivity.this);
        		    setActionBar(ExerciseActivity.this, getResources().getString(R.string.grammar));
        		}
        		else
        		{
        		    EXERCISE_LIST = PreferencesHelper.getExerciseVocabularyList(ExerciseActivity.this);
        		    setActionBar(ExerciseActivity.this, getResources().getString(R.string.vocabulary));
        		}
    	    }
    	    else
    	    {
    		EXERCISE_LIST = PreferencesHelper.getExerciseList(ExerciseActivity.this);
    		// Other subjects use the general stored list and show the exercise type itself as the
    		// title.
    		setActionBar(ExerciseActivity.this, getIntent().getExtras().getString("Exercise_Type"));
    	    }					
	    System.out.println("Exercise list size is:- "+ EXERCISE_LIST.size());
        
    	    // Resets the "playStar" flag before the adapter is built for this exercise.
    	    pHelper.setBoolean("playStar", false);
    	    pager.setAdapter(new ExerciseTypesPagerAdapter(ExerciseActivity.this, EXERCISE_LIST, pager, pHelper,
    		    mRightSoundsFileName, mWrongSoundsFileName));
    	    pager.setOnPageChangeListener(listener);
    	    
    	    // With a single question, index 0 is also the last index, so both arrows end up
    	    // hidden.
    	    if (pager.getCurrentItem() == 0)
                    mPagerLeftSwipe.setVisibility(View.GONE);
                else
            	mPagerLeftSwipe.setVisibility(View.VISIBLE);
    
                if (pager.getCurrentItem() == EXERCISE_LIST.size() - 1)
            	mPagerRightSwipe.setVisibility(View.GONE);
                else
            	mPagerRightSwipe.setVisibility(View.VISIBLE);
    
                // Forces the next arrow hidden on the first page whatever the check above decided,
                // matching goRight's rule that an unanswered page keeps it hidden.
                mPagerRightSwipe.setVisibility(View.GONE);
	} 
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Click handlers for the arrow views; they take a View so they can be bound to those views.
     */
    public void onLeftClick(View v) {
        goLeft();
    }

    public void onRightClick(View v) {
        goRight();
    }

    @Override
    public void goLeft() {
	try
	{
	    mStopAudio();
	    // Moves back only when not on the first page; from index 3 of 5 it lands on 2, shows the
	    // left arrow and, since 2 is below 4, the right arrow.
	    if (pager.getCurrentItem() > 0)
		pager.setCurrentItem(pager.getCurrentItem() - 1, true);
	    if (pager.getCurrentItem() == 0)
	        mPagerLeftSwipe.setVisibility(View.GONE);
	    else
		mPagerLeftSwipe.setVisibility(View.VISIBLE);
	    
	    if (pager.getCurrentItem() < EXERCISE_LIST.size() - 1)
		mPagerRightSwipe.setVisibility(View.VISIBLE);
	} 
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    @Override
    public void goRight() {
	try
	{
	    mStopAudio();
	    // Moves forward only when a later question exists, so the last page stays put.
	    if (pager.getCurrentItem() < EXERCISE_LIST.size() - 1)
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
	    
	    // These size checks are then overridden by the answered-page check below; landing on index
	    // 2 with three entries in optionCorrectBeanMap keeps the arrow shown, while with two
	    // entries it is hidden.
	    if (pager.getCurrentItem() == EXERCISE_LIST.size() - 1)
		mPagerRightSwipe.setVisibility(View.GONE);
	    else
		mPagerRightSwipe.setVisibility(View.VISIBLE);

	    if (pager.getCurrentItem() > 0)
		mPagerLeftSwipe.setVisibility(View.VISIBLE);
	    
	    // The next arrow stays visible only once the current page has been answered
	    if (pContent.optionCorrectBeanMap.size() > pager.getCurrentItem())
		mPagerRightSwipe.setVisibility(View.VISIBLE);
	    else
		mPagerRightSwipe.setVisibility(View.GONE);
	} 
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped, released and cleared only while it is playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onExerciseItemClick(int position) {
	// Shows the tapped position in a short toast.
	Toast.makeText(ExerciseActivity.this, "Item click "+position, Toast.LENGTH_SHORT).show();
    }
}
