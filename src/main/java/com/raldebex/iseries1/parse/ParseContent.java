/*
 * Turns chapter JSON into lists of content beans for each subject (GK, English, poem, EVS), saves
 * them through PreferencesHelper, and builds the dashboard tiles and registration form fields.
 * Each DataComputation method first clears the static lists it uses, walks the "dashboardItems"
 * array and fills lists keyed by each entry's "dashboardType", then hands the lists to a
 * PreferencesHelper save call at the end of its try block. setDashboardData reads those same
 * static lists to decide which tiles to show, so it has to run after the matching DataComputation
 * call. Spell-O-Fun and pronunciation entries are stored as Gson JSON strings under their own
 * preference keys. Every parse step catches Exception and only prints it, so malformed input
 * leaves lists partly filled and skips the save.
 */
package com.raldebex.iseries1.parse;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.bean.AnimationBean;
import com.raldebex.iseries1.bean.DashboardBean;
import com.raldebex.iseries1.bean.ExerciseBean;
import com.raldebex.iseries1.bean.ExperimentBean;
import com.raldebex.iseries1.bean.OptionSelectBean;
import com.raldebex.iseries1.bean.PronunciationExerciseBean;
import com.raldebex.iseries1.bean.QuestionBean;
import com.raldebex.iseries1.bean.SlideShowBean;
import com.raldebex.iseries1.bean.SpellOFunQuestionBean;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds parsing helpers plus static result lists shared by every instance, so a parse done through
 * one instance is visible to all others and to later setDashboardData calls.
 */
public class ParseContent
{
	/**
	 * Bean reused while building the dashboard; a new one is created per JSON entry and its
	 * mDashboardList is what setDashboardData returns.
	 */
	private DashboardBean mDashboardBean;

	/**
	 * Set only by the Activity constructor; setDashboardData and the save calls read it, so those
	 * need an instance built with an Activity.
	 */
	public Activity activity;

	/**
	 * Set only by the Context constructor; no method here reads it, and activity stays null on
	 * this path.
	 */
	public Context mContext;

	// **************************************
	// Register Activity keys
	// **************************************
	public static String	ph_UserName		= "uname";
	/**
	 * Form field names sent by Registration, each paired with the value stored in preferences.
	 */
	public static String	ph_SchoolName	= "sname";
	public static String	ph_City			= "city";
	public static String	ph_State		= "state";
	public static String	ph_Email		= "email";
	public static String	ph_DeviceId		= "deviceId";
	public static String	ph_DeviceName	= "devicename";
	public static String	ph_AppId		= "appid";

	// *****************************************
	// Add Paresed data into preference Helper
	// *****************************************

	public static String	anim_data_list_title;
	/**
	 * Static title, name and link values from the last parse; English, poem and EVS parsing
	 * overwrite them only when the JSON has that section, so a missing section keeps the value
	 * from an earlier call.
	 */
	public static String	anim_data_name;
	public static String	video_uri;
	public static String	video_name;
	public static String	comprehension_data_list_title;
	public static String	comprehension_data_name;
	public static String	comprehension_about_exercise;
	public static String	grammar_data_list_title;
	public static String	grammar_data_name;
	public static String	grammar_about_exercise;
	public static String	vocabulary_data_list_title;
	public static String	vocabulary_data_name;
	public static String	vocabulary_about_exercise;
	public static String	slide_show_data_list_title;
	public static String	slide_show_data_name;
	public static String	experiment_data_list_title;

	public static String infographic_data_list_title;
	public static String infographic_data_name;
	public static String diagram_data_list_title;
	public static String diagram_data_name;
	public static String experiment_data_name;
	public static String experiment_video_uri;
	public static String experiment_video_name;


	// ************************************************
	// JSON Main Node Name, //Dashboard items key
	// ************************************************

	public static String	CHAPTER_NAME			= "chapterName";
	/**
	 * JSON keys used to read every chapter file: the root has chapterName and a dashboardItems
	 * array, and each entry has a dashboardType plus a dashboardItem payload.
	 */
	public static String	DASHBOARD_ITEMS			= "dashboardItems";																	// Item Array Holder
	public static String	DASHBOARD_TYPE			= "dashboardType";					// Items Titles
	public static String	DASHBOARD_ITEM			= "dashboardItem";

	public static String	ITEM_NAME				= "itemName";
	public static String	QUESTIONS_ARRAY			= "questionArray";
	public static String	IMAGE_LINKS_ARRAY			= "imageLinksArray";

	public static String	HEAD					= "head";
	public static String	VIDEO_LINK				= "videoLink";
	public static String	IMAGE_LINK				= "imageLink";
     public static String	QUESTION				= "question";

	// Custom array types keys
	public static String	SPELL_TEXT				= "spellText";
	/**
	 * Keys inside a single question: answerChoices is the option array, and correctAnswer holds
	 * the right option's text (a letter array for Spell-O-Fun).
	 */
	public static String	ANSWER_CHOICES			= "answerChoices";
	public static String	CORRECT_ANSWER			= "correctAnswer";
	public static String	PRONUNCIATION_TEXT		= "proText";

	// Common keys
	public static String	AUDIO_LINK				= "audioLink";

	/**
	 * Dash Board Item Names definations
	 * *
	 */
	public static String	DASHBOARD_ANIMATION		= "ANIMATION";
	/**
	 * Values compared against each entry's dashboardType with equals, so matching is
	 * case-sensitive and needs the exact spacing, as in "SLIDE SHOW".
	 */
	public static String	DASHBOARD_COMPREHENSION	= "COMPREHENSION";
	public static String	DASHBOARD_GRAMMAR		= "GRAMMAR";
	public static String	DASHBOARD_VOCABULARY	= "VOCABULARY";
	public static String	DASHBOARD_SLIDE_SHOW	= "SLIDE SHOW";

	public static String	DASHBOARD_SPELL_O_FUN	= "SPELL-O-FUN";
	public static String	DASHBOARD_PRONUNCIATION	= "PRONUNCIATION";
	public static String	EXERCISES				= "EXERCISE";
	public static String	DASHBOARD_INFOGRAPHIC	= "INFOGRAPHIC";
	public static String	DASHBOARD_AROUND_THE_WORLD	= "AROUND THE WORLD";
	public static String DASHBOARD_EXPLAINER_VIDEO = "EXPLAINER VIDEO";
	
	public static String DASHBOARD_EXPERIMENT = "EXPERIMENT";
	public static String DASHBOARD_DIAGRAM = "DIAGRAM";


	/**
	 * Built in both constructors from whichever Activity or Context was passed; every save and
	 * lookup goes through it.
	 */
	private PreferencesHelper pHelper;

	/**
	 * Becomes true after the first exercise-type entry is shown, so any later COMPREHENSION,
	 * GRAMMAR, VOCABULARY or EXERCISE entries on this instance add no second exercise tile.
	 */
	private boolean EX_FLAG;

	/**
	 * Use this constructor for setDashboardData and the DataComputation methods, because they read
	 * activity.
	 */
	public ParseContent(Activity activity)
	{
		this.activity = activity;
		pHelper = new PreferencesHelper(activity);
	}

	/**
	 * Only pHelper and mContext are set here; activity stays null for this instance.
	 */
	public ParseContent(Context context)
	{
		this.mContext = context;
		pHelper = new PreferencesHelper(context);
	}

