/*
 * Builds the pages of a spelling pager, one page per question in the supplied list. For each page,
 * instantiateItem picks the level's fill cells and finds their space cells with indexOfAll. It
 * passes them with the answer cells through mSpceOne or mSpceMoreThanOne, which insert extra space
 * cells so a word is moved to the next ten-column grid row when it would not fit the current one.
 * The padded fill cells, or for levels above 2 an underscored copy of the padded answer, go into a
 * SpellOFunAdapter on the page's GridView. Each page also wires an audio button that plays the
 * word's asset file and an answer button that shows the joined answer in a dialog.
 */
package com.raldebex.iseries1.adapter.pagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.spellOfun.SpellOFunAdapter;
import com.raldebex.iseries1.bean.SpellOFunQuestionBean;
import com.raldebex.iseries1.dialog.MyDialog;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.ui.spellofun.SpellOFunLevelActivity;
import com.raldebex.iseries1.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpellOFunPagerAdapter extends PagerAdapter {
    private Context mContext;
    private SpellOFunQuestionBean mSpellOFunQuestionBean;
    /**
     * These view fields, the level lists and mPlayer are reassigned on every instantiateItem call,
     * so they refer to the page built most recently, which need not be the page on screen.
     */
    private ImageView imgAudio, imgQuestion;
    private TextView txtQuestion;
    private GridView gvQuestion;
    private Drawable imageDrawable;
    private SpellOFunAdapter mSpellOFunAdapter;
    private Button btnAnswer;
    private MediaPlayer mPlayer;
    private List<SpellOFunQuestionBean> mSpellOFunQuestionList;
    private List<Integer> mSpaceIndexList;
    private List<String> mRightWordList, mCorrectAnswersList, mLevelList, mSpell0FunCharList;
    /**
     * Created once and handed to the grid adapter of every page together with that page's
     * position, so all pages share the same map.
     */
    private Map<Integer, Map<Integer, String>> pagerMap = new HashMap<>();
    /**
     * A value of 1 selects the level 1 fill list and any other value the level 2 list; levels 1
     * and 2 show the fill cells, any other level shows the answer with letters and digits hidden.
     */
    private int LEVEL;

    private LayoutInflater mLayoutInflater;

    private ViewPager pager;

    private PreferencesHelper pHelper;

    /**
     * The context is later cast to SpellOFunLevelActivity and to Activity, so it must be one.
     */
    public SpellOFunPagerAdapter(Context mContext, List<SpellOFunQuestionBean> mSpellOFunQuestionList,
                                 PreferencesHelper preferencesHelper, ViewPager pager, int LEVEL) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mSpellOFunQuestionList = mSpellOFunQuestionList;
        this.pager = pager;
        this.pHelper = preferencesHelper;
        this.LEVEL = LEVEL;
    }

    @Override
    public int getCount() {
        return mSpellOFunQuestionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.spell_o_fun_pager_item, container, false);
        try {
            imgAudio = itemView.findViewById(R.id.imgAudio);
            imgQuestion = itemView.findViewById(R.id.imgQuestion);
            txtQuestion = itemView.findViewById(R.id.txtQuestion);
            gvQuestion = itemView.findViewById(R.id.gvQuestion);
            btnAnswer = itemView.findViewById(R.id.btnAnswer);

            if (mSpellOFunQuestionList.get(position).getQuestionText() != null) {
                txtQuestion.setText(mSpellOFunQuestionList.get(position).getQuestionText());
            }

            // A link of length zero hides the image; a null link throws, and the outer catch
            // leaves the page only partly filled.
            if (mSpellOFunQuestionList.get(position).getQuestionImageLink().length() == 0) {
                imgQuestion.setVisibility(View.GONE);
            } else {
                imgQuestion.setVisibility(View.VISIBLE);
                imageDrawable = Util.getBitmapFromAsset(ResponseString.FILE_ANDROID_ASSETS_FOLDER + mSpellOFunQuestionList.get(position).getQuestionImageLink(), mContext);
                imgQuestion.setImageDrawable(imageDrawable);
            }

            // Ten columns fit across the screen: a 1080 pixel width gives 1080 / 10 - 5 = 103
            // pixels per column.
            int screenWidth = getScreenWidth();
            int columnWidth = screenWidth / 10 - 5;

            if (LEVEL == 1) {
                mLevelList = mSpellOFunQuestionList.get(position).getFillWordsListForLevel1();
            } else if (LEVEL == 2) {
                mLevelList = mSpellOFunQuestionList.get(position).getFillWordsListForLevel2();
            } else {
                mLevelList = mSpellOFunQuestionList.get(position).getFillWordsListForLevel2();
            }

            // The space cells separate words, and their count chooses the padding routine; with no
            // spaces mSpceMoreThanOne runs its loop zero times and returns plain copies.
            mSpaceIndexList = indexOfAll(" ", mLevelList);
            mRightWordList = mSpellOFunQuestionList.get(position).getRightAnswer();
            mSpell0FunCharList = new LinkedList<>();
            mCorrectAnswersList = new LinkedList<>();

            if (mSpaceIndexList.size() == 1) {

                mSpellOFunQuestionBean = mSpceOne(mSpaceIndexList, mLevelList, mRightWordList);
                mCorrectAnswersList.addAll(mSpellOFunQuestionBean.getRightAnswer());

                // Both routines return the padded fill cells in the level 1 slot, whichever level
                // list went in, so levels 1 and 2 read them from there.
                if (LEVEL == 1 || LEVEL == 2) {
                    mSpell0FunCharList.addAll(mSpellOFunQuestionBean.getFillWordsListForLevel1());
                } else {
                    mSpell0FunCharList.addAll(makeAllWordsUnderscore(mCorrectAnswersList));
                }

            } else {

                mSpellOFunQuestionBean = mSpceMoreThanOne(mSpaceIndexList, mLevelList, mRightWordList);
                mCorrectAnswersList.addAll(mSpellOFunQuestionBean.getRightAnswer());

                if (LEVEL == 1 || LEVEL == 2) {
                    mSpell0FunCharList.addAll(mSpellOFunQuestionBean.getFillWordsListForLevel1());
                } else {
                    mSpell0FunCharList.addAll(makeAllWordsUnderscore(mCorrectAnswersList));
                }

            }

            // Centre short words in the grid with a left padding
            if (mLevelList.size() < 10) {
                // Example: 103 pixel columns on a 1080 pixel screen with six cells give (1080 -
                // 618) / 2 = 231 pixels of left padding; the count comes from the unpadded level
                // list.
                int widthLen = columnWidth * mLevelList.size();
                widthLen = screenWidth - widthLen;
                widthLen = widthLen / 2;
                if (widthLen > 0) {
                    gvQuestion.setColumnWidth(columnWidth);
                    gvQuestion.setPadding(widthLen, 1, 0, 0);
                    gvQuestion.setHorizontalSpacing(3);
                    gvQuestion.setStretchMode(GridView.NO_STRETCH);
                } else {
                    gvQuestion.setColumnWidth(columnWidth);
                    gvQuestion.setStretchMode(GridView.NO_STRETCH);
                    gvQuestion.setPadding(1, 1, 0, 0);
                    gvQuestion.setHorizontalSpacing(3);
                }
            } else {
                gvQuestion.setColumnWidth(columnWidth);
                gvQuestion.setStretchMode(GridView.NO_STRETCH);
                gvQuestion.setPadding(1, 1, 0, 0);
                gvQuestion.setHorizontalSpacing(3);
            }

            List<Integer> underscorIndesList = new ArrayList<>();
            // These are the positions of blank cells in the displayed list, in ascending order,
            // for the grid adapter.
            underscorIndesList.addAll(indexOfAll("_", mSpell0FunCharList));

            // One grid row per ten characters
            int totalHeight = mCorrectAnswersList.size() / 10;
            // Example: 23 answer cells give 2 full rows plus a partial one, so 3 rows and a height
            // of 300.
            if (mCorrectAnswersList.size() % 10 != 0) {
                totalHeight += 1;
            }

            ViewGroup.LayoutParams params = gvQuestion.getLayoutParams();
            params.height = totalHeight * 100;

            mSpellOFunAdapter = new SpellOFunAdapter(mSpell0FunCharList, mContext, mCorrectAnswersList, underscorIndesList,
                    gvQuestion, pager, position, pagerMap);
            gvQuestion.setAdapter(mSpellOFunAdapter);

            final String audioLink = mSpellOFunQuestionList.get(position).getWordAudioLink();
            String answer = "";
            // The answer is built from the unpadded right-answer cells, so no padding spaces from
            // the routines below appear in it.
            for (int wordIndex = 0; wordIndex < mSpellOFunQuestionList.get(position).getRightAnswer().size(); wordIndex++) {
                answer = answer + mSpellOFunQuestionList.get(position).getRightAnswer().get(wordIndex);
            }
            final String CorrectAnswer = answer;
            imgAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SpellOFunLevelActivity) (mContext)).mStopAudio();
                    // Any audio already playing is stopped before a new player is made. Errors
                    // while loading or preparing are only logged, and a player is released once
                    // done with.
                    try {
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                        mPlayer = new MediaPlayer();
                        AssetFileDescriptor descriptor = mContext.getAssets().openFd(ResponseString.FILE_ANDROID_ASSETS_FOLDER + audioLink);
                        mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        // Once setDataSource returns the player no longer needs the descriptor, so
                        // it is closed before prepare.
                        descriptor.close();
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                ((SpellOFunLevelActivity) (mContext)).mStopAudio();
                                mp.release();
                            }
                        });
                        // prepare runs on the UI thread and waits until the asset is ready; a
                        // failure here or earlier jumps to the catch, which releases the new
                        // player.
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mPlayer.release();
                    }

                }
            });

            btnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the joined answer in the finish dialog; the cast requires the context
                    // to be an Activity.
                    MyDialog.showDialogFinishExercise((Activity) mContext, CorrectAnswer, false, mContext.getString(R.string.spellOFun));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page is added even when setup threw, so the pager still gets a view for this
        // position.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public int getScreenWidth() {
        int iWidth = 0;
        // Takes the width in pixels of the activity's default display, which sizes the ten grid
        // columns.
        Display mDisplay = ((SpellOFunLevelActivity) (mContext)).getWindowManager().getDefaultDisplay();
        iWidth = mDisplay.getWidth();
        return iWidth;
    }

    // Pads with spaces after the single space so the following word starts on a new grid row when it would not fit
    SpellOFunQuestionBean mSpceOne(List<Integer> mSpaceIndexes, List<String> mLevelCells, List<String> mRightCells) {
        // The method works on copies, so the inserted spaces do not alter the lists passed in.
        List<String> mPaddedLevelCells = new LinkedList<>();
        List<String> mPaddedRightCells = new LinkedList<>();
        int mRowID = 1, mPosAr;

        mPaddedLevelCells.addAll(mLevelCells);
        mPaddedRightCells.addAll(mRightCells);

        SpellOFunQuestionBean mSpellOFunQuestionBean1 = new SpellOFunQuestionBean();

        try {

            mPosAr = mSpaceIndexes.get(0);

            // Rows hold ten cells, and row r covers indexes (r - 1) * 10 to r * 10 - 1, so the
            // loop stops at the row holding the space; a space at 12 gives row 2, ending at 19.
            while ((mRowID * 10 - 1) < mPosAr) {
                mRowID += 1;
            }


            // A space in a row's last column already ends that row, so nothing is padded.
            if (mPosAr != (mRowID * 10 - 1)) {

                // mDiff counts the cells after the space, which is the last word's length; a word
                // over ten cells cannot fit one row and is left unpadded.
                int mDiff = mPaddedLevelCells.size() - (mPosAr + 1);
                if (mDiff <= 10) {
                    int mL = mRowID * 10 - 1 - mPosAr;
                    if (mL == 0) {
                        mSpellOFunQuestionBean1.setFillWordsListForLevel1(mPaddedLevelCells);
                        mSpellOFunQuestionBean1.setRightAnswer(mPaddedRightCells);
                        return mSpellOFunQuestionBean1;
                    } else {
                        // If the word fits in the mL free columns after the space, no padding is
                        // needed.
                        if (mDiff <= mL) {
                            mSpellOFunQuestionBean1.setFillWordsListForLevel1(mPaddedLevelCells);
                            mSpellOFunQuestionBean1.setRightAnswer(mPaddedRightCells);
                            return mSpellOFunQuestionBean1;
                        }
                    }

                    // Example: HELLO WORLDS has its space at 5 and 6 cells after it, but only 9 -
                    // 5 = 4 free columns, so 4 spaces go in at 6 to 9 and WORLDS starts at 10, the
                    // first column of row 2.
                    int mStartIndex = mPosAr + 1;

                    for (int mLop = 0; mLop < mL; mLop++) {

                        mPaddedLevelCells.add(mStartIndex, " ");
                        // The same spaces go into the answer cells at the same indexes, so both
                        // lists stay aligned cell for cell.
                        mPaddedRightCells.add(mStartIndex, " ");
                        mStartIndex += 1;

                    }

                }
            }

        } catch (Exception e) {
            // If the answer list is too short for an insert index, the add throws and the lists
            // are returned as padded so far.
            e.printStackTrace();
        }
        mSpellOFunQuestionBean1.setFillWordsListForLevel1(mPaddedLevelCells);
        mSpellOFunQuestionBean1.setRightAnswer(mPaddedRightCells);
        return mSpellOFunQuestionBean1;
    }

    // Same as mSpceOne for several spaces; mAdd tracks how far later space indexes were shifted by inserted padding
    SpellOFunQuestionBean mSpceMoreThanOne(List<Integer> mSpaceIndexes, List<String> mLevelCells, List<String> mRightCells) {
        List<String> mPaddedLevelCells = new LinkedList<>();
        List<String> mPaddedRightCells = new LinkedList<>();
        // mAdd is the total number of spaces inserted so far, used to shift each later original
        // space index.
        int mRowID = 1, mPosAr, mLop = 0, mPosAr1, mValAt, mAdd = 0;

        mPaddedLevelCells.addAll(mLevelCells);
        mPaddedRightCells.addAll(mRightCells);

        SpellOFunQuestionBean mSpellOFunQuestionBean1 = new SpellOFunQuestionBean();

        try {

            for (mLop = 0; mLop < mSpaceIndexes.size(); mLop++) {

                // This relies on mSpaceIndexes being in ascending order, which indexOfAll gives,
                // so each padding shifts only later spaces.
                mPosAr = mSpaceIndexes.get(mLop) + mAdd;
                // The row search restarts from row 1 for each space.
                mRowID = 1;

                while ((mRowID * 10 - 1) < mPosAr) {
                    mRowID += 1;
                }

                if (mPosAr != (mRowID * 10 - 1)) {

                    if (mLop < mSpaceIndexes.size() - 1) {

                        // For every space but the last, the following word runs up to the next
                        // space, which is shifted by the same mAdd.
                        mPosAr1 = mSpaceIndexes.get(mLop + 1);
                        mPosAr1 += mAdd;
                        int mDiff = mPosAr1 - (mPosAr + 1);

                        // Example: BIG ELEPHANTS RUN has spaces at 3 and 13, so 9 cells follow the
                        // first space but only 6 columns are free. Six spaces are inserted and
                        // mAdd becomes 6. The second space moves to 19, the end of row 2, so it
                        // gets none, and RUN starts row 3.
                        if (mDiff <= 10) {
                            int mL = mRowID * 10 - 1 - mPosAr;
                            if (mDiff <= mL) {
                                // The word fits in the rest of this row, so the next space is
                                // handled without padding.
                                continue;
                            }
                            mValAt = mPosAr + 1;

                            for (int mLop1 = 0; mLop1 < mL; mLop1++) {
                                mAdd += 1;

                                mPaddedLevelCells.add(mValAt, " ");
                                mPaddedRightCells.add(mValAt, " ");
                                mValAt += 1;
                            }

                        }
                    } else {
                        // The last word runs to the end of the padded list; mAdd is not updated
                        // here, since no later space needs shifting.
                        int mDiff = mPaddedLevelCells.size() - (mPosAr + 1);
                        if (mDiff <= 10) {

                            int mLd = mRowID * 10 - 1 - mPosAr;

                            if (mDiff > mLd) {

                                mValAt = mPosAr + 1;

                                for (int mL1 = 0; mL1 < mLd; mL1++) {

                                    mPaddedLevelCells.add(mValAt, " ");
                                    mPaddedRightCells.add(mValAt, " ");
                                    mValAt += 1;
                                }

                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        mSpellOFunQuestionBean1.setFillWordsListForLevel1(mPaddedLevelCells);
        mSpellOFunQuestionBean1.setRightAnswer(mPaddedRightCells);
        return mSpellOFunQuestionBean1;
    }

    ArrayList<Integer> indexOfAll(String obj, List<String> list) {
        // Collects every index whose cell equals obj ignoring case, in ascending order, giving an
        // empty list when none match.
        ArrayList<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++)
            if (obj.equalsIgnoreCase(list.get(i)))
                indexList.add(i);
        return indexList;
    }

    // Replaces every letter or digit with "_", keeping spaces and other symbols
    List<String> makeAllWordsUnderscore(List<String> list) {
        // The method copies first, so the answer list passed in keeps its letters.
        List<String> newUnderscroeList = new LinkedList<>();
        newUnderscroeList.addAll(list);
        try {
            for (int mLop = 0; mLop < list.size(); mLop++) {
                Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(newUnderscroeList.get(mLop));
                // find is true when the cell holds any character other than a letter, digit or
                // space; each cell is tested whole, so a cell mixing letters with such a symbol
                // keeps its text.
                boolean b = m.find();

                if (!newUnderscroeList.get(mLop).equalsIgnoreCase(" ") && !b) {
                    newUnderscroeList.set(mLop, "_");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newUnderscroeList;
    }

}
