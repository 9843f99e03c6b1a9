/*
 * Gathers app-wide string constants in one holder: asset paths, theme colors, service identifiers,
 * key names for registration, content and notification data, subject and exercise-type values, and
 * a font path. Almost every field is public static but not final, so any code can reassign it at
 * run time, and every reader then sees the new value.
 */
package com.raldebex.iseries1.model;

public class ResponseString {

    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static String DOWNLOAD_DIR;

    /**
     * This is the only final field in the holder, so it alone cannot be reassigned.
     */
    public static final String GoogleProjectNo = "YOUR_GOOGLE_PROJECT_NO";

    public static String USER_DATA = "userData";
    public static String APP = "IntegratedSeriesApp1";

    //App Specific data
    public static String FILE_ANDROID_ASSETS = "file:///android_asset/";
    /**
     * This path is relative to the asset root above. The chapter and raw-data paths below repeat
     * this prefix literally, so renaming the folder means editing each of them.
     */
    public static String FILE_ANDROID_ASSETS_FOLDER = "IntegratedSeries1/";
    public static String FILE_ANDROID_ASSETS_FOLDER_CHAPTERS = "IntegratedSeries1/chapters/";
    public static String FILE_ANDROID_ASSETS_CONVERSATION_FOLDER_RAW_DATA = "IntegratedSeries1/rawdata/conversation/";
    /**
     * Spelled out as the asset root plus the folder plus web/ rather than built from those fields,
     * so it does not follow changes to them.
     */
    public static String FILE_ANDROID_ASSETS_WEB = "file:///android_asset/IntegratedSeries1/web/";

    /**
     * Under Android's #AARRGGBB color format, these eight hex digits put 80 in the alpha byte,
     * about half opacity. The six-digit dark color below has no alpha byte and is fully opaque.
     */
    public static String APP_LIGHT_COLOR = "#80fabd15";
    public static String APP_DARK_COLOR = "#ffd046";
    public static String REGISTRATION_APP_ID = "3";

    public static String App42API_API_KEY = "YOUR_APP42_API_KEY";
    public static String App42API_SECRET_KEY = "YOUR_APP42_SECRET_KEY";

    //registration data
    public static String PH_USER_NAME = "name";
    public static String PH_SCHOOL_NAME = "schoolName";
    public static String PH_CITY = "city";
    public static String PH_STATE = "state";
    public static String PH_EMAIL = "email";
    public static String PH_REGISTER_DEVICE_ID = "registerDeviceId";
    public static String PH_REGISTER_DEVICE_NAME = "registerDeviceName";
    public static String REGISTRATION_STATUS = "registrationStatus";
    public static String REGISTRATION_WITH = "registrationwith";

    public static String PH_FILE_FOLDER_NAME = "fileFolderName";

    //for animation data
    public static String PH_ANIM_DATA_LIST_TITLE = "ph_anim_data_list_title";
    public static String PH_CHAPTER_NAME = "ph_chapterName";
    public static String PH_ANIM_DATA_NAME = "ph_anim_data_name";
    public static String PH_ANIM_VIDEO_URI = "ph_anim_video_uri";

    //for experiment data
    public static String PH_EXPERIMENT_DATA_LIST_TITLE = "ph_experiment_data_list_title";
    public static String PH_EXPERIMENT_DATA_NAME = "ph_experiment_data_name";
    public static String PH_EXPERIMENT_VIDEO_URI = "ph_experiment_video_uri";

    //for comprehension data
    public static String PH_COMPREHENSION_DATA_LIST_TITLE = "ph_comprehension_DATA_list_title";
    public static String PH_COMPREHENSION_DATA_NAME = "ph_comprehension_data_name";
    public static String PH_COMPREHENSION_ABOUT_EXERCISE = "ph_comprehension_about_exercise";
    public static String PH_EXERCISE_LIST = "ph_exerciseList";

    //for grammar data
    public static String PH_GRAMMAR_DATA_LIST_TITLE = "ph_grammer_data_list_title";
    public static String PH_GRAMMAR_DATA_NAME = "ph_grammer_data_name";
    public static String PH_GRAMMAR_ABOUT_EXERCISE = "ph_grammer_about_exercise";
    public static String PH_GRAMMAR_LIST = "ph_grammerList";

    //for vocabulary data exercise
    public static String PH_VOCABULARY_DATA_LIST_TITLE = "ph_VOCABULARY_data_list_title";
    public static String PH_VOCABULARY_ABOUT_EXERCISE = "ph_VOCABULARY_about_exercise";
    public static String PH_VOCABULARY_QUESTION_ARRAY_LIST = "ph_VOCABULARY_questions_arrayList";

    //for infographic diagrams
    public static String PH_INFO_GRAPHIC_IMAGE_LIST = "ph_INFOGRAPHIC_imageList";
    public static String PH_DIAGRAM_IMAGE_LIST = "ph_DIAGRAM_imageList";

    //for slide show
    public static String PH_SLIDESHOW_DATA_LIST_TITLE = "ph_SLIDESHOW_data_list_title";
    public static String PH_SLIDESHOW_DATA_NAME = "ph_SLIDESHOW_data_name";
    public static String PH_SLIDESHOW_IMAGE_LIST = "ph_SLIDESHOW_imageList";

    //for subject name
    public static String PH_SUBJECT_NAME = "ph_SubjectName";

    //for super gk data
    public static String PH_GK_ANIMATION_LIST = "gkAnimationList";
    public static String PH_GK_EXERCISE_LIST = "gkExerciseList";
    public static String PH_GK_EXPERIMENT_LIST = "gkExperimentList";
    public static String PH_GK_SLIDE_SHOW_LIST = "gkSlideShowList";
    public static String PH_GK_INFO_GRAPHIC_LIST = "gkInfographicList";
    public static String PH_GK_AROUND_THE_WORLD_LIST = "gkAroundTheWoeldList";

    //for pronunciation data
    public static String PH_PRONUNCIATION_LIST = "ph_PronunciationList";

    //for spell o fun key
    public static String PH_SPELL_O_FUN_KEY = "ph_spellOFunKey";

    //for spell o fun pager index
    public static String PH_SPELL_O_FUN_PAGER_INDEX = "ph_spellOFunPagerIndex";

    //xml file with all data set
    public static String ASSETS_DATA_SET_STRING = "IntegratedSeriesApp1.xml";

    public static String VUFORIA_LICENSE_KEY = "YOUR_VUFORIA_LICENSE_KEY";

    public static String SUBJECT = "subjectType";
    public static String CHAPTER_NAME = "chapterName";
    public static String DASHBOARD_ITEMS = "dashboardItems";

    //Values of Subjects
    public static String GK = "gk";
    public static String ENGLISH = "english";
    public static String POEM = "poem";
    public static String EVS = "evs";
    public static String SCIENCE = "Science";
    public static String SOCIAL_SCIENCE = "social science";

    public static String SUPER_COMPUTER = "Super Computer";
    public static String SUPER_GK = "Super gk";

    //Exercise Type
    public static String EXERCISE_GRAMMAR = "GRAMMAR";
    public static String EXERCISE_VOCABULARY = "VOCABULARY";
    public static String EXERCISE_EXERCISE = "EXERCISE";

    //for notification
    public static String YES = "y";
    public static String MOTIVATIONAL_PRO_NOTIFICATION = "M";
    public static String ENGLISH_PRO_NOTIFICATION = "E";

    public static String FONT_TYPE = "fonts/AppFont.ttf";

}
