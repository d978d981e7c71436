/*
 * Describes one subject area: its identity, flags, positions, guideline string, icon, analytics
 * name and interactive-tool JSON text. Instances come either from the TOC file or from the
 * database handler. The database handler is fetched lazily through Constants.context the first
 * time a method needs it. getProductsInSubjectArea() lists the area's guidelines.
 * getInteractiveTools() builds the tool list from the stored interactive_tools JSON, or, when
 * there is none, from the tools of every guideline in the area.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaViewItem {
    /**
     * Set to null by both constructors and filled on first database use.
     */
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private String type;
    /**
     * Not set by either constructor, so it is false until setIsTocView is called.
     */
    private boolean isTocView;
    public String subjectAreaID;
    public String subjectName;
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isDeleted;
    public boolean isFree;
    public boolean isFolderView;
    public boolean isLandingPageView;
    public int positionOnHomeScreen;
    public int positionOnTOC;
    public String guidelines;
    /**
     * JSON array text of interactive tools, or null when the source had none.
     */
    public String objInteractiveTools;
    public String googleAnalyticsName;
    public int viewID;
    public String extraParameter;
    public String iconName;
    private String target;

    /**
     * Every field except isTocView and target is taken from the arguments. The type is always
     * "SubjectArea".
     */
    public SubjectAreaViewItem(String subjectAreaID, String subjectName, boolean isDownloaded, boolean isBlocked, boolean isDeleted, boolean isFree, boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC, String guidelines, int viewID, String extraParameter, String iconName, String gAName,String objInteractiveTools) {
        this.type = "SubjectArea";
        this.homeScreenDatabaseHandler = null;
        this.subjectAreaID = subjectAreaID;
        this.subjectName = subjectName;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDeleted = isDeleted;
        this.isFree = isFree;
        this.isFolderView = isFolderView;
        this.isLandingPageView = isLandingPageView;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.guidelines = guidelines;
        this.objInteractiveTools = objInteractiveTools;
        this.googleAnalyticsName = gAName;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.iconName = iconName;
    }

    /**
     * Leaves all public fields at Java defaults, so callers fill them directly.
     */
    public SubjectAreaViewItem() {
        type = "SubjectArea";
        homeScreenDatabaseHandler = null;
    }

    /**
     * Queries the database by subjectAreaID each time. Only the handler lookup is cached.
     */
    public ArrayList<GuidelineItem> getProductsInSubjectArea() {
        if (this.homeScreenDatabaseHandler == null) {
            this.homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        }
        return this.homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);
    }

    public String getSubjectAreaID() {
        return this.subjectAreaID;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public boolean isTocView() {
        return this.isTocView;
    }


    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isFolderView() {
        return isFolderView;
    }

    public boolean isLandingPageView() {
        return isLandingPageView;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }

    public int getViewID() {
        return viewID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIsTocView(boolean isTocView) {
        this.isTocView = isTocView;
    }

    /**
     * The interactive-tool JSON is taken from the database copy of this subject area, not from
     * this object's own objInteractiveTools.
     */
    public ArrayList<ToolInfo> getInteractiveTools() {
        JSONArray interactiveArray = null;
        // The handler is fetched only when Constants.context is set and no handler is cached yet.
        if (Constants.context != null && homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        }
        try {
            // The stored record supplies the tool JSON. A parse error is printed, leaves
            // interactiveArray null, and so selects the guideline-based branch below.
            SubjectAreaViewItem sAitem = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaID);
            if (sAitem.objInteractiveTools != null) {
                interactiveArray = new JSONArray(sAitem.objInteractiveTools);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<ToolInfo> interactiveTools = new ArrayList<>();
        ToolInfo tool;
        // Each entry names an HTML page. Entries whose page matches no known tool are skipped, so
        // the result can be shorter than the array.
        if (interactiveArray != null) {
            for (int e = 0; e < interactiveArray.length(); e++) {
                JSONObject obj = null;
                try {
                    obj = interactiveArray.getJSONObject(e);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                tool = null;
                try {
                    tool = homeScreenDatabaseHandler.getToolByHTMLNumber(obj.getString("interactive_html_name"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                if (tool != null) {
                    try {
                        // The entry's interactive_name replaces the tool's tree name before it is
                        // added.
                        tool.setNameTree(obj.getString("interactive_name"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    interactiveTools.add(tool);
                }
            }

        } else {
            // The fallback concatenates the tools of each guideline in the order the handler
            // returns the guidelines, and skips guidelines whose tool list is null.
            ArrayList<GuidelineItem> guidelineItems = homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);
            for (int i = 0; i < guidelineItems.size(); i++) {
                ArrayList<ToolInfo> glToolList = homeScreenDatabaseHandler.getToolsFromGL(guidelineItems.get(i).getGuidelineID());
                if (glToolList != null) {
                    interactiveTools.addAll(glToolList);
                }
            }
        }
        // Never null. With no matches it is an empty list.
        return interactiveTools;

    }

    
}
