/*
 * Builds the list of exercises offered for a subject and shows it in a RecyclerView. GK exercises
 * come from JSON stored in preferences, while English and poem get fixed entries made from string
 * resources, one bean per name. Other subjects leave the list empty. The adapter receives the
 * colour, list and subject from the intent, and back closes the screen.
 */
package com.raldebex.iseries1.ui.exercises;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.exercise.ExerciseListAdapter;
import com.raldebex.iseries1.bean.ExerciseBean;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListActivity extends BaseActivity{

    ExerciseListAdapter mExerciseListAdapter;
    /**
     * Holds the beans shown in the list for every subject, not only GK.
     */
    private List<ExerciseBean> GK_EXERCISE_BEAN_LIST = new ArrayList<ExerciseBean>();
    /**
     * Exercise names used to build beans for English and poem.
     */
    private List<String> EXERCISE_LIST = new ArrayList<String>();
    RecyclerView mRecyclerView;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            GK_EXERCISE_BEAN_LIST.clear();
            if (getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.GK)) {
        	// The title keeps the first character of the resource string and lowercases the rest,
        	// so "EXERCISES" becomes "Exercises".
        	setActionBar(ExerciseListActivity.this, getString(R.string.exercises).substring(0, 1)+getString(R.string.exercises).substring(1).toLowerCase());
        	Gson gson = new Gson();
        	String jsonText = PreferencesHelper.getGkExerciseList(ExerciseListActivity.this);
        	// The parsed list replaces the empty one, so GK entries carry whatever fields the
        	// stored JSON provides.
        	GK_EXERCISE_BEAN_LIST = gson.fromJson(jsonText, new TypeToken<List<ExerciseBean>>(){}.getType());
            }
            else if(getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.ENGLISH) || getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.POEM))
            {
        	// Poem offers only comprehension, while English offers comprehension, grammar and
        	// vocabulary, in that order.
        	if(getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.POEM))
        	{
        	    setActionBar(ExerciseListActivity.this, getString(R.string.exercise).substring(0, 1)+getString(R.string.exercise).substring(1).toLowerCase());
        	    EXERCISE_LIST.add(getResources().getString(R.string.comprehension));
        	    
        	    for(int i = 0; i < EXERCISE_LIST.size(); i++)
        	    {
        		// Each bean gets only its item name, letting the adapter take the same bean type
        		// as in the GK case.
        		ExerciseBean exBeanObj = new ExerciseBean();
        		exBeanObj.setItemName(EXERCISE_LIST.get(i));
        		GK_EXERCISE_BEAN_LIST.add(exBeanObj);
        	    }
        	}
        	else
        	{
        	    setActionBar(ExerciseListActivity.this, getString(R.string.exercises).substring(0, 1)+getString(R.string.exercises).substring(1).toLowerCase());
        	    EXERCISE_LIST.add(getResources().getString(R.string.comprehension));
        	    EXERCISE_LIST.add(getResources().getString(R.string.grammar));
        	    EXERCISE_LIST.add(getResources().getString(R.string.vocabulary));
        	    
        	    for(int i = 0; i < EXERCISE_LIST.size(); i++)
        	    {
        		ExerciseBean exBeanObj = new ExerciseBean();
        		exBeanObj.setItemName(EXERCISE_LIST.get(i));
        		GK_EXERCISE_BEAN_LIST.add(exBeanObj);
        	    }
        	}
            }

            // setContent runs inside the try, so an exception while building the list leaves the
            // screen without its layout.
            setContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setContent() {
	setContentView(R.layout.exercise_list_screen);
	mRecyclerView = (RecyclerView) findViewById(R.id.lvExercise);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ExerciseListActivity.this));

        // The adapter gets this activity as its last argument besides the colour, list and
        // subject.
        mExerciseListAdapter = new ExerciseListAdapter(getIntent().getExtras()
                .getInt("Color"), GK_EXERCISE_BEAN_LIST, getIntent()
                .getExtras().getString("SUBJECT"), this);

        mRecyclerView.setAdapter(mExerciseListAdapter);
    }
}
