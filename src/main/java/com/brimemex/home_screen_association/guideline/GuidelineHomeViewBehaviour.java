/*
 * Parses the GuidelineHome object of the app's home-screen JSON once into a lazily created
 * singleton, which the home screen reads through getters. The constructor passes the same object
 * and key to HeaderBehavior, then reads the title, page size, search flags and sponsor image. The
 * more-guidelines button, its label and the favourite-bookmarks button are read only for
 * association apps, so in other apps their getters return false, null or 0. A missing required key
 * becomes ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked, and reset
 * drops the instance so the next getInstance parses the JSON again.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the behavior of Guideline Home Screen, used to
 * render/handle the UI elements of Home Screen
 * 
 */
public class GuidelineHomeViewBehaviour extends HeaderBehavior {

	private static final String BTN_MY_FAV_BOOKMARKS = "button";
	private static final String ENABLE = "enable";
	private static final String OBJ_MY_FAV_BOOKMARKS = "favouriteBookmarks";
	// bgColor
	private static final String BG_COLOR = "bgColor";
	// moreGl button key
	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	private static final String TEXT = "text";
	private static final String TEXT_COLOR = "textColor";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR_HEX = "textColor";
	private static final String TEXT_SIZE = "fontSize";
	private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
	private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
	private static final String MOREGL_BTN_IMG_NAME = "img";
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
	private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";
	/**
	 * Cached singleton; null until the first successful getInstance call, and null again after
	 * reset.
	 */
	private static GuidelineHomeViewBehaviour instance = null;
	private static final String GUIDELINE_HOME = "GuidelineHome";
	// show search icon on home screen
	private static final String SHOW_SEARCH_ON_PHARMA_SCREEN = "showSearchOnPharmaScreen";
	private static final String SHOW_SEARCH_ON_ASSOCIATION = "showSearchOnAssociation";
	private static final String TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage";

    private String homeTitle;
	private int homeTitleColor;
	private String homeTitleFamily;
	private Float homeTitleFont;
	private SponsorImageBehaviour sponsor;
	// moreGl
	public boolean showGetMoreGL;
	private String moreGlBtnText;
	private String moreGlBtnTextFontFamily;
	private int moreGlBtnTextSize;
	private int moreGlBtnTextColor;
	private String moreGlBtnImg;
	private int[] moreGlBtnBgDefaultColor;
	private int[] moreGlBtnBgColor;
	/**
	 * Corner radii from the optional cornersRadious array; remains null when that key is absent.
	 */
	private int[] moreGlBtnRediousCorners;
	private String noMoreGlAvailablePopupMsg;
	private TextViewBehavior guidelineMoreGlLabelTextViewBehaviour;
	private boolean showGuidelineMoreGlLabel;
	private boolean isGLMoreButtonHalfWidth;
	// myFav
	private boolean isEnableMyFavBookmark;
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	private String btnMyFavBookmarksBtnBackgroundImage;

	private boolean searchOnPharmaScreen;
	private boolean searchOnAssociation;
	private int itemsInPage;

	private ArrayList<ArrayList<PharmaHomeViewFragment.CustomButtonProfile>> pocketButtons;

