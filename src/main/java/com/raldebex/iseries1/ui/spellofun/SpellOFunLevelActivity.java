/*
 * Runs a pager of spelling questions for one level. The question beans are parsed from JSON stored
 * under PH_SPELL_O_FUN_KEY and handed, along with pHelper, the pager and the "LEVEL" extra, to
 * SpellOFunPagerAdapter. Each page change stops audio, hides the keyboard, updates the arrows and
 * saves the page index to preferences, and onResume jumps back to that saved index. The activity
 * holds at most one MediaPlayer: mPlayAudio releases any earlier one first, and completion, pause
 * and destroy all release it through mStopAudio. Back always leads to DashBoardActivity.
 */
package com.raldebex.iseries1.ui.spellofun;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.pagerAdapter.SpellOFunPagerAdapter;
import com.raldebex.iseries1.bean.SpellOFunQuestionBean;
import com.raldebex.iseries1.customView.LockableViewPager;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.util.Util;

import java.util.List;

public class SpellOFunLevelActivity extends BaseActivity {

    /**
     * Read from the "LEVEL" extra, which gives 0 when it is absent.
     */
    int level;
    private LockableViewPager pager;
    private LinearLayout mPagerLeftSwipe, mPagerRightSwipe;
    SpellOFunPagerAdapter mSpellOFunPagerAdapter;
    List<SpellOFunQuestionBean> spellOFunQuestionBeanList;
    Intent intent ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

                // Back goes to the dashboard, passing the stored USER_DATA string (empty if unset)
                // under the Util.FileFolderName key.
                intent = new Intent(this, DashBoardActivity.class);
                intent.putExtra(Util.FileFolderName,pHelper.getString(ResponseString.USER_DATA,""));
                startActivity(intent);
                finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_o_fun_levels);
        getSupportActionBar().hide();
        level = getIntent().getExtras().getInt("LEVEL");

        Gson gson = new Gson();
        // The size of the parsed list sets the last page index used by all the arrow checks.
        String jsonText = pHelper.getString(ResponseString.PH_SPELL_O_FUN_KEY, null);
        spellOFunQuestionBeanList = gson.fromJson(jsonText, new TypeToken<List<SpellOFunQuestionBean>>() {
        }.getType());

        init();

    }

    public void init() {
        mPagerLeftSwipe = (LinearLayout) findViewById(R.id.mPagerLeftSwipe);
        mPagerRightSwipe = (LinearLayout) findViewById(R.id.mPagerRightSwipe);
        pager = (LockableViewPager) findViewById(R.id.pager);
        mSpellOFunPagerAdapter = new SpellOFunPagerAdapter(SpellOFunLevelActivity.this, spellOFunQuestionBeanList,pHelper,pager,level);
        pager.setAdapter(mSpellOFunPagerAdapter);

        pager.setOnPageChangeListener(listener);

        // GONE also removes the arrow from layout, unlike INVISIBLE.
        if (pager.getCurrentItem() == 0) {
            mPagerLeftSwipe.setVisibility(View.GONE);
        } else {
            mPagerLeftSwipe.setVisibility(View.VISIBLE);
        }

        if (pager.getCurrentItem() == (spellOFunQuestionBeanList.size() - 1)) {
            mPagerRightSwipe.setVisibility(View.GONE);
        } else {
            mPagerRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stops the previous question's clip and drops the soft keyboard before the new page
            // settles.
            mStopAudio();
            hideKeyboard();
            if (pager.getCurrentItem() == 0) {
                mPagerLeftSwipe.setVisibility(View.GONE);
            } else {
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }

            if (pager.getCurrentItem() == (spellOFunQuestionBeanList.size() - 1)) {
                mPagerRightSwipe.setVisibility(View.GONE);
            } else {
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }

            // Saved here so that onResume can restore the page.
            PreferencesHelper.setSpellOFunPagerIndex(SpellOFunLevelActivity.this, pager.getCurrentItem());

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStopAudio();

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume also runs right after onCreate, so even a fresh open jumps to the saved
            // index. Passing false skips the animation, and ViewPager clamps an index past the end
            // to the last page.
            int pagerIndex = PreferencesHelper.getSpellOFunPagerIndex(this);
            pager.setCurrentItem(pagerIndex,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLeftClick(View v) {
        try {
            // Audio is stopped even when already on the first page and no move happens.
            mStopAudio();
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
            if (pager.getCurrentItem() == 0) {
                mPagerLeftSwipe.setVisibility(View.GONE);
            } else {
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }
            if (pager.getCurrentItem() < spellOFunQuestionBeanList.size() - 1) {
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStopAudio();
    }

    public void onRightClick(View v) {
        try {
            mStopAudio();
            if (pager.getCurrentItem() < spellOFunQuestionBeanList.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            // Checked outside the guard, so a click on the last page still hides the right arrow.
            if (pager.getCurrentItem() == (spellOFunQuestionBeanList.size() - 1)) {
                mPagerRightSwipe.setVisibility(View.GONE);
            } else {
                mPagerRightSwipe.setVisibility(View.VISIBLE);
            }
            if (pager.getCurrentItem() > 0) {
                mPagerLeftSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever view has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private MediaPlayer mPlayer;

    @Override
    public void mPlayAudio(Context context, String file_name) {
        try {
            // Releasing first means a new clip cuts off any clip still playing.
            mStopAudio();
            // The clip is found by name among the app's raw resources.
            mPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(file_name, "raw", context.getPackageName()));
            // create gives null for a clip that is missing or cannot be decoded
            if (mPlayer == null) {
                return;
            }
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void mStarAnimation(View view) {
        // Creates at most 10 star particles, each living 3000 ms. oneShot emits 10 from the view;
        // each particle grows from scale 0 to 1.5 over its first 1500 ms, spins, and fades over
        // 2000 ms.
        ParticleSystem ps = new ParticleSystem(this, 10, R.drawable.star, 3000);
        ps.setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                .setAcceleration(0.000003f, 90)
                .setInitialRotationRange(0, 360)
                .setRotationSpeed(120)
                .setFadeOut(2000)
                .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                .oneShot(view, 10);
    }

    @Override
    public void mStopAudio() {
        // The null check and the reset below make repeated calls harmless, such as onPause
        // followed by onDestroy, or completion followed by a page change.
        if (mPlayer != null) {
            // a player that finished on its own is no longer playing but still has to be released
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }


    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // A finished clip is released at once, so mPlayer is null again afterwards.
            mStopAudio();
        }
    };


}
