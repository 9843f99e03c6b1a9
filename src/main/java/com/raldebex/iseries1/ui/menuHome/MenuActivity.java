package com.raldebex.iseries1.ui.menuHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.VideolistAdapter;
import com.raldebex.iseries1.adapter.notification.NotificationAdapter;
import com.raldebex.iseries1.bean.ItemBean;
import com.raldebex.iseries1.bean.NotificationBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of eight menu screens chosen by MENU_POSITION: 1-4 are asset web pages, 5 is
 * downloaded videos, and 6-8 are notification lists. Any other value sets no layout.
 */
public class MenuActivity extends BaseActivity {


    MySQLiteHelper db;

    private ImageButton btnClose;

    private WebView wvHelp;

    List<NotificationBean> NotificationBeanList = new ArrayList<NotificationBean>();
    List<NotificationBean> MotivationalNotificationBeanList = new ArrayList<NotificationBean>();
    List<NotificationBean> EnglishNotificationBeanList = new ArrayList<NotificationBean>();
    List<ItemBean> VideosBeanList = new ArrayList<ItemBean>();


    private TextView txtData;

    NotificationAdapter notificationAdapter;

    VideolistAdapter videolistAdapter;

    RecyclerView mRecyclerView;

    private GridLayoutManager Glm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Read the selected menu position from the intent if not set yet
        if (mResponseCode.MENU_POSITION == 0) {
            // The intent extra is read only while the position is still 0, so a nonzero position
            // already set is kept.
            mResponseCode.MENU_POSITION = getIntent().getExtras().getInt("MenuPosition");
        }

