package com.brimemex.appbehavior;

import android.app.Activity;
import android.content.Context;

import com.brimemex.dataholders.BitmapsHolder;

import java.io.File;

import org.json.JSONObject;

/**
 * App-wide state set at start-up (the activity context and the four roots of behaviour.json) and
 * the paths of the data folder, where the bundled and the delivered files live.
 */
public class Constants {
    /**
     * Must be an Activity, because getBitmapsHolder casts it; dpToPx and the path helpers that
     * take no context also depend on it.
     */
    public static Context context;
    public static JSONObject BehavioralFileObject;
    public static JSONObject BehaviouralAppModuleObject;
    public static JSONObject BehaviouralAppModuleExtraObject;
    public static JSONObject BehaviourAppModuleHomeObject;
    /**
     * Source marker handed on with a link that leaves the app.
     */
    public static final String INFO_MEMBER_SCREEN = "infoMemberScreen";
    public static final String DATA_FOLDER = "appData";
    public static final String BEHAVIOUR_FILE = "behaviour.json";

    /**
     * Multiplies by the display density and rounds to the nearest pixel: 10 dp at density 2.625
     * gives 26.25, which rounds to 26.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static BitmapsHolder getBitmapsHolder() {
        return BitmapsHolder.findOrCreateBitmapHolder((Activity) context);
    }

    /**
     * Takes an explicit context, so a caller can resolve the folder before the static context is
     * set.
     */
    public static String getDataPath(Context ctx) {
        return new File(ctx.getFilesDir(), DATA_FOLDER).getAbsolutePath();
    }

    private static String getDataPath() {
        return getDataPath(context);
    }

    public static String getCommonImagesPath() {
        return getDataPath() + "/images/common";
    }

    public static String getImprintImagesPath() {
        return getDataPath() + "/images/imprint";
    }

    public static String getFontsPath() {
        return getDataPath() + "/fonts";
    }

    public static String getJsonFilesPath() {
        return getDataPath() + "/json";
    }

    public static String getFAQsPathogenJsonFilePath() {
        return getJsonFilesPath() + "/FAQPathogen.json";
    }

    public static String getFAQsGeneralJsonFilePath() {
        return getJsonFilesPath() + "/FAQGeneral.json";
    }

    public static String getPathogenFachInfoJsonFilePath() {
        return getJsonFilesPath() + "/FachInfoPathogen.json";
    }

    public static String getTradeNameFachInfoJsonFilePath() {
        return getJsonFilesPath() + "/FachInfoTradeName.json";
    }

    public static String getFavouriteBookmarksFilePath() {
        return getJsonFilesPath() + "/favouriteBookmarks.json";
    }

    /**
     * Ends with a separator: callers append the file name directly.
     */
    public static String getResourcesCenterPDFFilePath() {
        return getDataPath() + "/resourceCenter/";
    }

    public static String getResourseHtmlPath() {
        return "file://" + getDataPath() + "/html";
    }

    public static String getClassicViewPageHtmlFilePath() {
        return "file://" + getDataPath() + "/classicView";
    }

    public static String getExtraHtmlFolderPath(Context ctx) {
        return "file://" + getDataPath(ctx) + "/extraHtml";
    }
}
