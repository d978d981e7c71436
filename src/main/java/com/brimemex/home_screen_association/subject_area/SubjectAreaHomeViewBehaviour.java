/*
 * Loads the settings of the subject-area home screen from the "SubjectAreaHome" object of the
 * shared home JSON and holds them as a single lazily built instance. The constructor reads
 * everything once. Keys fetched with get... are required, and a missing one becomes a
 * ResourceNotFoundOrCorruptException. The more-guidelines button, the guideline label and the
 * favourite-bookmarks block are read only for association apps. Otherwise their fields keep Java
 * defaults (false, 0 or null). Callers then read the values through plain getters until reset()
 * discards the instance, and the next getInstance() reads the JSON again.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {
    private static final String TITLE = "title";
    private static final String BG_COLOR = "bgColor";
    private static final String BTN_MY_FAV_BOOKMARKS = "myFavBookmarksButton";
    private static final String LOGO_ICON = "logoIcon";
    private static final String ENABLE = "enable";
    private static final String LOGO_IMAGE = "logoimage";
    private static final String SBJECT_AREA_HOME = "SubjectAreaHome";
    private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
    private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
    private static final String OBJ_MY_FAV_BOOKMARKS = "myFavBookmarks";
    private static final String TEXT = "text";
    private static final String TEXT_COLOR = "textColor";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String TEXT_SIZE = "fontSize";
    private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
    private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
    private static final String MOREGL_BTN_IMG_NAME = "img";
    private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
    private static final String IS_SHOW_SUBJECT_AREA_TOC = "isShowSubjectAreaTOC";
    private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";
    private static final String AVAILABLE_GLCOUNT_POPUP_BG_COLOR = "bgColor";
    private static final String AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR = "textColor";
    private static final String TARGET = "target";
    private static final String EXTRA = "extra";

    /**
     * Cached instance shared by every caller. It is created on the first getInstance() call and
     * cleared by reset().
     */
    private static SubjectAreaHomeViewBehaviour instance;
    private final boolean isShowSubjectAreaTOC;
    private int[] moreGlBtnBgColor;
    private String homeTitle;
    private boolean isSAViewEnable;
    private boolean showGetMoreGL;
    private String moreGlBtnText;
    private int moreGlBtnTextColor;
    private String moreGlBtnTextFontFamily;
    private int moreGlBtnTextSize;
    private int[] moreGlBtnRediousCorners;
    private int[] moreGlBtnBgDefaultColor;
    private boolean showGuidelineMoreGlLabel;
    private String guidelineMoreGlLabelText;
    private int guidelineMoreGlLabelTextColor;
    private int[] guidelineMoreGlLabelBgColor;
    private String guidelineMoreGlLabelTextFontFamily;
    private int guidelineMoreGlLabelTextSize;
    private String noMoreGlAvailablePopupMsg;
    private boolean isGLMoreButtonHalfWidth;
    private boolean isEnableMyFavBookmark;
    private ButtonBehavior btnMyFavBookmarkBehaviour;
    private String btnMyFavBookmarksBtnBackgroundImage;
    private SponsorImageBehaviour sponsor;

    /**
     * Private so that construction goes through getInstance(). It reads the same
     * Constants.BehaviourAppModuleHomeObject entry that the superclass constructor receives.
     */
    private SubjectAreaHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviourAppModuleHomeObject, SBJECT_AREA_HOME);
        try {
            JSONObject jObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(SBJECT_AREA_HOME);

            getColors(jObject.getJSONArray(BG_COLOR));
            this.homeTitle = jObject.getString(TITLE);
            // optBoolean yields false when the key is absent, so the subject-area view counts as
            // disabled unless the JSON says otherwise. The same default applies to
            // isShowSubjectAreaTOC below.
            this.isSAViewEnable = jObject.optBoolean(ENABLE);
            this.isShowSubjectAreaTOC = jObject.optBoolean(IS_SHOW_SUBJECT_AREA_TOC);
            int totalIcons_Single_Page  = jObject.optInt("totalIconsOnSinglePage");
          
            // Everything up to the closing brace of this block runs only for association apps. For
            // other apps, getters such as getMoreGlBtnText() or getBtnMyFavBookmarkBehaviour()
            // return null, false or 0.
            if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
                // Both nested objects are required here. If either is absent, getJSONObject
                // throws, and the catch at the end turns it into a
                // ResourceNotFoundOrCorruptException.
                JSONObject objMoreGl = jObject.getJSONObject(OBJ_MORE_GL_BUTTON);
                JSONObject objGuidelineMoreGlLable = jObject.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);
                this.showGetMoreGL = objMoreGl.getBoolean(ENABLE);
                this.moreGlBtnText = objMoreGl.getString(TEXT);
                // Only the first entry of the int array that getColors builds from textColor is
                // kept as the text colour.
                this.moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
                this.moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
                this.moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);

                // The corner radii are optional. When cornersRadious is missing, the field stays
                // null and getMoreGlBtnRediousCorners() returns null.
                JSONArray jarr = objMoreGl.optJSONArray("cornersRadious");
                if (jarr != null) {
                    moreGlBtnRediousCorners = getInts(jarr);
                }

                this.moreGlBtnBgDefaultColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));
                int[] moreGlBtnBgPressedColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));

                String targetImage = objMoreGl.getString(MOREGL_BTN_IMG_NAME);

                JSONObject objGlPopup = objMoreGl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);

                int[] bgColorGlPopup = getColors(objGlPopup.getJSONArray(AVAILABLE_GLCOUNT_POPUP_BG_COLOR));
                int textColorGlPopup = getColors(objGlPopup.getJSONArray(AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR))[0];

                //New Label on top of the Get More GuideLines Buttons
                this.showGuidelineMoreGlLabel = objGuidelineMoreGlLable.getBoolean(ENABLE);
                this.guidelineMoreGlLabelText = objGuidelineMoreGlLable.getString(TEXT);
                this.guidelineMoreGlLabelTextColor = getColors(objGuidelineMoreGlLable.getJSONArray(TEXT_COLOR))[0];
                this.guidelineMoreGlLabelBgColor = getColors(objGuidelineMoreGlLable.getJSONArray(BG_COLOR));
                this.guidelineMoreGlLabelTextFontFamily = objGuidelineMoreGlLable.getString(FONT_FAMILY);
                this.guidelineMoreGlLabelTextSize = objGuidelineMoreGlLable.getInt(TEXT_SIZE);

                this.noMoreGlAvailablePopupMsg = objMoreGl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
                // optBoolean, so the half-width layout is off unless setButtonWidthHalf is present
                // and true.
                isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");

                int[] iconGridBgColor = getColors(jObject.optJSONArray("iconGridBgColor"));

                // The bookmark block is optional. When myFavBookmarks is missing,
                // isEnableMyFavBookmark stays false and the button fields stay null.
                JSONObject objMyFavBookmarks = jObject.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
                if (objMyFavBookmarks != null) {
                    isEnableMyFavBookmark = objMyFavBookmarks.getBoolean(ENABLE);
                    // The button object and its backgroundImage are required only when the block
                    // is enabled.
                    if (isEnableMyFavBookmark) {
                        JSONObject objMyFavBookmarksBtn = objMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
                        btnMyFavBookmarkBehaviour = new ButtonBehavior(objMyFavBookmarksBtn);
                        btnMyFavBookmarksBtnBackgroundImage = objMyFavBookmarksBtn.getString("backgroundImage");
                    }
                }
            }
            // The sponsor is initialised for every app type, outside the association-only branch.
            sponsor = SponsorImageBehaviour.init();

            JSONObject logoObj = jObject.optJSONObject(LOGO_ICON);
            if (logoObj != null) {
                CustomButtonIcon customButtonIcon = new CustomButtonIcon(logoObj.getBoolean(ENABLE), logoObj.getString(LOGO_IMAGE), logoObj.getInt(TARGET), logoObj.getString(EXTRA));
            }
        } catch (JSONException jEx) {
            // Any JSON error anywhere in the constructor ends up here, so a partly read
            // configuration never becomes the cached instance.
            throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
        }
    }

    /**
     * Builds the instance on first use. A configuration error is rethrown unchecked, so callers
     * see a RuntimeException wrapping the ResourceNotFoundOrCorruptException, and instance stays
     * null for the next attempt.
     */
    public static SubjectAreaHomeViewBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new SubjectAreaHomeViewBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public boolean isShowSubjectAreaTOC() {
        return isShowSubjectAreaTOC;
    }

    public boolean isShowGuidelineMoreGlLabel() {
        return showGuidelineMoreGlLabel;
    }

    public String getGuidelineMoreGlLabelText() {
        return guidelineMoreGlLabelText;
    }

    public int getGuidelineMoreGlLabelTextColor() {
        return guidelineMoreGlLabelTextColor;
    }

    public int[] getGuidelineMoreGlLabelBgColor() {
        return guidelineMoreGlLabelBgColor;
    }

    public int getGuidelineMoreGlLabelTextSize() {
        return guidelineMoreGlLabelTextSize;
    }

    public String getGuidelineMoreGlLabelTextFontFamily() {
        return guidelineMoreGlLabelTextFontFamily;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

   
    public boolean isShowGetMoreGL() {
        return showGetMoreGL;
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

    public String getBtnMyFavBookmarksBtnBackgroundImage() {
        // ".png" is appended on every call. When bookmarks are disabled or not configured, the
        // field is null and string concatenation yields "null.png".
        return btnMyFavBookmarksBtnBackgroundImage + ".png";
    }

    public int[] getMoreGlBtnRediousCorners() {
        return moreGlBtnRediousCorners;
    }

    public boolean isGLMoreButtonHalfWidth() {
        return isGLMoreButtonHalfWidth;
    }

    public boolean isSAViewEnable(){
        return isSAViewEnable;
    }

    /**
     * Drops the cached instance, so the next getInstance() re-reads
     * Constants.BehaviourAppModuleHomeObject.
     */
    public static void reset() {
        instance = null;
    }
}
