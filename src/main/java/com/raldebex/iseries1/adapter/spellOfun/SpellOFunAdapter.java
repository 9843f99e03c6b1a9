/*
 * Drives one page of a spelling puzzle as a grid of single-letter EditText cells. The question
 * list marks each cell as a blank ("_"), a space or a fixed letter, and correctAnsList holds the
 * expected character at the same index. Typed letters are saved in the shared pagerMap under this
 * page's parentPosition and the cell index. Because of this, a recycled or rebuilt cell is
 * restored with its earlier entry and border. A correct letter moves focus to the next blank in
 * underscorList order. When every cell matches, the hosting SpellOFunLevelActivity plays a random
 * success sound and runs a star animation.
 */
package com.raldebex.iseries1.adapter.spellOfun;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.ui.spellofun.SpellOFunLevelActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpellOFunAdapter extends BaseAdapter {

    private static final String TAG = "GridQuestionViewAdapter";
    private List<String> questionChatList;
    /**
     * A copy of the caller's list, filled in the constructor, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<String> correctAnsList = null;
    /**
     * Holds -1 when there is no next blank to focus.
     */
    private int nexUnderscorIndex = -1;
    private Context context;
    private List<Integer> nexUnderscorIndexList = new LinkedList<>();
    /**
     * Starts as a copy of the question, so untouched blanks stay "_". The completion check depends
     * on this.
     */
    private List<String> AnswerChatList = new LinkedList<>();
    private GridView gridView;
    private ViewPager pager;
    private int parentPosition;
    /**
     * Shared with the caller rather than copied; maps page position to a map of cell index to
     * typed text, so entries outlive this adapter.
     */
    private Map<Integer, Map<Integer, String>> pagerMap;
    /**
     * Scratch reference, reassigned on every recorded change to the inner map of this page.
     */
    private Map<Integer, String> characterMap;
    private String mRightSoundsFileName[] = {"right_sound1", "right_sound2", "right_sound3", "right_sound4",
            "right_sound5", "right_sound6", "right_sound7", "right_sound8"};

    /**
     * The lists are copied, while gridView and pagerMap are kept by reference. gridView is used to
     * find the next cell to focus.
     */
    public SpellOFunAdapter(List<String> questionChatList, Context ctx,
                            List<String> correctAns, List<Integer> underscorList, GridView gv, ViewPager pager,
                            int parentPosition, Map<Integer, Map<Integer, String>> pagerMap) {
        correctAnsList = new LinkedList<>();
        correctAnsList.addAll(correctAns);
        AnswerChatList.addAll(questionChatList);
        this.questionChatList = new LinkedList<>();
        this.questionChatList.addAll(questionChatList);
        context = ctx;
        nexUnderscorIndexList.addAll(underscorList);
        gridView = gv;
        this.pager = pager;
        this.pagerMap = pagerMap;
        this.parentPosition = parentPosition;
    }

    @Override
    public int getCount() {
        return questionChatList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionChatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spell_o_fun_grid_layout_question, null);
            holder = new ViewHolder();
            holder.edQuestion = (EditText) convertView.findViewById(R.id.edQuestion);
            // A letter typed in lower case is taken as its capital; the two-letter limit stays.
            holder.edQuestion.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell drops the watcher of the cell it showed before
        holder.edQuestion.removeTextChangedListener(holder.watcher);

        // Drops any input-method composition left over from the content this cell showed before.
        holder.edQuestion.clearComposingText();
        String character = questionChatList.get(position);
        String finalCharacter = correctAnsList.get(position);
        // Matches any character that is not a letter, digit or space. CASE_INSENSITIVE lets
        // capitals count as letters. For example, an answer of "-" or "'" sets b, while "A" or "7"
        // does not.
        Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(finalCharacter);
        boolean b = m.find();

        // A space becomes a disabled white cell. "_" becomes an empty editable cell, even in a
        // recycled view. Any other character is shown fixed.
        if (character.equalsIgnoreCase(" ")) {
            holder.edQuestion.setBackgroundResource(R.color.white);
            holder.edQuestion.setText("");

            holder.edQuestion.setEnabled(false);
        } else if (!character.equalsIgnoreCase("_")) {
            holder.edQuestion.setBackgroundResource(R.drawable.tv_focus_style);
            holder.edQuestion.setText(character);
            holder.edQuestion.setEnabled(false);
            holder.edQuestion.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.edQuestion.setBackgroundResource(R.drawable.tv_focus_style);
            holder.edQuestion.setText("");
            holder.edQuestion.setEnabled(true);
        }

        // Punctuation in the answer is shown as-is and cannot be edited
        if (b) {
            holder.edQuestion.setBackgroundResource(R.color.white);

            holder.edQuestion.setEnabled(false);
            holder.edQuestion.setText(finalCharacter);
            holder.edQuestion.setTextColor(context.getResources().getColor(R.color.black));

        }
        // Restores this page's saved entry for the cell. For example, pagerMap {2: {5: "C"}} with
        // correct answer "c" at 5 shows C with the right border on page 2. An entry saved as empty
        // after deleting restores the neutral style instead of the wrong border.
        if (pagerMap.containsKey(parentPosition)) {
            Map<Integer, String> charMapObj = pagerMap.get(parentPosition);
            if (charMapObj.containsKey(position)) {
                String characterr = charMapObj.get(position);
                holder.edQuestion.setText(characterr);
                if (correctAnsList.get(position).equalsIgnoreCase(characterr)) {
                    holder.edQuestion.setBackgroundResource(R.drawable.tv_right_border);

                } else {
                    holder.edQuestion.setBackgroundResource(R.drawable.tv_wrong_border);

                    if (holder.edQuestion.getText().toString().trim().isEmpty()) {
                        holder.edQuestion.setBackgroundResource(R.drawable.tv_focus_style);
                    }
                }

            } else {
                // A cell with no saved entry on a page that has some only logs the index.
                System.out.println("no character available at " + position + " index");
            }
        }
        // A final local lets the anonymous watcher reach this cell's EditText.
        final EditText edtQuestionBox = holder.edQuestion;

        // The watcher is stored in the holder so the next bind of this view can remove it before
        // adding its own.
        holder.edQuestion.addTextChangedListener(holder.watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made while this cell lacks focus are neither recorded nor checked.
                if (edtQuestionBox.hasFocus()) {

                    // Both branches leave pagerMap holding this page's inner map. The first reuses
                    // the existing map and the second creates one.
                    if (pagerMap.containsKey(parentPosition)) {
                        characterMap = pagerMap.get(parentPosition);
                        characterMap.put(position, s.toString());
                        pagerMap.put(parentPosition, characterMap);
                    } else {
                        characterMap = new HashMap<>();
                        characterMap.put(position, s.toString());
                        pagerMap.put(parentPosition, characterMap);
                    }

                    // Keeps the per-index answer used by the completion check below. Deleting a
                    // letter stores "" rather than restoring "_".
                    AnswerChatList.set(position, s.toString());
                    if (correctAnsList.get(position).equalsIgnoreCase(s.toString())) {
                        edtQuestionBox.setBackgroundResource(R.drawable.tv_right_border);

                        // Find the next blank after this one so focus can move to it
                        for (int index = 0; index < nexUnderscorIndexList.size(); index++) {
                            if (position == nexUnderscorIndexList.get(index)) {
                                if (index < nexUnderscorIndexList.size() - 1) {
                                    nexUnderscorIndex = nexUnderscorIndexList.get(index + 1);
                                    break;
                                } else {
                                    nexUnderscorIndex = -1;
                                }
                            } else {
                                nexUnderscorIndex = -1;
                            }
                        }

                        if (nexUnderscorIndex > 0) {
                            int pos = nexUnderscorIndex;
                            // getChildAt counts only visible children, hence the offset. A target
                            // off screen keeps no focus, and the completion check below still runs.
                            View v = gridView.getChildAt(pos - gridView.getFirstVisiblePosition());
                            if (v != null) {
                                EditText editQuestion = (EditText) v.findViewById(R.id.edQuestion);
                                editQuestion.requestFocus();
                            }

                        }
                        // The page is complete only when no blanks remain and every cell matches,
                        // ignoring case like the per-cell check.
                        if (!AnswerChatList.contains("_")) {
                            if (AnswerChatList.size() == correctAnsList.size()
                                    && checkListValue(AnswerChatList, correctAnsList)) {
                                Random r = new Random();
                                int Low = 0;
                                int High = 8;
                                // Result is 0 to 7, so it picks any of the eight mRightSoundsFileName.
                                // The context must be a SpellOFunLevelActivity for the calls
                                // below.
                                int Result = r.nextInt(High - Low) + Low;
                                ((SpellOFunLevelActivity) context).mPlayAudio(context, mRightSoundsFileName[Result]);
                                ((SpellOFunLevelActivity) context).mStarAnimation(edtQuestionBox);
                            }
                        }
                    } else {
                        edtQuestionBox.setBackgroundResource(R.drawable.tv_wrong_border);

                        if (edtQuestionBox.getText().toString().trim().isEmpty()) {
                            edtQuestionBox.setBackgroundResource(R.drawable.tv_focus_style);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep only the most recently typed character
                if (edtQuestionBox.hasFocus() && s != null && s.length() > 1) {

                    // Setting the text fires onTextChanged again with the single letter, which
                    // overwrites the two-letter value just stored and rechecks it. For example,
                    // typing B into a cell holding A yields "AB" and then "B". The LengthFilter of
                    // 2 is what lets the second letter arrive.
                    edtQuestionBox.setText(s.subSequence(1, s.length()));
                    edtQuestionBox.setSelection(1);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true only when every index matches, ignoring case. An empty correct list gives false.
     * answerChatList must be at least as long as correctAnsList.
     */
    private boolean checkListValue(List<String> answerChatList, List<String> correctAnsList) {
        boolean status = false;
        for (int i = 0; i < correctAnsList.size(); i++) {
            if (!correctAnsList.get(i).equalsIgnoreCase(answerChatList.get(i))) {
                status = false;
                break;
            } else
                status = true;
        }

        return status;
    }

    /**
     * One holder per inflated cell, stored as the view's tag and reused when the view is recycled.
     */
    private class ViewHolder {
        EditText edQuestion;
        TextWatcher watcher;
    }
}
