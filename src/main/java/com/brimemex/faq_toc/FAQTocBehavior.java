package com.brimemex.faq_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_list_lib.TocListNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom behavior class to display appearance of the FAQs
 * from the application's Behavior JSON. Extends HeaderBehavior for brand colors, etc.
 */
public class FAQTocBehavior extends HeaderBehavior {
	// The ID that unique represents the FAQ guideline.
	public static final String FAQ_GUIDELINE_ID = "3";
	// JSON Keys in the BehavioralAppModuleObject.
	public static final String FAQ_VIEW = "faqView";
	public static final String WEBSERVICEINFO = "webserviceInfo";
	public static final String WEBSERVICEINFO_LINK = "webserviceLink";
	public static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
	public static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "paramConstants";
	public static final String FAQS = "FAQs";
	public static final String QUESTION = "question";
	public static final String ANSWER = "answer";
	public static final String LIST_ITEM = "listItems";
	public static final String LABEL = "label";
	// Instance reference for the FAQTocBehavior class.
	private static FAQTocBehavior instance;
	// Containing the custom colors for items in the TOC.
	private FAQListItem[] listItem;
	// Link of the FAQ webservice.
	private String webserviceLink;
	// The parameter of the FAQ webservice.
	private String webserviceParameter;
	// The constant to webservice parameter.
	private String[] webserviceParameterConstants;

