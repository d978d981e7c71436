/*
 * Reads the resource center's setup from the app's behaviour JSON under "resourceCenterView" and
 * serves it through one shared instance. The constructor reads the item array, builds two row
 * styles from the guideline TOC design colours, and reads the web service link, parameter and PDF
 * download link. loadRCenterToc turns each item into an RCenterNode for the list screen. A
 * JSONException in the constructor is printed and swallowed, so fields not yet reached stay null;
 * clear drops the shared instance so the next getInstance reads the config again.
 */
package com.brimemex.resource_center_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceCenterTocBehavior extends HeaderBehavior {
    /**
     * Created lazily by getInstance and dropped by clear.
     */
    private static ResourceCenterTocBehavior instance;

    public static final String RCENTER_VIEW="resourceCenterView";
    public static final String LIST_CONTENTS="listContentsConfig";
    public static final String LIST_ITEM="listItems";
    public static final String LIST_ITEM_KEY="items";

    public static final String WEBSERVICEINFO="webserviceInfo";
    public static final String WEBSERVICEINFO_LINK="webserviceLink";
    public static final String WEBSERVICEINFO_PARAMETER="webserviceParameter";
    public static final String PDF_DOWNLOAD_LINK="pdfDownloadLink";

    public static final String LABEL="label";
    private RCenterListItem[] listItem;
    private JSONArray listItemContentsObject;
    public static final String RESOURCE_CENTER_GUIDELINE_ID ="ResourceCenter";

    private String webserviceLink, webserviceParameter, pdfDownloadLink;



    private ResourceCenterTocBehavior() throws ResourceNotFoundOrCorruptException {
        // The header part is set up from the same module object and view key as the rest of this
        // constructor.
        super(Constants.BehaviouralAppModuleObject,RCENTER_VIEW);

        try {
            JSONObject resCenterList = Constants.BehaviouralAppModuleObject.getJSONObject(RCENTER_VIEW);
            // The array of list entries read later by loadRCenterToc; each entry is expected to
            // have "itemName" and "itemContentID".
            listItemContentsObject = resCenterList.getJSONObject(LIST_CONTENTS).getJSONArray(LIST_ITEM_KEY);

            // Style i takes colour entry i + 1, so entries 1 and 2 are used and entry 0 is
            // skipped; fewer than three entries ends in IndexOutOfBoundsException.
            listItem = new RCenterListItem[2];
            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(RESOURCE_CENTER_GUIDELINE_ID);
            for(int i=0;i<listItem.length;i++)
            {
                NavigationBarColors color = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i+1);
                ViewBehavior viewBehavior = new ViewBehavior(color.getListItemBgColor());
                viewBehavior.setStrokeColor(color.getStickerColor());
                viewBehavior.setStrokeWidth(new int[]{0,0,0,1});
                listItem[i] = new RCenterListItem(viewBehavior,
                        new TextViewBehavior(null,color.getTextColor(),color.getTextSize(),null));
            }

            // All three values come from the "webserviceInfo" object; a missing key throws
            // JSONException and skips the reads after it.
            webserviceLink = resCenterList.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = resCenterList.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
            pdfDownloadLink = resCenterList.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ResourceCenterTocBehavior getInstance()
    {
        // Only the first call builds the instance; later calls return it until clear is called.
        if(instance == null)
            try {
                instance = new ResourceCenterTocBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                // The checked exception becomes an unchecked one carrying no cause or message, so
                // callers such as the fragment need no try block.
                throw new RuntimeException();
            }
        return instance;
    }

    /**
     * Although this is an instance method, it resets the shared static field.
     */
    public void clear()
    {
        instance = null;
    }

    public ArrayList<RCenterNode> loadRCenterToc()
    {
        ArrayList<RCenterNode> list = new ArrayList<>();
        try {

            for(int i=0;i<listItemContentsObject.length();i++)
            {
                RCenterNode node = new RCenterNode(listItemContentsObject.getJSONObject(i).getString("itemName"),
                        "RC_"+(i+1), null, (i+1)+".0.0.0",
                        listItemContentsObject.getJSONObject(i).getString("itemContentID"));
                list.add(node);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public RCenterListItem[] getListItem() {
        return listItem;
    }

    /**
     * The adapter reads these package-private fields directly: background styles the row view and
     * label styles its text.
     */
    static class RCenterListItem{
        ViewBehavior background;
        TextViewBehavior label;
        public RCenterListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    public static class RCenterNode extends ContentNode {
        /**
         * Nodes built by loadRCenterToc pass null here, so this stays null unless setUpdatedAt is
         * called.
         */
        private Date updatedAt;
        public RCenterNode(String text, String idGuideline,Date updateAt, String numtree,String htmlpage) {
            // ContentNode receives the tree number first and the display text second, the reverse
            // of this constructor's own parameter order.
            super(numtree,text,htmlpage,idGuideline,false,"");
            this.updatedAt = updateAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * The three web service strings are null if reading them failed in the constructor.
     */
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

    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }
}
