/*
 * Fills a list with the answer options of one question, identified by parentPagerIndex, and marks
 * the chosen option. getView inflates a row or reuses one through MyViewHolder, shows either HTML
 * text alone or text plus an asset image, and then sets the result box. The mark comes from the
 * static ParseContent.optionSelectBeanMap, whose entry for parentPagerIndex holds the selected
 * index and whether it was correct; it is read at bind time, so a new choice shows only once rows
 * are drawn again.
 */
package com.raldebex.iseries1.adapter.exercise;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.OptionSelectBean;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ExerciseAdapter extends BaseAdapter {

    private List<String> myList = new ArrayList<String>();
    private Context mContext;
    private LayoutInflater inflater;
    private Drawable imageDrawable;
    private String correctAnswer;
    /**
     * Key into ParseContent.optionSelectBeanMap for this question's stored selection.
     */
    private int parentPagerIndex;

    private ViewPager pager;

    public ExerciseAdapter(Context context, List<String> myList, String correctAnswer, int parentPagerIndex, ViewPager pager) {
        this.myList = myList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.correctAnswer = correctAnswer;
        this.parentPagerIndex = parentPagerIndex;

        this.pager = pager;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public String getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell options apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder = null;

        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_item, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        if (myList.get(position).contains("rawdata/")) {
            // Option holds the text followed by an image asset path
            StringTokenizer tokens = new StringTokenizer(myList.get(position), " ");
            String first = tokens.nextToken();
            String second = tokens.nextToken();

            // Made visible again because a recycled row may come from a text-only option.
            mViewHolder.imgRightAnswerOption.setVisibility(View.VISIBLE);
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
            mViewHolder.tvRightAnswerOption.setTypeface(custom_font);
            mViewHolder.tvRightAnswerOption.setText((Html.fromHtml(first)));

            imageDrawable = Util.getBitmapFromAsset(ResponseString.FILE_ANDROID_ASSETS_FOLDER + second, mContext);
            mViewHolder.imgRightAnswerOption.setImageDrawable(imageDrawable);

        } else {
            // Text-only options hide the image view, which a recycled row may still show.
            mViewHolder.imgRightAnswerOption.setVisibility(View.GONE);
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
            mViewHolder.tvRightAnswerOption.setTypeface(custom_font);

            mViewHolder.tvRightAnswerOption.setText(Html.fromHtml((myList.get(position))));
        }

        // Every branch sets the result box, since a recycled row would otherwise keep an earlier
        // option's mark.
        if (ParseContent.optionSelectBeanMap.containsKey(parentPagerIndex)) {

            OptionSelectBean mOptionSelectBean = ParseContent.optionSelectBeanMap.get(parentPagerIndex);

            // Only the row at the stored index gets right_box or wrong_box; e.g. stored index 2
            // with a wrong answer marks row 2 wrong and rows 0, 1 and 3 default.
            if (position == mOptionSelectBean.getIndex()) {

                if (mOptionSelectBean.isCorrectAnswer()) {
                    mViewHolder.imgResultBox.setBackgroundResource(R.drawable.right_box);
                }

                if (!mOptionSelectBean.isCorrectAnswer()) {
                    mViewHolder.imgResultBox.setBackgroundResource(R.drawable.wrong_box);
                }

            } else {
                mViewHolder.imgResultBox.setBackgroundResource(R.drawable.default_box);
            }

        } else {
            mViewHolder.imgResultBox.setBackgroundResource(R.drawable.default_box);
        }

        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    private class MyViewHolder {
        TextView tvRightAnswerOption;
        ImageView imgResultBox, imgRightAnswerOption;
        LinearLayout mLayoutOption;

        public MyViewHolder(View item) {
            tvRightAnswerOption = (TextView) item.findViewById(R.id.tvRightAnswerOption);
            imgResultBox = (ImageView) item.findViewById(R.id.imgResultBox);
            imgRightAnswerOption = (ImageView) item.findViewById(R.id.imgRightAnswerOption);
            mLayoutOption = (LinearLayout) item.findViewById(R.id.mLayoutOption);
        }
    }
}
