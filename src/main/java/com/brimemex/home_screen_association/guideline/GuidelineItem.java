/*
 * Holds one guideline entry for the home screen and the table of contents as a Serializable value,
 * filled field by field from constructor arguments. GuidelinesInfoBehaviour builds one instance
 * per subject area of each entry in guidelinesTOC.json, so several instances can share a
 * guidelineID while their subjectAreaID and positionOnTOC differ. Many fields are public, so
 * callers can read or change them directly as well as through the getters.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.ToolInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GuidelineItem implements Serializable {
	private String androidSubscriptionID;
	private String contentServerPath;
	private String dataNumber;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	public boolean isSelected = false;
	/**
	 * Every instance starts as a GuidelineFolder item, including one made by the no-argument
	 * constructor, until a caller changes this public field.
	 */
	public String itemType = "GuidelineFolder";
	private boolean isOpenForAdd;
	private boolean isOpenForDocCheck;
	private boolean isOpenForFreeCode;
	private boolean isOpenForSubscription;
	private boolean isPending;
	// To Store Interactive Tools info
	private ArrayList<ToolInfo> interactiveTools = null;
	private String releaseDate;
	public String subjectAreaID, guidelineID, guidelineName, abbrName,
			logName, literaturePage;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDeleted;
	public boolean isFree;
	public boolean isFolderView;
	public boolean isLandingPageView;
	public String iconName;
	public int positionOnHomeScreen;
	/**
	 * GuidelinesInfoBehaviour sets this to -1 for every copy after the first when an entry lists
	 * several subject areas.
	 */
	public int positionOnTOC;
	private String CMSUniqueKey;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;
	private String language;
	/**
	 * JSON text of the entry's interactive_tools array, or null when the entry has none.
	 */
	public String objInteractiveTools;

	/**
	 * Leaves every field at its Java default (null, false or 0) except itemType, so callers must
	 * fill the public fields themselves.
	 */
	public GuidelineItem() {

	}

	/**
	 * Arguments are stored without checks, so a null string stays null, as happens with
	 * subjectAreaID when the source entry has none; the gAName argument becomes
	 * googleAnalyticsName.
	 */
	public GuidelineItem(String subjectAreaID, String guidelineID,
			String guidelineName, String abbrName, String logName,
			boolean isDownloaded, boolean isBlocked, boolean isDeleted,
			boolean isFree, boolean isFolderView, boolean isLandingPageView,
			int positionOnHomeScreen, int positionOnTOC, String literaturePage,
			String CMSUniqueKey, int viewID, String extraParameter,
			String iconName, String language, String gAName,
			String objInteractiveTools) {
		this.subjectAreaID = subjectAreaID;
		this.guidelineID = guidelineID;
		this.guidelineName = guidelineName;
		this.abbrName = abbrName;
		this.logName = logName;
		this.literaturePage = literaturePage;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree = isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.iconName = iconName;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.CMSUniqueKey = CMSUniqueKey;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		googleAnalyticsName = gAName;
		this.language = language;
		this.objInteractiveTools = objInteractiveTools;

	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Writes the same public isSelected field that callers may also set directly.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	/**
	 * Returns the same guidelineName as getGuidelineName.
	 */
	public String getProductName() {
		return guidelineName;
	}

	public String getAbbrName() {
		return abbrName;
	}

	public String getLogName() {
		return logName;
	}

	public String getCMSUniqueKey() {
		return CMSUniqueKey;
	}

	public void setCMSUniqueKey(String cMSUniqueKey) {
		CMSUniqueKey = cMSUniqueKey;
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

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLiteraturePage() {
		return literaturePage;
	}
}
