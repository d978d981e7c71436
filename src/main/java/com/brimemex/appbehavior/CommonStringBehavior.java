/*
 * Loads the app's display texts once from the "appTexts" object inside the shared behavioral JSON
 * and hands them out as plain strings. The private constructor copies each key into a field. It
 * uses getString for a small set of keys that must exist, and optString, which falls back to an
 * empty string, for all the others. Any failure during that copy becomes
 * ResourceNotFoundOrCorruptException. getInstance builds and caches one instance on first use, and
 * reset drops it so that the next call reads the JSON again. After that the getters return the
 * stored values, and the four setters change only the cached copy.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

/**
 * Holds one cached instance in a static field. Callers reach the texts only through getInstance,
 * never through a public constructor.
 */
public class CommonStringBehavior {
	
	/**
	 * Each constant below is a key name looked up in the appTexts object. It must match the key in
	 * the behavioral file exactly, including case and spelling. Otherwise optString quietly yields
	 * an empty string, and getString makes the whole load fail.
	 */
	private static final String ALERT_CELLULAR="AlertCellular";
	/**
	 * Names the nested object that holds every other key. If it is absent, getJSONObject throws
	 * and no instance can be built at all.
	 */
	private static final String APP_TEXTS="appTexts";
	private static final String BBI_THIS_PRODUCT="bbiThisProduct";
	private static final String CALENDAR_EVENT_ADD_MESSAGE="calendarEventAddMessage";
	private static final String CANCEL_BUTTON_TITLE="CancelButtonTitle";
	private static final String CELLULAR_NETWORK_MSG="cellularNetworkMsg";
	private static final String COMING_SOON_POPUP="comingSoonPopup";
	private static final String CONNECTION_TIME_OUT="connectionTimeOut";
	private static final String CONTENT_TAB_TITLE="contentsTabTitle";
	/**
	 * Public key constants like this one can be referenced from outside the class. Inside this
	 * class they are used the same way as the private keys, as lookups in the constructor.
	 */
	public static final String DEBUG_REPORT_MAIN_BODY="debugReportMainBody";
	private static final String DELETE_OTHER_LANGUAGE_MSg="deleteOtherLanguageMsg";
	private static final String DELETE_TEXT="Delete";
	private static final String DONE_BUTTON_TITLE="DoneButtonTitle";
	private static final String DOWNLOADING_PDF="downloadingPdfMsg";
	private static final String EDIT_BUTTON_TITLE="EditButtonTitle";
	/**
	 * The key value is spelled differently from the constant name. Only the quoted value matters
	 * for the lookup.
	 */
	private static final String EMPTY_NOTE_MESSAGE="empytNoteMsg";
	private static final String ERROR_CONTACTING_SERVER="errorContactingServer";
	private static final String EVENT_ADD_TO_CALENDER_FAIL="EventAddToCalendarFail";
	private static final String EVENT_ADD_TO_CALENDER_SUCCESS="EventAddToCalendarSuccess";
	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE="externalLinkCustomMsg";
	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS="externalLinkCustomMsgButtons";
	private static final String EXTERNAL_LINK_STANDARD_MESSAGE="externalLinkStandardMsg";
	private static final String EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON="externalLinkStandardMsgButtons";
	private static final String FAVORITE_BOOKMARK_HEADER="favoriteBookmarkHeader";
	private static final String FEEDBACK_BODY="feedbackMainBody";
	private static final String FEEDBACK_STANDARD_BODY="feedbackStandardBody";
	private static final String FEEDBACK_SUBJECT="feedbackSubject";
	private static final String FEEDBACK_TEXT1="feedbackText1";
	private static final String FEEDBACK_TEXT2="feedbackText2";
	private static final String FEEDBACK_TEXT3="feedbackText3";
	private static final String GUIDELINE_DOWNLOAD_PERMISSION_MSG="guidelineDownloadPermissionMsg";
	private static final String GUIDLINE_NOT_DOWNLOADED_MESSAGE="guideLineNotDownloadedMsg";
	public static final String G_A_CANCEL_BUTTON_TEXT="gACancelButtonText";
	public static final String G_A_SELECT_SETTING_BUTTON_TEXT="gASelectSettingButtonText";
	public static final String G_A_WARNING_MESSAGE="gAWarningMessage";
	private static final String HISTORY_EMPTY_POPUP_TEXT="historyEmptyPopUpText";
	private static final String HISTORY_TITLE="historyTitle";
	private static final String HOME_ALERT_EXTERNAL_LINK_MSG="homeAlertOutSideLinkMsg";
	private static final String HOME_ALERT_NO_BUTTON_TITLE="homeAlertNoButtonTitle";
	private static final String HOME_ALERT_YES_BUTTON_TITLE="homeAlertYesButtonTitle";
	private static final String IC_BACKUP_SUCCESSFUL="ic_BackupSuccessful";
	private static final String IC_BACK_UP_FAIL="ic_BackUpFail";
	private static final String INTERNET_CONNECTION_ERROR_MESSAGE="internetConnErrorMsg";
	private static final String LATER_BUTTON="LaterButtontitle";
	private static final String LOCKED_GUIDLINE="lockedGuideline";
	private static final String LOGIN_FAILED="loginFailed";
	private static final String LOGIN_SUCCESS="loginSuccess";
	private static final String LOGO_IMAGE="logoimage";
	private static final String MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE="multiLanguageStartMsgChangeBtnTitle";
	/**
	 * The quoted key is matched literally against the JSON, so its spelling must be kept as it is
	 * in the behavioral file.
	 */
	private static final String MULTI_LANGUAGE_MSG_BODY="muliLangugaeStartMsgBody";
	private static final String MULTI_LANGUAGE_TITLE="multiLanguageStartMsgTitle";
	private static final String NEWS_TAB_TITLE="NewsTabTitle";
	public static final String NEWS_UPDATE_MESSAGE="newsDataUpToDateMessage";
	private static final String NEW_GUIDELINE_AVAILABLE_MESSAGE="newGuidelineAvailablePopup";
	private static final String NEW_GUIDLIINE="NewGuideline";
	private static final String NEW_LANGUAGE_DOWNLOAD_FROM_SERVER="NewLanguageDownloadFromServerMsg";
	private static final String NOT_CONNECTED_TO_INTERNET="notConnectedToInternet";
	private static final String NO_BUTTON="NoButtonTitle";
	/**
	 * This key is distinct from "notConnectedToInternet" and "internetConnErrorMsg". The three
	 * texts are loaded into separate fields and can differ.
	 */
	private static final String NO_INTERNET_CONNECTION="NointernetConnnection";
	private static final String NO_NEWS_AVAILABLE_MESSAGE="noNewsAvailableMessage";
	private static final String NO_SIM_CARD_MESSAGE="NoSIMCardMessage";
	private static final String No_GL_SELECTED_POPUP_MSG="noGuidelineSelectedPopupMsg";
	private static final String OK_BUTTON="OkButtonTitle";
	private static final String PLEASE_WAIT_MESSAGE="PleaseWaitMsg";
	private static final String PREVIOUS_LANGUAGE="previousAppLanguage";
	private static final String PRODUCT_BLOCKED_MESSAGE="guidelineBlockMsg";
	private static final String PRODUCT_DELETED_MESSAGE="guidelineDeletedMsg";
	private static final String RECOMMEND_BODY="RecommendMsgBody";
	private static final String RECOMMEND_SUBJECT="recommendSubject";
	private static final String RECOMMEND_TITLE="RecommendTitle";
	private static final String REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE="remainningGuidelineDownloadPermissionMsg";
	private static final String SD_CARD_FULL="sdCardIsFull";
	private static final String SD_CARD_NOT_AVAILABLE="sdCardNotAvailable";
	private static final String SELECT_ANY_GUIDELINE_MSG="selectAnyGuidelineMessage";
	private static final String SORRY_MSG="sorryMsg";
	private static final String SUB_TITLE="subTitle";
	private static final String SUPPORT_SUBJECT="supportSubject";
	private static final String TAP_TO_OPEN_PDF="tapToOpenPdfMsg";
	private static final String TITLE_FOR_DONE="titleForDone";
	private static final String TITLE_FOR_NEXT="titleForNext";
	private static final String TITLE_FOR_SKIP="titleForSkip";
	private static final String TITLE_FOR_VIDEO="titleForVideo";
	private static final String TOOLS_TAB_TITLE="ToolsTabTitle";
	public static final String TXT_BLANK_MESSAGE="txtBlankMessage";
	public static final String TXT_CALL="txtCall";
	public static final String TXT_CANCEL="txtCancel";
	private static final String UPDATION_IS_RUNNING_MSG="updationIsRunningMsg";
	public static final String USER_AUTHENTICATE_MESSAGE="userAuthenticateMessage";
	private static final String VIDEO_COMING_SOON_MSG="videoComingSoonMSG";
	private static final String VIDEO_MISSING_MESSAGE="videoMissingMessage";
	private static final String VIDEO_MISSING_TITLE="videoMissingTitle";
	public static final String WEBSERVICE_DATA_DOWNLOADMSG="webserviceResponseDataDownloadPermissionMessage";
	private static final String WORD_NOT_FOUND_MSG="wordNotFoundMsg";
	private static final String YES_BUTTON="YesButtonTitle";
	