	/**
	 * Builds the registration POST parameters from values stored earlier in preferences; any
	 * missing preference is sent as an empty string.
	 */
	public List<NameValuePair> Registration()
	{
		List<NameValuePair> param = new LinkedList<NameValuePair>();
		param.add(new BasicNameValuePair(ph_UserName, pHelper.getString(ResponseString.PH_USER_NAME, "")));
		param.add(new BasicNameValuePair(ph_SchoolName, pHelper.getString(ResponseString.PH_SCHOOL_NAME, "")));
		param.add(new BasicNameValuePair(ph_City, pHelper.getString(ResponseString.PH_CITY, "")));
		param.add(new BasicNameValuePair(ph_State, pHelper.getString(ResponseString.PH_STATE, "")));
		param.add(new BasicNameValuePair(ph_Email, pHelper.getString(ResponseString.PH_EMAIL, "")));
		param.add(new BasicNameValuePair(ph_DeviceId, pHelper.getString(ResponseString.PH_REGISTER_DEVICE_ID, "")));
		param.add(new BasicNameValuePair(ph_DeviceName, pHelper.getString(ResponseString.PH_REGISTER_DEVICE_NAME, "")));
		// The app id comes from a constant, not from preferences, so it is the same on every
		// device.
		param.add(new BasicNameValuePair(ph_AppId, ResponseString.REGISTRATION_APP_ID));
		return param;
	}

