/*
 * Shows a swipeable pager of images whose source is chosen by the "Replica" extra: slide shows,
 * infographics or diagrams. For the GK subject, a JSON list of SlideShowBean is parsed from
 * preferences, and the entry at "exerciseClickPosition" supplies both the images and the screen
 * title. Other subjects read an image list straight from PreferencesHelper and title the screen
 * with a resource string in sentence case. The page listener, onLeftClick and onRightClick keep
 * the arrow images in step with the page, hiding the left arrow on the first page and the right
 * arrow on the last.
 */
package com.raldebex.iseries1.ui.replica;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.pagerAdapter.ImageZoomPagerAdapter;
import com.raldebex.iseries1.bean.SlideShowBean;
import com.raldebex.iseries1.customView.LockableViewPager;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;

import java.util.ArrayList;
import java.util.List;

public class ReplicaActivity extends BaseActivity {


    LockableViewPager mViewPager;
    List<String> imageList = new ArrayList<String>();
    /**
     * Filled only on the GK paths, where Gson replaces this list with the parsed one.
     */
    private List<SlideShowBean> REPLICA_BEAN_LIST = new ArrayList<SlideShowBean>();
    private String mReplicaType;
    private ImageView imgLeftSwipe, imgRightSwipe;
    private String chapterName;
    Intent intent ;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            // For GK the list screen is reopened with the same Color, Replica and SUBJECT extras
            // so it can rebuild the same list; any other subject just finishes back to whatever
            // started this screen.
            if(getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.GK))
            {
                intent = new Intent(this, ReplicaListActivity.class);

                intent.putExtra("Color", getIntent().getExtras().getInt("Color"));
                intent.putExtra("Replica", mReplicaType);
                intent.putExtra("SUBJECT", getIntent().getExtras().getString("SUBJECT"));

                startActivity(intent);
                finish();

            }
            else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_screen);

        REPLICA_BEAN_LIST.clear();
        imageList.clear();


        // The extra is read through get(...).toString(), so it must be present but may be of any
        // type. A value matching none of the three resource checks below leaves imageList empty.
        mReplicaType = getIntent().getExtras().get("Replica").toString();


        // Both the singular and the plural slide-show strings select this branch.
        if (mReplicaType.equals(getResources().getString(R.string.slide_show)) || mReplicaType.equals(getResources().getString(R.string.slide_shows))) {

            if(getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.GK)) {

                Gson gson = new Gson();
                REPLICA_BEAN_LIST = gson.fromJson(PreferencesHelper.getGkSlideShowList(this),
                        new TypeToken<List<SlideShowBean>>() {
                        }.getType());
                imageList = REPLICA_BEAN_LIST.get(getIntent().getExtras().getInt("exerciseClickPosition")).getSlideShowList();
                chapterName= REPLICA_BEAN_LIST.get(getIntent().getExtras().getInt("exerciseClickPosition")).getItemName();
                setActionBar(ReplicaActivity.this,chapterName);

            }else{
                imageList = PreferencesHelper.getExerciseSlideShowList(this);
                // The title keeps the first character unchanged and lowercases the rest; for
                // example, "XYZ" becomes "Xyz".
                setActionBar(ReplicaActivity.this,getString(R.string.slide_show).substring(0, 1) + getString(R.string.slide_show).substring(1).toLowerCase());
            }
        }

        if (mReplicaType.equals(getResources().getString(R.string.infographic)) || mReplicaType.equals(getResources().getString(R.string.infographics))) {

            if(getIntent().getExtras().getString("SUBJECT").equalsIgnoreCase(ResponseString.GK)) {

                Gson gson = new Gson();
                REPLICA_BEAN_LIST = gson.fromJson(PreferencesHelper.getGkInfographicListList(this),
                        new TypeToken<List<SlideShowBean>>() {
                        }.getType());
                imageList = REPLICA_BEAN_LIST.get(getIntent().getExtras().getInt("exerciseClickPosition")).getSlideShowList();
                chapterName= REPLICA_BEAN_LIST.get(getIntent().getExtras().getInt("exerciseClickPosition")).getItemName();
                setActionBar(ReplicaActivity.this,chapterName);
            }else{


                imageList = PreferencesHelper.getExerciseInfographicList(this);
                setActionBar(ReplicaActivity.this,getString(R.string.infographic).substring(0, 1) + getString(R.string.infographic).substring(1).toLowerCase());
            }
        }

        if (mReplicaType.equals(getResources().getString(R.string.diagram))) {
            imageList = PreferencesHelper.getExerciseDiagramList(this);
            setActionBar(ReplicaActivity.this,getString(R.string.diagram).substring(0, 1) + getString(R.string.diagram).substring(1).toLowerCase());
        }

        // The orientation at creation decides the chrome. Landscape hides both the status bar and
        // the action bar, and portrait shows them. Any other orientation value changes neither.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   // hide status bar in landscape mode
            getSupportActionBar().hide();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //show status bar in portrait mode
            getSupportActionBar().show();
        }

        mViewPager = (LockableViewPager) findViewById(R.id.pager);
        mViewPager.setOnPageChangeListener(listener);
        // The adapter and the arrow checks below both work from this same imageList, so the page
        // count and the last-index test agree.
        mViewPager.setAdapter(new ImageZoomPagerAdapter(ReplicaActivity.this, imageList));
        imgLeftSwipe = (ImageView) findViewById(R.id.imgLeftSwipe);
        imgRightSwipe = (ImageView) findViewById(R.id.imgRightSwipe);
        // Right after setAdapter the pager is on page 0, so the left arrow starts hidden. The
        // right arrow starts hidden only when there is exactly one image (0 == 1 - 1).
        if (mViewPager.getCurrentItem() == 0){
            imgLeftSwipe.setVisibility(View.INVISIBLE);
        }else {
            imgLeftSwipe.setVisibility(View.VISIBLE);
        }

        if (mViewPager.getCurrentItem() == (imageList.size() - 1)){
            imgRightSwipe.setVisibility(View.INVISIBLE);
        }else {
            imgRightSwipe.setVisibility(View.VISIBLE);
        }

    }


    /**
     * onPageSelected runs for swipes and also for the setCurrentItem calls made by the arrow
     * handlers. It recomputes both arrows, so with 5 images, page 0 hides the left arrow, page 4
     * hides the right, and pages 1 to 3 show both.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        boolean callHappened;

        @Override
        public void onPageSelected(int position) {
            System.out.println("On page scrolled method called");
            if (mViewPager.getCurrentItem() == 0){
                imgLeftSwipe.setVisibility(View.INVISIBLE);
            }else {
                imgLeftSwipe.setVisibility(View.VISIBLE);
            }

            if (mViewPager.getCurrentItem() == (imageList.size() - 1)){
                imgRightSwipe.setVisibility(View.INVISIBLE);
            }else {
                imgRightSwipe.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };



    /**
     * ViewPager updates its current item as soon as setCurrentItem is called, so the checks below
     * already see the new page. Moving left can only leave the last page, so the right arrow is
     * only ever shown here, never hidden.
     */
    public void onLeftClick(View v) {
        if(mViewPager.getCurrentItem()>0){
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
        if(mViewPager.getCurrentItem()==0){
            imgLeftSwipe.setVisibility(View.INVISIBLE);
        }else {
            imgLeftSwipe.setVisibility(View.VISIBLE);
        }
        if(mViewPager.getCurrentItem()<imageList.size()-1){
            imgRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    public void onRightClick(View v) {
        // All updates sit inside this guard, so a click on the last page does nothing.
        if(mViewPager.getCurrentItem()<imageList.size()-1){
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            if (mViewPager.getCurrentItem() == (imageList.size() - 1)){
                imgRightSwipe.setVisibility(View.INVISIBLE);
            }else {
                imgRightSwipe.setVisibility(View.VISIBLE);
            }

            if (mViewPager.getCurrentItem() > 0) {
                imgLeftSwipe.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the action bar is toggled on an orientation change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        }
    }

}