	/**
	 * This constructor parses Home Screen of JSON Object and store it.
	 * 
	 * @throws ResourceNotFoundOrCorruptException
	 *             Exception for JSON parsing gone bad.
	 */
	private GuidelineHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviourAppModuleHomeObject, GUIDELINE_HOME);
		try {
			// getJSONObject throws when GuidelineHome is missing, and the catch at the end turns
			// that into ResourceNotFoundOrCorruptException.
			JSONObject objTempHomeObj = Constants.BehaviourAppModuleHomeObject.getJSONObject(GUIDELINE_HOME);
			// Background color of home screen, falling back to the app design color.
			try {
				getColors(objTempHomeObj.getJSONArray("bgColor"));
			} catch (JSONException e) {

				AppCommonUI.getInstance().getDesignInformation().getBackgroundColor();
			}
			// title is required: getString throws on a missing key and aborts construction, unlike
			// the opt reads here that fall back to defaults.
			homeTitle = objTempHomeObj.getString("title");

			itemsInPage = objTempHomeObj.optInt(TOTAL_ICON_ON_SINGLE_PAGE);
			JSONObject objMoreGl;

            JSONObject objGuidelineMoreGlLable;
            if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
                // Both objects are required here, so an association app whose config lacks either
                // one cannot build this behaviour.
                objMoreGl = objTempHomeObj.getJSONObject(OBJ_MORE_GL_BUTTON);
                objGuidelineMoreGlLable = objTempHomeObj.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

                showGetMoreGL = objMoreGl.getBoolean(ENABLE);
                moreGlBtnText = objMoreGl.getString(TEXT);

                // Only the first converted colour is kept as the text colour.
                moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];

                moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
                moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);

                // Corner radii are optional: optJSONArray returns null when the key is absent, and
                // the field is then left unset.
                JSONArray jarr = objMoreGl.optJSONArray("cornersRadious");
                if (jarr != null) {
                    moreGlBtnRediousCorners = getInts(jarr);
                }
                moreGlBtnBgDefaultColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));

                // The pressed colour, the notification-circle colours and the grid colour below
                // are looked up with getJSONArray, so each key must be present or construction
                // fails.
                getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));
                moreGlBtnImg = objMoreGl.getString(MOREGL_BTN_IMG_NAME);

                JSONObject objGlPopup = objMoreGl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);
                getColors(objGlPopup.getJSONArray(BG_COLOR));
                getColors(objGlPopup.getJSONArray(TEXT_COLOR));
                showGuidelineMoreGlLabel = objGuidelineMoreGlLable.getBoolean(ENABLE);
                // guidelineLabel is read with optJSONObject, so TextViewBehavior receives null
                // when the label object is absent.
                guidelineMoreGlLabelTextViewBehaviour = new TextViewBehavior(objGuidelineMoreGlLable.optJSONObject("guidelineLabel"));
                noMoreGlAvailablePopupMsg = objMoreGl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
                // optBoolean yields false when setButtonWidthHalf is absent.
                isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");
                getColors(objTempHomeObj.getJSONArray("homeIconGridBgColor"));

                // The bookmarks block is optional, but once it is present its enable flag is
                // required, and when that flag is true the button object and its backgroundImage
                // are required too.
                JSONObject objMyFavBookmarks = objTempHomeObj.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
                if (objMyFavBookmarks != null) {
                    isEnableMyFavBookmark = objMyFavBookmarks.getBoolean(ENABLE);
                    if (isEnableMyFavBookmark) {
                        JSONObject objMyFavBookmarksBtn = objMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
                        btnMyFavBookmarkBehaviour = new ButtonBehavior(objMyFavBookmarksBtn);
                        btnMyFavBookmarksBtnBackgroundImage = objMyFavBookmarksBtn.getString("backgroundImage");
                    }
                }

            }

			// The sponsor image and both search flags are read for every app type, and the flags
			// default to false when absent.
			sponsor = SponsorImageBehaviour.init();
			searchOnPharmaScreen = objTempHomeObj.optBoolean(SHOW_SEARCH_ON_PHARMA_SCREEN);
			searchOnAssociation = objTempHomeObj.optBoolean(SHOW_SEARCH_ON_ASSOCIATION);
		} catch (JSONException jEx) {
			// The stack trace is printed, and only the message is carried into the checked
			// exception.
			jEx.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}
	}

	/**
	 * Returns a single instance of the class {@link GuidelineHomeViewBehaviour}.
	 * 
	 * @return GuidelineHomeViewBehaviour instance
	 */
	public static GuidelineHomeViewBehaviour getInstance() {
		// Builds the instance on first use; if parsing fails, instance stays null and the failure
		// surfaces as a RuntimeException carrying only the message, so a later call tries the
		// parse again.
		if (instance == null) {
			try {
				instance = new GuidelineHomeViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Clears the cached instance so the next getInstance call parses the home JSON again.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isShowGuidelineMoreGlLabel() {
		return showGuidelineMoreGlLabel;
	}

	public TextViewBehavior getGuidelineMoreGlLabelTextViewBehaviour() {
		return guidelineMoreGlLabelTextViewBehaviour;
	}

	public String getHomeTitle() {
		return homeTitle;
	}

	public boolean isShowGetMoreGL() {
		return showGetMoreGL;
	}

	public String getMoreGlBtnImg() {
		return moreGlBtnImg;
	}

	public int getMoreGlBtnTextSize() {
		return moreGlBtnTextSize;
	}

	public String getMoreGlBtnTextFontFamily() {
		return moreGlBtnTextFontFamily;
	}

	public String getMoreGlBtnText() {
		return moreGlBtnText;
	}

	public int getMoreGlBtnTextColor() {
		return moreGlBtnTextColor;
	}

	public int[] getMoreGlBtnBgDefaultColor() {
		return moreGlBtnBgDefaultColor;
	}

	public String getNoMoreGlAvailablePopupMsg() {
		return noMoreGlAvailablePopupMsg;
	}

	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmark;
	}

	public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
		return btnMyFavBookmarkBehaviour;
	}

	/**
	 * Appends the .png extension to the stored name, so a backgroundImage of fav_btn gives
	 * fav_btn.png; call it only when isEnableMyFavBookmark() is true, because the field is set
	 * only then.
	 */
	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		return btnMyFavBookmarksBtnBackgroundImage + ".png";
	}

    public int[] getMoreGlBtnRediousCorners() {
        return moreGlBtnRediousCorners;
    }

	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	public boolean isSearchOnPharmaScreen() {
		return searchOnPharmaScreen;
	}

	public boolean isSearchOnAssociation() {
		return searchOnAssociation;
	}

	/**
	 * Returns 0 when totalIconsOnSinglePage was absent, since optInt falls back to 0.
	 */
	public int getItemsInPage() {
		return itemsInPage;
	}
}
