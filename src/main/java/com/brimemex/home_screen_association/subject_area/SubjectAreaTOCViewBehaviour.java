/*
 * Builds the list of subject areas from subjectAreasTOC.json, once, as a lazily created single
 * instance. Each array entry becomes a SubjectAreaViewItem, kept in file order. The other lookups
 * (the list without extra icon, guideline names and numbers, guideline of a tool page) query
 * HomeScreenDatabaseHandler and not the file. isEnable() defers to SubjectAreaHomeViewBehaviour,
 * so it depends on that class's configuration being readable.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaTOCViewBehaviour extends Behavior {

    /**
     * Raw array as read from the file. It is null if the read failed before assignment.
     */
    private JSONArray arrSubjectAreasItem;
    /**
     * Stays null when the file is empty or could not be read, so callers of
     * getSubjectAreasItemList() must handle null.
     */
    private ArrayList<SubjectAreaViewItem> subjectAreasItemList;

    private static SubjectAreaTOCViewBehaviour instance;

    private SubjectAreaTOCViewBehaviour() {

        try {

            // The file sits directly under Constants.getJsonFilesPath(), for example
            // "<jsonPath>/subjectAreasTOC.json".
            this.arrSubjectAreasItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath() + "/" + "subjectAreasTOC.json");
            if (arrSubjectAreasItem != null && arrSubjectAreasItem.length() > 0) {
                SubjectAreaViewItem item;

                int noOfPublishedSubjectAreas = arrSubjectAreasItem.length();
                this.subjectAreasItemList = new ArrayList<>();

                HashMap<String, SubjectAreaViewItem> subjectIdToSubjectAreaMap = new HashMap<>();

                for (int i = 0; i < noOfPublishedSubjectAreas; i++) {

                    JSONObject objArrayItem = arrSubjectAreasItem.getJSONObject(i);

                    JSONArray interactiveArray = objArrayItem.optJSONArray("interactive_tools");
                    JSONObject onClick = objArrayItem.optJSONObject("onClick");
                    // viewID sits two levels deep, under onClick.android. Either level may be
                    // missing.
                    JSONObject android = onClick != null ? onClick.optJSONObject("android") : null;

                    // Keys read with get... are required for each entry. The opt... ones default
                    // to false, 0 or "" when absent, and so does viewID without onClick.android.
                    // interactive_tools is kept as JSON text, or null when absent.
                    item = new SubjectAreaViewItem(objArrayItem.getString("subjectAreaID"), objArrayItem.getString("subjectAreaName"), objArrayItem.getBoolean("isDownloaded"), objArrayItem.getBoolean("isBlocked"), objArrayItem.getBoolean("isDeleted"), objArrayItem.optBoolean("isFree"), objArrayItem.getBoolean("isFolderView"), objArrayItem.getBoolean("isLandingView"), objArrayItem.optInt("positionOnHomeScreen"), objArrayItem.optInt("positionOnTOC"), objArrayItem.optString("guidelines"), android != null ? android.optInt("viewID") : 0, objArrayItem.optString("extraParameter"), objArrayItem.getString("iconName"), objArrayItem.getString("googleAnalyticsName"), interactiveArray != null ? interactiveArray.toString() : null);

                    subjectIdToSubjectAreaMap.put(item.getSubjectAreaID(), item);
                    // Items are appended in the order they appear in the JSON array.
                    this.subjectAreasItemList.add(item);
                }
            }

        } catch (JSONException | IOException e) {
            // Errors are only printed. If the third entry lacks a required key, for instance, the
            // list keeps the first two items and the instance is still cached.
            e.printStackTrace();
        }

    }

    /**
     * The first call reads the file. Later calls return the same object until reset().
     */
    public static SubjectAreaTOCViewBehaviour getInstance() {
        if (instance == null) {
            instance = new SubjectAreaTOCViewBehaviour();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<SubjectAreaViewItem> getSubjectAreasItemList() {
        return subjectAreasItemList;
    }

    public JSONArray getArrSubjectAreasItem() {
        return arrSubjectAreasItem;
    }

    /**
     * This list comes from the database handler's getTOCSubjectArealList(), not from the file read
     * in the constructor.
     */
    public ArrayList<SubjectAreaViewItem> getSubjectAreasItemListWithoutExtraicon() {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getTOCSubjectArealList();
    }

    /**
     * Reading this flag builds SubjectAreaHomeViewBehaviour if needed, which throws a
     * RuntimeException when that configuration is broken.
     */
    public boolean isEnable(){
        return SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable();
    }

    public String getProductsItemName(String identifier){
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getGuidelineNameByCMSID(identifier);
    }

    /**
     * Returns the guideline ID of the item with that CMS ID, or null when the database has no such
     * item.
     */
    public String getProductsItemNumber(String identifier){
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        GuidelineItem glItem = homeScreenDatabaseHandler.getGuidelineItemFromCMSID(identifier);
        return glItem!=null?glItem.getGuidelineID():null;
    }

    /**
     * Maps a tool's HTML page to its guideline ID, or null when no tool matches.
     */
    public String getGuidelineIDFromToolHtmlPage(String htmlPage){
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        ToolInfo toolItem = homeScreenDatabaseHandler.getToolByHTMLNumber(htmlPage);
        return toolItem!=null?toolItem.getGuidelineID():null;
    }

    
}
