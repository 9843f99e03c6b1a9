/*
 * Closes the dialog handed in by the caller, then runs one of two paths picked by the Via string.
 * Each path calls back into the current activity. In the three mode paths (exercise, practise,
 * spellOFun) it calls fromDialogBack on the BaseActivity, but only when isFinish is set. Every
 * other Via value takes the download path. That path shows a custom progress dialog, cancels
 * unfinished downloads tracked in BaseActivity's static fields and deletes their files. It then
 * unregisters the screen's service, starts the next screen and finishes the current one.
 * onPreExecute and doInBackground test Via against the same three strings, so the progress dialog
 * exists only on the download path.
 */
package com.raldebex.iseries1.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.ImageTargets.ImageTargets;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.demo.service.AnimationDownloadService;
import com.raldebex.iseries1.multiDownloader.demo.service.DashBoardAnimationDownloadService;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.animation.AnimationListActivity;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DialogTaskHelper extends AsyncTask<String, String, String> {

	private Context mContext;
	private String paramString;
	private List<NameValuePair> param = new LinkedList<NameValuePair>();
	private final String EXCEPTION = "Registration Exception";
	private PreferencesHelper pHelper;
	private String Via;
	private boolean isFinish;
	private ParseContent pContent;
	private Dialog mDialog;
	private ProgressDialog mProgressDialog;
	private LayoutInflater mLayoutInflater;
	private Activity mActivity;
	private View mView;

	public DialogTaskHelper(Context mContext, String paramString, Dialog dial) {

		this.mContext = mContext;
		this.pContent = new ParseContent(mContext);
		this.pHelper = new PreferencesHelper(mContext);
		this.paramString = paramString;
		this.Via = "Downloader";
		this.mDialog = dial;
	}

	/**
	 * isFinish is set only here; the other two constructors leave it false, so the mode paths skip
	 * fromDialogBack unless built through this one.
	 */
	public DialogTaskHelper(Context mContext, String paramString, boolean pFinish, String pVia, Dialog dial) {

		this.mContext = mContext;
		this.pContent = new ParseContent(mContext);
		this.pHelper = new PreferencesHelper(mContext);
		this.isFinish = pFinish;
		this.Via = pVia;
		this.mDialog = dial;
	}

	/**
	 * mDialog stays null here, so onPreExecute has no caller dialog to dismiss.
	 */
	public DialogTaskHelper(Context context, List<NameValuePair> EntityObj) {
		mContext = context;
		param = EntityObj;
		pContent = new ParseContent(context);
		pHelper = new PreferencesHelper(context);
		Via = "Downloader";
	}

	@Override
	protected void onPreExecute() {

		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();

		// Outside the three modes a progress dialog is built; otherwise mProgressDialog stays
		// null, which onPostExecute checks.
		if (!Via.equalsIgnoreCase(mContext.getString(R.string.exercise)) && !Via.equalsIgnoreCase(mContext.getString(R.string.practise)) && !Via.equalsIgnoreCase(mContext.getString(R.string.spellOFun))) {
			mProgressDialog = new ProgressDialog(mContext);

			// show() comes first so the custom layout set next replaces the default content
			// instead of being replaced when the dialog is first created.
			mProgressDialog.show();

			mProgressDialog.setContentView(R.layout.custom_progressdialog);

			ProgressBar progressbar = (ProgressBar) mProgressDialog.findViewById(R.id.progressbar);

			progressbar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);

			mProgressDialog.setCancelable(true);
		}
	}

	@Override
	protected String doInBackground(String... params) {

		// Matching is case-insensitive against string resources, so Via must equal one of those
		// texts, not a resource id.
		if (Via.equalsIgnoreCase(mContext.getString(R.string.exercise))) {
			if (isFinish) {

				((BaseActivity) mContext).fromDialogBack();
			}

		} else if (Via.equalsIgnoreCase(mContext.getString(R.string.practise))) {
			if (isFinish) {

				((BaseActivity) mContext).fromDialogBack();
			}

		} else if (Via.equalsIgnoreCase(mContext.getString(R.string.spellOFun))) {
			if (isFinish)
				((BaseActivity) mContext).fromDialogBack();
		} else {
			// Cancel unfinished downloads, remove their partial files and leave the screen
			pHelper.setBoolean("VideoDownloadStatus", false);

			// Each partial file is looked up by the item's getName() inside DOWNLOAD_DIR on
			// external storage.
			File mDownloadDir = new File(Environment.getExternalStorageDirectory(), ResponseString.DOWNLOAD_DIR);

			try {
				// The animation rows are this screen's only when it is the animation list.
				if (mContext instanceof AnimationListActivity && BaseActivity.mListAppInfos.size() > 0) {

					for (int i = 0; i < BaseActivity.mListAppInfos.size(); i++) {

						File file = new File(mDownloadDir, BaseActivity.mListAppInfos.get(i).getName());

						// Only items whose status is 1, 3 or 4 are cancelled by URL, reset to 0
						// and have their file removed; items with any other status keep their
						// files.
						if (BaseActivity.mListAppInfos.get(i).getStatus() == 1 || BaseActivity.mListAppInfos.get(i).getStatus() == 3 || BaseActivity.mListAppInfos.get(i).getStatus() == 4) {
							AnimationDownloadService.intentCancel(mContext, BaseActivity.mListAppInfos.get(i).getUrl());
							BaseActivity.mListAppInfos.get(i).setStatus(0);

							if (file.exists()) {
								file.delete();
							}

						}

					}

					((AnimationListActivity) mContext).unRegisterService();

					Intent intent = new Intent(mContext, DashBoardActivity.class);
					mContext.startActivity(intent);
					((AnimationListActivity) mContext).finish();

					// The shared list is emptied only after the loop, so every row was checked
					// before it is lost.
					BaseActivity.mListAppInfos.clear();
				}

				// This block and the next cast mContext to DashBoardActivity; if the host is
				// another activity, the cast throws and the catch below skips the rest.
				if (BaseActivity.mAppInfos != null) {
					File file = new File(mDownloadDir, BaseActivity.mAppInfos.getName());

					if (BaseActivity.mAppInfos.getStatus() == 1 || BaseActivity.mAppInfos.getStatus() == 3 || BaseActivity.mAppInfos.getStatus() == 4) {
						// Unlike the list path, this cancels all downloads of the service instead
						// of one URL.
						AnimationDownloadService.intentCancelAll(mContext);
						BaseActivity.mAppInfos.setStatus(0);

						if (file.exists()) {
							file.delete();
						}

					}

					((DashBoardActivity) mContext).unRegisterService();

					Intent intent = new Intent(mContext, ImageTargets.class);
					mContext.startActivity(intent);
					((DashBoardActivity) mContext).finish();
				}

				// When both mAppInfos and mEAppInfos are set, both blocks run, so ImageTargets is
				// started twice.
				if (BaseActivity.mEAppInfos != null) {

					File file = new File(mDownloadDir, BaseActivity.mEAppInfos.getName());

					if (BaseActivity.mEAppInfos.getStatus() == 1 || BaseActivity.mEAppInfos.getStatus() == 3 || BaseActivity.mEAppInfos.getStatus() == 4) {
						DashBoardAnimationDownloadService.intentCancelAll(mContext);
						BaseActivity.mEAppInfos.setStatus(0);
						if (file.exists()) {
							file.delete();
						}

					}

					((DashBoardActivity) mContext).unRegisterService();

					Intent intent = new Intent(mContext, ImageTargets.class);
					mContext.startActivity(intent);
					((DashBoardActivity) mContext).finish();
				}

			} catch (Exception e) {
				// A failure anywhere stops the remaining blocks; the exception is only printed.
				e.printStackTrace();
			}
		}
		// Via is returned unchanged; onPostExecute does nothing with it beyond passing it to
		// super.
		return Via;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mProgressDialog != null && mProgressDialog.isShowing())

			mProgressDialog.dismiss();

		super.onPostExecute(result);
	}
}