	/**
	 * Maps each dashboardType in jsonArray to a styled tile (icon, label, colour, background,
	 * shadow), using the lists filled by the last DataComputation call to drop types that have no
	 * content. SUBJECT picks plural or singular labels: GK gets "animations", "slide_shows" and
	 * "infographics", while GK and English get "exercises". Any exception is printed and the tiles
	 * built so far are returned.
	 */
	public List<DashboardBean> setDashboardData(JSONArray jsonArray,String SUBJECT)
	{
		try
		{

			// The tile list is emptied before the loop, so each call returns only the tiles for
			// this jsonArray.
			mDashboardBean=null;
			mDashboardBean.mDashboardList.clear();
			for (int i = 0; i < jsonArray.length(); i++)
			{

                // A fresh bean per entry keeps each tile's settings separate; an entry whose type
                // matches no branch adds nothing.
                mDashboardBean = new DashboardBean();
				JSONObject objResult = (JSONObject) jsonArray.get(i);
				// The animation tile appears only when the last parse stored at least one
				// AnimationBean; with an empty ANIMATION_LIST the entry is skipped.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_ANIMATION) && ANIMATION_LIST.size() > 0)
				{
					if(SUBJECT.equalsIgnoreCase(ResponseString.GK)){
						mDashboardBean.setImage(R.mipmap.ic_gk_download_c);
						mDashboardBean.setName(activity.getResources().getString(R.string.animations));
					}else{
						mDashboardBean.setImage(R.drawable.play_button);
						mDashboardBean.setName(activity.getResources().getString(R.string.animation));
					}
					mDashboardBean.setColor(R.color.colorAnimation);
					mDashboardBean.setBackGround(R.drawable.rounded_animation_dialog);
					mDashboardBean.setShadowColor(R.color.colorAnimationShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				// Four different types share one exercise tile; for example, COMPREHENSION
				// followed by GRAMMAR adds the tile once, for COMPREHENSION.
				if ((objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_COMPREHENSION) || objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_GRAMMAR) || objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_VOCABULARY))
						|| objResult.get(DASHBOARD_TYPE).equals(EXERCISES))
				{
					if (!EX_FLAG)
					{
						if(SUBJECT.equalsIgnoreCase(ResponseString.GK) || SUBJECT.equalsIgnoreCase(ResponseString.ENGLISH)){
							mDashboardBean.setName(activity.getResources().getString(R.string.exercises));
						}else{
							mDashboardBean.setName(activity.getResources().getString(R.string.exercise));
						}
						mDashboardBean.setImage(R.mipmap.exercise_c);
						mDashboardBean.setColor(R.color.colorExercise);
						mDashboardBean.setBackGround(R.drawable.rounded_exercise_dialog);
						mDashboardBean.setShadowColor(R.color.colorExerciseShadow);
						mDashboardBean.mDashboardList.add(mDashboardBean);
						EX_FLAG = true;
					}
				}
				// Depends on EXPERIMENT_LIST, which only mDataComputationEVS fills.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_EXPERIMENT) && EXPERIMENT_LIST.size() > 0) {
					mDashboardBean.setImage(R.drawable.play_button);
					mDashboardBean.setName(activity.getResources().getString(R.string.experiment));
					mDashboardBean.setColor(R.color.colorExperiment);
					mDashboardBean.setBackGround(R.drawable.rounded_experiment_dialog);
					mDashboardBean.setShadowColor(R.color.colorExperimentShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}

				// Pronunciation, Spell-O-Fun, Around the World and Explainer Video tiles are added
				// whenever the type appears, with no check on parsed content.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_PRONUNCIATION))
				{
					mDashboardBean.setName(activity.getResources().getString(R.string.pronunciation));
					mDashboardBean.setImage(R.mipmap.audio);
					mDashboardBean.setColor(R.color.colorPronunciation);
					mDashboardBean.setShadowColor(R.color.colorPronunciationShadow);
					mDashboardBean.setBackGround(R.drawable.rounded_pronunciation_dialog);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				// Either list counts, because GK fills GK_SLIDESHOW_BEAN_LIST and other subjects
				// fill SLIDESHOW_IMAGE_LIST.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_SLIDE_SHOW) && (SLIDESHOW_IMAGE_LIST.size() > 0 || GK_SLIDESHOW_BEAN_LIST.size() > 0))
				{
					if(SUBJECT.equalsIgnoreCase(ResponseString.GK)){
						mDashboardBean.setName(activity.getResources().getString(R.string.slide_shows));
					} else{
						mDashboardBean.setName(activity.getResources().getString(R.string.slide_show));
					}
					mDashboardBean.setImage(R.mipmap.slideshow_c);
					mDashboardBean.setColor(R.color.colorSlideShow);
					mDashboardBean.setBackGround(R.drawable.rounded_slide_show_dialog);
					mDashboardBean.setShadowColor(R.color.colorSlideShowShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				// Shown only when mDataComputationEVS stored at least one diagram image link.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_DIAGRAM) && DIAGRAM_IMAGE_LIST.size() > 0)
				{
					mDashboardBean.setName(activity.getResources().getString(R.string.diagram));
					mDashboardBean.setImage(R.mipmap.digram);
					mDashboardBean.setColor(R.color.colorDiagram);
					mDashboardBean.setBackGround(R.drawable.rounded_diagram_dialog);
					mDashboardBean.setShadowColor(R.color.colorDiagramShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}

				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_SPELL_O_FUN))
				{
					mDashboardBean.setName(activity.getResources().getString(R.string.spellOFun));
					mDashboardBean.setImage(R.mipmap.spell_o_fun);
					mDashboardBean.setColor(R.color.colorSpellOFun);
					mDashboardBean.setBackGround(R.drawable.rounded_spellofun_dialog);
					mDashboardBean.setShadowColor(R.color.colorSpellOFunShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				// As with slide shows, GK content sits in GK_INFO_GRAPHIC_BEAN_LIST and EVS
				// content in INFOGRAPHIC_IMAGE_LIST, so either being non-empty shows the tile.
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_INFOGRAPHIC) && (INFOGRAPHIC_IMAGE_LIST.size() > 0 || GK_INFO_GRAPHIC_BEAN_LIST.size() > 0))
				{
					if(SUBJECT.equalsIgnoreCase(ResponseString.GK)){
						mDashboardBean.setName(activity.getResources().getString(R.string.infographics));
					}else{
						mDashboardBean.setName(activity.getResources().getString(R.string.infographic));
					}
					mDashboardBean.setImage(R.mipmap.infographics_c);
					mDashboardBean.setColor(R.color.colorInfoGraphic);
					mDashboardBean.setBackGround(R.drawable.rounded_infographic_dialog);
					mDashboardBean.setShadowColor(R.color.colorInfoGraphicShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_AROUND_THE_WORLD))
				{
					mDashboardBean.setName(activity.getResources().getString(R.string.aroundTheWorld));
					mDashboardBean.setImage(R.mipmap.around);
					mDashboardBean.setColor(R.color.colorAroundWorld);
					mDashboardBean.setBackGround(R.drawable.rounded_around_world_dialog);
					mDashboardBean.setShadowColor(R.color.colorAroundWorldShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
				if (objResult.get(DASHBOARD_TYPE).equals(DASHBOARD_EXPLAINER_VIDEO))
				{
					mDashboardBean.setName(activity.getResources().getString(R.string.explainer_video));
					mDashboardBean.setImage(R.mipmap.explainer);
					mDashboardBean.setColor(R.color.colorExplainer);
					mDashboardBean.setBackGround(R.drawable.rounded_around_world_dialog);
					mDashboardBean.setShadowColor(R.color.colorExplainerShadow);
					mDashboardBean.mDashboardList.add(mDashboardBean);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The returned list is the bean's own list, so callers see the same object later calls
		// fill.
		return mDashboardBean.mDashboardList;
	}


	/**
	 * Shared result lists; each DataComputation method clears only the ones it uses, so lists it
	 * does not touch keep content from other subjects.
	 */
	public static List<AnimationBean>ANIMATION_LIST=new ArrayList<>();
	public static List<ExerciseBean> GK_EXERCISE_BEAN_LIST = new ArrayList<>();
	public static List<SlideShowBean> GK_SLIDESHOW_BEAN_LIST = new ArrayList<>();
	public static List<SlideShowBean> GK_INFO_GRAPHIC_BEAN_LIST = new ArrayList<>();
	public static List<ExperimentBean> EXPERIMENT_LIST = new ArrayList<>();

	public static List<AnimationBean> AROUND_THE_WORLD = new ArrayList<>();

	/**
	 * GK and EVS reassign or refill this list; English and poem put comprehension questions here
	 * rather than in COMPREHENSION_LIST.
	 */
	public static List<QuestionBean> EXERCISE_LIST = new ArrayList<>();
	/**
	 * Plain image links for one slide show in English, poem and EVS; in GK it is replaced with a
	 * new list for each slide show and infographic item.
	 */
	public static List<String> SLIDESHOW_IMAGE_LIST = new ArrayList<>();
	public static List<String> INFOGRAPHIC_IMAGE_LIST = new ArrayList<>();
	public static List<String> DIAGRAM_IMAGE_LIST = new ArrayList<>();

	/**
	 * Static maps keyed by Integer, shared across instances.
	 */
	public static Map<Integer, OptionSelectBean>optionSelectBeanMap = new HashMap<>();
	public static Map<Integer, OptionSelectBean>optionCorrectBeanMap = new HashMap<>();

// for Englsih subject

	public static	List<QuestionBean>	COMPREHENSION_LIST			= new ArrayList<>();
	/**
	 * Filled only by DataComputationEnglish; poem parsing clears them and passes them on empty.
	 */
	public static List<QuestionBean>GRAMMAR_LIST=new ArrayList<>();
	public static List<QuestionBean>VOCABULARY_LIST=new ArrayList<>();

//for PRONUNCIATION
	public static List<PronunciationExerciseBean> PRONUNCIATION_EXERCISE_BEAN_LIST = new ArrayList<>();



	/**
	 * Labels put before answer choices, in order; a question can have at most 26 choices, since
	 * index ob reads this array directly.
	 */
	public static String[] CHARACTER_ARRAY = {"a.", "b.", "c.", "d.", "e.", "f.", "g.", "h.", "i.", "j.", "k.", "l.", "m.", "n.", "o.", "p.", "q.", "r.", "s.", "t.", "u.", "v.", "w.", "x.", "y.", "z."};

	// GK Subject Data Computation
	public void DataComputationGk(String json)
	{
		// Parses a GK chapter, where dashboardItem is an array of named items and each item
		// becomes its own bean (AnimationBean, ExerciseBean or SlideShowBean). The types are
		// checked with else-if, so each entry matches at most one branch, and unknown types are
		// ignored.
		ANIMATION_LIST.clear();
		GK_EXERCISE_BEAN_LIST.clear();
		GK_SLIDESHOW_BEAN_LIST.clear();
		GK_INFO_GRAPHIC_BEAN_LIST.clear();
		AROUND_THE_WORLD.clear();
		EXERCISE_LIST.clear();
		SLIDESHOW_IMAGE_LIST.clear();
		try {

			// Throws if chapterName or dashboardItems is missing, which skips every item and the
			// save call at the end.
			JSONObject jsonObject = new JSONObject(json);
			String chapterName = jsonObject.getString(CHAPTER_NAME);
			JSONArray jsonArray = jsonObject.getJSONArray(DASHBOARD_ITEMS);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObjData = jsonArray.getJSONObject(i);
				String Item_list_title = jsonObjData.getString(DASHBOARD_TYPE);
				// GK reads dashboardItem with getJSONArray, while the other subjects read it as a
				// single object, so the two JSON shapes are not interchangeable.
				JSONArray Json_data_array = jsonObjData.getJSONArray(DASHBOARD_ITEM);

				if (Item_list_title.equals(DASHBOARD_ANIMATION)) {
					for (int j = 0; j < Json_data_array.length(); j++) {
						AnimationBean aniBeanObj = new AnimationBean();
						JSONObject objJsonItemData = Json_data_array.getJSONObject(j);
						String anim_data_name = objJsonItemData.getString(ITEM_NAME);
						String video_uri = objJsonItemData.getString(VIDEO_LINK);
						// The video name is the text after the last slash; a link ending in
						// /videos/ch1.mp4 gives "ch1.mp4", and a link with no slash gives the
						// whole string.
						String[] video_name_array = video_uri.split("\\/");
						String vName = video_name_array[video_name_array.length - 1];
						aniBeanObj.setItemLink(video_uri);
						aniBeanObj.setItemName(anim_data_name);
						aniBeanObj.setVideoName(vName);
						ANIMATION_LIST.add(aniBeanObj);

					}
				} else if (Item_list_title.equals(EXERCISES)) {


					// Each exercise item carries its own questionArray, and question numbers
					// restart at 1 for every item.
					for (int cq = 0; cq < Json_data_array.length(); cq++) {
						ExerciseBean exBeanObj = new ExerciseBean();
						JSONObject objCamJson = Json_data_array.getJSONObject(cq);
						String comprehension_data_name = objCamJson.getString(ITEM_NAME);
						JSONArray exercise_questions_array = objCamJson.getJSONArray(QUESTIONS_ARRAY);

						// A new list per item, so each ExerciseBean keeps its own questions; once
						// the loop ends, the static field refers to the last item's list.
						EXERCISE_LIST = new ArrayList<>();

						for (int ec = 0; ec < exercise_questions_array.length(); ec++) {
							QuestionBean questionBeanObj = new QuestionBean();
							JSONObject questionJsonObj = exercise_questions_array.getJSONObject(ec);
							String head = questionJsonObj.getString(HEAD);
							// Question numbers are 1-based text: the first question (ec = 0) gets
							// "1".
							String questionNo = "" + (ec + 1);
							String question = questionJsonObj.getString(QUESTION);
							String imageLink = questionJsonObj.getString(IMAGE_LINK);
							String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
							List<String> optionList = new ArrayList<String>();
							JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);
							// Each choice gets its letter, and a choice whose text equals
							// correctAnswer rewrites rightAnswer to the labelled form: choices
							// ["Cat","Dog"] with correctAnswer "Dog" give ["a. Cat","b. Dog"] and
							// rightAnswer "b. Dog". Once rewritten, the value no longer matches
							// the raw choice text, so only the first matching choice counts; if
							// none matches, the raw text stays.
							for (int ob = 0; ob < optionJsonArray.length(); ob++) {
								optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
								if (optionJsonArray.getString(ob).equals(rightAnswer)) {
									rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
								}
							}
							questionBeanObj.setHead(head);
							questionBeanObj.setQuestionNo(questionNo);
							questionBeanObj.setQuestion(question);
							questionBeanObj.setOptionList(optionList);
							questionBeanObj.setRightAnswer(rightAnswer);
							questionBeanObj.setImageLink(imageLink);
							EXERCISE_LIST.add(questionBeanObj);
						}

						exBeanObj.setItemName(comprehension_data_name);
						exBeanObj.setExerciseList(EXERCISE_LIST);
						GK_EXERCISE_BEAN_LIST.add(exBeanObj);

					}

				} else if (Item_list_title.equals(DASHBOARD_SLIDE_SHOW)) {


					for (int se = 0; se < Json_data_array.length(); se++) {
						SlideShowBean sBeanObj = new SlideShowBean();
						// Replaced for each slide show item so that every SlideShowBean holds its
						// own image list.
						SLIDESHOW_IMAGE_LIST = new ArrayList<>();
						JSONObject SLIDESHOW_Json_ItemData = Json_data_array.getJSONObject(se);
						String SLIDESHOW_data_name = SLIDESHOW_Json_ItemData.getString(ITEM_NAME);
						JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_ItemData.getJSONArray(IMAGE_LINKS_ARRAY);

						for (int img = 0; img < SLIDESHOW_images_array.length(); img++) {
							String imageName = SLIDESHOW_images_array.getString(img);
							SLIDESHOW_IMAGE_LIST.add(imageName);
						}
						sBeanObj.setItemName(SLIDESHOW_data_name);
						sBeanObj.setSlideShowList(SLIDESHOW_IMAGE_LIST);
						GK_SLIDESHOW_BEAN_LIST.add(sBeanObj);
					}


				} else if (Item_list_title.equals(DASHBOARD_INFOGRAPHIC)) {


					for (int sI = 0; sI < Json_data_array.length(); sI++) {
						SlideShowBean IBeanObj = new SlideShowBean();
						// The infographic branch reuses the SLIDESHOW_IMAGE_LIST field as its
						// per-item list, so after an infographic item that static field refers to
						// the infographic images.
						SLIDESHOW_IMAGE_LIST = new ArrayList<>();
						JSONObject SLIDESHOW_Json_ItemData = Json_data_array.getJSONObject(sI);
						String SLIDESHOW_data_name = SLIDESHOW_Json_ItemData.getString(ITEM_NAME);
						JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_ItemData.getJSONArray(IMAGE_LINKS_ARRAY);

						for (int img = 0; img < SLIDESHOW_images_array.length(); img++) {
							String imageName = SLIDESHOW_images_array.getString(img);
							SLIDESHOW_IMAGE_LIST.add(imageName);
						}
						IBeanObj.setItemName(SLIDESHOW_data_name);
						IBeanObj.setSlideShowList(SLIDESHOW_IMAGE_LIST);
						GK_INFO_GRAPHIC_BEAN_LIST.add(IBeanObj);
					}


				}
			}

			// AROUND_THE_WORLD is cleared above and no branch here fills it, so it is always
			// passed empty. activity is null when the instance came from the Context constructor.
			pHelper.addComputationDataForGK(ANIMATION_LIST, GK_EXERCISE_BEAN_LIST, GK_SLIDESHOW_BEAN_LIST, GK_INFO_GRAPHIC_BEAN_LIST, AROUND_THE_WORLD, activity, chapterName);


		} catch (Exception e) {
			// Because the save sits inside the try, any parse error means nothing is written to
			// preferences, while the static lists keep whatever was added before the error.
			e.printStackTrace();
		}
	}

	// English Subject Data Computation
	public void DataComputationEnglish(String json)
	{
		// Parses an English chapter, where each dashboardItem is one object, and fills animation,
		// comprehension, grammar, vocabulary and slide-show data, passing Spell-O-Fun and
		// pronunciation entries to their own helpers. The checks are independent ifs, so repeated
		// types add to the same lists.
		ANIMATION_LIST.clear();
		GK_EXERCISE_BEAN_LIST.clear();
		GK_SLIDESHOW_BEAN_LIST.clear();
		GK_INFO_GRAPHIC_BEAN_LIST.clear();
		AROUND_THE_WORLD.clear();
		EXERCISE_LIST.clear();
		SLIDESHOW_IMAGE_LIST.clear();
		COMPREHENSION_LIST.clear();
		GRAMMAR_LIST.clear();
		VOCABULARY_LIST.clear();
		PRONUNCIATION_EXERCISE_BEAN_LIST.clear();
		try
		{

			// Any missing key inside a branch throws, which stops the whole loop; entries after
			// the bad one are never read.
			JSONObject jsonObject = new JSONObject(json);
			String chapterName = jsonObject.getString(CHAPTER_NAME);
			JSONArray jsonArray = jsonObject.getJSONArray(DASHBOARD_ITEMS);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObjData = jsonArray.getJSONObject(i);
				String Item_list_title = jsonObjData.getString(DASHBOARD_TYPE);
				// Every entry must hold a dashboardItem object, even for types no branch handles,
				// or getJSONObject throws.
				JSONObject objJsonItemData = jsonObjData.getJSONObject(DASHBOARD_ITEM);


				if (Item_list_title.equals(DASHBOARD_ANIMATION)) {
					// The animation fields are static, so a second ANIMATION entry overwrites the
					// name and link, but both beans stay in ANIMATION_LIST.
					anim_data_list_title = Item_list_title;
					AnimationBean aniBeanObj = new AnimationBean();
					anim_data_name = objJsonItemData.getString(ITEM_NAME);
					video_uri = objJsonItemData.getString(VIDEO_LINK);
					String[] video_name_array = video_uri.split("\\/");
					video_name = video_name_array[video_name_array.length - 1];
					aniBeanObj.setItemLink(video_uri);
					aniBeanObj.setItemName(anim_data_name);
					aniBeanObj.setVideoName(video_name);
					ANIMATION_LIST.add(aniBeanObj);

				}
				// Comprehension questions go into EXERCISE_LIST, and the upper-cased item name is
				// kept as comprehension_about_exercise.
				if (Item_list_title.equals(DASHBOARD_COMPREHENSION)) {
					comprehension_data_list_title = Item_list_title;
					comprehension_data_name = objJsonItemData.getString(ITEM_NAME);
					// Upper-casing follows the device's default locale, since toUpperCase is
					// called without one.
					comprehension_about_exercise = objJsonItemData.getString(ITEM_NAME).toUpperCase();
					JSONArray comprehension_questions_array = objJsonItemData.getJSONArray(QUESTIONS_ARRAY);

					for (int cq = 0; cq < comprehension_questions_array.length(); cq++) {
						QuestionBean questionBeanObj = new QuestionBean();
						JSONObject questionJsonObj = comprehension_questions_array.getJSONObject(cq);
						String head = questionJsonObj.getString(HEAD);
						String questionNo = "" + (cq + 1);
						String imageLink = questionJsonObj.getString(IMAGE_LINK);
						String question = questionJsonObj.getString(QUESTION);
						String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
						List<String> optionList = new ArrayList<String>();
						JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);

						for (int ob = 0; ob < optionJsonArray.length(); ob++) {
							optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
							if (optionJsonArray.getString(ob).equals(rightAnswer)) {
								rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
							}
						}
						questionBeanObj.setHead(head);
						questionBeanObj.setQuestionNo(questionNo);
						questionBeanObj.setQuestion(question);
						questionBeanObj.setOptionList(optionList);
						questionBeanObj.setRightAnswer(rightAnswer);
						questionBeanObj.setImageLink(imageLink);

						// Question numbers come from cq, so if a chapter has two comprehension
						// entries, each one's questions are numbered from 1 in the same list.
						EXERCISE_LIST.add(questionBeanObj);
					}

				}

				// Built the same way as comprehension, with lettered choices and a labelled right
				// answer, but collected in GRAMMAR_LIST.
				if (Item_list_title.equals(DASHBOARD_GRAMMAR)) {
					grammar_data_list_title = Item_list_title;
					grammar_data_name = objJsonItemData.getString(ITEM_NAME);
					grammar_about_exercise = objJsonItemData.getString(ITEM_NAME).toUpperCase();
					JSONArray grammer_questions_array = objJsonItemData.getJSONArray(QUESTIONS_ARRAY);

					for (int cq = 0; cq < grammer_questions_array.length(); cq++) {
						QuestionBean grammerBeanObj = new QuestionBean();
						JSONObject questionJsonObj = grammer_questions_array.getJSONObject(cq);
						String head = questionJsonObj.getString(HEAD);
						String questionNo = "" + (cq + 1);
						String imageLink = questionJsonObj.getString(IMAGE_LINK);
						String question = questionJsonObj.getString(QUESTION);
						String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
						List<String> optionList = new ArrayList<String>();
						JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);

						for (int ob = 0; ob < optionJsonArray.length(); ob++) {
							optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
							if (optionJsonArray.getString(ob).equals(rightAnswer)) {
								rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
							}
						}
						grammerBeanObj.setHead(head);
						grammerBeanObj.setQuestionNo(questionNo);
						grammerBeanObj.setQuestion(question);
						grammerBeanObj.setOptionList(optionList);
						grammerBeanObj.setRightAnswer(rightAnswer);
						grammerBeanObj.setImageLink(imageLink);
						GRAMMAR_LIST.add(grammerBeanObj);
					}

				}

				// Same question building, collected in VOCABULARY_LIST; the vocabulary item name
				// is stored but is not in the save call below, which passes only the title and the
				// upper-cased name.
				if (Item_list_title.equals(DASHBOARD_VOCABULARY)) {
					vocabulary_data_list_title = Item_list_title;
					vocabulary_data_name = objJsonItemData.getString(ITEM_NAME);
					vocabulary_about_exercise = objJsonItemData.getString(ITEM_NAME).toUpperCase();
					JSONArray VOCABULARY_questions_array = objJsonItemData.getJSONArray(QUESTIONS_ARRAY);

					for (int cq = 0; cq < VOCABULARY_questions_array.length(); cq++) {
						QuestionBean VOCABULARYBeanObj = new QuestionBean();
						JSONObject questionJsonObj = VOCABULARY_questions_array.getJSONObject(cq);
						String head = questionJsonObj.getString(HEAD);
						String questionNo = "" + (cq + 1);
						String question = questionJsonObj.getString(QUESTION);
						String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
						String imageLink = questionJsonObj.getString(IMAGE_LINK);
						List<String> optionList = new ArrayList<String>();
						JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);

						for (int ob = 0; ob < optionJsonArray.length(); ob++) {
							optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
							if (optionJsonArray.getString(ob).equals(rightAnswer)) {
								rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
							}
						}
						VOCABULARYBeanObj.setHead(head);
						VOCABULARYBeanObj.setQuestionNo(questionNo);
						VOCABULARYBeanObj.setQuestion(question);
						VOCABULARYBeanObj.setOptionList(optionList);
						VOCABULARYBeanObj.setRightAnswer(rightAnswer);
						VOCABULARYBeanObj.setImageLink(imageLink);
						VOCABULARY_LIST.add(VOCABULARYBeanObj);
					}

				}

				// Image links are added to the shared SLIDESHOW_IMAGE_LIST, so several slide-show
				// entries merge into one list.
				if (Item_list_title.equals(DASHBOARD_SLIDE_SHOW)) {
					slide_show_data_list_title = Item_list_title;
					slide_show_data_name = objJsonItemData.getString(ITEM_NAME);
					JSONArray SLIDESHOW_images_array = objJsonItemData.getJSONArray(IMAGE_LINKS_ARRAY);

					for (int img = 0; img < SLIDESHOW_images_array.length(); img++) {
						String imageName = SLIDESHOW_images_array.getString(img);
						SLIDESHOW_IMAGE_LIST.add(imageName);
					}
				}
				// Spell-O-Fun content is saved inside the helper under its own preference key and
				// is not part of the addComputationData call.
				if (Item_list_title.equals(DASHBOARD_SPELL_O_FUN)) {
					DataComputationForSpell(objJsonItemData, pHelper);
				}
				// Pronunciation words are appended to PRONUNCIATION_EXERCISE_BEAN_LIST (cleared at
				// the top of this method) and saved inside the helper.
				if (Item_list_title.equals(DASHBOARD_PRONUNCIATION)) {
					DataComputationForPronunciation(objJsonItemData, pHelper);

				}

			}

			// All collected values are saved in one call after the loop, so the save covers every
			// entry processed.
			pHelper.addComputationData(anim_data_list_title, chapterName, anim_data_name, video_uri, comprehension_data_list_title, comprehension_data_name, comprehension_about_exercise, grammar_data_list_title,
					grammar_data_name, grammar_about_exercise, vocabulary_data_list_title, vocabulary_about_exercise, slide_show_data_list_title, slide_show_data_name, EXERCISE_LIST, GRAMMAR_LIST,
					VOCABULARY_LIST, SLIDESHOW_IMAGE_LIST, ANIMATION_LIST, activity);

		}
		catch (Exception e)
		{
			// A parse error skips the save, but Spell-O-Fun and pronunciation data already saved
			// by their helpers stays in preferences.
			e.printStackTrace();

		}
	}


