/*
 * Holds the table-of-contents screen settings as one lazily created instance. They come from the
 * "TOC" object of Constants.BehaviouralAppModuleObject, plus tab styling from AppCommonUI's design
 * information and tab titles from CommonStringBehavior. HeaderBehavior receives the same module
 * object and key first, then this class reads its own keys. Some keys are required and abort
 * construction, while others are optional and leave false, 0 or null. Association apps also load
 * sponsor images, stickers, the guideline icon and tool authentication. getInstance caches the
 * result, reset discards it, and the getters and setters read and change the shared object.
 */
package com.brimemex.appbehavior;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TocViewBehaviour extends HeaderBehavior {
    private static final String TOC = "TOC";
    public static final String DISABLE_TOOL_TAB = "disableToolTabOnSingleToc";
    private static final String ENABLE = "enable";
    private static final String ENABLE_TAP_ON_DEFAULT = "enableTapButtonOnDefault";
    public static final String EVENT_NAME = "viewName";
    private static final String EXPAND_COLLAPSE = "expandCollapse";
    private static final String GL_ICON_ON_GL_TOC = "GLIconOnGLTOC";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String GUIDELINE_COLOR_NAV_BAR = "guidelineColorOnNavBar";
    public static final String HIDE_GUIDELINE_TOC = "hideGuidelineTOC";
    public static final String HIDE_SUBJECT_AREA_TOC = "hideSubjectAreaTOC";
    private static final String IMAGE_FOR_NAVIGATOR = "imageForNavigator";
    private static final String IS_ENABLE_TOOL_AUTHENTICATION = "enableToolAuthentication";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String OBJ_GUIDELINE_TAB = "allGuidelineTab";
    private static final String OBJ_TOOLS_TAB = "allToolTab";
    private static final String SHOW_DEFAULT_IN_TOC = "ShowDefaultinTOC";
    private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "ShowDefaultScreenForSeconds";
    private static final String SHOW_PHARMA_TOC_FOR_ASSO = "showPharmaTocForAssociation";
    private static final String STICKER = "sticker";
    private static final String STICKER_ON_GL_POSITION = "onGLTOCPosition";
    private static final String STICKER_ON_GL_TOC = "onGLTOC";
    private static final String STICKER_ON_SINGLE_POSITION = "onSingleTOCPosition";
    private static final String STICKER_ON_SINGLE_TOC = "onSingleTOC";
    private static final String TAB_ON_SINGLE_TOC = "tabOnSingleToc";
    public static final String TITLE_TO_TAB = "titleOfTab";
    private static final String VIDEO_LIST_IN_TOOLS_ENABLE = "videoListInToolsEnable";

    // selected tab title color and font type from Design Information
    private int TabTitleSize;
    private int TabSelectTextColor;
    private String TabTitleFont;
    private int[] TabDeselectedColor;
    private int[] TabSelectedColor;
    private int TabDeselectTextColor;

    /**
     * Cached result of getInstance. It is null until a construction succeeds and again after
     * reset.
     */
    private static TocViewBehaviour instance;
    private int No_of_Guideline;

    private String contentBtnText;
    public int[] contentBtnBgColor;
    private String contentBtnTextColor;
    private String contentBtnTextSize;
    private String contentBtnTextFontFamily;

    private String toolBtnText;
    public int[] toolBtnColor;
    private String toolBtnTextColor;
    private String toolBtnTextSize;
    public String toolBtnTextFontFamily;
    public String tocListControllerType;

    private String videoBtnText;
    private boolean expandButton;
    private boolean tabOnSingleToc;
    private boolean guidelineColorOnNavBar;
    private StickerBehavior glTocSticker;
    private StickerBehavior singleTocSticker;

    private String isShowDefaultContinueButton;
    /**
     * Read from the same key as splashScreenTimeout, but kept as a long and never scaled.
     */
    private long ShowDefaultScreenForSeconds;
    private SponsorImageBehaviour sponsorImageConf;


    private LegalInfoSplash legalInfoSplashBehavior;
    private boolean tocItemHighlightEnable;
    private int[] openedTocHighlightedColor;
    private int openedTocHighlightedTextColor;
    private CustomViewBehavior backgroundImage;
    private boolean glIconOnGlToc;
    /**
     * Stored in seconds exactly as read from ShowDefaultScreenForSeconds. getSplashScreenTimeout
     * scales it by 1000 on the way out.
     */
    private int splashScreenTimeout;
    private boolean isShowPharmaTocForAssociation;
    private boolean isShowVideoListInPlaceOfTool;
    private boolean imageForNavigator;
    /**
     * Read as an integer from ShowDefaultinTOC, not as a boolean. The constructor fails if the key
     * is missing.
     */
    private int isShowSplashScreenInTOC;
    private boolean isTapOnDefault;
    private boolean isEnableToolAuthentication;

    private boolean isEnableTocEventTracking;
    private String tocEventName;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    private boolean isDisableToolTab;
    private boolean hideGuidelineTOC;
    private boolean hideSubjectAreaTOC;

    /**
     * A JSONException from any required read (getJSONObject, getInt, getBoolean, getString,
     * getLong, getJSONArray) is logged and rethrown as ResourceNotFoundOrCorruptException. As a
     * result, no partly filled instance is returned. Reads through opt* methods instead default to
     * false or null when their key is absent.
     */
    private TocViewBehaviour() throws ResourceNotFoundOrCorruptException {
        // Passes the module object and the TOC key to HeaderBehavior before this class reads any
        // of its own keys.
        super(Constants.BehaviouralAppModuleObject, TOC);
        try {
            JSONObject jsonTocObject = Constants.BehaviouralAppModuleObject.getJSONObject(TOC);
            tabOnSingleToc = jsonTocObject.optBoolean(TAB_ON_SINGLE_TOC);
            // Required and optional keys are mixed here. A missing ShowDefaultScreenForSeconds,
            // ShowDefaultinTOC, guidelineColorOnNavBar, imageForNavigator or
            // ShowDefaultContinueButton throws and aborts the whole construction.
            splashScreenTimeout = jsonTocObject.getInt(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
            isShowSplashScreenInTOC = jsonTocObject.getInt(SHOW_DEFAULT_IN_TOC);
            expandButton = jsonTocObject.optBoolean(EXPAND_COLLAPSE);
            guidelineColorOnNavBar = jsonTocObject.getBoolean(GUIDELINE_COLOR_NAV_BAR);
            isTapOnDefault = jsonTocObject.optBoolean(ENABLE_TAP_ON_DEFAULT);
            isShowPharmaTocForAssociation = jsonTocObject.optBoolean(SHOW_PHARMA_TOC_FOR_ASSO);
            imageForNavigator = jsonTocObject.getBoolean(IMAGE_FOR_NAVIGATOR);
            isShowVideoListInPlaceOfTool = jsonTocObject.optBoolean(VIDEO_LIST_IN_TOOLS_ENABLE);
            legalInfoSplashBehavior = LegalInfoSplash.init(jsonTocObject);

            // Tab size, font and colours come from AppCommonUI's design information rather than
            // from the TOC JSON, and are captured once when the instance is built.
            AppCommonUI appCommonUI = AppCommonUI.getInstance();

            TabTitleSize = appCommonUI.getDesignInformation().getTabTitleSize();
            TabTitleFont = appCommonUI.getDesignInformation().getTabTitleFontFamily();
            TabSelectedColor = appCommonUI.getDesignInformation().getSelectedTabColor();
            TabSelectTextColor = appCommonUI.getDesignInformation().getSelectedTabTextColor();
            TabDeselectedColor = appCommonUI.getDesignInformation().getDeselectedTabColor();
            TabDeselectTextColor = appCommonUI.getDesignInformation().getDeselectedTabTextColor();

            // Tab button titles come from CommonStringBehavior, so building this instance also
            // touches that class's shared instance.
            contentBtnText = CommonStringBehavior.getInstance().getContentsTabTitle();
            toolBtnText = CommonStringBehavior.getInstance().getToolsTabTitle();

            videoBtnText = CommonStringBehavior.getInstance().getTitleForVideo();
            isShowDefaultContinueButton = jsonTocObject.getString("ShowDefaultContinueButton");
            // Reads the same key as splashScreenTimeout. This copy stays in seconds as a long,
            // whereas getSplashScreenTimeout returns the int copy multiplied by 1000.
            ShowDefaultScreenForSeconds = jsonTocObject.getLong(SHOW_DEFAULT_SCREEN_FOR_SECONDS);

            // QuickJumpFromHome is optional. When it is absent, the highlight flag stays false,
            // the highlight colour array stays null and the text colour stays 0. When it is
            // present, isColorChange, bgColor and textColor are all required.
            JSONObject obj = jsonTocObject.optJSONObject("QuickJumpFromHome");

            if (obj != null) {
                tocItemHighlightEnable = obj.getBoolean("isColorChange");
                openedTocHighlightedColor = getColors(obj.getJSONArray("bgColor"));
                // Only the first entry of the converted textColor array is kept as the single text
                // colour.
                openedTocHighlightedTextColor = getColors(obj.getJSONArray("textColor"))[0];
            }



            backgroundImage = BackgroundViewHandler.init(jsonTocObject);

            // Sponsor image, stickers, the guideline icon flag and tool authentication are loaded
            // only for association apps. For other apps these fields keep null or false.
            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                sponsorImageConf = SponsorImageBehaviour.init();
                obj = jsonTocObject.optJSONObject(STICKER);
                // The sticker object is optional. When it is present, the flag and position keys
                // for both the guideline TOC sticker and the single TOC sticker are required.
                if (obj != null) {
                    glTocSticker = new StickerBehavior(obj.getBoolean(STICKER_ON_GL_TOC),
                            obj.getString(STICKER_ON_GL_POSITION));
                    singleTocSticker = new StickerBehavior(obj.getBoolean(STICKER_ON_SINGLE_TOC),
                            obj.getString(STICKER_ON_SINGLE_POSITION));
                }

                //load 'logo' icon on association guideline toc
                glIconOnGlToc = jsonTocObject.getBoolean(GL_ICON_ON_GL_TOC);
                isEnableToolAuthentication = jsonTocObject.optBoolean(IS_ENABLE_TOOL_AUTHENTICATION);
            }


            // Both tab objects are fetched optionally and are read only when analytics tracking is
            // enabled below.
            JSONObject objContentTab = jsonTocObject.optJSONObject(OBJ_GUIDELINE_TAB);
            JSONObject objToolTab = jsonTocObject.optJSONObject(OBJ_TOOLS_TAB);

            JSONObject objGAEvent = jsonTocObject.optJSONObject(OBJ_GA_EVENT);
            if (objGAEvent != null) {
                isEnableTocEventTracking = objGAEvent.optBoolean(ENABLE);
                // With tracking on, the event name is fixed to the TOC constant and googleLogTitle
                // is read from each tab object.
                if (isEnableTocEventTracking) {
                    tocEventName = TOC;
                    contentTabAnalyticsLog = objContentTab.getString(GOOGLE_LOG_TITLE);
                    toolsTabAnalyticsLog = objToolTab.getString(GOOGLE_LOG_TITLE);
                }
            }
            // These three flags default to false when their keys are absent.
            isDisableToolTab = jsonTocObject.optBoolean(DISABLE_TOOL_TAB);
            hideGuidelineTOC = jsonTocObject.optBoolean(HIDE_GUIDELINE_TOC);
            hideSubjectAreaTOC = jsonTocObject.optBoolean(HIDE_SUBJECT_AREA_TOC);
        } catch (JSONException ex) {
            LogCatManager.printLog(ex);
            throw new ResourceNotFoundOrCorruptException(ex.getMessage());
        }


    }

    /**
     * Builds the instance on first use and caches it. A configuration error surfaces as an
     * unchecked RuntimeException wrapping ResourceNotFoundOrCorruptException. In that case
     * instance stays null, so the next call tries to build again.
     */
    public static TocViewBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new TocViewBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Discards the cached instance so the next getInstance call reads the TOC configuration again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the raw string from ShowDefaultContinueButton, not a parsed boolean.
     */
    public String getIsShowDefaultContinueButton() {
        return isShowDefaultContinueButton;
    }

    public void setIsShowDefaultContinueButton(String isShowDefaultContinueButton) {
        this.isShowDefaultContinueButton = isShowDefaultContinueButton;
    }

    public long getShowDefaultScreenForSeconds() {
        return ShowDefaultScreenForSeconds;
    }

    /**
     * Updates only the long copy. getSplashScreenTimeout keeps returning the value derived from
     * splashScreenTimeout.
     */
    public void setShowDefaultScreenForSeconds(long showDefaultScreenForSeconds) {
        ShowDefaultScreenForSeconds = showDefaultScreenForSeconds;
    }

    public int getNo_of_Guideline() {
        return No_of_Guideline;
    }

    public String getGuidelineOrder() {

        return "";
    }

    public String getContentBtnText() {
        return contentBtnText;
    }

    public String getContentBtnTextColor() {
        return contentBtnTextColor;
    }

    public String getContentBtnTextSize() {
        return contentBtnTextSize;
    }

    public String getContentBtnTextFontFamily() {
        return contentBtnTextFontFamily;
    }

    public String getToolBtnText() {
        return toolBtnText;
    }

    public String getVideoBtnText() {
        return videoBtnText;
    }

    public String getToolBtnTextColor() {
        return toolBtnTextColor;
    }

    public String getToolBtnTextSize() {
        return toolBtnTextSize;
    }

    public int getTabTitleSize() {
        return TabTitleSize;
    }

    public String getTabTitleFont() {
        return TabTitleFont;
    }

    public int[] getTabSelectedColor() {
        return TabSelectedColor;
    }

    public int getTabSelectTextColor() {
        return TabSelectTextColor;
    }

    public int[] getTabDeselectedColor() {
        return TabDeselectedColor;
    }

    public int getTabDeselectTextColor() {
        return TabDeselectTextColor;
    }

    public boolean isExpandButton() {
        return expandButton;
    }

    public void setExpandButton(boolean expandButton) {
        this.expandButton = expandButton;
    }

    public int[] getOpenedTocHighlightedColor() {
        return openedTocHighlightedColor;
    }

    public void setOpenedTocHighlightedColor(int[] openedTocHighlightedColor) {
        this.openedTocHighlightedColor = openedTocHighlightedColor;
    }

    public boolean isTabOnSingleToc() {
        return tabOnSingleToc;
    }

    public void setTabOnSingleToc(boolean tabOnSingleToc) {
        this.tabOnSingleToc = tabOnSingleToc;
    }

    /**
     * Multiplies the stored seconds by 1000, so a configured 5 returns 5000. int arithmetic
     * overflows for values above 2147483.
     */
    public int getSplashScreenTimeout() {
        return splashScreenTimeout * 1000;
    }

    /**
     * Takes seconds, because the getter multiplies by 1000. It leaves ShowDefaultScreenForSeconds
     * unchanged, so the two copies can differ afterwards.
     */
    public void setSplashScreenTimeout(int splashScreenTimeout) {
        this.splashScreenTimeout = splashScreenTimeout;
    }

    /**
     * Null unless the app is an association app or a value was set through the setter.
     */
    public SponsorImageBehaviour getSponsorImageConf() {
        return sponsorImageConf;
    }

    public void setSponsorImageConf(SponsorImageBehaviour sponsorImageConf) {
        this.sponsorImageConf = sponsorImageConf;
    }


    public LegalInfoSplash getLegalInfoSplashBehavior() {
        return legalInfoSplashBehavior;
    }

    public void setLegalInfoSplashBehavior(LegalInfoSplash legalInfoSplashBehavior) {
        this.legalInfoSplashBehavior = legalInfoSplashBehavior;
    }

    public boolean isTocItemHighlightEnable() {
        return tocItemHighlightEnable;
    }

    public void setTocItemHighlightEnable(boolean tocItemHighlightEnable) {
        this.tocItemHighlightEnable = tocItemHighlightEnable;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isGlIconOnGlToc() {
        return glIconOnGlToc;
    }

    public void setGlIconOnGlToc(boolean glIconOnGlToc) {
        this.glIconOnGlToc = glIconOnGlToc;
    }

    /**
     * Null for non-association apps, or when no sticker object is configured, unless set through
     * the setter.
     */
    public StickerBehavior getGlTocSticker() {
        return glTocSticker;
    }

    public void setGlTocSticker(StickerBehavior glTocSticker) {
        this.glTocSticker = glTocSticker;
    }

    public StickerBehavior getSingleTocSticker() {
        return singleTocSticker;
    }

    public void setSingleTocSticker(StickerBehavior singleTocSticker) {
        this.singleTocSticker = singleTocSticker;
    }

    /**
     * Stays 0 when QuickJumpFromHome is absent.
     */
    public int getOpenedTocHighlightedTextColor() {
        return openedTocHighlightedTextColor;
    }

    public void setOpenedTocHighlightedTextColor(int openedTocHighlightedTextColor) {
        this.openedTocHighlightedTextColor = openedTocHighlightedTextColor;
    }

    public boolean isGuidelineColorOnNavBar() {
        return guidelineColorOnNavBar;
    }

    public void setGuidelineColorOnNavBar(boolean guidelineColorOnNavBar) {
        this.guidelineColorOnNavBar = guidelineColorOnNavBar;
    }


    public boolean isEnableTocEventTracking() {
        return isEnableTocEventTracking;
    }

    public void setEnableTocEventTracking(boolean isEnableTocEventTracking) {
        this.isEnableTocEventTracking = isEnableTocEventTracking;
    }

    /**
     * Null unless tracking was enabled in googleAnalyticsEvent; otherwise it holds the TOC
     * constant.
     */
    public String getTocEventName() {
        return tocEventName;
    }

    public void setTocEventName(String tocEventName) {
        this.tocEventName = tocEventName;
    }

    /**
     * Null when tracking is disabled; otherwise it holds the content tab's googleLogTitle.
     */
    public String getContentTabAnalyticsLog() {
        return contentTabAnalyticsLog;
    }

    public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
        this.contentTabAnalyticsLog = contentTabAnalyticsLog;
    }

    /**
     * Null when tracking is disabled; otherwise it holds the tools tab's googleLogTitle.
     */
    public String getToolsTabAnalyticsLog() {
        return toolsTabAnalyticsLog;
    }

    public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
        this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
    }

    /**
     * Stays false for non-association apps unless set through the setter, because the key is read
     * only in the association branch.
     */
    public boolean isEnableToolAuthentication() {
        return isEnableToolAuthentication;
    }

    public void setEnableToolAuthentication(boolean enableToolAuthentication) {
        isEnableToolAuthentication = enableToolAuthentication;
    }

    public boolean isTapOnDefault() {
        return isTapOnDefault;
    }

    public void setTapOnDefault(boolean tapOnDefault) {
        isTapOnDefault = tapOnDefault;
    }

    public boolean isImageForNavigator() {
        return imageForNavigator;
    }

    public int getIsShowSplashScreenInTOC() {
        return isShowSplashScreenInTOC;
    }

    public boolean isShowPharmaTocForAssociation() {
        return isShowPharmaTocForAssociation;
    }

    public void setShowPharmaTocForAssociation(boolean showPharmaTocForAssociation) {
        isShowPharmaTocForAssociation = showPharmaTocForAssociation;
    }

    /**
     * Backed by the optional videoListInToolsEnable key, and false when that key is absent.
     */
    public boolean isVideoListInPlaceOfTool() {
        return isShowVideoListInPlaceOfTool;
    }

    public void setVideoListInPlaceOfTool(boolean videoListInPlaceOfTool) {
        isShowVideoListInPlaceOfTool = videoListInPlaceOfTool;
    }

    public boolean isDisableToolTab() {
        return isDisableToolTab;
    }

    public boolean isHideGuidelineTOC() {
        return hideGuidelineTOC;
    }

    public boolean isHideSubjectAreaTOC() {
        return hideSubjectAreaTOC;
    }
}