	/**
	 * These fields are filled from appTexts in the constructor and have no setters. They keep
	 * their loaded text until reset discards the whole instance.
	 */
	private String previousLanguage;
	private String multiLanguageStartMsgTitle;
	private String multiLanguageStartBody;
	private String multiLanguageStartButtonTitle;
	private String feedbackSubject;
	private String feedbackMainBody;
	private String recommendTitle;
	private String recommendSubject;
	private String recommendBody;
	private String historyTitle;
	private String historyEmptyPopupText;
	private String noSIMCardMessage;
	/**
	 * The three button titles that use getString, plus the later required keys, are the only
	 * fields guaranteed to come from a key actually present in the file.
	 */
	private String OkButtonTitle;
	private String NoButtonTitle;
	private String YesButtonTitle;
	private String LaterButtonTitle;
	private String pleaseWaitMsg;
	private String externalLinkStandardMsg;
	private String externalLinkStandardMsgButton;
	private String externalLinkCustomMsg;
	private String externalLinkCustomMsgButton;
	private String internetConnErrorMsg;
	private String editButtonTitle;
	private String cancelButtonTitle;
	private String doneButtonTitle;
	private String deleteText;
	private String guideLineNotDownloadedMsg;
	private String sorryMsg;
	private String alertCellular;
	private String noInternet;
	private String newGuidline;
	private String lockedGuidline;
	private String NewLanguageDownloadFromServerMsg;
	private String updationIsRunningMsg;
	private String deleteOtherLanguage;
	private String comingSoonPopup;
	private String eventAddToCalenderSuccess;
	private String eventAddToCalenderFail;
	private String contentsTabTitle;
	private String toolsTabTitle;
	private String newsTabTitle;
	private String empytNoteMsg;
	private String wordNotFoundMsg;
	private String loginSuccess;
	private String loginFailed;
	private String notConnectedToInternet;
	private String errorContactingServer;
	private String videoComingSoonMSG;
	private String titleForNext;
	private String titleForDone;
	private String titleForSkip;
	private String titleForVideo;
	private String noNewsAvailableMessage;
	private String bbiThisProduct;
	private String subTitle;
	private String selectAnyGuidelineMessage;
	private String favoriteBookmarkHeader;
	private String guidelineDownloadPermissionMsg;
	private String feedbackText1;
	private String feedbackText2;
	private String feedbackText3;
	private String cellularNetworkMsg;
	private String calendarEventAddMessage;
	/**
	 * Holds text from the required "sdCardNotAvailable" key, so a built instance always has it.
	 */
	private String SdCardNotAvailableMsg;
	private String SdCardIsFullMsg;
	private String ConnectionTimeOutMsg;
	private String remainningGuidelineDownloadPermissionMsg;
	private String logoImage;
	private String productBlockedMsg;
	private String productDeletedMsg;
	private String newGuidelineAvailableMessage;
	private String tapToOpenPdfMsg;
	private String downloadingPdfMsg;
	private String noGLSelectedMsg;
	private String backupSuccessText;
	private String backupFailedText;
	private String videoMissingTitle;
	private String videoMissingMessage;
	
