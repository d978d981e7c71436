/*
 * Reads the "Imprint" section of the app's behaviour configuration into a lazily created singleton
 * that the imprint screens query. The constructor parses the display type, background, divider
 * color, color codes and home image once, and turns any missing or malformed JSON into
 * ResourceNotFoundOrCorruptException. getToc and getTocList re-read the "multiPageTOCTree" array
 * on every call and build one ImprintNode per entry. getToc keeps only some entries and returns
 * them as a tree, while getTocList keeps every entry and returns them as a flat list. Calling
 * reset drops the cached instance, so the next getInstance parses the current configuration again.
 */
package com.brimemex.imprint.common_behaviour;

import android.graphics.Color;
import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprintBehaviour extends HeaderBehavior {

	// PUBLIC STATIC FINAL
	public static final int TYPE_MULTI_PAGES = 52;
	// PRIVATE STATIC FINAL
	private static final String IMPRINT = "Imprint";
	private static final String NAME_TREE = "nametree";
	private static final String NUM_TREE = "numtree";
	private static final String SINGLE_PAGE = "singlePage";
	private static final String MULTI_PAGES = "multiPages";
	private static final String EXPANDABLE = "expandable";
	private static final String CELL_BG_COLOR = "cellBgColor";
	private static final String CELL_TEXT_COLOR = "cellTextColor";
	private static final String IMPRINT_TYPE = "type";
	private static final String HTML_PAGE = "htmlpage";
	private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
	private static final int 	TYPE_SINGLE_PAGE = 50;
	private static final int 	TYPE_EXPANDABLE = 51;
	private static final String IMPRINT_MULTI_PAGE_TOC = "multiPageTOCTree";
	private static final String EXTRA_BUTTON = "extraButton";
	private static final String SHOW_PFLICHT_BUTTON = "pflichttextButton";
	private static final String PFLICH_HTML_PAGE = "pflichttextHtmlPage";
	private static final String PFLICHT_TEXT_VIEW_TITLE = "pflichtTextViewTitle";
	private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
	private static final String CELL_DIVIDE_COLOR = "cellDivideColor";
	private static final String COLOR_CODE = "colorCode";
	private static final String LIST = "list";
	private static final String NAVIGATION_BAR = "navigationBar";
	// PRIVATE STRING ELEMENTS
	private String htmlFileName = null;
	// PRIVATE INT ELEMENTS
	private int Type;
	private int cellDivideColor;
	// PRIVATE STRING ELEMENTS
	private String colorCode;
	private String navigationBar;
	private String homeImage;
	// PRIVATE STATIC ELEMENTS
	private static ImprintBehaviour instance = null;
	// PRIVATE CLASS ELEMENTS
	private CustomViewBehavior backgroundImageInfo;

	// CLASS CONSTRUCTOR
	private ImprintBehaviour() throws ResourceNotFoundOrCorruptException {

		// The superclass is built from the same module object and section name, which supplies the
		// navigation-bar members used further down.
		super(Constants.BehaviouralAppModuleObject, IMPRINT);

		try {
			
			JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
			htmlFileName = obj.optString("htmlPageName");

			JSONObject temp = obj.getJSONObject(IMPRINT_TYPE);

			// The flags are checked in order and the first true one wins, so a config with both
			// singlePage and multiPages true becomes TYPE_SINGLE_PAGE. getBoolean throws if a flag
			// that gets read is missing, and a later flag is read only when every earlier one is
			// false.
			if (temp.getBoolean(SINGLE_PAGE)) {
				Type = TYPE_SINGLE_PAGE;
			} else if (temp.getBoolean(MULTI_PAGES)) {
				Type = TYPE_MULTI_PAGES;
			} else if (temp.getBoolean(EXPANDABLE)) {
				Type = TYPE_EXPANDABLE;
			}

			backgroundImageInfo = BackgroundViewHandler.init(obj);
			// The inherited navigation home/back objects are removed only in tablet mode. Phone
			// mode keeps them.
			if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
				 removeNavigationHomeBackObjects();
			}
			 // Only the first parsed color is used, so an array of two colors gives
			 // cellDivideColor the first one. A missing or empty array falls back to black.
			 int[] colors = getColors(obj.optJSONArray(CELL_DIVIDE_COLOR));
			 if(colors!=null && colors.length>0){
				 cellDivideColor = colors[0]; 
			 }else{
				 cellDivideColor = Color.BLACK; 
			 }
			 
			 // getJSONObject makes colorCode a required key: without it the constructor throws.
			 // The "list" and "navigationBar" strings inside it are optional.
			 JSONObject colorCodeObj =obj.getJSONObject(COLOR_CODE);
			 colorCode =	colorCodeObj.optString(LIST);
			 navigationBar = colorCodeObj.optString(NAVIGATION_BAR);
			 ImageButtonBehavior btn = AppCommonUI.getInstance().getDesignInformation().getNavigationComponent("home");
			 // prefer the imprint module's own home image, fall back to the common one
			 if(new File(Constants.getImprintImagesPath()+"/"+btn.getImage()).exists()){
				 homeImage = Constants.getImprintImagesPath()+"/"+btn.getImage();
			 }else{
				 homeImage = Constants.getCommonImagesPath()+"/"+btn.getImage();
			 }
			 
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	// METHOD USED TO GET THE SINGLETON INSTANCE
	public static ImprintBehaviour getInstance() {

		// The instance is built on first use and reused until reset. A construction failure is
		// rethrown unchecked with only the message, so callers of getInstance need no checked
		// exception.
		if (instance == null) {
			try {
				instance = new ImprintBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;

	}

	// METHOD USED TO RESET INSTANCE
	public static void reset() {

		// Clearing the cache lets the next getInstance rebuild every field from the configuration
		// as it is then.
		instance = null;

	}

	// METHOD RETURNS TOC OF IMPRINT APPMODULE
	public TreeView<ImprintNode> getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {

		try {
			// The array is read fresh from the configuration on each call rather than cached in a
			// field.
			JSONArray arr = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
			TreeView<ImprintNode> tv = new TreeView<ImprintNode>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Target target = Target.init(obj);
				// only entries with target id 27 are added to the tree
				if(target.getId()==27){
					CustomButtonIcon button = CustomButtonIcon.init(obj,EXTRA_BUTTON);
					// When an entry has no navigationBarTextColor, or it is empty, the first TOC
					// header color of the common design is used instead.
					int navigationTitleColor;
					if(getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))!=null && getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length>0){
					navigationTitleColor = getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
					}
					else{
					navigationTitleColor = AppCommonUI.getInstance().getDesignInformation().getTocHeaderColor()[0];
					}
					// Only the first cell text color is passed on. pageTopBarColor is optional
					// here because it is read with optJSONArray.
					ImprintNode node = new ImprintNode(obj.getString(NUM_TREE),obj.getString(NAME_TREE), 
							obj.getString(HTML_PAGE), getColors(obj.getJSONArray(CELL_BG_COLOR)), getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0],
							getColors(obj.optJSONArray(PAGE_TOP_BAR_COLOR)), target, button,obj.optBoolean(SHOW_PFLICHT_BUTTON),
							obj.optString(PFLICH_HTML_PAGE),obj.optString(PFLICHT_TEXT_VIEW_TITLE),navigationTitleColor);
					tv.addChild(node);
				}
			}

			return tv;

		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		// Reached only after a JSONException has been logged, so any bad entry fails the whole
		// tree rather than being skipped.
		throw new ResourceNotFoundOrCorruptException();
	}

	/**
	 * Builds the same nodes as getToc but keeps every entry, whatever its target id, in array
	 * order. Here pageTopBarColor is read with getJSONArray, so an entry without it makes the call
	 * throw.
	 */
	public ArrayList<ImprintNode> getTocList() throws ResourceNotFoundOrCorruptException {

		ArrayList<ImprintNode> list = new ArrayList<ImprintNode>();
		try {
			JSONArray arr = Constants.BehaviouralAppModuleObject.getJSONObject(
					IMPRINT).getJSONArray(IMPRINT_MULTI_PAGE_TOC);

			for (int i = 0; i < arr.length(); i++) {

				JSONObject obj = arr.getJSONObject(i);
				CustomButtonIcon button = CustomButtonIcon.init(obj,EXTRA_BUTTON);
				int navigationTitleColor;
				if(getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))!=null && getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length>0){
				navigationTitleColor = getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
				}
				else{
				navigationTitleColor = AppCommonUI.getInstance().getDesignInformation().getTocHeaderColor()[0];
				}
				ImprintNode node = new ImprintNode(obj.getString(NUM_TREE), obj.getString(NAME_TREE), obj.getString(HTML_PAGE),
								 getColors(obj.getJSONArray(CELL_BG_COLOR)), getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0], 
								 getColors(obj.getJSONArray(PAGE_TOP_BAR_COLOR)),Target.init(obj), button,obj.optBoolean(SHOW_PFLICHT_BUTTON),
								 obj.optString(PFLICH_HTML_PAGE),obj.optString(PFLICHT_TEXT_VIEW_TITLE),navigationTitleColor);
				list.add(node);
			}

			return list;

		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		throw new ResourceNotFoundOrCorruptException();
	}
	
	public NavigationBarColors getLevelBarColor() {
		// Builds the level bar from inherited members. A transparent color and 0 come first, then
		// the title's text color, centered gravity, the title's text size, the main navigation
		// bar's background and the title's style.
		return new NavigationBarColors(Color.TRANSPARENT, 0, getNavigationBarTitle().getTextColor().intValue(),
									   Gravity.CENTER, getNavigationBarTitle().getTextSize(),
									   getMainNavBar().getBgColor(), null, getNavigationBarTitle().getStyle());
	}
	
	// GETTERS
	public int getType() {
		return Type;
	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public String getHomeImage() {
		return homeImage;
	}
	
	/**
	 * @return HtmlFile Name
	 */
	public String getHtmlFileName() {
			// The ".html" suffix is always appended. If htmlPageName was absent, optString gave an
			// empty string and only the suffix is returned.
			return htmlFileName+".html";
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getNavigationBar() {
		return navigationBar;
	}
	
	public int getCellDivideColor() {
		return cellDivideColor;
	}
}
