package com.raldebex.iseries1.helper;

import static com.raldebex.iseries1.model.ResponseString.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.bean.AnimationBean;
import com.raldebex.iseries1.bean.ExerciseBean;
import com.raldebex.iseries1.bean.ExperimentBean;
import com.raldebex.iseries1.bean.QuestionBean;
import com.raldebex.iseries1.bean.SlideShowBean;
import com.raldebex.iseries1.model.ResponseString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one private SharedPreferences file named by ResponseString.APP; the static helpers below
 * read and write the same file.
 */
public class PreferencesHelper {

	/**
	 * Both fields are static, so each constructor call rebinds them for every instance and for the
	 * static methods. The static methods need at least one helper to have been constructed first.
	 */
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;

	private final static String PREF_FILE = ResponseString.APP;

	/**
	 * Caches one helper per application context, so no screen stays reachable through this map.
	 */
	private static Map<Context, PreferencesHelper> instances = new HashMap<Context, PreferencesHelper>();

	/**
	 * Removes every key in the preferences file, not only the keys this class writes.
	 */
	public void clear() {
		settings.edit();
		editor.clear();
		editor.commit();
	}
	
	

	/**
	 * Uses the shared editor created here for all later puts. Any put left uncommitted is written
	 * by the next commit from any caller.
	 */
	public PreferencesHelper(Context context) {
		settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * Every Context of the app gets the one helper kept for its application context.
	 */
	public static PreferencesHelper getInstance(Context context) {
		context = context.getApplicationContext();
		if (!instances.containsKey(context))
			instances.put(context, new PreferencesHelper(context));
		return instances.get(context);
	};

	/*
	 * Used to get the string value
	 */
	public String getString(String name, String defaultValue) {
		return settings.getString(name, defaultValue);
	}

	/*
	 * Used to store or set the string value
	 */
	public PreferencesHelper setString(String name, String value) {
		editor.putString(name, value);
		// commit writes to disk synchronously on the calling thread, and every setter here does
		// this once per value.
		editor.commit();
		return this;
	}

	/*
	 * Used to get the integer value
	 */
	public int getInt(String name, int defaultValue) {
		return settings.getInt(name, defaultValue);
	}

	/*
	 * Used to store or set the integer value
	 */
	public PreferencesHelper setInt(String name, int defaultValue) {
		editor.putInt(name, defaultValue);
		editor.commit();
		return this;
	}

	/*
	 * Used to get the boolean value
	 */
	public boolean getBoolean(String name, boolean defaultValue) {
		return settings.getBoolean(name, defaultValue);
	}

	/*
	 * Used to store or set the boolean value
	 */
	public PreferencesHelper setBoolean(String name, boolean value) {
		editor.putBoolean(name, value);
		editor.commit();
		return this;
	}

	public void setLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key, long defaultValue) {
		return settings.getLong(key, defaultValue);
	}

	/**
	 * The value is stored as a float and widened on read, so 0.1f comes back as
	 * 0.10000000149011612.
	 */
	public double getDouble(String key, float defaultValue) {
		return settings.getFloat(key, defaultValue);
	}

	/**
	 * Only float precision is kept, although the getter returns a double.
	 */
	public void setDouble(String key, float defaultValue) {
		editor.putFloat(key, defaultValue);
		editor.commit();
	}

	/**
	 * Storing spells o fun pager index
	 * 
	 * @param c
	 * @param image_data_size
	 */
	public static void setSpellOFunPagerIndex(Context c, int image_data_size) {
		// The Context argument is ignored; the value goes through the shared static editor.
		editor.putInt(PH_SPELL_O_FUN_PAGER_INDEX, image_data_size);
		editor.commit();
	}

	/**
	 * getting spells o fun pager index
	 * 
	 * @param c
	 * @return
	 */
	public static int getSpellOFunPagerIndex(Context c) {
		// Returns 0 when the key is absent, the same as the default passed to getInt.
		return settings.contains(PH_SPELL_O_FUN_PAGER_INDEX) ? settings.getInt(PH_SPELL_O_FUN_PAGER_INDEX, 0) : 0;
	}