	/**
	 * Filled from the same key as externalLinkStandardMsg, so getMessage and
	 * getExternalLinkStandardMsg return identical text for any one instance.
	 */
	private String message;
	private String homeAlertMessage;
	private String homeAlertPositiveButtonText;
	private String homeAlertNegativeButtonText;
	/**
	 * Read from "txtCancel", which is a different key from the "CancelButtonTitle" used for
	 * cancelButtonTitle, so the two cancel texts can differ. This field can also be replaced
	 * through its setter.
	 */
	private String cancelButtonText;
	/**
	 * One of the four fields with a setter. A value set here lasts only as long as this instance
	 * does.
	 */
	private String emptyInputMessage;
	private String txtCall;

	private String userAuthenticateMessage;
	private String debugReportMainBody;
	private String supportFeedbackEmailID;
	/**
	 * Loaded from "supportSubject", which is separate from feedbackSubject's "feedbackSubject". It
	 * can be overwritten through setSupportFeedbackSubject.
	 */
	private String supportFeedbackSubject;
	private String feedbackStandardBody;
	
	/**
	 * These three texts come from the public keys starting with G_A_ and are read with optString,
	 * so any of them may be empty.
	 */
	private String gAWarningMessage;
	private String gACancelButtonText;
	private String gASelectSettingButtonText;
	
