/*
 * Loads the FachInfo settings and tables of contents from JSON. A lazily built singleton reads the
 * fachInfoView section of Constants.BehaviouralAppModuleObject. From it, it builds six per-level
 * row designs, used by FachInfoAdapter, and the webservice link, parameter, parameter constants
 * and PDF link. The static loaders read the trade-name or pathogen JSON file into a TreeView of
 * FachInfoNode entries. The instance loaders build a MultilevelTreeView of FachInfoTocNode entries
 * for the list adapter. Nodes are numbered "i.j.0.0" from their 1-based position in the file, and
 * reset() drops the singleton so that the next getInstance() reads the section again.
 */
package com.brimemex.fach_info_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_list_lib.TocListNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FachInfoTocBehavior extends HeaderBehavior
{
    public static final String LIST_ITEM = "listItems";
    public static final String LABEL = "label";
    public static final String FACH_INFO_VIEW = "fachInfoView";
    public static final String WEBSERVICEINFO = "webserviceInfo";
    public static final String WEBSERVICEINFO_LINK = "webserviceLink";
    public static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    public static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "paramConstants";
    public static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";
    public static final String FACH_INFO_GUIDELINE_ID = "2";
    private static FachInfoTocBehavior instance;
    /**
     * One design per tree level, index 0 to 5, looked up by node level in the adapter.
     */
    private FachInfoListItem listItem[];
    private String webserviceLink;
    private String webserviceParameter;
    private String[] webserviceParameterConstants;
    private String pdfDownloadLink;

    /**
     * If a JSONException occurs, it is only printed, so the fields after the failing read keep
     * their null value while the object is still created.
     */
    private FachInfoTocBehavior() throws ResourceNotFoundOrCorruptException
    {
        super(Constants.BehaviouralAppModuleObject, FACH_INFO_VIEW);

        //init the list item array storing the UI design for the different levels
        //and load the webservice info
        try
        {
            JSONObject fachInfoView = Constants.BehaviouralAppModuleObject.getJSONObject(FACH_INFO_VIEW);
            // Fixed at six levels, so the guideline's navigation bar colour list must have at
            // least six entries or get(i) below throws.
            listItem = new FachInfoListItem[6];

            //get the navigation bar design for each level
            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(FACH_INFO_GUIDELINE_ID);
            for (int i = 0; i < listItem.length; i++)
            {
                NavigationBarColors color = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i);
                listItem[i] = new FachInfoListItem(
                        //background color of list
                        new ViewBehavior(color.getListItemBgColor()),
                        //text color
                        new TextViewBehavior(null, color.getTextColor(), color.getTextSize(),
                                null, color.getFontWeight(), color.getTextFontFamily())
                );
                // Set after construction because the FachInfoListItem constructor takes no colour
                // code; the adapter uses it to pick coloured arrow images.
                listItem[i].colorCode = color.getColorCode();
            }

            webserviceLink = fachInfoView.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = fachInfoView.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);

            JSONArray constants = fachInfoView.getJSONObject(WEBSERVICEINFO).getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);
            // Copied into a plain array sized from the JSON array, so an empty paramConstants
            // array yields a zero-length array, not null.
            webserviceParameterConstants = new String[constants.length()];
            for (int i = 0; i < constants.length(); i++)
            {
                webserviceParameterConstants[i] = constants.getString(i);
            }
            pdfDownloadLink = fachInfoView.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance on first call only; later calls return the same object until reset() is
     * called. The checked exception is rethrown as a RuntimeException that carries only its
     * message.
     */
    public static FachInfoTocBehavior getInstance()
    {
        if (instance == null)
        {
            try
            {
                instance = new FachInfoTocBehavior();
            }
            catch (ResourceNotFoundOrCorruptException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    //reset the instance to null so that the behaviour class can be reloaded
    public static void reset()
    {
        instance = null;
    }


    public static TreeView<ContentNode> loadPathogenFachInfoTocTree()
    {
        TreeView<ContentNode> list = null;
        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath());
        if (fachInfoFile.exists())
        {
            list = new TreeView<ContentNode>();
            try
            {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++)
                {
                    JSONObject item = subjectArea.getJSONObject(i);
                    // optJSONArray gives null when "details" is missing or is not an array, which
                    // selects the single-node case.
                    JSONArray details = item.optJSONArray("details");
                    if (details == null)
                    {
                        FachInfoNode node = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"),
                                new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                        list.addChild(node);
                    }
                    else
                    {
                        // A header gets a null id, so FachInfoNode passes the combined id "2_null"
                        // to its superclass.
                        FachInfoNode node = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), null, null);
                        list.addChild(node);
                        for (int j = 0; j < details.length(); j++)
                        {
                            JSONObject detailNode = details.getJSONObject(j);
                            FachInfoNode node1 = new FachInfoNode((i + 1) + "." + (j + 1) + ".0.0", detailNode.getString("text"), detailNode.getString("id"),
                                    new Date(FAQTocBehavior.getTimestampFromStr(detailNode.getString("updatedAt"))));
                            list.addChild(node1);
                        }
                    }
                }
            }
            catch (NoNodeFoundException | IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The flat variant of the pathogen loader: every item becomes one top-level node "i.0.0.0" and
     * must carry "text", "id" and "updatedAt". It returns null when the file is missing and a
     * partial tree when a read fails partway.
     */
    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree()
    {
        TreeView<ContentNode> list = null;
        File fachInfoFile = new File(Constants.getTradeNameFachInfoJsonFilePath());
        if (fachInfoFile.exists())
        {
            list = new TreeView<ContentNode>();
            try
            {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++)
                {
                    JSONObject item = subjectArea.getJSONObject(i);
                    FachInfoNode node = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"),
                            new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                    list.addChild(node);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (NoNodeFoundException e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Maps each leaf's id to its numTree string, with only leaves included. If two leaves share an
     * id, the one visited later overwrites the earlier entry, and a leaf with a null id is stored
     * under the null key.
     */
    public static HashMap<String, String> extractIdNumTreeHashMap(TreeViewNode rootNode)
    {
        ArrayList<ContentNode> list = ContentNavigator.getAllLeafNode(rootNode);
        Iterator<ContentNode> iterator = list.iterator();
        HashMap<String, String> hashMap = new HashMap<>();

        while (iterator.hasNext())
        {
            ContentNode node = iterator.next();
            hashMap.put(node.getId(), node.getNumTree());
        }
        return hashMap;
    }

    public FachInfoListItem[] getListItem()
    {
        return listItem;
    }

    public MultilevelTreeView<FachInfoTocNode> loadTradeNameFachInfoTocFromDevice()
    {

        // Create new tree object
        FachInfoTocNode root = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<>(root);
        File fachInfoFile = new File(Constants.getTradeNameFachInfoJsonFilePath());
        if (fachInfoFile.exists())
        {
            try
            {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++)
                {
                    JSONObject item = subjectArea.getJSONObject(i);
                    FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"),
                            new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                    list.addChild(node);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    public MultilevelTreeView<FachInfoTocNode> loadPathogenFachInfoTocFromDevice()
    {
        // Create new tree object
        FachInfoTocNode root = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<>(root);
        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath());
        if (fachInfoFile.exists())
        {
            try
            {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++)
                {
                    JSONObject item = subjectArea.getJSONObject(i);
                    JSONArray details = item.optJSONArray("details");
                    if (details == null)
                    {
                        FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"),
                                new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                        list.addChild(node);
                    }
                    else
                    {
                        FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), null, null);
                        list.addChild(node);
                        for (int j = 0; j < details.length(); j++)
                        {
                            JSONObject detailNode = details.getJSONObject(j);
                            FachInfoTocNode node1 = new FachInfoTocNode((i + 1) + "." + (j + 1) + ".0.0", detailNode.getString("text"), detailNode.getString("id"),
                                    new Date(FAQTocBehavior.getTimestampFromStr(detailNode.getString("updatedAt"))));
                            list.addChild(node1);
                        }
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    public String getWebserviceLink()
    {
        return webserviceLink;
    }

    public void setWebserviceLink(String webserviceLink)
    {
        this.webserviceLink = webserviceLink;
    }

    public String getWebserviceParameter()
    {
        return webserviceParameter;
    }

    public void setWebserviceParameter(String webserviceParameter)
    {
        this.webserviceParameter = webserviceParameter;
    }

    public String[] getWebserviceParameterConstants()
    {
        return webserviceParameterConstants;
    }

    public void setWebserviceParameterConstants(String[] webserviceParameterConstants)
    {
        this.webserviceParameterConstants = webserviceParameterConstants;
    }

    public String getPdfDownloadLink()
    {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink)
    {
        this.pdfDownloadLink = pdfDownloadLink;
    }

    /**
     * A content node for the navigator side. It passes the combined id "2_<id>" to ContentNode but
     * keeps the raw id in its own field, so getId() returns the raw id; for an id "abc" the
     * superclass receives "2_abc" and getId() returns "abc".
     */
    public static class FachInfoNode extends ContentNode
    {
        private String id;
        private Date updatedAt;

        public FachInfoNode(String numtree, String nametree, String id, Date updatedAt)
        {
            // The false flag and the guideline id "2" are passed unchanged for every FachInfo
            // node.
            super(numtree, nametree, FACH_INFO_GUIDELINE_ID + "_" + id, id, false, FACH_INFO_GUIDELINE_ID);
            this.id = id;
            this.updatedAt = updatedAt;
        }

        @Override
        public String getId()
        {
            // Returns the raw id kept in this class, not the combined "2_<id>" value given to the
            // superclass.
            return id;
        }

        @Override
        public void setId(String id)
        {
            this.id = id;
        }

        public Date getUpdatedAt()
        {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt)
        {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * A list node for the table of contents, whose only position data is the numtree string given
     * to TocListNode. It stores the label text the adapter shows, plus the id and update date,
     * which are null for header rows.
     */
    public static class FachInfoTocNode extends TocListNode
    {
        private String text;
        private String id;
        private Date updatedAt;

        public FachInfoTocNode(String numtree, String text, String id, Date updatedAt)
        {
            super(numtree);
            this.text = text;
            this.id = id;
            this.updatedAt = updatedAt;
        }

        public String getText()
        {
            return text;
        }

        public void setText(String text)
        {
            this.text = text;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public Date getUpdatedAt()
        {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt)
        {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * One level's design: the background and label behaviours applied by the adapter. The public
     * colorCode field is filled in after construction and selects the coloured image variants.
     */
    public static class FachInfoListItem
    {
        public String colorCode;
        public ViewBehavior background;
        public TextViewBehavior label;

        public FachInfoListItem(ViewBehavior background, TextViewBehavior label)
        {
            this.background = background;
            this.label = label;
        }
    }
}
