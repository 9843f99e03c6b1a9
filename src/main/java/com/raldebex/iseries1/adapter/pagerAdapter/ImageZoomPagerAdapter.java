package com.raldebex.iseries1.adapter.pagerAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldebex.iseries1.customView.LockableViewPager;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.util.Util;

import java.util.List;

/**
 * One asset image per page, zoomed by pinching; the pager stays locked while a page is zoomed in.
 */
public class ImageZoomPagerAdapter extends PagerAdapter {

    private static final float MAX_SCALE = 4f;

    private final Context mContext;
    private final List<String> mImageNames;

    public ImageZoomPagerAdapter(Context context, List<String> imageNames) {
        mContext = context;
        mImageNames = imageNames;
    }

    @Override
    public int getCount() {
        return mImageNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(Util.getBitmapFromAsset(ResponseString.FILE_ANDROID_ASSETS_FOLDER + mImageNames.get(position), mContext));
        final ScaleGestureDetector detector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * gesture.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                ((LockableViewPager) container).setLocked(scale > 1f);
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                detector.onTouchEvent(event);
                // A second finger keeps the gesture here, so the pager doesn't take it for a swipe.
                if (event.getPointerCount() > 1) {
                    container.requestDisallowInterceptTouchEvent(true);
                }
                // Taking the first finger lets the second one reach this picture; an unlocked pager
                // still takes a one-finger swipe from it.
                return true;
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The lock follows the picture that is shown.
        ((LockableViewPager) container).setLocked(((View) object).getScaleX() > 1f);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
