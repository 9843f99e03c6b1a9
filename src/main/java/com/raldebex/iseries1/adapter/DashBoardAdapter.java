/*
 * Drives a grid of dashboard cards, one per DashboardBean, each showing a name, color, image and
 * background. onCreateViewHolder records the screen size, and onBindViewHolder uses it to size
 * each card. For the animation and experiment cards outside the GK subject, the bind step checks
 * the download folder and a status object shared by the adapter, then shows either a play icon or
 * a download or cancel icon with progress. Tapping such an icon plays the file or passes the
 * download to the registered listener. Tapping a card opens an activity chosen by subject and card
 * name, and each newly reached position plays an entry animation.
 */
package com.raldebex.iseries1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.helper.MySQLiteHelper;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.multiDownloader.DownloadInfo;
import com.raldebex.iseries1.multiDownloader.DownloadManager;
import com.raldebex.iseries1.multiDownloader.demo.entity.AnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.entity.DashBoardAnimationAppInfo;
import com.raldebex.iseries1.multiDownloader.demo.listener.OnItemClickListener;
import com.raldebex.iseries1.multiDownloader.demo.service.AnimationDownloadService;
import com.raldebex.iseries1.multiDownloader.demo.service.DashBoardAnimationDownloadService;
import com.raldebex.iseries1.multiDownloader.demo.util.Utils;
import com.raldebex.iseries1.parse.ParseContent;
import com.raldebex.iseries1.receiver.NetworkStateReceiver;
import com.raldebex.iseries1.ui.DashBoardActivity;
import com.raldebex.iseries1.ui.animation.AnimationListActivity;
import com.raldebex.iseries1.ui.exercises.ExerciseActivity;
import com.raldebex.iseries1.ui.exercises.ExerciseListActivity;
import com.raldebex.iseries1.ui.pronunciation.PronunciationActivity;
import com.raldebex.iseries1.ui.replica.ReplicaActivity;
import com.raldebex.iseries1.ui.replica.ReplicaListActivity;
import com.raldebex.iseries1.ui.spellofun.SpellOFunMainActivity;

import java.io.File;
import java.util.List;