	/**
	 * Both fields below come from public key constants and are optional, so an absent key leaves
	 * an empty string.
	 */
	private String webserviceResponseDataDownloadPermissionMessage;
	private String newsDataUpToDateMessage;
	
	/**
	 * Null before the first successful getInstance and again after reset. Otherwise it is the
	 * single shared object all getters are called on.
	 */
	private static CommonStringBehavior instance=null;
	
	/**
	 * The constructor is private, so instances come only from getInstance. It reads the static
	 * Constants.BehavioralFileObject, and a null there triggers a NullPointerException inside the
	 * try. Like a missing key, that ends as ResourceNotFoundOrCorruptException.
	 */
	private CommonStringBehavior() throws ResourceNotFoundOrCorruptException{
		try {
			// Every later lookup goes through this object. getJSONObject throws if "appTexts" is
			// missing or is not a JSON object, and that throw skips all the assignments below.
			JSONObject appTextObj=Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
			
			// optString never throws for an absent key and returns an empty string instead. A file
			// missing this key still loads, and getPreviousLanguage then returns "".
			previousLanguage=appTextObj.optString(PREVIOUS_LANGUAGE);
			multiLanguageStartMsgTitle=appTextObj.optString(MULTI_LANGUAGE_TITLE);
			multiLanguageStartBody=appTextObj.optString(MULTI_LANGUAGE_MSG_BODY);
			multiLanguageStartButtonTitle=appTextObj.optString(MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE);
			feedbackSubject=appTextObj.optString(FEEDBACK_SUBJECT);
			feedbackMainBody=appTextObj.optString(FEEDBACK_BODY);
			recommendTitle=appTextObj.optString(RECOMMEND_TITLE);
			recommendSubject=appTextObj.optString(RECOMMEND_SUBJECT);
			recommendBody=appTextObj.optString(RECOMMEND_BODY);
			historyTitle=appTextObj.optString(HISTORY_TITLE);
			historyEmptyPopupText=appTextObj.optString(HISTORY_EMPTY_POPUP_TEXT);
			noSIMCardMessage=appTextObj.optString(NO_SIM_CARD_MESSAGE);
			// getString throws JSONException when the key is absent, unlike optString. A file
			// without "OkButtonTitle", "YesButtonTitle" or "LaterButtonTitle" therefore aborts the
			// entire load. The No title on the next line is optional and would just be empty.
			OkButtonTitle=appTextObj.getString(OK_BUTTON);
			NoButtonTitle=appTextObj.optString(NO_BUTTON);
			YesButtonTitle=appTextObj.getString(YES_BUTTON);
			LaterButtonTitle=appTextObj.getString(LATER_BUTTON);
			pleaseWaitMsg=appTextObj.optString(PLEASE_WAIT_MESSAGE);
			externalLinkStandardMsg=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
			externalLinkStandardMsgButton=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON);
			externalLinkCustomMsg=appTextObj.optString(EXTERNAL_LINK_CUSTOM_MESSAGE);
			externalLinkCustomMsgButton=appTextObj.optString(EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS);
			internetConnErrorMsg=appTextObj.optString(INTERNET_CONNECTION_ERROR_MESSAGE);
			editButtonTitle=appTextObj.optString(EDIT_BUTTON_TITLE);
			cancelButtonTitle=appTextObj.optString(CANCEL_BUTTON_TITLE);
			doneButtonTitle=appTextObj.optString(DONE_BUTTON_TITLE);
			deleteText=appTextObj.optString(DELETE_TEXT);
			guideLineNotDownloadedMsg=appTextObj.optString(GUIDLINE_NOT_DOWNLOADED_MESSAGE);
			sorryMsg=appTextObj.optString(SORRY_MSG);
			alertCellular=appTextObj.optString(ALERT_CELLULAR);
			noInternet=appTextObj.optString(NO_INTERNET_CONNECTION);
			newGuidline=appTextObj.optString(NEW_GUIDLIINE);
			lockedGuidline=appTextObj.optString(LOCKED_GUIDLINE);
			NewLanguageDownloadFromServerMsg=appTextObj.optString(NEW_LANGUAGE_DOWNLOAD_FROM_SERVER);
			updationIsRunningMsg=appTextObj.optString(UPDATION_IS_RUNNING_MSG);
			deleteOtherLanguage=appTextObj.optString(DELETE_OTHER_LANGUAGE_MSg);
			comingSoonPopup=appTextObj.optString(COMING_SOON_POPUP);
			eventAddToCalenderSuccess = appTextObj.optString(EVENT_ADD_TO_CALENDER_SUCCESS);
			eventAddToCalenderFail = appTextObj.optString(EVENT_ADD_TO_CALENDER_FAIL);
			contentsTabTitle=appTextObj.optString(CONTENT_TAB_TITLE);
			toolsTabTitle=appTextObj.optString(TOOLS_TAB_TITLE);
			newsTabTitle=appTextObj.optString(NEWS_TAB_TITLE);
			empytNoteMsg=appTextObj.optString(EMPTY_NOTE_MESSAGE);
			wordNotFoundMsg=appTextObj.optString(WORD_NOT_FOUND_MSG);
			loginSuccess=appTextObj.optString(LOGIN_SUCCESS);
			loginFailed=appTextObj.optString(LOGIN_FAILED);
			notConnectedToInternet=appTextObj.optString(NOT_CONNECTED_TO_INTERNET);
			errorContactingServer=appTextObj.optString(ERROR_CONTACTING_SERVER);
			videoComingSoonMSG=appTextObj.optString(VIDEO_COMING_SOON_MSG);
			titleForNext=appTextObj.optString(TITLE_FOR_NEXT);
			titleForDone=appTextObj.optString(TITLE_FOR_DONE);
			titleForSkip=appTextObj.optString(TITLE_FOR_SKIP);
			titleForVideo=appTextObj.optString(TITLE_FOR_VIDEO);
			noNewsAvailableMessage=appTextObj.optString(NO_NEWS_AVAILABLE_MESSAGE);
			bbiThisProduct=appTextObj.optString(BBI_THIS_PRODUCT);
			subTitle=appTextObj.optString(SUB_TITLE);
			selectAnyGuidelineMessage=appTextObj.optString(SELECT_ANY_GUIDELINE_MSG);
			favoriteBookmarkHeader=appTextObj.optString(FAVORITE_BOOKMARK_HEADER);
			guidelineDownloadPermissionMsg=appTextObj.optString(GUIDELINE_DOWNLOAD_PERMISSION_MSG);
			// From here through the SD card keys, plus "logoimage" below, the lookups are also
			// required. That makes eleven mandatory keys in total. For example, a file that lacks
			// only "sdCardIsFull" makes getInstance throw, even though every other text is
			// present.
			feedbackText1=appTextObj.getString(FEEDBACK_TEXT1);
			feedbackText2=appTextObj.getString(FEEDBACK_TEXT2);
			feedbackText3=appTextObj.getString(FEEDBACK_TEXT3);
			cellularNetworkMsg=appTextObj.getString(CELLULAR_NETWORK_MSG);
			calendarEventAddMessage=appTextObj.getString(CALENDAR_EVENT_ADD_MESSAGE);
			SdCardNotAvailableMsg=appTextObj.getString(SD_CARD_NOT_AVAILABLE);
			SdCardIsFullMsg=appTextObj.getString(SD_CARD_FULL);
			// Unlike the required SD card keys just above it, the connection timeout text is read
			// with optString, so its absence is tolerated.
			ConnectionTimeOutMsg=appTextObj.optString(CONNECTION_TIME_OUT);
			remainningGuidelineDownloadPermissionMsg=appTextObj.optString(REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE);
			// "logoimage" is required, so a built instance always holds the raw string stored
			// under that key.
			logoImage=appTextObj.getString(LOGO_IMAGE);
			productBlockedMsg=appTextObj.optString(PRODUCT_BLOCKED_MESSAGE);
			productDeletedMsg=appTextObj.optString(PRODUCT_DELETED_MESSAGE);
			newGuidelineAvailableMessage=appTextObj.optString(NEW_GUIDELINE_AVAILABLE_MESSAGE);
			tapToOpenPdfMsg=appTextObj.optString(TAP_TO_OPEN_PDF);
			downloadingPdfMsg=appTextObj.optString(DOWNLOADING_PDF);
			noGLSelectedMsg=appTextObj.optString(No_GL_SELECTED_POPUP_MSG);			
			backupSuccessText=appTextObj.optString(IC_BACKUP_SUCCESSFUL);			
			backupFailedText=appTextObj.optString(IC_BACK_UP_FAIL);
			videoMissingTitle=appTextObj.optString(VIDEO_MISSING_TITLE);
			videoMissingMessage=appTextObj.optString(VIDEO_MISSING_MESSAGE);
			
			// This reads EXTERNAL_LINK_STANDARD_MESSAGE a second time, which duplicates the value
			// already stored in externalLinkStandardMsg.
			message=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
			homeAlertMessage=appTextObj.optString(HOME_ALERT_EXTERNAL_LINK_MSG);
			homeAlertPositiveButtonText=appTextObj.optString(HOME_ALERT_YES_BUTTON_TITLE);
			homeAlertNegativeButtonText=appTextObj.optString(HOME_ALERT_NO_BUTTON_TITLE);
			// Both keys on these lines are public constants and are read with optString, so
			// missing entries give empty strings rather than failures.
			cancelButtonText=appTextObj.optString(TXT_CANCEL);
			emptyInputMessage=appTextObj.optString(TXT_BLANK_MESSAGE);
			txtCall=appTextObj.optString(TXT_CALL);
			
			userAuthenticateMessage=appTextObj.optString(USER_AUTHENTICATE_MESSAGE);
			debugReportMainBody=appTextObj.optString(DEBUG_REPORT_MAIN_BODY);
			// supportFeedbackSubject and feedbackStandardBody get their first values here. The
			// setters can later replace them in memory only.
			supportFeedbackSubject=appTextObj.optString(SUPPORT_SUBJECT);
			feedbackStandardBody=appTextObj.optString(FEEDBACK_STANDARD_BODY);
			gAWarningMessage=appTextObj.optString(G_A_WARNING_MESSAGE);
			gACancelButtonText=appTextObj.optString(G_A_CANCEL_BUTTON_TEXT);
			gASelectSettingButtonText=appTextObj.optString(G_A_SELECT_SETTING_BUTTON_TEXT);
			
			// These are the last lookups. Reaching the end of the try means every required key was
			// found.
			webserviceResponseDataDownloadPermissionMessage=appTextObj.optString(WEBSERVICE_DATA_DOWNLOADMSG);
			newsDataUpToDateMessage=appTextObj.optString(NEWS_UPDATE_MESSAGE);
			
		} catch (Exception e) {
			// The stack trace is printed before the exception is replaced. The new exception is
			// built without a cause, so the original JSON or null-pointer error survives only in
			// this printed output.
			e.printStackTrace();
			// Collapses every failure kind, whether a missing object, a missing required key or a
			// null source, into one exception type that callers can catch.
			throw new ResourceNotFoundOrCorruptException();
		}
	}
	
	/**
	 * Builds the instance on the first call, or on the first call after reset, and returns the
	 * cached one otherwise. If construction throws, the assignment never happens and instance
	 * stays null. The next call then retries against the current JSON instead of keeping a
	 * half-built object.
	 */
	public static CommonStringBehavior getInstance(){
		if(instance==null){
			try{
			    instance=new CommonStringBehavior();
			}catch(ResourceNotFoundOrCorruptException e){
			    // Wrapping the checked exception in a RuntimeException lets callers use
			    // getInstance without a throws clause. Only the inner exception's message is
			    // carried over, not the exception itself.
			    throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}
	
	/**
	 * Returns text from "homeAlertOutSideLinkMsg". The two button texts below come from their own
	 * keys and are all optional.
	 */
	public String getHomeAlertMessage() {
		return homeAlertMessage;
	}

	public String getHomeAlertPositiveButtonText() {
		return homeAlertPositiveButtonText;
	}

	public String getHomeAlertNegativeButtonText() {
		return homeAlertNegativeButtonText;
	}

	/**
	 * Returns an empty string when "empytNoteMsg" is absent, because the field was filled with
	 * optString.
	 */
	public String getEmpytNoteMsg() {
		return empytNoteMsg;
	}

	public String getNewsTabTitle() {
		return newsTabTitle;
	}

	public String getToolsTabTitle() {
		return toolsTabTitle;
	}

	public String getContentsTabTitle() {
		return contentsTabTitle;
	}

	public String getEventAddToCalenderFail() {
		return eventAddToCalenderFail;
	}

	public String getRemainningGuidelineDownloadPermissionMsg() {
		return remainningGuidelineDownloadPermissionMsg;
	}

	/**
	 * The three feedback texts were read with getString, so they come from keys that are
	 * guaranteed present in any instance that exists.
	 */
	public String getFeedbackText3() {
		return feedbackText3;
	}

	public String getFeedbackText2() {
		return feedbackText2;
	}

	public String getFeedbackText1() {
		return feedbackText1;
	}

	public String getEventAddToCalenderSuccess() {
		return eventAddToCalenderSuccess;
	}

	public String getComingSoonPopup() {
		return comingSoonPopup;
	}

	public String getTapToOpenPdfMsg() {
		return tapToOpenPdfMsg;
	}

	/**
	 * Returns the raw string under the required "logoimage" key exactly as stored in the JSON. No
	 * processing happens here.
	 */
	public String getLogoImage() {
		return logoImage;
	}

	/**
	 * May be empty, because the timeout text is optional even though the SD card texts beside it
	 * are required.
	 */
	public String getConnectionTimeOutMsg() {
		return ConnectionTimeOutMsg;
	}

	/**
	 * Both SD card messages come from required keys, so neither getter returns text from an absent
	 * entry.
	 */
	public String getSdCardIsFullMsg() {
		return SdCardIsFullMsg;
	}

	public String getSdCardNotAvailableMsg() {
		return SdCardNotAvailableMsg;
	}

	public String getDownloadingPdfMsg() {
		return downloadingPdfMsg;
	}

	/**
	 * Required key. A behavioral file without "cellularNetworkMsg" never produces an instance, so
	 * this getter is never reached in that case.
	 */
	public String getCellularNetworkMsg() {
		return cellularNetworkMsg;
	}

	public String getDeleteOtherLanguage() {
		return deleteOtherLanguage;
	}

	public String getUpdationIsRunningMsg() {
		return updationIsRunningMsg;
	}

	public String getNewLanguageDownloadFromServerMsg() {
		return NewLanguageDownloadFromServerMsg;
	}

	public String getLockedGuidline() {
		return lockedGuidline;
	}

	public String getNewGuidline() {
		return newGuidline;
	}

	/**
	 * Returns text from "NointernetConnnection". This is separate from getNotConnectedToInternet
	 * and getInternetConnErrorMsg, so callers choose between three independently configured texts.
	 */
	public String getNoInternet() {
		return noInternet;
	}

	public String getNewGuidelineAvailableMessage() {
		return newGuidelineAvailableMessage;
	}

	public String getProductDeletedMsg() {
		return productDeletedMsg;
	}

	public String getProductBlockedMsg() {
		return productBlockedMsg;
	}

	public String getVideoMissingMessage() {
		return videoMissingMessage;
	}

	public String getVideoMissingTitle() {
		return videoMissingTitle;
	}

	public String getAlertCellular() {
		return alertCellular;
	}

	public String getSorryMsg() {
		return sorryMsg;
	}

	public String getGuideLineNotDownloadedMsg() {
		return guideLineNotDownloadedMsg;
	}

	public String getDoneButtonTitle() {
		return doneButtonTitle;
	}

	public String getDeleteText() {
		return deleteText;
	}

	public String getEditButtonTitle() {
		return editButtonTitle;
	}

	public String getInternetConnErrorMsg() {
		return internetConnErrorMsg;
	}

	public String getExternalLinkCustomMsgButton() {
		return externalLinkCustomMsgButton;
	}

	public String getExternalLinkCustomMsg() {
		return externalLinkCustomMsg;
	}

	public String getExternalLinkStandardMsgButton() {
		return externalLinkStandardMsgButton;
	}

	/**
	 * Holds the same text that getMessage returns, because both fields were filled from the same
	 * key.
	 */
	public String getExternalLinkStandardMsg() {
		return externalLinkStandardMsg;
	}

	public String getPleaseWaitMsg() {
		return pleaseWaitMsg;
	}

	/**
	 * Later, Yes and Ok come from required keys, while the No title in between is optional and can
	 * be empty.
	 */
	public String getLaterButtonTitle() {
		return LaterButtonTitle;
	}

	public String getYesButtonTitle() {
		return YesButtonTitle;
	}

	public String getNoButtonTitle() {
		return NoButtonTitle;
	}

	public String getOkButtonTitle() {
		return OkButtonTitle;
	}

	public String getNoSIMCardMessage() {
		return noSIMCardMessage;
	}

	public String getHistoryEmptyPopupText() {
		return historyEmptyPopupText;
	}

	public String getHistoryTitle() {
		return historyTitle;
	}

	public String getRecommendBody() {
		return recommendBody;
	}

	public String getRecommendSubject() {
		return recommendSubject;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public String getFeedbackMainBody() {
		return feedbackMainBody;
	}

	public String getMultiLanguageStartButtonTitle() {
		return multiLanguageStartButtonTitle;
	}

	public String getGuidelineDownloadPermissionMsg() {
		return guidelineDownloadPermissionMsg;
	}

	public String getMultiLanguageStartBody() {
		return multiLanguageStartBody;
	}

	public String getMultiLanguageStartMsgTitle() {
		return multiLanguageStartMsgTitle;
	}

	/**
	 * This is a string read from appTexts when the instance was built. It stays the same until
	 * reset followed by getInstance reloads the file.
	 */
	public String getPreviousLanguage() {
		return previousLanguage;
	}

	public String getWordNotFoundMsg() {
		return wordNotFoundMsg;
	}

	public String getLoginSuccess() {
		return loginSuccess;
	}

	public String getLoginFailed() {
		return loginFailed;
	}

	public String getNotConnectedToInternet() {
		return notConnectedToInternet;
	}

	public String getErrorContactingServer() {
		return errorContactingServer;
	}

	public String getVideoComingSoonMSG() {
		return videoComingSoonMSG;
	}

	public String getTitleForNext() {
		return titleForNext;
	}

	public String getTitleForDone() {
		return titleForDone;
	}

	/**
	 * Read from "feedbackSubject". It is separate from getSupportFeedbackSubject, which reads
	 * "supportSubject" and can be overwritten.
	 */
	public String getFeedbackSubject() {
		return feedbackSubject;
	}

	public String getTitleForSkip() {
		return titleForSkip;
	}

	public String getNoGLSelectedMsg() {
		return noGLSelectedMsg;
	}

	public String getBackupSuccessText() {
		return backupSuccessText;
	}

	public String getBackupFailedText() {
		return backupFailedText;
	}

	public String getTitleForVideo() {
		return titleForVideo;
	}

	public String getNoNewsAvailableMessage() {
		return noNewsAvailableMessage;
	}

	public String getBbiThisProduct() {
		return bbiThisProduct;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSelectAnyGuidelineMessage() {
		return selectAnyGuidelineMessage;
	}

	public String getFavoriteBookmarkHeader() {
		return favoriteBookmarkHeader;
	}

	/**
	 * This required key is read with getString, unlike most texts in this section.
	 */
	public String getCalendarEventAddMessage() {
		return calendarEventAddMessage;
	}
	
	/**
	 * Clears the cache so that the next getInstance builds a new object from the current
	 * Constants.BehavioralFileObject. Values changed through the setters are lost. Any caller
	 * still holding the old reference keeps seeing the old texts.
	 */
	public static void reset() {
		instance=null;
	}

	/**
	 * Returns the same text as getExternalLinkStandardMsg, because both fields were loaded from
	 * "externalLinkStandardMsg".
	 */
	public String getMessage() {
		return message;
	}

	public String getEmptyInputMessage() {
		return emptyInputMessage;
	}

	/**
	 * Overwrites only the value cached in this instance; the JSON source is unchanged. After
	 * reset, the next instance goes back to the "txtBlankMessage" text.
	 */
	public void setEmptyInputMessage(String emptyInputMessage) {
		this.emptyInputMessage = emptyInputMessage;
	}

	/**
	 * Returns the "txtCancel" text, or the value last passed to setCancelButtonText on this same
	 * instance.
	 */
	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public String getTxtCall() {
		return txtCall;
	}

	/**
	 * The change lasts only for this instance. A rebuild after reset reloads the value from the
	 * JSON.
	 */
	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	public String getUserAuthenticateMessage() {
		return userAuthenticateMessage;
	}

	public String getDebugReportMainBody() {
		return debugReportMainBody;
	}

	/**
	 * The three G_A_ getters return optional texts, so each can be empty when its key is missing.
	 */
	public String getgASelectSettingButtonText() {
		return gASelectSettingButtonText;
	}

	public String getgACancelButtonText() {
		return gACancelButtonText;
	}

	public String getgAWarningMessage() {
		return gAWarningMessage;
	}

	public String getFeedbackStandardBody() {
		return feedbackStandardBody;
	}

	/**
	 * Replaces the in-memory body only. Every caller of getInstance shares this object, so all of
	 * them see the new value until reset.
	 */
	public void setFeedbackStandardBody(String feedbackStandardBody) {
		this.feedbackStandardBody = feedbackStandardBody;
	}
	
	/**
	 * Returns the "supportSubject" text, or whatever setSupportFeedbackSubject last stored on this
	 * instance.
	 */
	public String getSupportFeedbackSubject() {
		return supportFeedbackSubject;
	}
	
	/**
	 * As with the other setters, nothing is written back to the behavioral file, so the value
	 * lasts only for this instance.
	 */
	public void setSupportFeedbackSubject(String supportFeedbackSubject) {
		this.supportFeedbackSubject = supportFeedbackSubject;
	}

	/**
	 * Both of the final texts are optional. Each returns an empty string when its public key is
	 * absent from appTexts.
	 */
	public String getWebserviceResponseDataDownloadPermissionMessage() {
		return webserviceResponseDataDownloadPermissionMessage;
	}

	public String getNewsDataUpToDateMessage() {
		return newsDataUpToDateMessage;
	}

}
