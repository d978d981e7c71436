/*
 * Loads guidelinesTOC.json once into a lazily created singleton and turns each JSON entry into
 * GuidelineItem objects, held both in a list and in a map keyed by guidelineID. An entry whose
 * subjectAreaID is a non-empty array yields one item per subject area; otherwise it yields a
 * single item whose subject area is the plain string or null. Parsing errors are printed and
 * swallowed, so the list and map may be partial or null. The two lookup methods query
 * HomeScreenDatabaseHandler rather than these in-memory collections, and reset forces a reload on
 * the next getInstance.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesInfoBehaviour extends Behavior {
	private static final String GUIDELINE_ABBR_NAME = "guidelineAbbrName";
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String GUIDELINE_LOG_NAME = "guidelineLogName";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String IS_DELETED = "isDeleted";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String IS_FOLDER_VIEW = "isFolderView";
	private static final String IS_LANDING_VIEW = "isLandingView";
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String IS_FREE = "isFree";
	private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";
	private static final String CMS_ID = "cmsID";
	private static final String VIEW_ID = "viewID";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private static final String ICON_NAME = "iconName";
	private static final String LANGUAGE = "language";
	private static final String GUIDELINE_NAME = "guidelineName";
    private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
	private static final String LITERACTURE_LINK = "literactureLink";
	private static final String ON_CLICK = "onClick";
	private static final String ANDROID = "android";
	private static GuidelinesInfoBehaviour instance = null;
	private JSONArray arrProductsListItem;
	/**
	 * Every item built, in file order and then subject-area order; null if the file could not be
	 * read or held no entries, because the list is created only after that check.
	 */
	public ArrayList<GuidelineItem> productsItemList;
	/**
	 * Maps each guidelineID to the item put last for that ID, so an entry spread over several
	 * subject areas keeps only its last copy here.
	 */
	private HashMap<String, GuidelineItem> productIdToProductMap;

    private GuidelinesInfoBehaviour() {
		JSONObject objArrayItem, objOnClick, objAndroid;
        JSONArray interactiveArray;
		GuidelineItem objProductItem;
		int noOfPublishedProducts;
		try {
			// The path is the app's JSON folder plus /guidelinesTOC.json; a read failure goes to
			// the catch below and leaves both collections null.
			arrProductsListItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath()+"/guidelinesTOC.json");
			// The collections are created only for a non-empty array, so with an empty file
			// getProductsItemListFromJson returns null.
			if (arrProductsListItem != null && arrProductsListItem.length() > 0) {
				noOfPublishedProducts = arrProductsListItem.length();

					productsItemList = new ArrayList<GuidelineItem>();
					productIdToProductMap = new HashMap<String, GuidelineItem>();
					for (int i = 0; i < noOfPublishedProducts; i++) {
						objArrayItem = arrProductsListItem.getJSONObject(i);
                        // obj to store interactive tool info
                        interactiveArray = objArrayItem.optJSONArray("interactive_tools");
                        JSONArray subjectAreaArray = objArrayItem
                                .optJSONArray("subjectAreaID");
                        // onClick.android is required for every entry and supplies
                        // literactureLink, viewID and extraParameter to each item.
                        objOnClick = objArrayItem.getJSONObject(ON_CLICK);
                        objAndroid = objOnClick.getJSONObject(ANDROID);
                        // A non-empty subject-area array gives one item per area: for ["A","B"]
                        // the loop builds an item with subjectAreaID A and the entry's
                        // positionOnTOC, then one with B and -1; both go into the list, while the
                        // map ends up holding the B item.
                        if (subjectAreaArray != null
                                && subjectAreaArray.length() > 0) {
                            for (int k = 0; k < subjectAreaArray.length(); k++) {
                                objProductItem = new GuidelineItem(subjectAreaArray
                                        .getString(k), objArrayItem
                                        .getString(GUIDELINE_ID), objArrayItem
                                        .getString(GUIDELINE_NAME), objArrayItem
                                        .getString(GUIDELINE_ABBR_NAME),
                                        objArrayItem.getString(GUIDELINE_LOG_NAME),
                                        objArrayItem.getBoolean(IS_DOWNLOADED),
                                        objArrayItem.getBoolean(IS_BLOCKED),
                                        objArrayItem.getBoolean(IS_DELETED),
                                        objArrayItem.optBoolean(IS_FREE),
                                        objArrayItem.getBoolean(IS_FOLDER_VIEW),
                                        objArrayItem.getBoolean(IS_LANDING_VIEW),
                                        objArrayItem.getInt(POSITION_ON_HOME_SCREEN),
                                        // only the first subject area keeps the TOC position
                                        k > 0 ? -1 : objArrayItem
                                                .optInt(POSITION_ON_TOC), objAndroid
                                                .getString(LITERACTURE_LINK), objArrayItem
                                                .getString(CMS_ID), objAndroid
                                                .getInt(VIEW_ID), objAndroid
                                                .getString(EXTRA_PARAMETER), objArrayItem
                                                .getString(ICON_NAME), objArrayItem
                                                .getString(LANGUAGE), objArrayItem
                                                .getString(GOOGLE_ANALYTICS_NAME),
                                        interactiveArray != null ? interactiveArray
                                                .toString() : null);
                                productIdToProductMap.put(
                                        objProductItem.getGuidelineID(),
                                        objProductItem);
                                productsItemList.add(objProductItem);
                            }
                        } else {
                            // optString yields an empty string for a missing key, so
                            // subjectAreaIDTemp stays null unless the entry has a non-empty
                            // subjectAreaID.
                            String subjectAreaIDTemp = null;
                            if (objArrayItem.optString("subjectAreaID") != null
                                    && objArrayItem.optString("subjectAreaID").length() > 0) {
                                subjectAreaIDTemp = objArrayItem.optString("subjectAreaID");
                            }
                            // Here positionOnTOC is read with getInt, so it is required, whereas
                            // the array branch falls back to 0 through optInt.
                            objProductItem = new GuidelineItem(subjectAreaIDTemp,
                                    objArrayItem.getString(GUIDELINE_ID), objArrayItem
                                    .getString(GUIDELINE_NAME), objArrayItem
                                    .getString(GUIDELINE_ABBR_NAME), objArrayItem
                                    .getString(GUIDELINE_LOG_NAME), objArrayItem
                                    .getBoolean(IS_DOWNLOADED), objArrayItem
                                    .getBoolean(IS_BLOCKED), objArrayItem
                                    .getBoolean(IS_DELETED), objArrayItem
                                    .optBoolean(IS_FREE), objArrayItem
                                    .getBoolean(IS_FOLDER_VIEW), objArrayItem
                                    .getBoolean(IS_LANDING_VIEW), objArrayItem
                                    .getInt(POSITION_ON_HOME_SCREEN), objArrayItem
                                    .getInt(POSITION_ON_TOC), objAndroid
                                    .getString(LITERACTURE_LINK), objArrayItem
                                    .getString(CMS_ID), objAndroid
                                    .getInt(VIEW_ID), objAndroid
                                    .getString(EXTRA_PARAMETER), objArrayItem
                                    .getString(ICON_NAME), objArrayItem
                                    .getString(LANGUAGE), objArrayItem
                                    .getString(GOOGLE_ANALYTICS_NAME),
                                    interactiveArray != null ? interactiveArray
                                            .toString() : null);
                            productIdToProductMap.put(
                                    objProductItem.getGuidelineID(),
                                    objProductItem);
                            productsItemList.add(objProductItem);
                        }
					}
				}
		} catch (JSONException | IOException e) {
			// Any JSON or I/O error stops parsing here; items built before the failing entry stay
			// in the list and map, and the error is not passed on to callers.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the instance on first use; construction never throws, so a failed load still caches
	 * an instance with null or partial data until reset.
	 */
	public static GuidelinesInfoBehaviour getInstance() {
        if (instance == null) {
            instance = new GuidelinesInfoBehaviour();
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance call rereads guidelinesTOC.json.
     */
    public static void reset() {
        instance = null;
    }

	public ArrayList<GuidelineItem> getProductsItemListFromJson() {
		return productsItemList;
	}

	/**
	 * Looks the item up in the database through HomeScreenDatabaseHandler, not in
	 * productIdToProductMap, so the result comes from stored data rather than from the parsed
	 * file.
	 */
	public GuidelineItem getProductByID(String productID) {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getGuidelineItemFromID(productID);
	}

	/**
	 * Calls getGuidelineID directly on the database lookup result, so the CMS id must exist in the
	 * database for this method to return.
	 */
	public String getProductsIdByCMSID(String CMSID) {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getGuidelineItemFromCMSID(CMSID)
				.getGuidelineID();
	}

	public JSONArray getArrProductsListItem() {
		return arrProductsListItem;
	}

	public HashMap<String, GuidelineItem> getProductIdToProductMap() {
		return productIdToProductMap;
	}

	/**
	 * Replaces only the map; productsItemList stays as parsed, so the two can then disagree.
	 */
	public void setProductIdToProductMap(
			HashMap<String, GuidelineItem> productIdToProductMap) {
		this.productIdToProductMap = productIdToProductMap;
	}
}