	/**
	 * Add in preferencesHelper all data of user registration
	 * 
	 * @param user_name
	 * @param school_name
	 * @param city
	 * @param state
	 * @param email
	 * @param registered_device_id
	 * @param registered_device_name
	 */
	public static void setUserRegistrationData(String user_name, String school_name, String city, String state, String email,
			String registered_device_id, String registered_device_name) {
		// All seven values go out in one commit, so a reader sees either the old set or the new
		// set.
		try {
			editor.putString(PH_USER_NAME, user_name);
			editor.putString(PH_SCHOOL_NAME, school_name);
			editor.putString(PH_CITY, city);

			editor.putString(PH_STATE, state);
			editor.putString(PH_EMAIL, email);

			editor.putString(PH_REGISTER_DEVICE_ID, registered_device_id);
			editor.putString(PH_REGISTER_DEVICE_NAME, registered_device_name);

			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this support for computation and appreciation
	 * 
	 * @param anim_data_list_title
	 * @param chapterName
	 * @param anim_data_name
	 * @param anim_video_uri
	 * @param comprehension_data_list_title
	 * @param comprehension_data_name
	 * @param comprehension_about_exercise
	 * @param grammer_data_list_title
	 * @param grammer_data_name
	 * @param grammer_about_exercise
	 * @param vOCABULARY_data_list_title
	 * @param vOCABULARY_about_exercise
	 * @param sLIDESHOW_data_list_title
	 * @param sLIDESHOW_data_name
	 * @param exerciselist
	 * @param grammerlist
	 * @param vOCABULARY_questionslist
	 * @param sLIDESHOW_imagelist
	 * @param animation_List
	 * @param context
	 */

	public static void addComputationData(String anim_data_list_title, String chapterName, String anim_data_name, String anim_video_uri,

			String comprehension_data_list_title, String comprehension_data_name, String comprehension_about_exercise, String grammer_data_list_title,
			String grammer_data_name, String grammer_about_exercise, String vOCABULARY_data_list_title, String vOCABULARY_about_exercise,
			String sLIDESHOW_data_list_title, String sLIDESHOW_data_name,

			List<QuestionBean> exerciselist, List<QuestionBean> grammerlist, List<QuestionBean> vOCABULARY_questionslist,
			List<String> sLIDESHOW_imagelist, List<AnimationBean> animation_List,

			Context context) {

		try {

			// Every list is serialised before any put, so a Gson failure leaves the editor without
			// partial values. A null list serialises to the text null.
			Gson jsongson = new Gson();
			String jsonString_exercise = jsongson.toJson(exerciselist);
			String jsonString_grammer = jsongson.toJson(grammerlist);
			String jsonString_vOCABULARY = jsongson.toJson(vOCABULARY_questionslist);
			String jsonString_slideshow = jsongson.toJson(sLIDESHOW_imagelist);
			String jsonString_animation = jsongson.toJson(animation_List);

			/*
			 * storing data in the preferences helper
			 */
			editor.putString(PH_ANIM_DATA_LIST_TITLE, anim_data_list_title);
			// The GK and EVS methods also write PH_CHAPTER_NAME, so the last of the three to run
			// decides the chapter name.
			editor.putString(PH_CHAPTER_NAME, chapterName);
			editor.putString(PH_ANIM_DATA_NAME, anim_data_name);
			editor.putString(PH_ANIM_VIDEO_URI, anim_video_uri);

			editor.putString(PH_COMPREHENSION_DATA_LIST_TITLE, comprehension_data_list_title);
			editor.putString(PH_COMPREHENSION_DATA_NAME, comprehension_data_name);
			editor.putString(PH_COMPREHENSION_ABOUT_EXERCISE, comprehension_about_exercise);

			editor.putString(PH_GRAMMAR_DATA_LIST_TITLE, grammer_data_list_title);
			editor.putString(PH_GRAMMAR_DATA_NAME, grammer_data_name);
			editor.putString(PH_GRAMMAR_ABOUT_EXERCISE, grammer_about_exercise);

			editor.putString(PH_VOCABULARY_DATA_LIST_TITLE, vOCABULARY_data_list_title);
			editor.putString(PH_VOCABULARY_ABOUT_EXERCISE, vOCABULARY_about_exercise);

			editor.putString(PH_SLIDESHOW_DATA_LIST_TITLE, sLIDESHOW_data_list_title);
			editor.putString(PH_SLIDESHOW_DATA_NAME, sLIDESHOW_data_name);

			// Add objects of list into editors
			editor.putString(PH_EXERCISE_LIST, jsonString_exercise);
			// Keys that only this method writes, such as the grammar and vocabulary lists, keep
			// their old values when the EVS method runs later.
			editor.putString(PH_GRAMMAR_LIST, jsonString_grammer);
			editor.putString(PH_VOCABULARY_QUESTION_ARRAY_LIST, jsonString_vOCABULARY);
			editor.putString(PH_SLIDESHOW_IMAGE_LIST, jsonString_slideshow);
			// The animation list shares PH_GK_ANIMATION_LIST with the GK and EVS methods.
			editor.putString(PH_GK_ANIMATION_LIST, jsonString_animation);

			// One commit covers all the puts above.
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * For GK Animation list storage
	 */
	public static void addComputationDataForGK(List<AnimationBean> Animation_List, List<ExerciseBean> GK_ExerciseBean_List,
			List<SlideShowBean> GK_SlideShowBean_List, List<SlideShowBean> GK_InfographicBean_List, List<AnimationBean> AroundTheWorld_list, Context context,
			String strChapterName) {

		try {

			Gson gson = new Gson();
			String around_the_world = gson.toJson(AroundTheWorld_list);
			String jsonString_animation = gson.toJson(Animation_List);
			String exercise = gson.toJson(GK_ExerciseBean_List);
			String slideshow = gson.toJson(GK_SlideShowBean_List);
			String Infographic = gson.toJson(GK_InfographicBean_List);

			// These GK keys are separate from the subject list keys, except for the animation list
			// and chapter name, which overwrite the shared entries.
			editor.putString(PH_GK_AROUND_THE_WORLD_LIST, around_the_world);
			editor.putString(PH_GK_ANIMATION_LIST, jsonString_animation);
			editor.putString(PH_CHAPTER_NAME, strChapterName);
			editor.putString(PH_GK_EXERCISE_LIST, exercise);
			editor.putString(PH_GK_SLIDE_SHOW_LIST, slideshow);
			editor.putString(PH_GK_INFO_GRAPHIC_LIST, Infographic);

			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * FOR EVS
	 * 
	 * @param anim_data_list_title
	 * @param chapterName
	 * @param anim_data_name
	 * @param anim_video_uri
	 * @param experiment_data_list_title
	 * @param experiment_data_name
	 * @param experiment_video_uri
	 * @param computation_data_list_title
	 * @param computation_data_name
	 * @param computation_about_exercise
	 * @param sLIDESHOW_data_list_title
	 * @param sLIDESHOW_data_name
	 * @param exerciselist
	 * @param sLIDESHOW_imagelist
	 * @param iNFOGRAPHIC_imagelist
	 * @param dIAGRAM_imagelist
	 * @param animation_List
	 * @param experiment_List
	 * @param context
	 */
	public static void addComputationDataFOREVS(String anim_data_list_title, String chapterName, String anim_data_name, String anim_video_uri,

			String experiment_data_list_title, String experiment_data_name, String experiment_video_uri,

			String computation_data_list_title, String computation_data_name, String computation_about_exercise,

			String sLIDESHOW_data_list_title, String sLIDESHOW_data_name,

			List<QuestionBean> exerciselist, List<String> sLIDESHOW_imagelist, List<String> iNFOGRAPHIC_imagelist, List<String> dIAGRAM_imagelist,
			List<AnimationBean> animation_List, List<ExperimentBean> experiment_List,

			Context context) {

		try {

			Gson jsongson = new Gson();
			String jsonString_exercise = jsongson.toJson(exerciselist);
			String jsonString_slideshow = jsongson.toJson(sLIDESHOW_imagelist);
			String jsonString_infographic = jsongson.toJson(iNFOGRAPHIC_imagelist);
			String jsonString_diagram = jsongson.toJson(dIAGRAM_imagelist);
			String jsonString_animation = jsongson.toJson(animation_List);
			String jsonString_experiment = jsongson.toJson(experiment_List);

			/*
			 * storing data in the preferences helper
			 */
			editor.putString(PH_ANIM_DATA_LIST_TITLE, anim_data_list_title);
			editor.putString(PH_CHAPTER_NAME, chapterName);
			editor.putString(PH_ANIM_DATA_NAME, anim_data_name);
			editor.putString(PH_ANIM_VIDEO_URI, anim_video_uri);

			editor.putString(PH_EXPERIMENT_DATA_LIST_TITLE, experiment_data_list_title);
			editor.putString(PH_EXPERIMENT_DATA_NAME, experiment_data_name);
			editor.putString(PH_EXPERIMENT_VIDEO_URI, experiment_video_uri);

			// The computation arguments go under the comprehension keys, so they replace values
			// stored by addComputationData.
			editor.putString(PH_COMPREHENSION_DATA_LIST_TITLE, computation_data_list_title);
			editor.putString(PH_COMPREHENSION_DATA_NAME, computation_data_name);
			editor.putString(PH_COMPREHENSION_ABOUT_EXERCISE, computation_about_exercise);

			editor.putString(PH_SLIDESHOW_DATA_LIST_TITLE, sLIDESHOW_data_list_title);
			editor.putString(PH_SLIDESHOW_DATA_NAME, sLIDESHOW_data_name);

			// Add objects of list into editors
			editor.putString(PH_EXERCISE_LIST, jsonString_exercise);
			editor.putString(PH_SLIDESHOW_IMAGE_LIST, jsonString_slideshow);
			editor.putString(PH_INFO_GRAPHIC_IMAGE_LIST, jsonString_infographic);
			editor.putString(PH_DIAGRAM_IMAGE_LIST, jsonString_diagram);
			// This uses the same keys as addComputationData for the exercise, slideshow and
			// animation lists.
			editor.putString(PH_GK_ANIMATION_LIST, jsonString_animation);
			editor.putString(PH_GK_EXPERIMENT_LIST, jsonString_experiment);

			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setSubjectName(String subject, Context context) {
		editor.putString(PH_SUBJECT_NAME, subject);
		editor.commit();
	}

	public static String getSubjectName(Context context) {
		// Returns an empty string, not null, when no subject has been stored.
		return settings.contains(PH_SUBJECT_NAME) ? settings.getString(PH_SUBJECT_NAME, "") : "";
	}

	/**
	 * Getting Animation chapter name it is a common for all subject and classes
	 * 
	 * @param context
	 * @return
	 */
	public static String getChapterName(Context context) {

		return settings.contains(PH_CHAPTER_NAME) ? settings.getString(PH_CHAPTER_NAME, "") : "";

	}

	/**
	 * function to set animation campus
	 */
	public static void setAnimationCampName(String episode_name, Context context) {

		// Overwrites PH_ANIM_DATA_NAME, which the addComputation methods also set.
		editor.putString(PH_ANIM_DATA_NAME, episode_name);
		editor.commit();
	}

	/**
	 * For Computation and Apreciation
	 * 
	 * @param context
	 * @return
	 */
	public static List<QuestionBean> getExerciseList(Context context) {
		// Returns an empty list when the key is missing. If a null list was stored, the stored
		// text null parses back to null, and that null is returned.
		List<QuestionBean> list = new ArrayList<QuestionBean>();
		if (settings.contains(PH_EXERCISE_LIST)) {
			Gson gson = new Gson();
			String jsonText = settings.getString(PH_EXERCISE_LIST, null);
			System.out.println("Json text for exercise list:- " + jsonText);
			// The TypeToken carries the generic element type, so Gson builds QuestionBean objects
			// instead of maps.
			list = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>() {
			}.getType());

		}

		return list;

	}

	/**
	 * getExerciseGrammerList
	 * 
	 * @param context
	 * @return
	 */
	public static List<QuestionBean> getExerciseGrammarList(Context context) {
		List<QuestionBean> list = new ArrayList<QuestionBean>();
		if (settings.contains(PH_GRAMMAR_LIST)) {
			Gson gson = new Gson();
			String jsonText = settings.getString(PH_GRAMMAR_LIST, null);
			System.out.println("Json text for exercise list:- " + jsonText);
			list = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>() {
			}.getType());

		}

		return list;

	}

	/**
	 * getExerciseVOCABULARYList
	 * 
	 * @param context
	 * @return
	 */
	public static List<QuestionBean> getExerciseVocabularyList(Context context) {
		List<QuestionBean> list = new ArrayList<QuestionBean>();
		if (settings.contains(PH_VOCABULARY_QUESTION_ARRAY_LIST)) {
			Gson gson = new Gson();
			String jsonText = settings.getString(PH_VOCABULARY_QUESTION_ARRAY_LIST, null);
			System.out.println("Json text for exercise list:- " + jsonText);
			list = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>() {
			}.getType());

		}

		return list;

	}

	/**
	 * getSLIDESHOW_imagelist
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getExerciseSlideShowList(Context context) {
		List<String> list = new ArrayList<String>();
		if (settings.contains(PH_SLIDESHOW_IMAGE_LIST)) {
			Gson gson = new Gson();
			String slideshow = settings.getString(PH_SLIDESHOW_IMAGE_LIST, null);

			// This is parsed with the same rules as the exercise list. An absent key gives an
			// empty list, and a stored null gives null.
			list = gson.fromJson(slideshow, new TypeToken<List<String>>() {
			}.getType());

		}

		return list;

	}

	/**
	 * For Evs and science
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getExerciseInfographicList(Context context) {
		List<String> list = new ArrayList<String>();
		if (settings.contains(PH_INFO_GRAPHIC_IMAGE_LIST)) {
			Gson gson = new Gson();
			String infoImage = settings.getString(PH_INFO_GRAPHIC_IMAGE_LIST, null);

			list = gson.fromJson(infoImage, new TypeToken<List<String>>() {
			}.getType());

		}

		return list;

	}

	/**
	 * For Evs and science diagram slide show
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getExerciseDiagramList(Context context) {
		List<String> list = new ArrayList<String>();
		if (settings.contains(PH_DIAGRAM_IMAGE_LIST)) {
			Gson gson = new Gson();
			String diagramImage = settings.getString(PH_DIAGRAM_IMAGE_LIST, null);

			list = gson.fromJson(diagramImage, new TypeToken<List<String>>() {
			}.getType());

		}

		return list;

	}

	/*
	 * Storing file folder name
	 */

	public static void storeFileFolderName(String chapter_subclass_data, Context context) {
		editor.putString(PH_FILE_FOLDER_NAME, chapter_subclass_data);
		editor.commit();
	}

	/*
	 * Getting Gk animation list all file
	 */
	public static String getGkAnimationList(Context context) {
		// Returns the raw JSON text, or an empty string when absent, so the caller has to parse
		// it.
		return settings.contains(PH_GK_ANIMATION_LIST) ? settings.getString(PH_GK_ANIMATION_LIST, "") : "";
	}

	/*
	 * Get Gk Exercise bean list
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static String getGkExerciseList(Context context) {
		return settings.contains(PH_GK_EXERCISE_LIST) ? settings.getString(PH_GK_EXERCISE_LIST, "") : "";
	}

	public static String getGkInfographicListList(Context context) {
		return settings.contains(PH_GK_INFO_GRAPHIC_LIST) ? settings.getString(PH_GK_INFO_GRAPHIC_LIST, "") : "";
	}

	/*
	 * For Gk slide show
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static String getGkSlideShowList(Context context) {
		return settings.contains(PH_GK_SLIDE_SHOW_LIST) ? settings.getString(PH_GK_SLIDE_SHOW_LIST, "") : "";

	}

}