/**
 * Keeps one AnimationAppInfo and one DashBoardAnimationAppInfo for the whole adapter, so every
 * animation row reads and changes the same download status, and every experiment row does the same
 * with its own object.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.DashBoardViewHolder> {

    private Activity mContext;
	private List<DashboardBean> mDashboardList;
    private int width;
	private int height;
	private Intent mIntent;
	/**
	 * SUBJECT is fixed at construction and picks the routing table for card clicks. ListName is
	 * overwritten on each card click with the tapped card's name.
	 */
	private String SUBJECT,ListName;
	private Animation animation;
	/**
	 * lastPosition and animationPosition persist across binds so setAnimation can skip positions
	 * already shown and alternate the entry direction.
	 */
	private int lastPosition = -1;
	private int animationPosition = 0;
	/**
	 * listSize is read once in the constructor and only feeds the odd-size check for the last
	 * card. getItemCount reads the list live instead.
	 */
	private int listSize;
    private OnItemClickListener onItemClickListener;


    /**
     * layoutProgress, progressBar and itemposition hold the progress views and position of the row
     * whose download icon was last pressed. The two download-request helpers set them.
     */
    int itemposition;

    RelativeLayout layoutProgress;
	ProgressBar progressBar;
	public ParseContent pContent;
	public PreferencesHelper pHelper;
	MySQLiteHelper mMySQLiteHelper;
	/**
	 * Video files are looked up by name in this folder under the app's internal files directory. A
	 * file's presence decides between play and download.
	 */
	private File mDownloadDir;

    public AnimationAppInfo mAppInfos ;
    public  DashBoardAnimationAppInfo mEAppInfos ;

	public DashBoardAdapter(Activity c,
                            List<DashboardBean> mDashboardList,
                            String SUBJECT,
                            ParseContent pContent,
                            PreferencesHelper pHelper
                            ) {
		mContext = c;
		this.mDashboardList = mDashboardList;
		this.SUBJECT=SUBJECT;
		// A list with no items gives listSize 0, and isOdd(0) is false, so no card takes the wide
		// layout.
		this.listSize=mDashboardList.size();
        this.pContent = pContent;
		this.pHelper=pHelper;
		mMySQLiteHelper=new MySQLiteHelper(mContext);
        mDownloadDir = new File(mContext.getFilesDir(), ResponseString.DOWNLOAD_DIR);
        mAppInfos = new AnimationAppInfo();
        mEAppInfos  = new DashBoardAnimationAppInfo();
    }

     /**
      * Tests the lowest bit: 5 & 1 = 1 gives true, and 4 & 1 = 0 gives false. Negative odd values
      * also test true.
      */
     boolean isOdd(int val){
        return (val & 0x01) != 0;
    }


	@Override
	public int getItemCount() {
		return mDashboardList.size();
	}

    /**
     * Must be called before any download icon is tapped. downloadVideoRequestpart2 and
     * downloadVideoRequestE2 call this listener without a null check, and the click handler's
     * catch would swallow the resulting exception.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
	public void onBindViewHolder(final DashBoardViewHolder contactViewHolder, final int position) {

        // The typeface is loaded from assets again on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
		contactViewHolder.textDashBoard.setTypeface(custom_font);

		contactViewHolder.textDashBoard.setText(mDashboardList.get(position).getName());
		// getShadowColor returns a color resource id, which getColor turns into the actual color
		// value for the text.
		contactViewHolder.textDashBoard.setTextColor(mContext.getResources().getColor(mDashboardList.get(position).getShadowColor()));

		contactViewHolder.dashBoardImage.setImageResource(mDashboardList.get(position).getImage());
		contactViewHolder.layoutDashBoard.setBackgroundResource(mDashboardList.get(position).getBackGround());

		// The last card of an odd-sized list spans the full width
		if(isOdd(listSize)&&(listSize==position+1)){
			// With a 1080 by 1920 screen, the wide card is (int)(1080/1.05) - 1080/16 = 1028 - 67
			// = 961 px wide and (int)(1920/3.5) = 548 px high. width/16 uses integer division.
			contactViewHolder.mCardView.setLayoutParams(
					new FrameLayout.LayoutParams((int) (width / 1.05) - (width / 16),
                            (int) (height / 3.5)));
        }
		else
        {
			// With the same 1080 by 1920 screen, a normal card is 540 - 67 = 473 px wide and
			// 1920/3 = 640 px high, so two fit side by side.
			contactViewHolder.mCardView.setLayoutParams(new FrameLayout.LayoutParams((width / 2) - (width / 16),
					height / 3));
        }

        // Both views carry their position as a tag, though the click handlers below read position
        // from the captured final parameter.
        contactViewHolder.mCardView.setTag(position);
        contactViewHolder.dashBoardImage.setTag(position);

        // Holders are recycled, so a holder that last showed an animation or experiment row may
        // still have its progress panel visible. Other cards hide it here.
        if(!mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.animation))
                && !mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.experiment)))
        {
		    if(contactViewHolder.layoutProgress.getVisibility()== View.VISIBLE){
			    contactViewHolder.layoutProgress.setVisibility(View.GONE);
		    }
        }
        else if(!SUBJECT.equalsIgnoreCase(ResponseString.GK))
        {

                // Reached only for animation or experiment cards when SUBJECT is not GK. In GK,
                // these cards get no progress handling and no icon click handler in this bind.
                if(mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.animation)))
                {
                    // If the video is already downloaded, the icon becomes a play button and the
                    // progress panel is hidden, whatever the shared status holds.
                    File videolink = new File(mDownloadDir,pContent.video_name);
                    if(videolink.exists()){
                        contactViewHolder.layoutProgress.setVisibility(View.GONE);
                        contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play_button_animation));
                    }
                    else
                    {
                        // Refreshes the shared info from the parsed content on every bind. If a
                        // setter throws, the exception is only printed and the status check below
                        // still runs on whatever was set.
                        try {
                            mAppInfos.setName(pContent.video_name);
                            mAppInfos.setUrl(pContent.video_uri);
                            mAppInfos.setitemName(pContent.anim_data_name);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Status 0 shows the idle download icon with no progress. Any other status
                        // shows the cancel icon with the stored per-size text and progress, for
                        // example status 3 after the first tap.
                        if (mAppInfos.getStatus() == 0) {
                            contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downlaod_button_animation));
                            contactViewHolder.layoutProgress.setVisibility(View.GONE);
                            contactViewHolder.progressBar.setVisibility(View.GONE);
                        }else{
                            contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_button));
                            contactViewHolder.tvDownloadPerSize.setText(mAppInfos.getDownloadPerSize());
                            contactViewHolder.progressBar.setProgress(mAppInfos.getProgress());
                            contactViewHolder.layoutProgress.setVisibility(View.VISIBLE);
                            contactViewHolder.progressBar.setVisibility(View.VISIBLE);
                        }

                    }

                }
                if(mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.experiment)))
                {

                    // Mirrors the animation branch, using the experiment video name, the
                    // experiment drawables and the separate mEAppInfos object.
                    File videolink = new File(mDownloadDir,pContent.experiment_video_name);
                    if(videolink.exists()){
                        contactViewHolder.layoutProgress.setVisibility(View.GONE);
                        contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play_button_experiment));
                    }
                    else
                    {
                        // Unlike the animation branch, these setters are not wrapped in a try, so
                        // an exception here would end the bind.
                        mEAppInfos.setName(pContent.experiment_video_name);
                        mEAppInfos.setUrl(pContent.experiment_video_uri);
                        mEAppInfos.setitemName(pContent.experiment_data_name);


                        // This reads the same status rule as the animation branch, but on
                        // mEAppInfos, so experiment rows never reflect the animation download's
                        // state.
                        if (mEAppInfos.getStatus() == 0) {
                            contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downlaod_button_experiment));
                            contactViewHolder.layoutProgress.setVisibility(View.GONE);
                            contactViewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            contactViewHolder.dashBoardImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_button));
                            contactViewHolder.tvDownloadPerSize.setText(mEAppInfos.getDownloadPerSize());
                            contactViewHolder.progressBar.setProgress(mEAppInfos.getProgress());
                            contactViewHolder.layoutProgress.setVisibility(View.VISIBLE);
                            contactViewHolder.progressBar.setVisibility(View.VISIBLE);
                        }

                    }


                }

		// The first branch matches R.string.animation and uses video_name. The second matches
		// R.string.experiment and uses experiment_video_name. Names that match neither do
		// nothing.
		contactViewHolder.dashBoardImage.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                // Any exception in the handler, including a ClassCastException when mContext is
                // not a DashBoardActivity or a missing listener, is printed and the tap is
                // otherwise ignored.
                try {

				if(mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.animation))){
                    File videolink = new File(mDownloadDir,pContent.video_name);

                    // The file check is repeated at click time because a download may have
                    // finished after this row was bound.
                    if(videolink.exists()){
                        ((DashBoardActivity)mContext).playVideoPath(videolink.getAbsolutePath(), mAppInfos.getName(),mAppInfos);
                    }else{

                        // When offline, the tap ends after the toast and the shared status stays
                        // unchanged, so the icon does not flip to cancel.
                        if (!NetworkStateReceiver.isOnline(mContext)) {
                            Toast.makeText(mContext, "Please check your internet and try again.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Passes the shared mAppInfos, so the status toggle inside updates the
                        // same object every animation row binds from.
                        downloadVideoRequestpart2(contactViewHolder.layoutProgress, contactViewHolder.progressBar, position, mAppInfos);
                    }
				}else if(mDashboardList.get(position).getName().equalsIgnoreCase(mContext.getResources().getString(R.string.experiment))){
                    File videolink = new File(mDownloadDir,pContent.experiment_video_name);

                    if(videolink.exists()){
                        ((DashBoardActivity)mContext).playVideoPathE(videolink.getAbsolutePath(), mEAppInfos.getName(),mEAppInfos);
                    }else{
                        if (!NetworkStateReceiver.isOnline(mContext)) {
                            Toast.makeText(mContext, "Please check your internet and try again.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same toggle flow as the animation branch, but on mEAppInfos and through
                        // the experiment request helper.
                        downloadVideoRequestE2(contactViewHolder.layoutProgress, contactViewHolder.progressBar, position, mEAppInfos);
                    }

				}

                }catch (Exception e)
                {
                    // getMessage's result is discarded; only the printed stack trace records the
                    // failure.
                    e.printStackTrace();
                    e.getMessage();
                }
            }
		});

        }
		// The card click handler is attached for every card, including animation and experiment
		// cards, which return early in the branches below.
		contactViewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			
			public void onClick(View v) {
				// Stops any entry animation still running on the card before the tap is handled.
				contactViewHolder.mCardView.clearAnimation();
				ListName = mDashboardList.get(position).getName();
				// Reset on each click so a name that matches no branch leaves it null and the null
				// check below ends the click.
				mIntent = null;

				// GK uses plural resource names that open list screens. For animations, a
				// preference flag is also set before AnimationListActivity starts.
				if(SUBJECT.equalsIgnoreCase(ResponseString.GK)){
					if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.animations))){
						mIntent = new Intent(mContext,AnimationListActivity.class);
						pHelper.setBoolean("FromAnimationListActivity",true);
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.exercises))){
						mIntent = new Intent(mContext,ExerciseListActivity.class);
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.infographics))){
						mIntent = new Intent(mContext,ReplicaListActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.infographics));
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.slide_shows))){
						mIntent = new Intent(mContext,ReplicaListActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.slide_shows));

                    }
				}else if(SUBJECT.equalsIgnoreCase(ResponseString.ENGLISH)||SUBJECT.equalsIgnoreCase(ResponseString.POEM)){
					// For English and Poem, the animation card does nothing on card click; its
					// video is handled only through the image icon. Exercise, exercises and
					// comprehension all open the same exercise list.
					if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.animation))){
						return;
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.exercise))||
							ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.exercises))||
							ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.comprehension))){
						mIntent = new Intent(mContext,ExerciseListActivity.class);
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.pronunciation))){
						mIntent = new Intent(mContext,PronunciationActivity.class);
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.infographic))){
						mIntent = new Intent(mContext,ReplicaActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.infographic));
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.slide_show))){
						mIntent = new Intent(mContext,ReplicaActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.slide_show));
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.spellOFun))){
						mIntent = new Intent(mContext,SpellOFunMainActivity.class);
					}
				}else {
					// Other subjects ignore card taps on animation and experiment, and open single
					// screens: ExerciseActivity with a type extra, or ReplicaActivity with the
					// card kind in "Replica".
					if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.animation))||
							ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.experiment))){
						return;
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.exercise))){
						mIntent = new Intent(mContext,ExerciseActivity.class);
						mIntent.putExtra("Exercise_Type",ResponseString.EXERCISE_EXERCISE);
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.slide_show))){
						mIntent = new Intent(mContext,ReplicaActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.slide_show));
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.infographic))){
						mIntent = new Intent(mContext,ReplicaActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.infographic));
					}else if(ListName.equalsIgnoreCase(mContext.getResources().getString(R.string.diagram))){
						mIntent = new Intent(mContext,ReplicaActivity.class);
						mIntent.putExtra("Replica",mContext.getResources().getString(R.string.diagram));
					}
				}
				// A card that no branch names opens nothing.
				if (mIntent == null) {
					return;
				}
				// Each started activity also receives the card position, its resolved color and
				// the subject, in addition to any branch-specific extra.
				mIntent.putExtra("exerciseClickPosition", position);
				mIntent.putExtra("Color", mContext.getResources().getColor(mDashboardList.get(position).getShadowColor()));
				mIntent.putExtra("SUBJECT",SUBJECT);
				mContext.startActivity(mIntent);
			}
		});


		// Runs after the listeners are attached. It animates only when this position is further
		// down than any bound so far.
		setAnimation(contactViewHolder.mCardView, position);
		
	}
	
	

    /**
     * Chooses one of four entry animations from the position's parity and a toggle. Starting with
     * animationPosition 0, positions 0, 1, 2 and 3 get push_up_in, push_left_in, push_right_in and
     * push_down_in, leaving the toggle at 0 so the cycle repeats from position 4.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // Positions at or below lastPosition, for example when scrolling back up, are bound
        // without animation.
        if (position > lastPosition)
        {
        	// The even branch never changes animationPosition, since it assigns the value it
        	// already holds. Only the odd branch flips it.
        	if(position % 2 == 0) {
        	   if(animationPosition==0){
                   animation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        		   animationPosition=0;
        	      }else{
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
        		    animationPosition=1;
        	      }
        	}else{
        		if(animationPosition==0){
                   animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        		   animationPosition=1;
        		}else{
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
        		    animationPosition=0;
        		}
        		
        	}
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }




	@Override
    public DashBoardViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		
		// Inflates without attaching to the parent, because the RecyclerView attaches the row
		// itself.
		View itemView = LayoutInflater.  
                             from(viewGroup.getContext()).  
                             inflate(R.layout.dashboard_item, viewGroup, false);

		// The sizes are pixels of the default display and are re-read for every new holder.
		WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);  
		width = manager.getDefaultDisplay().getWidth(); 
		height = manager.getDefaultDisplay().getHeight();
		// The size fields must be set before onBindViewHolder reads them. RecyclerView creates a
		// holder before binding it, and the first bind otherwise would compute from zero.
		return new DashBoardViewHolder(itemView);
		
	}
	
	/**
	 * Caches the card views plus the download progress views, so binds avoid repeated findViewById
	 * lookups.
	 */
	public static class DashBoardViewHolder extends RecyclerView.ViewHolder {


		public TextView textDashBoard;
		public ImageView dashBoardImage;
		public LinearLayout layoutDashBoard;
		public CardView mCardView;


		public RelativeLayout layoutProgress;
		public TextView tvDownloadPerSize;
		public TextView tvStatus;
		public ProgressBar progressBar;


		/**
		 * All lookups assume dashboard_item contains every listed id. A missing id leaves that
		 * field null, and the first bind that touches it would fail.
		 */
		public DashBoardViewHolder(View v) {
			super(v);

			layoutDashBoard = (LinearLayout) v.findViewById(R.id.layoutDashBoard);
			textDashBoard = (TextView)  v.findViewById(R.id.textDashBoard);
			dashBoardImage = (ImageView) v.findViewById(R.id.dashBoardImage);
			mCardView = (CardView) v.findViewById(R.id.mCardView);


			// itemView is set by super(v), so these lookups search the same root view as the four
			// above.
			layoutProgress = (RelativeLayout) itemView.findViewById(R.id.layoutProgress);
			tvDownloadPerSize = (TextView) itemView.findViewById(R.id.tvDownloadPerSize_animation);
			tvStatus = (TextView) itemView.findViewById(R.id.tvStatus_animation);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_animation);
		}
	}

    /**
     * Dispatches on the status of an AnimationAppInfo. Statuses 1 and 3 cancel the URL through the
     * download service, and 4 restarts the download. Status 6, or an existing file, plays the
     * video through the activity. Any other status restores saved progress and starts a fresh
     * download.
     */
    private void downloadVideoRequest(int pos, AnimationAppInfo appInfo) {
        File mFile = new File(mDownloadDir, appInfo.getName());
        if (appInfo.getStatus() == 1) {
            cancel(appInfo.getUrl());
        } else if (appInfo.getStatus() == 3) {
            cancel(appInfo.getUrl());
        } else if (appInfo.getStatus() == 4) {
            download(pos, appInfo.getUrl(), appInfo);
        } else if (appInfo.getStatus() == 6) {
            ((DashBoardActivity) mContext).playVideoPath(mFile.getAbsolutePath(), appInfo.getItemName(), appInfo);
        } else if (mFile.exists()) {
            ((DashBoardActivity) mContext).playVideoPath(mFile.getAbsolutePath(), appInfo.getItemName(), appInfo);
        } else {
            // If the download manager still has progress for this URL, the stored fraction and
            // per-size text are copied back and the status is reset to 0 before downloading again.
            DownloadInfo info = DownloadManager.getInstance().getDownloadProgress(appInfo.getUrl());
            if (info != null) {
                appInfo.setProgress(info.getProgress());
                appInfo.setDownloadPerSize(Utils.getDownloadPerSize(info.getFinished(), info.getLength()));
                appInfo.setStatus(0);
            }
            download(pos, appInfo.getUrl(), appInfo);
        }
    }

	/**
	 * Same dispatch as downloadVideoRequest, but for DashBoardAnimationAppInfo. It routes through
	 * the experiment download service and plays through playVideoPathE.
	 */
	private void downloadVideoRequestE(int pos, DashBoardAnimationAppInfo appInfo) {
		File mFile = new File(mDownloadDir, appInfo.getName());
		if (appInfo.getStatus() == 1) {
			cancelE(appInfo.getUrl());
		} else if (appInfo.getStatus() == 3) {
			cancelE(appInfo.getUrl());
		} else if (appInfo.getStatus() == 4) {
			downloadE(pos, appInfo.getUrl(), appInfo);
		} else if (appInfo.getStatus() == 6) {
			((DashBoardActivity) mContext).playVideoPathE(mFile.getAbsolutePath(), appInfo.getItemName(), appInfo);
		} else if (mFile.exists()) {
			((DashBoardActivity) mContext).playVideoPathE(mFile.getAbsolutePath(), appInfo.getItemName(), appInfo);
		} else {
			DownloadInfo info = DownloadManager.getInstance().getDownloadProgress(appInfo.getUrl());
			if (info != null) {
				appInfo.setProgress(info.getProgress());
				appInfo.setDownloadPerSize(Utils.getDownloadPerSize(info.getFinished(), info.getLength()));
				appInfo.setStatus(0);
			}
			downloadE(pos, appInfo.getUrl(), appInfo);
		}
	}


	// Toggles the shared status between 0 and 3 and hands the download to the listener
	private void downloadVideoRequestpart2(RelativeLayout layoutProgress,ProgressBar progressBar, int pos, AnimationAppInfo appInfo)
	{
		// The row's progress views and position are stored in the adapter's fields, replacing
		// those of any row pressed earlier.
		this.layoutProgress=layoutProgress;
		this.progressBar=progressBar;
		itemposition=pos;
		// The check reads appInfo but writes mAppInfos; the caller passes mAppInfos itself, so
		// both are the same object. Any status other than 0 or 3 is left as it is.
		if (appInfo.getStatus() == 0) {
			mAppInfos.setStatus(3);
		} else if (appInfo.getStatus() == 3) {
			mAppInfos.setStatus(0);
		}

		// The listener receives the URL, file name and item name, and starts or stops the transfer
		// itself. Only the icon state is handled here.
		onItemClickListener.downloadButtonClicked(pos, appInfo.getUrl(), appInfo.getName(), appInfo.getItemName());
		// Rebinding the row applies the new status: after 0 becomes 3, the row shows the cancel
		// icon with progress; after 3 becomes 0, it shows the download icon again.
		notifyItemChanged(pos);


	}

	/**
	 * Same toggle and listener call as downloadVideoRequestpart2, applied to the experiment's
	 * shared mEAppInfos.
	 */
	private void downloadVideoRequestE2(RelativeLayout layoutProgress,ProgressBar progressBar, int pos, DashBoardAnimationAppInfo appInfo)
	{
		this.layoutProgress=layoutProgress;
		this.progressBar=progressBar;
		itemposition=pos;
		if (appInfo.getStatus() == 0) {
			mEAppInfos.setStatus(3);
		} else if (appInfo.getStatus() == 3) {
			mEAppInfos.setStatus(0);
		}

		onItemClickListener.downloadButtonClicked(pos, appInfo.getUrl(), appInfo.getName(), appInfo.getItemName());
		notifyItemChanged(pos);


	}

	/**
	 * The experiment helpers start, pause or cancel by URL through
	 * DashBoardAnimationDownloadService, passing the context as the service's launching component.
	 */
	private void downloadE(int pos, String url, DashBoardAnimationAppInfo mAppInfo) {
		DashBoardAnimationDownloadService.intentDownload(mContext, pos, url, mAppInfo);
	}

	private void pauseE(String url) {
		DashBoardAnimationDownloadService.intentPause(mContext, url);
	}

	private void cancelE(String url) {
		DashBoardAnimationDownloadService.intentCancel(mContext, url);
	}

	/**
	 * The animation helpers do the same through AnimationDownloadService. The download call also
	 * passes the row position and the info object so the service can report progress for that row.
	 */
	private void download(int pos, String url, AnimationAppInfo mAppInfo) {
        AnimationDownloadService.intentDownload(mContext, pos, url, mAppInfo);
    }

    private void pause(String url) {
        AnimationDownloadService.intentPause(mContext, url);
    }

    /**
     * Cancel takes only the URL, so the service identifies the transfer by URL alone.
     */
    private void cancel(String url) {
        AnimationDownloadService.intentCancel(mContext, url);
    }

}