	/**
	 * Private constructor will load all of the JSON data and
	 * serialize them into the FAQ's appearance.
	 * @throws ResourceNotFoundOrCorruptException When JSON can't be read for this FAQ section.
	 */
	private FAQTocBehavior() throws ResourceNotFoundOrCorruptException {
		// The header behavior is read from the same faqView section that this constructor reads
		// below.
		super(Constants.BehaviouralAppModuleObject, FAQ_VIEW);
		// A missing key is only logged. Fields not yet assigned stay null, and the partly filled
		// instance is still returned.
		try {
			// The faqSection contains the name "faqView" key as identifier.
			JSONObject faqView = Constants.BehaviouralAppModuleObject.getJSONObject(FAQ_VIEW);
			// Create the listItem information from the brand color.
			listItem = new FAQListItem[6];
			// Six levels are built, so the design must provide at least six navigation bar colors.
			// Otherwise get(i) throws an unchecked exception that this catch does not handle. The
			// adapter indexes this array by node level.
			GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(FAQ_GUIDELINE_ID);
			// Iterate through each level in the GuidelineTOCItemDesign.
			for (int i = 0; i < listItem.length; i++) {
				NavigationBarColors color = guidelineTOCItemDesign.getNavigationBarColorsArrayList()
						.get(i);
				listItem[i] = new FAQListItem(new ViewBehavior(color.getListItemBgColor()),
						new TextViewBehavior(null,
								color.getTextColor(),
								color.getTextSize(),
								null,
								color.getFontWeight(),
								color.getTextFontFamily()));
				// Get the color code so we can use appropriate color for FAQ image arrows and
				// plus/minus sign images found in common folder in assets.
				listItem[i].colorCode = color.getColorCode();
			}
			// The webserviceInfo object must hold the link, the parameter and the paramConstants
			// array. Any one missing stops the rest of this block.
			webserviceLink = faqView.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
			webserviceParameter = faqView.getJSONObject(WEBSERVICEINFO)
					.getString(WEBSERVICEINFO_PARAMETER);
			JSONArray JSONConstantsArray = faqView.getJSONObject(WEBSERVICEINFO)
					.getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);
			// The array is sized to the JSON array, so an empty paramConstants list gives an empty
			// array rather than null.
			webserviceParameterConstants = new String[JSONConstantsArray.length()];
			for(int i=0; i< JSONConstantsArray.length(); i++)
			{
				webserviceParameterConstants[i] = JSONConstantsArray.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Access the instance of the single object of this class.
	 * If the instance is null then we create the object.
	 * @return FAQ Behavior object.
	 */
	public static FAQTocBehavior getInstance() {
		// The instance is created lazily on first use, with no locking.
		if (instance == null) {
			try {
				// Instantiate the single instance of this object.
				instance = new FAQTocBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				e.printStackTrace();
				// The error is turned into an unchecked exception, so callers need no throws
				// clause. Only the message is carried over.
				throw new RuntimeException(e.getMessage());
			}
		}

		return instance;
	}

	/**
	 * Set the FAQ behavior object back to null.
	 */
	public static void clear() {
		// The next getInstance call rebuilds the object from the current behavior JSON.
		instance = null;
	}

	/**
	 * Load the root node of FAQ Pathogen TOC from JSON. Uses JSONReader functionality
	 * for reading JSONObject files from device.
	 * @return TreeView containing the JSON contents of FAQs guidelines. Returns null if
	 * the file can't be found.
	 */
	public static TreeView<ContentNode> loadFAQPathogenToc() {
		// Returns null when the file is missing. On a read or parse error, the tree is returned
		// holding the nodes added before the failure.
		TreeView<ContentNode> faqRootNode = null;
		try {
			// Read the JSON object into the Node data structure.
			File FAQFile = new File(Constants.getFAQsPathogenJsonFilePath());
			// The FAQ Child data must exist.
			if(!FAQFile.exists())
				return null;
			// Create empty TreeView to fill the FAQ JSON info.
			faqRootNode = new TreeView<>();
			try {
				JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
				// The name of the key for the tree structure in FAQ JSON.
				JSONArray subjectArea = obj.getJSONArray("subjectAreas");
				// Iterate through the list of each subject area and add topic names.
				for(int i=0;i<subjectArea.length();++i) {
					// Create the parent object for subject area with plus/minus sign.
					JSONObject item = subjectArea.getJSONObject(i);
					// Subject area i gets the tree number (i+1).0.0.0, and its question j gets
					// (i+1).(j+1).0.0. For example, the second question of the third area is
					// 3.2.0.0. Subject areas pass a null question and answer.
					FAQDataNode node = new FAQDataNode((i+1) + ".0.0.0", item.getString("text").trim(), item.getString("id"),item.getString("id"), null, null, FAQ_GUIDELINE_ID);
					JSONArray arr = item.getJSONArray(FAQS);
					// Add the subject area so it can be expanded to contain all questions related to it.
					faqRootNode.addChild(node);
					for(int j=0;j<arr.length();++j) {

						JSONObject subitem = arr.getJSONObject(j);

						// Question ids are prefixed with the FAQ guideline id, so id 42 becomes
						// 3_42. The raw id is passed as well.
						node = new FAQDataNode((i+1) + "." + (j+1) +  ".0.0", subitem.getString(QUESTION).trim(), FAQ_GUIDELINE_ID+"_"+subitem.getString("id"),subitem.getString("id") , subitem.getString(QUESTION), subitem.getString(ANSWER), FAQ_GUIDELINE_ID);
						// Add the individual Q&A FAQ item to be added within the parent node (subject area).
						faqRootNode.addChild(node);

					}
				}

				return faqRootNode;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (NoNodeFoundException e) {
			e.printStackTrace();
		}
		return faqRootNode;
	}

	/**
	 * Load the root node of FAQ General TOC from JSON. Uses JSONReader functionality
	 * for reading JSONObject files from device.
	 * @return TreeView containing the JSON contents of FAQs guidelines. Returns null if
	 * the file can't be found.
	 */
	public static TreeView<ContentNode> loadFAQGeneralToc() {
		// This matches loadFAQPathogenToc but reads the general FAQ file, so the two parsers must
		// be kept in step.
		TreeView<ContentNode> faqRootNode = null;
		try {
			// Read the JSON object into the Node data structure.
			File FAQFile = new File(Constants.getFAQsGeneralJsonFilePath());
			// The FAQ Child data must exist.
			if(!FAQFile.exists())
				return null;
			// Create empty TreeView to fill the FAQ JSON info.
			faqRootNode = new TreeView<>();
			try {
				JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
				// The name of the key for the tree structure in FAQ JSON.
				JSONArray subjectArea = obj.getJSONArray("subjectAreas");
				// Iterate through the list of each subject area and add topic names.
				for(int i=0;i<subjectArea.length();++i) {
					// Create the parent object for subject area with plus/minus sign.
					JSONObject item = subjectArea.getJSONObject(i);
					FAQDataNode node = new FAQDataNode((i+1) + ".0.0.0", item.getString("text").trim(),item.getString("id"),item.getString("id") , null, null, FAQ_GUIDELINE_ID);
					JSONArray arr = item.getJSONArray(FAQS);
					// Add the subject area so it can be expanded to contain all questions related to it.
					faqRootNode.addChild(node);
					for(int j=0;j<arr.length();++j) {

						JSONObject subitem = arr.getJSONObject(j);

						node = new FAQDataNode((i+1) + "." + (j+1) +  ".0.0", subitem.getString(QUESTION).trim(), FAQ_GUIDELINE_ID+"_"+subitem.getString("id"), subitem.getString("id"),subitem.getString(QUESTION), subitem.getString(ANSWER), FAQ_GUIDELINE_ID);
						// Add the individual Q&A FAQ item to be added within the parent node (subject area).
						faqRootNode.addChild(node);

					}
				}

				return faqRootNode;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (NoNodeFoundException e) {
			e.printStackTrace();
		}
		return faqRootNode;
	}

	//Get long value from time string on FAQ.json
	public static long getTimestampFromStr(String time_str) {
		// Keeps the milliseconds after '(' up to the zone offset ('+' or '-') or ')'. For
		// (1234567890123+0100), (1234567890123-0500) and (1234567890123) this gives 1234567890123.
		// Input without '(' starts at index 0.
		time_str = time_str.substring(time_str.indexOf("(") + 1).split("(?<=\\d)[+\\-)]")[0];
		// Throws NumberFormatException if anything other than an optional sign and digits remains.
		return Long.parseLong(time_str);
	}

	/* Getters and setters below.*/
	public String[] getWebserviceParameterConstants() {
		// Returns the stored array itself, so changes made by the caller affect this instance.
		return webserviceParameterConstants;
	}

	public void setWebserviceParameterConstants(String[] WebserviceParameterConstants) {
		this.webserviceParameterConstants = WebserviceParameterConstants;
	}

	public String getWebserviceLink() {
		return webserviceLink;
	}

	public void setWebserviceLink(String webserviceLink) {
		this.webserviceLink = webserviceLink;
	}

	public String getWebserviceParameter() {
		return webserviceParameter;
	}

	public void setWebserviceParameter(String webserviceParameter) {
		this.webserviceParameter = webserviceParameter;
	}

	public FAQListItem[] getListItem() {
		return listItem;
	}

	/**
	 * This is a model class of individual TOC item appearance for this section of the app.
	 * It contains view behavior and text view behavior, as well as a color code.
	 */
	public static class FAQListItem {
		// A color code for the currently rendered list item. 
		public String colorCode;
		// A Color or Image for the item background.
		public ViewBehavior background;
		// The appearance of the label's text.
		public TextViewBehavior label;

		/**
		 * colorCode is not set here. The behavior constructor assigns it after building each item.
		 */
		public FAQListItem(ViewBehavior background, TextViewBehavior label) {
			this.background = background;
			this.label = label;
		}
	}

	/**
	 * Contains a local FAQ meta-data related to the generic FAQ. 
	 * This is placed inside of a MultilevelTreeView structure, similarly to other guidelines. 
	 */
    public static class FAQNode extends TocListNode {
        // This represents the main FAQ label text in the TOC. 
        private String text;
        // An identification integer number for a specific FAQ item. 
        private int id;
        // The last date when this FAQ information was updated. 
        private Date updatedAt;
        // This represents the question which describes the FAQ item.
        private String question;
        // This represents the answer, or description to the question within the FAQ item. 
        private String answer;

        /**
         * For FAQ leaf nodes, the text string is null; the question is shown instead.
         * @param numtree The tree number of this FAQ meta data.
         * @param text This may only be used for the parent nodes.
         * @param id Identification number for the FAQ.
         * @param updatedAt Date information when this FAQ was last updated.
         * @param question The description of the FAQ. Valid for leaf nodes.
         * @param answer The answer related to the FAQ. Valid for leaf nodes.
         */
		public FAQNode(String numtree, String text, int id, Date updatedAt, String question, String answer) {
            // Leaf questions are built with null text and id 0. Subject areas carry the text and a
            // numeric id.
            super(numtree);
            this.text = text;
			this.id = id;
			this.updatedAt = updatedAt;
			this.question = question;
			this.answer = answer;
		}

        /* Getters and settings below */
		public String getText() {
			return text;
		}
		public void setText(String text) { this.text = text; }
		public int getId() {
			return id;
		}
		public void setId (int id) {
			this.id = id;
		}
		public Date getUpdatedAt() {
			return updatedAt;
		}
		public void setUpdatedAt (Date updatedAt) {
			this.updatedAt = updatedAt;
		}
		public String getQuestion() {
			return question;
		}
		public void setQuestion (String question) { this.question = question; }
		public String getAnswer() {
			return answer;
		}
		public void setAnswer (String answer) {
			this.answer = answer;
		}

    }

	/**
	 * Load the root node of FAQ Pathogen TOC from JSON. Uses JSONReader functionality
	 * for reading JSONObject files from device. This also incorporates a MultilevelTreeView for
	 * displaying the FAQ guideline TOC.
	 * @return MultilevelTreeView containing the JSON contents of FAQs Pathogen guideline. Returns null if
	 * the file can't be found.
	 */
	public MultilevelTreeView<FAQNode> loadFAQPathogenTocFromDevice() {
		FAQNode rootNode = new FAQNode("0.0.0.0", "Root", 0, null, null,null);
		MultilevelTreeView<FAQNode> list = null;
		File FAQFile = new File(Constants.getFAQsPathogenJsonFilePath());
		if (FAQFile.exists()) {
			// The list exists only when the file does; otherwise null is returned. On a read or
			// parse error, the list keeps the nodes added before it.
			list = new MultilevelTreeView<FAQNode>(rootNode);
			try {
				JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
				// The name of the key for the tree structure in FAQ JSON.
				JSONArray subjectArea = obj.getJSONArray("subjectAreas");
				// Iterate through the list of each subject area and add topic names.
				for(int i=0;i<subjectArea.length();++i) {
					// Create the parent object for subject area with plus/minus sign.
					JSONObject item = subjectArea.getJSONObject(i);
					// Each subject area needs a numeric id and an updatedAt string. A malformed
					// updatedAt throws an unchecked exception that is not caught below, so it
					// leaves this method.
					FAQNode faqNode = new FAQNode(( i+1) + ".0.0.0", item.getString("text").trim(), item.getInt("id"), new Date(getTimestampFromStr(item.getString("updatedAt"))),null,null);
					JSONArray arr = item.getJSONArray(FAQS);
					// Add the subject area so it can be expanded to contain all questions related to it.
					list.addChild(faqNode);
					for(int j=0;j<arr.length();++j) {

						JSONObject subitem = arr.getJSONObject(j);

						// Leaves pass null text and id 0. FAQAdapter shows their question instead
						// of the text.
						faqNode = new FAQNode((i+1) + "." + (j+1) +  ".0.0", null, 0, new Date(getTimestampFromStr(subitem.getString("updatedAt"))), subitem.getString(QUESTION).trim(), subitem.getString(ANSWER));
						// Add the individual Q&A FAQ item to be added within the parent node (subject area).
						list.addChild(faqNode);

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Load the root node of FAQ General TOC from JSON. Uses JSONReader functionality
	 * for reading JSONObject files from device. This also incorporates a MultilevelTreeView for
	 * displaying the FAQ guideline TOC.
	 * @return MultilevelTreeView containing the JSON contents of FAQs General guideline. Returns null if
	 * the file can't be found.
	 */
	public MultilevelTreeView<FAQNode> loadFAQGeneralTocFromDevice() {
		// This matches loadFAQPathogenTocFromDevice but reads the general FAQ file, so the two
		// must be kept in step.
		FAQNode rootNode = new FAQNode("0.0.0.0", "Root", 0, null, null,null);
		MultilevelTreeView<FAQNode> list = null;
		File FAQFile = new File(Constants.getFAQsGeneralJsonFilePath());
		if (FAQFile.exists()) {
			list = new MultilevelTreeView<FAQNode>(rootNode);
			try {
				JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
				// The name of the key for the tree structure in FAQ JSON.
				JSONArray subjectArea = obj.getJSONArray("subjectAreas");
				// Iterate through the list of each subject area and add topic names.
				for(int i=0;i<subjectArea.length();++i) {
					// Create the parent object for subject area with plus/minus sign.
					JSONObject item = subjectArea.getJSONObject(i);
					FAQNode faqNode = new FAQNode(( i+1) + ".0.0.0", item.getString("text").trim(), item.getInt("id"), new Date(getTimestampFromStr(item.getString("updatedAt"))),null,null);
					JSONArray arr = item.getJSONArray(FAQS);
					// Add the subject area so it can be expanded to contain all questions related to it.
					list.addChild(faqNode);
					for(int j=0;j<arr.length();++j) {

						JSONObject subitem = arr.getJSONObject(j);

						faqNode = new FAQNode((i+1) + "." + (j+1) +  ".0.0", null, 0, new Date(getTimestampFromStr(subitem.getString("updatedAt"))), subitem.getString(QUESTION).trim(), subitem.getString(ANSWER));
						// Add the individual Q&A FAQ item to be added within the parent node (subject area).
						list.addChild(faqNode);

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
