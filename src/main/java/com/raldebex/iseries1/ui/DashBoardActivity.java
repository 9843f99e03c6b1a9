/*
 * Shows one chapter's dashboard as a two-column grid and links its entries to video downloads and
 * playback. onCreate reads the chapter JSON from assets, named by the stored user data, sets
 * SUBJECT and CHAPTER_NAME and builds the list. onResume then registers the two local download
 * receivers (except for the GK subject) and rebuilds the view and adapter. A download click starts
 * DownloadService with the entry's details, and the resulting local broadcasts update the
 * adapter's download items and redraw the given row. Leaving through back or the
 * conversation-practice footer unregisters the receivers before finishing.
 */
package com.raldebex.iseries1.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.DashBoardAdapter;
import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.dialog.MyDialog;
import com.raldebex.iseries1.downloadertask.DownloadService;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.demo.entity.AnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.listener.OnItemClickListener;
import com.raldebex.iseries1.multiDownloader.demo.util.Utils;
import com.raldebex.iseries1.ui.conversation.ConversationMainActivity;
import com.raldebex.iseries1.ui.videoPlayer.VideoPlayer;
import com.raldebex.iseries1.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardActivity extends BaseActivity implements OnItemClickListener<DashBoardAnimationAppInfo> {

    private RecyclerView mRecyclerView;
    /**
     * Set in onCreate from the chapter JSON. SUBJECT is read by onResume, setupView and the back
     * handler, and it picks both the data computation and the footer shown.
     */
    private String json, SUBJECT, CHAPTER_NAME, fileFolderName;
    private List<DashboardBean> mDashboardList;
    private GridLayoutManager Glm;
    private Bundle mBundle;
    private DashBoardAdapter mSettingAdapter;
    private File mDownloadDir;
    /**
     * View holders handed in through setView and setViewE.
     */
    private DashBoardAdapter.DashBoardViewHolder contactViewHolder, contactViewHolderE;
    private DashBoardAnimationDownloadReceiver mReceiver;
    private DashBoardEAnimationDownloadReceiver mEReceiver;
    /**
     * Only one of the two footers is visible at a time, chosen by subject in setupView.
     */
    RelativeLayout footer, footer_conversationPractice;
    /**
     * Static, so it keeps the name of the last entry whose download was requested beyond this
     * instance.
     */
    public static String videoType;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a video download is flagged as running in preferences, back shows a cancel dialog
        // and the press is consumed. Otherwise the app returns to ImageTargets and this screen
        // closes. Receivers are unregistered only for non-GK subjects, the only ones for which
        // onResume registers them.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Handle the back button
            if (pHelper.getBoolean("VideoDownloadStatus", false)) {
                MyDialog.showEndDialog(this, getString(R.string.cancel_video_text));
                return true;
            } else {
                Intent intent = new Intent(DashBoardActivity.this, ImageTargets.class);
                startActivity(intent);
                if (!SUBJECT.equalsIgnoreCase(ResponseString.GK)) {
                    unRegisterService();
                }
                finish();
            }
        }
        // Also reached after the non-download branch has already called finish, so the default key
        // handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the shared static directory name before building the external-storage path from
        // it, so later readers of DOWNLOAD_DIR see the same folder.
        ResponseString.DOWNLOAD_DIR = "Download";
        mDownloadDir = new File(Environment.getExternalStorageDirectory(), ResponseString.DOWNLOAD_DIR);
        mBundle = getIntent().getExtras();

        // The stored user data value is the chapter's file name and is also saved through
        // storeFileFolderName.
        fileFolderName = pHelper.getString(ResponseString.USER_DATA, "");
        PreferencesHelper.storeFileFolderName(fileFolderName, DashBoardActivity.this);

        // With a stored value of X, the asset read is FILE_ANDROID_ASSETS_FOLDER_CHAPTERS followed
        // by X.txt.
        String filePath = ResponseString.FILE_ANDROID_ASSETS_FOLDER_CHAPTERS + fileFolderName + ".txt";
        json = Util.loadJSONFromAsset(filePath, DashBoardActivity.this);

        // If parsing fails, the exception is printed and the screen closes before onResume, which
        // reads SUBJECT.
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray = jsonObject.getJSONArray(mResponseString.DASHBOARD_ITEMS);

            pHelper.setSubjectName(jsonObject.getString(mResponseString.SUBJECT), DashBoardActivity.this);
            SUBJECT = jsonObject.getString(mResponseString.SUBJECT);
            CHAPTER_NAME = jsonObject.getString(mResponseString.CHAPTER_NAME);

            // Subject-specific preprocessing of the same JSON runs before the list is built. EVS,
            // SCIENCE and SOCIAL_SCIENCE share one routine, and a subject matching none of them
            // skips this step.
            if (SUBJECT.equalsIgnoreCase(ResponseString.GK)) {
                pContent.DataComputationGk(json);
            }
            if (SUBJECT.equalsIgnoreCase(ResponseString.ENGLISH)) {
                pContent.DataComputationEnglish(json);
            }
            if (SUBJECT.equalsIgnoreCase(ResponseString.POEM)) {
                pContent.DataComputationPoem(json);
            }
            if (SUBJECT.equalsIgnoreCase(ResponseString.EVS) ||
                    SUBJECT.equalsIgnoreCase(ResponseString.SCIENCE) ||
                    SUBJECT.equalsIgnoreCase(ResponseString.SOCIAL_SCIENCE)) {
                pContent.mDataComputationEVS(json);
            }
            // Built from the dashboard items array; the grid span lookup and download clicks index
            // into this list.
            mDashboardList = pContent.setDashboardData(jsonArray, SUBJECT);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Runs on every onResume, so the layout, footer choice, grid and adapter are rebuilt each time
     * the screen comes back.
     */
    private void setupView() {
        setActionBar(DashBoardActivity.this, CHAPTER_NAME);
        setContentView(R.layout.activity_dashboard);

        footer_conversationPractice = (RelativeLayout) findViewById(R.id.rlConPractice);
        footer = (RelativeLayout) findViewById(R.id.viewBottom);

        // ENGLISH and POEM show the conversation-practice footer; every other subject shows the
        // bottom footer.
        if (SUBJECT.equalsIgnoreCase(ResponseString.ENGLISH) || SUBJECT.equalsIgnoreCase(ResponseString.POEM)) {
            footer.setVisibility(View.GONE);
            footer_conversationPractice.setVisibility(View.VISIBLE);
        } else {
            footer_conversationPractice.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }

        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        TextView txtConversationPractice = (TextView) findViewById(R.id.txtConversationPractice);
        txtConversationPractice.setTypeface(custom_font);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        Glm = new GridLayoutManager(this, 2);
        // The last card of an odd-sized list gets both columns, as the adapter sizes it.
        Glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 5 entries, 5 % 2 is 1, so position 4 spans 2 columns; with 4 entries every
                // position spans 1.
                return mDashboardList.size() % 2 == 1 && position == mDashboardList.size() - 1 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(Glm);

        // The activity is the click listener, so download buttons in the grid reach
        // downloadButtonClicked.
        mSettingAdapter = new DashBoardAdapter(DashBoardActivity.this, mDashboardList, SUBJECT, pContent, pHelper);
        mSettingAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mSettingAdapter);
        // The adapter owns the two download info objects; handing them over keeps the activity's
        // references on the same objects the receivers update.
        AppInfoData(mSettingAdapter.mAppInfos);
        EAppInfoData(mSettingAdapter.mEAppInfos);
    }

    /**
     * Opens the conversation practice screen with a title and a colour extra, then unregisters the
     * receivers and closes, as the back handler does.
     */
    public void conversationPracticeOnClick(View v) {
        Intent mIntent = new Intent(DashBoardActivity.this, ConversationMainActivity.class);
        mIntent.putExtra("title","Set's");
        mIntent.putExtra("Color",mContext.getResources().getColor(R.color.colorPracticeShadow));
        startActivity(mIntent);
        unRegisterService();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download receivers are registered only for non-GK subjects; setupView follows, so each
        // resume redraws with a fresh adapter.
        if (!SUBJECT.equalsIgnoreCase(ResponseString.GK)) {
            RegisterService();
            RegisterServiceE();
        }
        setupView();
    }

    /**
     * Registers only while the field is null, so repeated resumes register this receiver once. It
     * listens for its own action, which must match the sender's action string exactly.
     */
    private void RegisterServiceE() {
        if (mEReceiver == null) {
            mEReceiver = new DashBoardEAnimationDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.raldebex.supercomputer3.multiDownloader.demo:action_download_broad_caste");
            LocalBroadcastManager.getInstance(DashBoardActivity.this).registerReceiver(mEReceiver, intentFilter);
        }
    }

    /**
     * Same single registration as RegisterServiceE, bound to a different action, so each download
     * item's progress arrives on its own channel.
     */
    private void RegisterService() {
        if (mReceiver == null) {
            mReceiver = new DashBoardAnimationDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.raldebex.iseries1.multiDownloader.demo:action_download_broad_cast");
            LocalBroadcastManager.getInstance(DashBoardActivity.this).registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Each receiver is unregistered only if it was created. The fields are left set, and every
     * caller here finishes the activity right after.
     */
    public void unRegisterService() {
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(DashBoardActivity.this).unregisterReceiver(mReceiver);

        if (mEReceiver != null)
            LocalBroadcastManager.getInstance(DashBoardActivity.this).unregisterReceiver(mEReceiver);
    }

    @Override
    public void onItemClick(View view, int position, DashBoardAnimationAppInfo dashBoardAnimationAppInfo) {
    }

    @Override
    public void downloadButtonClicked(int position, String url, String videoname, String itemName) {
        // Hands the download to DownloadService. position must be a valid index into
        // mDashboardList, whose entry name becomes videoType and is sent as the Explainer extra.
        videoType = mDashboardList.get(position).getName();
        Intent intent = new Intent(DashBoardActivity.this, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        intent.putExtra("videoname", videoname);
        intent.putExtra("itemName", itemName);
        intent.putExtra("Explainer", videoType);
        startService(intent);
    }

    /**
     * Plays without checking the path, marks the run as the demo type, and stores the path itself
     * as the animation name.
     */
    public void playVideoURI(String videoCmpltPath) {
        try {
            System.out.println("video complete path:- " + videoCmpltPath);
            pHelper.setAnimationCampName(videoCmpltPath, DashBoardActivity.this);
            final Intent i = new Intent(DashBoardActivity.this, VideoPlayer.class);
            i.putExtra("VideoPath", videoCmpltPath);
            i.putExtra("TYPE", ResponseCode.APP_TYPE_DEMO);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(DashBoardActivity.this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Starts the player only if the file is on disk, storing camName and passing the online type;
     * a missing file shows a toast instead.
     */
    public void playVideoPath(String videoCmpltPath, String camName, AnimationAppInfo mAppInfos) {
        try {
            System.out.println("video complete path:- " + videoCmpltPath);
            File f = new File(videoCmpltPath);
            if (f.exists()) {
                pHelper.setAnimationCampName(camName, DashBoardActivity.this);
                final Intent i = new Intent(DashBoardActivity.this, VideoPlayer.class);
                i.putExtra("VideoPath", videoCmpltPath);
                i.putExtra("TYPE", ResponseCode.APP_TYPE_ONLINE);
                startActivity(i);
            } else {
                Toast.makeText(DashBoardActivity.this, "File does not exists", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(DashBoardActivity.this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as playVideoPath, taking a DashBoardAnimationAppInfo for the second download item.
     */
    public void playVideoPathE(String videoCmpltPath, String camName, DashBoardAnimationAppInfo mAppInfos) {
        try {
            System.out.println("video complete path:- " + videoCmpltPath);
            File f = new File(videoCmpltPath);
            if (f.exists()) {
                pHelper.setAnimationCampName(camName, DashBoardActivity.this);
                final Intent i = new Intent(DashBoardActivity.this, VideoPlayer.class);
                i.putExtra("VideoPath", videoCmpltPath);
                i.putExtra("TYPE", ResponseCode.APP_TYPE_ONLINE);
                startActivity(i);
            } else {
                Toast.makeText(DashBoardActivity.this, "File does not exists", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(DashBoardActivity.this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Tracks progress broadcasts for the adapter's mEAppInfos item, which is updated whatever the
     * position; position only chooses the row to redraw.
     */
    public class DashBoardEAnimationDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast counts as progress only if it is not flagged interrupted and carries a
            // position. For example, percentage 100 shows a toast and sets status 6, then sets
            // progress to 100, so the row is redrawn twice.
            if (!intent.getBooleanExtra("ifInterrupted", false) && intent.hasExtra("position")) {
                final long percentage = intent.getLongExtra("percentage", 0);
                final long position = intent.getLongExtra("position", -1);
                long finished = intent.getLongExtra("progressivedownload", -1);
                long total = intent.getLongExtra("totaldownload", -1);
                if (percentage == 100) {
                    Toast.makeText(DashBoardActivity.this, "Download complete", Toast.LENGTH_SHORT).show();
                    mSettingAdapter.mEAppInfos.setStatus(6);
                    mSettingAdapter.notifyItemChanged((int) position);
                }
                if (mSettingAdapter.mEAppInfos != null) {
                    mSettingAdapter.mEAppInfos.setProgress((int) percentage);
                    mSettingAdapter.mEAppInfos.setDownloadPerSize(Utils.getDownloadPerSize(finished, total));
                    mSettingAdapter.notifyItemChanged((int) position);
                }
            } else if (intent.hasExtra("ifInterrupted") && intent.getBooleanExtra("ifInterrupted", false)) {
                final long position = intent.getIntExtra("position", -1);
                final long percentage = intent.getLongExtra("percentage", 0);
                mSettingAdapter.mEAppInfos.setProgress((int) percentage);
                mSettingAdapter.mEAppInfos.setStatus(0);
                mSettingAdapter.notifyItemChanged((int) position);
            }
        }
    }

    /**
     * Same handling as the E receiver, applied to the adapter's mAppInfos item.
     */
    public class DashBoardAnimationDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("ifInterrupted", false) && intent.hasExtra("position")) {
                final long percentage = intent.getLongExtra("percentage", 0);
                final long position = intent.getLongExtra("position", -1);
                long finished = intent.getLongExtra("progressivedownload", -1);
                long total = intent.getLongExtra("totaldownload", -1);
                if (percentage == 100) {
                    Toast.makeText(DashBoardActivity.this, "Download complete", Toast.LENGTH_SHORT).show();
                    mSettingAdapter.mAppInfos.setStatus(6);
                    mSettingAdapter.notifyItemChanged((int) position);
                }
                if (mSettingAdapter.mAppInfos != null) {
                    mSettingAdapter.mAppInfos.setProgress((int) percentage);
                    mSettingAdapter.mAppInfos.setDownloadPerSize(Utils.getDownloadPerSize(finished, total));
                    mSettingAdapter.notifyItemChanged((int) position);
                }
            } else if (intent.hasExtra("ifInterrupted") && intent.getBooleanExtra("ifInterrupted", false)) {
                final long position = intent.getIntExtra("position", -1);
                final long percentage = intent.getLongExtra("percentage", 0);
                mSettingAdapter.mAppInfos.setProgress((int) percentage);
                mSettingAdapter.mAppInfos.setStatus(0);
                mSettingAdapter.notifyItemChanged((int) position);
            }
        }
    }

    /**
     * Keep the latest view holders passed in; each call replaces the previous one.
     */
    public void setView(DashBoardAdapter.DashBoardViewHolder mViewHolder) {
        contactViewHolder = mViewHolder;
    }

    public void setViewE(DashBoardAdapter.DashBoardViewHolder mViewHolder) {
        contactViewHolderE = mViewHolder;
    }

    /**
     * Replace the activity's download item references; setupView calls both after building the
     * adapter.
     */
    public void EAppInfoData(DashBoardAnimationAppInfo mEAppInfos) {
        this.mEAppInfos = mEAppInfos;
    }

    public void AppInfoData(AnimationAppInfo mAppInfos) {
        this.mAppInfos = mAppInfos;
    }

    /**
     * Walks from the runtime class up the superclass chain looking for a field named mResumed, and
     * returns its value from the first class that declares it. If no class has it, the loop ends
     * at null and the answer is false.
     */
    protected boolean isActivityVisible() {
        if (this != null) {
            Class klass = this.getClass();
            while (klass != null) {
                try {
                    final Field field = klass.getDeclaredField("mResumed");
                    field.setAccessible(true);
                    final Object object = field.get(this);
                    return (Boolean) object;
                } catch (NoSuchFieldException | IllegalAccessException exception) {
                    klass = klass.getSuperclass();
                }
            }
        }
        return false;
    }
}