        //Call the init methods
        init();

    }

    private void init() {
        // Positions 1-4 share the help layout and differ only in title and asset page.
        if (mResponseCode.MENU_POSITION == 1 || mResponseCode.MENU_POSITION == 2 || mResponseCode.MENU_POSITION == 3 || mResponseCode.MENU_POSITION == 4) {
            //Set the layout
            setContentView(R.layout.help);

            //Set the action bar title according to the menu
            if (mResponseCode.MENU_POSITION == 1) {
                // Keeps the first character and lowercases the rest, so a string like "HELP" shows
                // as "Help".
                setActionBar(this, getString(R.string.help).substring(0, 1) + getString(R.string.help).substring(1).toLowerCase());
                //Show content in webview
                wvHelp = (WebView) findViewById(R.id.wvHelp);
                wvHelp.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + "help.html");
            }
            if (mResponseCode.MENU_POSITION == 2) {
                setActionBar(this, getString(R.string.about));
                //Show content in webview
                wvHelp = (WebView) findViewById(R.id.wvHelp);
                wvHelp.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + "about.html");
            }
            if (mResponseCode.MENU_POSITION == 3) {
                setActionBar(this, getString(R.string.terms));
                //Show content in webview
                wvHelp = (WebView) findViewById(R.id.wvHelp);
                wvHelp.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + "pp.html");
            }
            if (mResponseCode.MENU_POSITION == 4) {
                setActionBar(this, getString(R.string.credits));
                //Show content in webview
                wvHelp = (WebView) findViewById(R.id.wvHelp);
                wvHelp.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + "credits.html");
            }

            //Initialize close button
            btnClose = (ImageButton) findViewById(R.id.btnClose);

            //Handle Close button
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Finish the activity
                    finish();
                }
            });

        }
        else if (mResponseCode.MENU_POSITION == 5) {
            //Set the layout
            setActionBar(this, getString(R.string.downloaded_videos));
            setContentView(R.layout.downloaded_videos_list_screen);

            //Initialize Recycler view
            mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
            //Set Recycler View property
            mRecyclerView.setHasFixedSize(true);
            //Set layout manager
            Glm = new GridLayoutManager(this, 1);
            // This one-column grid is replaced by a linear layout manager in setVideoContent when
            // videos exist.
            mRecyclerView.setLayoutManager(Glm);

            //Initialize text view
            txtData = (TextView) findViewById(R.id.txtData);
            // Hidden first and shown by updateList only when the chosen list is empty.
            txtData.setVisibility(View.GONE);

            //Initialize db object
            db = new MySQLiteHelper(this);

            //Update list fetched from database
            updateList();

        }
        else if (mResponseCode.MENU_POSITION == 6 || mResponseCode.MENU_POSITION == 7 || mResponseCode.MENU_POSITION == 8) {
            // Any exception while building the list is printed and swallowed, leaving whatever
            // views were already set.
            try {
                //Set the action bar title according to the menu
                if (mResponseCode.MENU_POSITION == 6)
                    setActionBar(this, getString(R.string.notification).substring(0, 1) + getString(R.string.notification).substring(1).toLowerCase());
                if (mResponseCode.MENU_POSITION == 7)
                    setActionBar(this, getString(R.string.motivationalPro));
                if (mResponseCode.MENU_POSITION == 8)
                    setActionBar(this, getString(R.string.englishPro));

                //Set the layout for notification
                setContentView(R.layout.notification_list_screen);
                //Initialize recycler view
                mRecyclerView = (RecyclerView) findViewById(R.id.lvExercise);

                //Initialize text view
                txtData = (TextView) findViewById(R.id.txtData);
                txtData.setVisibility(View.GONE);

                //Initialize db object
                db = new MySQLiteHelper(this);

                //Update list fetched from database
                updateList();

            }
            catch (Exception e) {
                //Print stack trace
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-runs init with the current MENU_POSITION. The new intent's extras are not read here,
        // so the screen shown does not change.
        super.onNewIntent(intent);

        try {
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the list for the current position and either binds it or shows the empty-state text.
     * Expects db, txtData and mRecyclerView to be set by init.
     */
    private void updateList() {

        if (mResponseCode.MENU_POSITION == 5) {
            //Get all videos from db and pass it to VideolistAdapter class
            VideosBeanList = db.getAllVideos();

            //Check count of videos in db
            if (VideosBeanList.size() > 0) {
                setVideoContent();
            } else {
                txtData.setVisibility(View.VISIBLE);
            }

        }
        // This chain is separate from the position 5 check above, so at most one branch runs for
        // any position.
        if (mResponseCode.MENU_POSITION == 6) {
            //Get all notification from db and pass it to NotificationAdapter class
            NotificationBeanList = db.getAllNotifications();

            //Check count of notifications in db
            if (NotificationBeanList.size() > 0) {
                setContent();
            } else {
                txtData.setVisibility(View.VISIBLE);
            }
        }
        else if (mResponseCode.MENU_POSITION == 7) {
            //Get all notification from db and pass it to NotificationAdapter class
            MotivationalNotificationBeanList = db.getAllMoticationalProNotifications();

            //Check count of notifications in db
            if (MotivationalNotificationBeanList.size() > 0) {
                setContent();
            } else {
                txtData.setVisibility(View.VISIBLE);
            }

        }
        else if (mResponseCode.MENU_POSITION == 8) {
            //Get all notification from db and pass it to NotificationAdapter class
            EnglishNotificationBeanList = db.getAllEnglishProNotifications();

            //Check count of notifications in db
            if (EnglishNotificationBeanList.size() > 0) {
                setContent();
            } else {
                txtData.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Only position 5 creates a video adapter here. Any other position reaches
     * notifyDataSetChanged with whatever adapter the field already holds.
     */
    private void setVideoContent() {

        //Set Recycler View property
        mRecyclerView.setHasFixedSize(true);
        //Initialize linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        //Set layout manager
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (mResponseCode.MENU_POSITION == 5) {
            //Create the video list adapter
            videolistAdapter = new VideolistAdapter(VideosBeanList, this);
        }


        //Notify list adapter about dataset changes
        videolistAdapter.notifyDataSetChanged();

        //set adapter
        mRecyclerView.setAdapter(videolistAdapter);

    }

    /**
     * Each position 6-8 binds its own list, so the three lists never share one adapter.
     */
    private void setContent() {
        //Set Recycler View property
        mRecyclerView.setHasFixedSize(true);
        //Initialize linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        //Set layout manager
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (mResponseCode.MENU_POSITION == 6) {
            //Create the notification adapter
            notificationAdapter = new NotificationAdapter(NotificationBeanList, this);
        }

        if (mResponseCode.MENU_POSITION == 7) {
            //Create the notification adapter
            notificationAdapter = new NotificationAdapter(MotivationalNotificationBeanList, this);
        }

        if (mResponseCode.MENU_POSITION == 8) {
            //Create the notification adapter
            notificationAdapter = new NotificationAdapter(EnglishNotificationBeanList, this);
        }

        //set adapter
        mRecyclerView.setAdapter(notificationAdapter);

    }



}
