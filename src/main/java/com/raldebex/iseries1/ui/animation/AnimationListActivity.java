/*
 * Lists animation videos read as JSON from preferences, tracks their downloads and plays finished
 * files. onCreate turns the stored AnimationBean list into AnimationAppInfo rows in the shared
 * mListAppInfos and copies in any progress DownloadManager already holds; onResume then builds the
 * adapter over that list. Taps go through onItemClick, which uses each row's status to cancel,
 * download or play. AnimationDownloadReceiver listens for local progress broadcasts and writes
 * percentage, size and status into the same rows before refreshing the changed item. The receiver
 * is registered on each resume and removed when back closes the screen.
 */
package com.raldebex.iseries1.ui.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.animation.AnimationListAdapter;
import com.raldebex.iseries1.bean.AnimationBean;
import com.raldebex.iseries1.dialog.MyDialog;
import com.raldebex.iseries1.downloadertask.DownloadService;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseCode;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.DownloadInfo;
import com.raldebex.iseries1.multiDownloader.DownloadManager;
import com.raldebex.iseries1.multiDownloader.demo.entity.AnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.listener.OnItemClickListener;
import com.raldebex.iseries1.multiDownloader.demo.service.AnimationDownloadService;
import com.raldebex.iseries1.multiDownloader.demo.util.Utils;
import com.raldebex.iseries1.ui.videoPlayer.VideoPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AnimationListActivity extends BaseActivity implements OnItemClickListener<AnimationAppInfo> {

	private RecyclerView mRecyclerView;
	private AnimationListAdapter mAdapter;
	private AnimationListAdapter.AnimationListViewHolder holder;
	/**
	 * Holds the name of the row whose download button was last pressed; it is sent to
	 * DownloadService under the "Explainer" key.
	 */
	public String videoType;
	private GridLayoutManager Glm;
	private AnimationDownloadReceiver mReceiver;
	WindowManager windowManager;
	List<AnimationBean> GK_ANIMATION_BEAN_LIST = new ArrayList<>();
	/**
	 * Directory under external storage where finished videos are looked up by row name.
	 */
	private File mDownloadDir;
	private List<AnimationListAdapter.AnimationListViewHolder> mViewList;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While "VideoDownloadStatus" is true, back shows a confirm dialog instead of closing, and
		// the event stops here. Otherwise it is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pHelper.getBoolean("VideoDownloadStatus", false)) {
				MyDialog.showEndDialog(AnimationListActivity.this, getString(R.string.cancel_video_text));
				return true;
			} else {
				// With no download running, back drops the receiver and finishes, and the event
				// still goes on to the superclass.
				unRegisterService();
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window manager is fetched before super.onCreate and is later handed to the adapter.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		videoType = "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animation_list_screen);
		mViewList = new ArrayList<>();

		// The title keeps its first character as it is and lowercases the rest, for example
		// "ANIMATIONS" becomes "Animations".
		setActionBar(this, getString(R.string.animations).substring(0, 1)
				+ getString(R.string.animations).substring(1)
				.toLowerCase());
		// DOWNLOAD_DIR is a shared static field, so setting it here changes it for every other
		// reader.
		ResponseString.DOWNLOAD_DIR = "Download";
		mDownloadDir = new File(Environment.getExternalStorageDirectory(), ResponseString.DOWNLOAD_DIR);
		Gson gson = new Gson();
        String jsonText = PreferencesHelper.getGkAnimationList(this);
		// The TypeToken keeps the List<AnimationBean> element type so Gson builds beans rather
		// than generic maps.
		GK_ANIMATION_BEAN_LIST = gson.fromJson(jsonText, new TypeToken<List<AnimationBean>>(){}.getType());
		// The list is cleared first because getData appends to it; without this, reopening the
		// screen would repeat every row.
		mListAppInfos.clear();
		mListAppInfos = getData();
		// Restores progress and size for rows whose URL DownloadManager already tracks; rows with
		// no record keep their defaults.
		for (AnimationAppInfo app : mListAppInfos) {
			DownloadInfo download = DownloadManager.getInstance()
					.getDownloadProgress(app.getUrl());
			if (download != null) {
				app.setProgress(download.getProgress());
				app.setDownloadPerSize(Utils.getDownloadPerSize(download.getFinished(),
								download.getLength())
				);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// The receiver is registered anew, in place of the last one, and the adapter rebuilt on
			// every resume.
			registerService();
			System.out.println("List size is" + mListAppInfos.size());
			mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
			mRecyclerView.setHasFixedSize(true);
			Glm = new GridLayoutManager(this, 1);
			mRecyclerView.setLayoutManager(Glm);
			// The launching intent must carry an int "Color" extra. If the extras are missing, the
			// exception is printed and no adapter is set.
			mAdapter = new AnimationListAdapter(this, mListAppInfos, getIntent()
					.getExtras().getInt("Color"),this,pHelper,GK_ANIMATION_BEAN_LIST.size(),windowManager);
			mAdapter.setOnItemClickListener(this);
			mRecyclerView.setAdapter(mAdapter);
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    
    public List<AnimationAppInfo> getData() {
        // Each row gets its list index as its id, so row j matches bean j and adapter position j.
        for (int j = 0; j < GK_ANIMATION_BEAN_LIST.size(); j++) {
            AnimationBean beanObj = GK_ANIMATION_BEAN_LIST.get(j);
            System.out.println("Item name is:- "+beanObj.getVideoName());
            AnimationAppInfo bean = new AnimationAppInfo(String.valueOf(j),
                    beanObj.getVideoName(), null, beanObj.getItemLink(),beanObj.getItemName());
            mListAppInfos.add(bean);
        }

        return mListAppInfos;
    }
	@Override
	public void onItemClick(View v,int position, final AnimationAppInfo appInfo) {
		// The file path is the Download directory plus the row's name, so a row's name must match
		// its saved file name.
		File file = new File(mDownloadDir, appInfo.getName());
		// Status is checked first: 1 and 3 cancel, 4 restarts the download, and 6 (set by the
		// receiver at 100 percent) plays. Any other status plays if the file already exists and
		// downloads otherwise.
		if (appInfo.getStatus() == 1) {

			cancel(appInfo.getUrl(), this);

		} else if (appInfo.getStatus() == 3) {

			cancel(appInfo.getUrl(), this);

		} else if (appInfo.getStatus() == 4) {

			download(position, appInfo.getUrl(),appInfo);

		} else if (appInfo.getStatus() == 6) {

			playVideoPath(file.getAbsolutePath(),appInfo.getItemName());

		}else if (file.exists()) {
            
			playVideoPath(file.getAbsolutePath(),appInfo.getItemName());
            
		} else { 

			download(position,appInfo.getUrl(),appInfo);


		}
	}
	@Override
	public void downloadButtonClicked(int position, String url, String videoname, String itemName) {
		videoType = mListAppInfos.get(position).getName();
		
		Intent StartDownlaodService = new Intent(AnimationListActivity.this,DownloadService.class);
		StartDownlaodService.putExtra("url", url);
		StartDownlaodService.putExtra("position", position);
		StartDownlaodService.putExtra("videoname", videoname);
		StartDownlaodService.putExtra("itemName", itemName);
		StartDownlaodService.putExtra("Explainer", videoType);
		startService(StartDownlaodService);
	}

	private void pause(String tag, Context mContext) {
		AnimationDownloadService.intentPause(mContext, tag);
	}

	private void cancel(String tag, Context mContext) {
		AnimationDownloadService.intentCancel(mContext, tag);
	}

	public void playVideoURI(String videoCmpltPath) {
		try{
			System.out.println("video complete path:- "+videoCmpltPath);
			// Unlike playVideoPath, this stores the path itself as the name, and TYPE is demo
			// rather than online.
			PreferencesHelper.setAnimationCampName(videoCmpltPath, AnimationListActivity.this);
			Intent i = new Intent(AnimationListActivity.this, VideoPlayer.class);
			i.putExtra("VideoPath",videoCmpltPath);
			i.putExtra("TYPE",ResponseCode.APP_TYPE_DEMO);
			startActivity(i);
		}catch (Exception we) {
			Toast.makeText(AnimationListActivity.this, "Please try again", Toast.LENGTH_LONG).show();
			we.printStackTrace();
		}
	}

	public void playVideoPath(String videoCmpltPath,String camName) {
		try{
			System.out.println("video complete path:- "+videoCmpltPath);
			File f = new File(videoCmpltPath);
			// Existence is checked again here because the status 6 branch calls this without
			// checking.
			if(f.exists()){
				PreferencesHelper.setAnimationCampName(camName, AnimationListActivity.this);
				Intent i = new Intent(AnimationListActivity.this, VideoPlayer.class);
				i.putExtra("VideoPath",videoCmpltPath);
				i.putExtra("TYPE",ResponseCode.APP_TYPE_ONLINE);
				startActivity(i);
			}else{
				showToast("File does not exists");
			}
		}catch (Exception we) {
			showToast("Please try again");
			we.printStackTrace();
		}
	}

	private void showToast(String msg) {
		Toast.makeText(AnimationListActivity.this, msg, Toast.LENGTH_SHORT).show();
	}


	class AnimationDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			/*
			 * mListAppInfos is static in BaseActivity class,so update progress value
			 * there,it will automatically update the value everywhere this list is used
			 */
			if (!intent.getBooleanExtra("ifInterrupted", false) && intent.hasExtra("position")) {

				// Position is read as a long here but as an int in the interrupted branch, so the
				// sender must put the matching type for each case or the default -1 is read.
				long percentage = intent.getLongExtra("percentage", 0);
				long position = intent.getLongExtra("position", -1);
				long Progressivedownload = intent.getLongExtra("progressivedownload", -1);
				long totaldownload = intent.getLongExtra("totaldownload", -1);

				// At 100 percent the row becomes status 6, which onItemClick treats as playable;
				// the progress update below still runs afterwards.
				if (percentage == 100) {
					Toast.makeText(AnimationListActivity.this, "download complete", Toast.LENGTH_LONG).show();
					mListAppInfos.get((int)position).setStatus(6);
					mAdapter.notifyItemChanged((int) position);
				}

				if (mListAppInfos != null && mListAppInfos.size() >0) {
					mListAppInfos.get((int) position).setProgress((int) percentage);
					mListAppInfos.get((int) position).setDownloadPerSize(Utils.getDownloadPerSize(Progressivedownload,totaldownload));
					mAdapter.notifyItemChanged((int) position);
				}

			} else if (intent.hasExtra("ifInterrupted") && intent.getBooleanExtra("ifInterrupted", false)) {
				// An interrupted download keeps its last percentage but resets its status to 0, so
				// the next tap goes through the file-exists check.
				long position = intent.getIntExtra("position", -1);
				long percentage = intent.getLongExtra("percentage", 0);
				AnimationAppInfo mInfo = mListAppInfos.get((int) position);
				mInfo.setProgress((int) percentage);
				mInfo.setStatus(0);
				mAdapter.notifyItemChanged((int) position);
				mListAppInfos.set((int) position, mInfo);
			}
		}

	}

	private void registerService() {
		// Dropping the previous receiver first keeps repeated onResume calls from stacking
		// receivers that would each refresh the list.
		unRegisterService();
		mReceiver = new AnimationDownloadReceiver();
		IntentFilter filter = new IntentFilter();
		// The action must match the sender's broadcast exactly, or no progress updates arrive.
		filter.addAction("com.raldebex.iseries1.multiDownloader.demo:action_download_broad_cast");
		LocalBroadcastManager.getInstance(AnimationListActivity.this).registerReceiver(mReceiver,
				filter);
	}

	public void unRegisterService() {
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		}
	}


	/**
	 * The URL serves as the download tag, the same key that cancel uses.
	 */
	private void download(int position, String tag, AnimationAppInfo app) {
		AnimationDownloadService.intentDownload(this, position, tag,app);
	}

	public void setView(List<AnimationListAdapter.AnimationListViewHolder> holder) {
		// The holder list replaces mViewList only when it has no more entries than the data list.
		if (mListAppInfos.size() >= holder.size()) {
			mViewList = holder;
		}
	}

	protected boolean isActivityVisible() {
		Class clazz = this.getClass();

		// Reads the framework's private "mResumed" flag by walking up the class hierarchy
		while (clazz != null) {
			try {
				Field field = clazz.getDeclaredField("mResumed");
				field.setAccessible(true);
				Object object = field.get(this);

				// The first class in the chain that declares mResumed gives the answer; if none
				// declares it, the result is false.
				return (Boolean) object;
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			} catch (IllegalAccessException e) {
				clazz = clazz.getSuperclass();
			}
		}
		return false;
	}
}
