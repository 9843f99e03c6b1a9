/*
 * Builds each question page from its QuestionBean, inflating the head, the numbered question, an
 * optional asset image and an ExerciseAdapter of options. A tap on an option records the choice by
 * page position in two static maps of ParseContent, redraws the options, plays a random right or
 * wrong sound through the activity, then after a delay either calls goRight or shows the score
 * dialog. The answer state lives in those static maps, not in the adapter, so it outlasts the
 * pages that the pager destroys and rebuilds.
 */
package com.raldebex.iseries1.adapter.pagerAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.exercise.ExerciseAdapter;
import com.raldebex.iseries1.bean.OptionSelectBean;
import com.raldebex.iseries1.bean.QuestionBean;
import com.raldebex.iseries1.dialog.MyDialog;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.util.Util;

import java.util.List;
import java.util.Random;

/**
 * One page per question. The first tap on an option answers the page: the option is marked right
 * or wrong with a sound, then the screen moves on, and after the last page a dialog gives the
 * score and closes the exercise. The context must be the BaseActivity that shows the pager.
 */
public class ExerciseTypesPagerAdapter extends PagerAdapter {

    /**
     * One second between the answer and the move on, so the marked option and its sound come
     * before the page changes.
     */
    private static final long NEXT_PAGE_DELAY_MILLIS = 1000;

    private final BaseActivity mActivity;
    private final List<QuestionBean> mQuestionList;
    private final ViewPager mPager;
    private final String[] mRightSounds, mWrongSounds;
    private final Random mRandom = new Random();

    public ExerciseTypesPagerAdapter(Context context, List<QuestionBean> questionList, ViewPager pager, PreferencesHelper pHelper,
                                     String[] rightSounds, String[] wrongSounds) {
        // Cast at once, so a context that is not a BaseActivity fails here with a
        // ClassCastException rather than at the first tap.
        mActivity = (BaseActivity) context;
        mQuestionList = questionList;
        mPager = pager;
        mRightSounds = rightSounds;
        mWrongSounds = wrongSounds;
    }

    @Override
    public int getCount() {
        return mQuestionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.exercise_pager_item, container, false);
        final QuestionBean question = mQuestionList.get(position);
        ((TextView) itemView.findViewById(R.id.txtHead)).setText(question.getHead());
        ((TextView) itemView.findViewById(R.id.txtQuestion)).setText(question.getQuestionNo() + ". " + question.getQuestion());
        ImageView imgQuestion = (ImageView) itemView.findViewById(R.id.imgQuestion);
        // A null or empty link skips the lookup; the view is hidden whenever no drawable results,
        // so a page without a picture leaves no blank space.
        Drawable image = question.getImageLink() == null || question.getImageLink().isEmpty() ? null
                : Util.getBitmapFromAsset(ResponseString.FILE_ANDROID_ASSETS_FOLDER + question.getImageLink(), mActivity);
        imgQuestion.setImageDrawable(image);
        imgQuestion.setVisibility(image == null ? View.GONE : View.VISIBLE);

        // The adapter gets the page position and the pager, which it can use to look up this
        // page's recorded choice when it redraws.
        final ExerciseAdapter optionAdapter = new ExerciseAdapter(mActivity, question.getOptionList(), question.getRightAnswer(), position, mPager);
        ListView lvOptions = (ListView) itemView.findViewById(R.id.lvOptions);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // A page already in the correct map has been answered, so later taps on it do
                // nothing; the first choice is final.
                if (ParseContent.optionCorrectBeanMap.containsKey(position)) {
                    return;
                }
                OptionSelectBean selection = new OptionSelectBean();
                selection.setIndex(index);
                // The right answer is found by exact String equality with the chosen option text,
                // so spacing or case must match.
                selection.setCorrectAnswer(question.getOptionList().get(index).equals(question.getRightAnswer()));
                ParseContent.optionSelectBeanMap.put(position, selection);
                ParseContent.optionCorrectBeanMap.put(position, selection);
                optionAdapter.notifyDataSetChanged();
                String[] sounds = selection.isCorrectAnswer() ? mRightSounds : mWrongSounds;
                // Picks a random index from 0 up to the array length minus one, for example 0 to 7
                // for eight right sounds; an empty array makes nextInt throw.
                mActivity.mPlayAudio(mActivity, sounds[mRandom.nextInt(sounds.length)]);
                // The Handler is created on the UI thread where the click arrives, so the delayed
                // step runs on that thread too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 10 questions the last page is position 9; pages 0 to 8 move right,
                        // and only page 9 opens the result dialog.
                        if (position < getCount() - 1) {
                            mActivity.goRight();
                        } else {
                            // The score is the number of right entries in the static map over the
                            // page count, and OPEN_EXERCISE tells the dialog which exercise to
                            // close.
                            MyDialog.showDialogFinishExercise(mActivity, mActivity.getString(R.string.exercise_result, rightAnswers(), getCount()),
                                    true, mActivity.OPEN_EXERCISE);
                        }
                    }
                }, NEXT_PAGE_DELAY_MILLIS);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    /**
     * Counts every stored selection marked correct, over the whole static map rather than only the
     * pages built by this adapter.
     */
    private int rightAnswers() {
        int count = 0;
        for (OptionSelectBean selection : ParseContent.optionCorrectBeanMap.values()) {
            if (selection.isCorrectAnswer()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