	// for spell-o-fun subject
	static List<Object>		questionBeanList;
	/**
	 * Positions of " " entries in the current word; rebuilt for each question so spaces are never
	 * blanked.
	 */
	static List<Integer>	mIndexOfBlankSpacesIndex;
	/**
	 * For each question, turns the correctAnswer letter array into two fill-in puzzles, level 1
	 * and level 2, each made by swapping randomly chosen non-space positions for "_". The whole
	 * list is saved as JSON under PH_SPELL_O_FUN_KEY, and a failure part-way saves nothing.
	 */
	private void DataComputationForSpell(JSONObject jsonObjSpellOFun, PreferencesHelper pHelper)
	{
		try
		{
			// Debug output to standard out; it does not affect the parsed data.
			System.out.print("Spell o fun json object:- " + jsonObjSpellOFun);
			JSONArray jsonQuestionsArray = jsonObjSpellOFun.getJSONArray(QUESTIONS_ARRAY);
			// A new list per call, so the saved JSON holds only the questions from this
			// Spell-O-Fun entry.
			questionBeanList = new ArrayList<Object>();
			for (int i = 0; i < jsonQuestionsArray.length(); i++)
			{
				SpellOFunQuestionBean spellOFunQuestionBeanObjSpellOFun = new SpellOFunQuestionBean();
				JSONObject jsonQuestionObj = jsonQuestionsArray.getJSONObject(i);
				String questionText = jsonQuestionObj.getString(SPELL_TEXT);
				String question_image_uri = jsonQuestionObj.getString(IMAGE_LINK);
				String wordAudioLink = jsonQuestionObj.getString(AUDIO_LINK);
				// Each element is one letter (or " " between words), kept in order as the right
				// answer.
				JSONArray rightAnswer_array = jsonQuestionObj.getJSONArray(CORRECT_ANSWER);
				List<String> right_words_List = new LinkedList<String>();
				for (int j = 0; j < rightAnswer_array.length(); j++)
				{
					right_words_List.add(rightAnswer_array.getString(j));
				}

				List<Integer> ramdomNumberList = new ArrayList<Integer>();
				List<Integer> ramdomNumberListForLevel2 = new ArrayList<Integer>();
				List<String> wordListWithoutSpce = new LinkedList<String>();
				wordListWithoutSpce.addAll(right_words_List);
				// Removes every " " element, so the counts below are based on letters only.
				wordListWithoutSpce.removeAll(Collections.singleton(" "));

				// Level 1 blanks out about a third of the letters, level 2 about two thirds
				int randomNumberWordsCount = Math.round(wordListWithoutSpce.size() * 33 / 100);
				int randomNumberWordsCountForLevel2 = Math.round(wordListWithoutSpce.size() * 66 / 100);

				// The counts use integer division before rounding: 7 letters give 7*33/100 = 2 and
				// 7*66/100 = 4; 2 letters give 0 and 1, raised to 1 and 2 here. A 1-letter word
				// gives level 2 a count of 0, which is not raised.
				if (randomNumberWordsCount == 0)
					randomNumberWordsCount = 1;
				if (randomNumberWordsCountForLevel2 == 1)
					randomNumberWordsCountForLevel2 = 2;

				// Starts with every index of the word, then space positions are removed, so only
				// letter positions can be chosen.
				List<Integer> listRandom = new ArrayList<Integer>();
				for (int k = 0; k < right_words_List.size(); k++)
				{
					listRandom.add(k);
				}

				// Only exact single-space entries count as gaps, matching the removeAll above.
				mIndexOfBlankSpacesIndex = new ArrayList<Integer>();
				for (int k = 0; k < right_words_List.size(); k++)
				{
					if (right_words_List.get(k).equalsIgnoreCase(" "))
					{
						mIndexOfBlankSpacesIndex.add(k);
					}
				}

				for (int s = 0; s < mIndexOfBlankSpacesIndex.size(); s++)
				{
					if (listRandom.contains(mIndexOfBlankSpacesIndex.get(s)))
					{
						// The argument is an Integer object, so List.remove(Object) removes that
						// value rather than the element at that position; for example, it removes
						// index 3, not the fourth entry.
						listRandom.remove(mIndexOfBlankSpacesIndex.get(s));
					}
				}

				// One shuffle feeds both levels, and both take from the front, so every level-1
				// blank is also blanked in level 2.
				Collections.shuffle(listRandom);
				// Assumes listRandom holds at least as many positions as the counts; otherwise get
				// throws and the whole Spell-O-Fun save is skipped.
				for (int l = 0; l < randomNumberWordsCount; l++)
				{
					ramdomNumberList.add(listRandom.get(l));
				}
				for (int l = 0; l < randomNumberWordsCountForLevel2; l++)
				{
					ramdomNumberListForLevel2.add(listRandom.get(l));
				}

				// Sorting has no effect on which letters are blanked; it only orders the positions
				// for the debug printout.
				Collections.sort(ramdomNumberList);
				Collections.sort(ramdomNumberListForLevel2);

				for (int k = 0; k < ramdomNumberList.size(); k++)
				{
					System.out.println(" shuffledList value " + ramdomNumberList.get(k) + ", index:- " + k);
				}

				for (int k = 0; k < ramdomNumberListForLevel2.size(); k++)
				{
					System.out.println(" shuffledList value for level2 " + ramdomNumberListForLevel2.get(k) + ", index:- " + k);
				}

				// Copies of the answer list are edited, so right_words_List stays intact as the
				// stored right answer.
				List<String> wordsListForLevel1 = new ArrayList<String>();
				wordsListForLevel1.addAll(right_words_List);

				for (int m = 0; m < randomNumberWordsCount; m++)
				{
					int charIndexChanged = ramdomNumberList.get(m);
					wordsListForLevel1.set(charIndexChanged, "_");
				}

				List<String> wordsListForLevel2 = new ArrayList<String>();
				wordsListForLevel2.addAll(right_words_List);
				// Level 2 blanks the longer prefix of the same shuffled positions, so it hides
				// more letters than level 1.
				for (int m = 0; m < randomNumberWordsCountForLevel2; m++)
				{
					int charIndexChanged = ramdomNumberListForLevel2.get(m);
					wordsListForLevel2.set(charIndexChanged, "_");
				}

				// These print loops only log the answer and both puzzles.
				for (int n = 0; n < right_words_List.size(); n++)
				{
					System.out.print(right_words_List.get(n));
				}

				for (int n = 0; n < wordsListForLevel1.size(); n++)
				{
					System.out.print(wordsListForLevel1.get(n));
				}
				
				for (int n = 0; n < wordsListForLevel2.size(); n++)
				{
					System.out.print(wordsListForLevel2.get(n));
				}

				// The bean holds the spell text, image and audio links, the full letter list and
				// both puzzle lists.
				spellOFunQuestionBeanObjSpellOFun.setQuestionText(questionText);
				spellOFunQuestionBeanObjSpellOFun.setQuestionImageLink(question_image_uri);
				spellOFunQuestionBeanObjSpellOFun.setWordAudioLink(wordAudioLink);
				spellOFunQuestionBeanObjSpellOFun.setRightAnswer(right_words_List);
				spellOFunQuestionBeanObjSpellOFun.setFillWordsListForLevel1(wordsListForLevel1);
				spellOFunQuestionBeanObjSpellOFun.setFillWordsListForLevel2(wordsListForLevel2);
				questionBeanList.add(spellOFunQuestionBeanObjSpellOFun);


			}

			// The list is stored as one JSON string, so readers have to read it back into
			// SpellOFunQuestionBean objects themselves.
			Gson gson = new Gson();
			pHelper.setString(ResponseString.PH_SPELL_O_FUN_KEY, gson.toJson(questionBeanList));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Reads each question's proText word and audioLink into a PronunciationExerciseBean, appends
	 * it to the shared static list, then saves that whole list as JSON under
	 * PH_PRONUNCIATION_LIST.
	 */
	private void DataComputationForPronunciation(JSONObject jsonObjPronunciation, PreferencesHelper pHelper)
	{
		try
		{

			// Throws if questionArray is missing, which prints the error and saves nothing.
			JSONArray JSONExerciseObj = jsonObjPronunciation.getJSONArray(QUESTIONS_ARRAY);
			for (int i = 0; i < JSONExerciseObj.length(); i++)
			{
				
				PronunciationExerciseBean pronunciationExerciseBean = new PronunciationExerciseBean();
				JSONObject beanJson = JSONExerciseObj.getJSONObject(i);
				pronunciationExerciseBean.setWord(beanJson.getString(PRONUNCIATION_TEXT));
				pronunciationExerciseBean.setPreRecordedAudioLink(beanJson.getString(AUDIO_LINK));
				// The list is cleared only by the English and poem parsers, so two pronunciation
				// entries in one chapter are saved together.
				PRONUNCIATION_EXERCISE_BEAN_LIST.add(pronunciationExerciseBean);
			}

			Gson gson = new Gson();
			// Saves inside the try, so an error on any question means nothing is saved.
			pHelper.setString(ResponseString.PH_PRONUNCIATION_LIST, gson.toJson(PRONUNCIATION_EXERCISE_BEAN_LIST));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// for poem subject

	public void DataComputationPoem(String json)
	{

		// Parses a poem chapter like the English one, but without grammar and vocabulary branches;
		// animation, comprehension, slide show, Spell-O-Fun and pronunciation are handled the same
		// way.
		ANIMATION_LIST.clear();
		GK_EXERCISE_BEAN_LIST.clear();
		GK_SLIDESHOW_BEAN_LIST.clear();
		GK_INFO_GRAPHIC_BEAN_LIST.clear();
		AROUND_THE_WORLD.clear();
		EXERCISE_LIST.clear();
		SLIDESHOW_IMAGE_LIST.clear();
		COMPREHENSION_LIST.clear();
		GRAMMAR_LIST.clear();
		VOCABULARY_LIST.clear();
		PRONUNCIATION_EXERCISE_BEAN_LIST.clear();
		try
		{

			// As in the other parsers, a missing root key throws and skips the save.
			JSONObject jsonObject = new JSONObject(json);
			String chapterName = jsonObject.getString(CHAPTER_NAME);
			JSONArray jsonArray = jsonObject.getJSONArray(DASHBOARD_ITEMS);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObjData = jsonArray.getJSONObject(i);
				String Item_list_title = jsonObjData.getString(DASHBOARD_TYPE);
				JSONObject objJsonItemData = jsonObjData.getJSONObject(DASHBOARD_ITEM);

				if (Item_list_title.equals(DASHBOARD_ANIMATION))
				{
					anim_data_list_title = Item_list_title;
					AnimationBean aniBeanObj = new AnimationBean();
					anim_data_name = objJsonItemData.getString(ITEM_NAME);
					video_uri = objJsonItemData.getString(VIDEO_LINK);
					String[] video_name_array = video_uri.split("\\/");
					video_name = video_name_array[video_name_array.length - 1];
					aniBeanObj.setItemLink(video_uri);
					aniBeanObj.setItemName(anim_data_name);
					aniBeanObj.setVideoName(video_name);
					ANIMATION_LIST.add(aniBeanObj);
				}
					
				// Comprehension questions go into EXERCISE_LIST with lettered choices, exactly as
				// in the English parser.
				if (Item_list_title.equals(DASHBOARD_COMPREHENSION))
				{
					comprehension_data_list_title = Item_list_title;
					comprehension_data_name = objJsonItemData.getString(ITEM_NAME);
					comprehension_about_exercise = objJsonItemData.getString(ITEM_NAME).toUpperCase();
					JSONArray comprehension_questions_array = objJsonItemData.getJSONArray(QUESTIONS_ARRAY);

					for (int cq = 0; cq < comprehension_questions_array.length(); cq++)
					{
						
						
						QuestionBean questionBeanObj = new QuestionBean();
						JSONObject questionJsonObj = comprehension_questions_array.getJSONObject(cq);
						String head = questionJsonObj.getString(HEAD);
						String questionNo = "" + (cq + 1);
						String imageLink = questionJsonObj.getString(IMAGE_LINK);
						String question = questionJsonObj.getString(QUESTION);
						String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
						List<String> optionList = new ArrayList<String>();
						JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);

						for (int ob = 0; ob < optionJsonArray.length(); ob++)
						{
							optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
							if (optionJsonArray.getString(ob).equals(rightAnswer))
							{
								rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
							}
						}

						questionBeanObj.setHead(head);
						questionBeanObj.setQuestionNo(questionNo);
						questionBeanObj.setQuestion(question);
						questionBeanObj.setOptionList(optionList);
						questionBeanObj.setRightAnswer(rightAnswer);
						questionBeanObj.setImageLink(imageLink);

						// Numbers come from cq, so they restart at 1 for each comprehension entry.
						EXERCISE_LIST.add(questionBeanObj);
					}

				}

				if (Item_list_title.equals(DASHBOARD_SLIDE_SHOW))
				{
					slide_show_data_list_title = Item_list_title;
					slide_show_data_name = objJsonItemData.getString(ITEM_NAME);
					JSONArray SLIDESHOW_images_array = objJsonItemData.getJSONArray(IMAGE_LINKS_ARRAY);

					for (int img = 0; img < SLIDESHOW_images_array.length(); img++)
					{
						String imageName = SLIDESHOW_images_array.getString(img);
						SLIDESHOW_IMAGE_LIST.add(imageName);

					}

				}
				if (Item_list_title.equals(DASHBOARD_SPELL_O_FUN))
				{
					DataComputationForSpell(objJsonItemData, pHelper);
				}
				if (Item_list_title.equals(DASHBOARD_PRONUNCIATION))
				{
					DataComputationForPronunciation(objJsonItemData, pHelper);

				}

			}

			// Empty strings fill the grammar and vocabulary slots, and GRAMMAR_LIST and
			// VOCABULARY_LIST go in still empty from the clear above.
			pHelper.addComputationData(anim_data_list_title, chapterName, anim_data_name, video_uri, comprehension_data_list_title, comprehension_data_name, comprehension_about_exercise, "", "", "", "", "",
					slide_show_data_list_title, slide_show_data_name, EXERCISE_LIST, GRAMMAR_LIST, VOCABULARY_LIST, SLIDESHOW_IMAGE_LIST, ANIMATION_LIST, activity);

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	public void mDataComputationEVS(String json)
	{
		// Clears only the lists EVS uses; GK bean lists, grammar, vocabulary and pronunciation
		// lists keep their earlier content.
		ANIMATION_LIST.clear();
		EXERCISE_LIST.clear();
		SLIDESHOW_IMAGE_LIST.clear();
		INFOGRAPHIC_IMAGE_LIST.clear();
		DIAGRAM_IMAGE_LIST.clear();
		EXPERIMENT_LIST.clear();
		try
		{

			JSONObject jsonObject = new JSONObject(json);
			String chapterName = jsonObject.getString(CHAPTER_NAME);
			JSONArray jsonArray = jsonObject.getJSONArray(DASHBOARD_ITEMS);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObjData = jsonArray.getJSONObject(i);
				String Item_list_title = jsonObjData.getString(DASHBOARD_TYPE);
				// Like English, each entry must hold a dashboardItem object, or getJSONObject
				// throws.
				JSONObject objJsonItemData = jsonObjData.getJSONObject(DASHBOARD_ITEM);


				if (Item_list_title.equals(DASHBOARD_ANIMATION)) {
					anim_data_list_title = Item_list_title;
					AnimationBean aniBeanObj = new AnimationBean();
					anim_data_name = objJsonItemData.getString(ITEM_NAME);
					video_uri = objJsonItemData.getString(VIDEO_LINK);
					String[] video_name_array = video_uri.split("\\/");
					video_name = video_name_array[video_name_array.length - 1];
					aniBeanObj.setItemLink(video_uri);
					aniBeanObj.setItemName(anim_data_name);
					aniBeanObj.setVideoName(video_name);
					ANIMATION_LIST.add(aniBeanObj);

				}
				// EVS questions come under the "EXERCISE" type and are stored in the comprehension
				// fields and EXERCISE_LIST.
				if (Item_list_title.equals(EXERCISES)) {
					comprehension_data_list_title = Item_list_title;
					comprehension_data_name = objJsonItemData.getString(ITEM_NAME);
					comprehension_about_exercise = objJsonItemData.getString(ITEM_NAME).toUpperCase();
					JSONArray comprehension_questions_array = objJsonItemData.getJSONArray(QUESTIONS_ARRAY);

					for (int cq = 0; cq < comprehension_questions_array.length(); cq++) {
						QuestionBean questionBeanObj = new QuestionBean();
						JSONObject questionJsonObj = comprehension_questions_array.getJSONObject(cq);
						String head = questionJsonObj.getString(HEAD);
						String questionNo = "" + (cq + 1);
						String question = questionJsonObj.getString(QUESTION);
						String imageLink = questionJsonObj.getString(IMAGE_LINK);
						String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
						List<String> optionList = new ArrayList<String>();
						JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);

						for (int ob = 0; ob < optionJsonArray.length(); ob++) {
							optionList.add(CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob));
							if (optionJsonArray.getString(ob).equals(rightAnswer)) {
								rightAnswer = CHARACTER_ARRAY[ob] + " " + optionJsonArray.getString(ob);
							}
						}
						questionBeanObj.setHead(head);
						questionBeanObj.setQuestionNo(questionNo);
						questionBeanObj.setQuestion(question);
						questionBeanObj.setOptionList(optionList);
						questionBeanObj.setRightAnswer(rightAnswer);
						questionBeanObj.setImageLink(imageLink);

						EXERCISE_LIST.add(questionBeanObj);
					}

				}

				// Experiment videos are parsed like animations: the video name is the last segment
				// after a slash, kept in ExperimentBean.
				if (Item_list_title.equals(DASHBOARD_EXPERIMENT)) {
					experiment_data_list_title = Item_list_title;
					ExperimentBean aniBeanObj = new ExperimentBean();
					experiment_data_name = objJsonItemData.getString(ITEM_NAME);
					experiment_video_uri = objJsonItemData.getString(VIDEO_LINK);
					String[] video_name_array = experiment_video_uri.split("\\/");
					experiment_video_name = video_name_array[video_name_array.length - 1];
					aniBeanObj.setItemLink(experiment_video_uri);
					aniBeanObj.setItemName(experiment_data_name);
					aniBeanObj.setVideoName(experiment_video_name);
					EXPERIMENT_LIST.add(aniBeanObj);

				}

				if (Item_list_title.equals(DASHBOARD_SLIDE_SHOW))
				{
					slide_show_data_list_title = Item_list_title;
					slide_show_data_name = objJsonItemData.getString(ITEM_NAME);
					JSONArray SLIDESHOW_images_array = objJsonItemData.getJSONArray(IMAGE_LINKS_ARRAY);

					for (int img = 0; img < SLIDESHOW_images_array.length(); img++)
					{
						String imageName = SLIDESHOW_images_array.getString(img);
						SLIDESHOW_IMAGE_LIST.add(imageName);

					}

				}
				// Diagram image links get their own list, which setDashboardData checks before
				// showing the diagram tile.
				if (Item_list_title.equals(DASHBOARD_DIAGRAM))
				{
					diagram_data_list_title = Item_list_title;
					diagram_data_name = objJsonItemData.getString(ITEM_NAME);
					JSONArray SLIDESHOW_images_array = objJsonItemData.getJSONArray(IMAGE_LINKS_ARRAY);

					for (int img = 0; img < SLIDESHOW_images_array.length(); img++)
					{
						String imageName = SLIDESHOW_images_array.getString(img);
						DIAGRAM_IMAGE_LIST.add(imageName);

					}

				}
				// Infographic links are collected in INFOGRAPHIC_IMAGE_LIST, which the infographic
				// tile check reads.
				if (Item_list_title.equals(DASHBOARD_INFOGRAPHIC))
				{
					infographic_data_list_title = Item_list_title;
					infographic_data_name = objJsonItemData.getString(ITEM_NAME);
					JSONArray INFOGRAPHIC_images_array = objJsonItemData.getJSONArray(IMAGE_LINKS_ARRAY);

					for (int img = 0; img < INFOGRAPHIC_images_array.length(); img++)
					{
						String imageName = INFOGRAPHIC_images_array.getString(img);
						INFOGRAPHIC_IMAGE_LIST.add(imageName);

					}

				}

			}

			// One save call for all EVS lists; the diagram and infographic titles and names are
			// set above but not passed, only the image lists.
			pHelper.addComputationDataFOREVS(anim_data_list_title, chapterName, anim_data_name, video_uri, experiment_data_list_title, experiment_data_name, experiment_video_uri, comprehension_data_list_title, comprehension_data_name, comprehension_about_exercise,
					slide_show_data_list_title, slide_show_data_name, EXERCISE_LIST, SLIDESHOW_IMAGE_LIST, INFOGRAPHIC_IMAGE_LIST, DIAGRAM_IMAGE_LIST, ANIMATION_LIST, EXPERIMENT_LIST, activity);

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	 /**
	  * Keys in the conversation asset file: a conversationSets array whose entries hold a
	  * practiceConversation object.
	  */
	 public static String CONVERSATION_SETS="conversationSets";
	 public static String CONVERSATION_PRACTICE="practiceConversation";

	/**
	 * Loads the bundled conversation.txt asset and returns the questions of the set at
	 * jsonGetIndex, built with the same lettered-choice and right-answer rules as the chapter
	 * exercises. It neither touches shared static state nor saves anything.
	 */
	public List<QuestionBean> jsonConversation(Activity mActivity, int jsonGetIndex)
	{
		// This local list hides the static EXERCISE_LIST, so callers get a new list and the shared
		// one stays unchanged.
		List<QuestionBean> EXERCISE_LIST = new ArrayList<>();
		EXERCISE_LIST.clear();
		// The file path is the chapters asset folder constant followed by "conversation.txt".
		String filePath = ResponseString.FILE_ANDROID_ASSETS_FOLDER_CHAPTERS + "conversation.txt";

		// If loading fails and json is null or malformed, the JSONObject constructor throws inside
		// the try and an empty list is returned.
		String json = Util.loadJSONFromAsset(filePath, mActivity);
		JSONObject exercise_Json_ItemData;
		JSONObject jsonObjectPractice;
		JSONObject jsonObjectPracticeSet1;
		try {
			JSONObject objJson = new JSONObject(json);
            JSONArray jsonArraySet = objJson.getJSONArray(CONVERSATION_SETS);
            // An index outside the array throws a JSONException, which is caught, so the method
            // returns an empty list instead of failing.
            jsonObjectPracticeSet1 = jsonArraySet.getJSONObject(jsonGetIndex);
			jsonObjectPractice = jsonObjectPracticeSet1.getJSONObject(CONVERSATION_PRACTICE);
			exercise_Json_ItemData = jsonObjectPractice.getJSONObject(DASHBOARD_ITEM);
			JSONArray exercise_questions_array = exercise_Json_ItemData.getJSONArray(QUESTIONS_ARRAY);
			for (int ec = 0; ec < exercise_questions_array.length(); ec++) {
				QuestionBean questionBeanObj = new QuestionBean();
				JSONObject questionJsonObj = exercise_questions_array.getJSONObject(ec);
				String head = questionJsonObj.getString(HEAD);
				String questionNo = "" + (ec + 1);
				String imageLink = questionJsonObj.getString(IMAGE_LINK);
				String question = questionJsonObj.getString(QUESTION);
				String rightAnswer = questionJsonObj.getString(CORRECT_ANSWER);
				List<String> optionList = new ArrayList<String>();



				JSONArray optionJsonArray = questionJsonObj.getJSONArray(ANSWER_CHOICES);
				// Choices are lettered "a.", "b." and so on, and a matching correctAnswer is
				// rewritten to its labelled form, as in the chapter parsers.
				for (int o = 0; o < optionJsonArray.length(); o++) {
					optionList.add(CHARACTER_ARRAY[o] + " " + optionJsonArray.getString(o));
					if (optionJsonArray.getString(o).equals(rightAnswer)) {
						rightAnswer = CHARACTER_ARRAY[o] + " " + optionJsonArray.getString(o);
					}
				}


				questionBeanObj.setHead(head);
				questionBeanObj.setQuestionNo(questionNo);
				questionBeanObj.setQuestion(question);
				questionBeanObj.setOptionList(optionList);
				questionBeanObj.setRightAnswer(rightAnswer);
				questionBeanObj.setImageLink(imageLink);
				EXERCISE_LIST.add(questionBeanObj);
			}
		} catch (Exception e) {
			// A failure part-way is only printed, so questions added before it are still returned.
			e.printStackTrace();
		}

		// Never returns null; the result is empty when nothing could be read.
		return EXERCISE_LIST;
	}


}
