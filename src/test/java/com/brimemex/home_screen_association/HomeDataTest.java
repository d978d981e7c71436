/*
 * Tests the association home data read from the guideline and subject-area TOC files and from
 * per-area SubjectAreaInfo files. Each test writes the files to the data folder and starts
 * MainActivity, after which the reader singletons answer from what was written. The guideline list
 * gives one item per subject area a guideline belongs to. A subject area's tools are its own when
 * it lists any, else those of its guidelines. show flattens guideline items, tools and areas into
 * short strings, so one assertion covers a whole list.
 */
package com.brimemex.home_screen_association;

import static com.brimemex.antibiotika.TestScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewFontColor;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {
    /**
     * The first %s is the guideline id; %1$s repeats it in the name, the cmsID and the tool. Then
     * come positionOnTOC and subjectAreaID, the latter given as an array or as one value. For
     * example, "11", 1, "['1','2']" gives GL11, c11 and tool t11 in areas 1 and 2.
     */
    private static final String GL = "{guidelineID:'%s',guidelineName:'GL%1$s',guidelineAbbrName:'a',guidelineLogName:'l',"
            + "isDownloaded:true,isBlocked:false,isDeleted:false,isFolderView:false,isLandingView:false,positionOnHomeScreen:1,"
            + "positionOnTOC:%s,cmsID:'c%1$s',iconName:'i',language:'de',googleAnalyticsName:'g',subjectAreaID:%s,"
            + "onClick:{android:{literactureLink:'',viewID:5,extraParameter:''}},"
            + "interactive_tools:[{interactive_html_name:'t%1$s',interactive_name:'Tool %1$s'}]}";
    /**
     * The second %s is interactive_tools. Area 2 gets null there and loses its onClick block.
     */
    private static final String SA = "{subjectAreaID:'%s',subjectAreaName:'SA%1$s',isDownloaded:true,isBlocked:false,"
            + "isDeleted:false,isFolderView:false,isLandingView:false,iconName:'i',googleAnalyticsName:'g',"
            + "onClick:{android:{}},interactive_tools:%s}";

    /** Guideline 11 in areas 1 and 2, 12 in 2; area 1 lists a tool, area 2 none. */
    private static void startWithContent() throws Exception {
        // Guideline 12's area is given as the single string '2', not as an array.
        write("json/guidelinesTOC.json", new JSONArray("[" + String.format(GL, "11", 1, "['1','2']") + ","
                + String.format(GL, "12", 2, "'2'") + "]"));
        write("json/subjectAreasTOC.json", new JSONArray("[" + String.format(SA, "1",
                "[{interactive_html_name:'t12',interactive_name:'Own'}]") + "," + String.format(SA, "2", "null").replace("onClick:{android:{}},", "") + "]"));
        // Setting up the activity is enough to load both files into the readers.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String show(List<?> items) {
        StringBuilder s = new StringBuilder();
        for (Object o : items) {
            // Guideline items show as id/area/positionOnTOC and tools as page:name:guideline id;
            // any other item is cast to SubjectAreaViewItem.
            if (o instanceof GuidelineItem g) {
                s.append(" " + g.getGuidelineID() + "/" + g.getSubjectAreaID() + "/" + g.getPositionOnTOC());
            } else if (o instanceof ToolInfo t) {
                s.append(" " + t.getHtmlPage() + ":" + t.getNameTree() + ":" + t.getGuidelineID());
            } else {
                s.append(" " + ((SubjectAreaViewItem) o).getSubjectName());
            }
        }
        return s.toString().trim();
    }

    @Test
    public void guidelinesGiveOneItemPerSubjectAreaAndDatabaseAnswers() throws Exception {
        startWithContent();
        var guidelines = GuidelinesInfoBehaviour.getInstance();
        // Guideline 11 gives one item for area 1 with position 1 and one for area 2 with -1.
        assertEquals("11/1/1 11/2/-1 12/2/2", show(guidelines.getProductsItemListFromJson()));
        // The id map holds each guideline once, even though 11 has two items.
        assertEquals("[11, 12]", guidelines.getProductIdToProductMap().keySet().toString());
        // Guideline 11 maps to its area-1 item.
        assertEquals("11/1/1", show(List.of(guidelines.getProductByID("11"))));
        assertEquals("12", guidelines.getProductsIdByCMSID("c12"));
    }

    @Test
    public void subjectAreasListInFileOrderAndDatabaseAnswers() throws Exception {
        startWithContent();
        var areas = SubjectAreaTOCViewBehaviour.getInstance();
        assertEquals("SA1 SA2", show(areas.getSubjectAreasItemList()));
        assertEquals("SA1 SA2", show(areas.getSubjectAreasItemListWithoutExtraicon()));
        // Names and guideline ids are looked up by CMS id, and guideline ids by tool page. The
        // unknown c99 and t99 give null. t12 resolves to guideline 12.
        assertEquals(Arrays.asList("GL11", "12", null, "12", null), Arrays.asList(areas.getProductsItemName("c11"),
                areas.getProductsItemNumber("c12"), areas.getProductsItemNumber("c99"),
                areas.getGuidelineIDFromToolHtmlPage("t12"), areas.getGuidelineIDFromToolHtmlPage("t99")));
    }

    @Test
    public void subjectAreaGivesItsGuidelinesAndOwnToolsElseItsGuidelinesTools() throws Exception {
        startWithContent();
        var areas = SubjectAreaTOCViewBehaviour.getInstance().getSubjectAreasItemList();
        assertEquals("11/1/1", show(areas.get(0).getProductsInSubjectArea()));
        // Guideline 11 belongs to area 2 as well, so area 2 lists both guidelines.
        assertEquals("11/2/-1 12/2/2", show(areas.get(1).getProductsInSubjectArea()));
        // Area 1's own tool is kept under its own name, Own, and is tied to guideline 12 through
        // its page t12.
        assertEquals("t12:Own:12", show(areas.get(0).getInteractiveTools()));
        // Area 2 lists no tools of its own, so it gets the tools of guidelines 11 and 12.
        assertEquals("t11:Tool 11:11 t12:Tool 12:12", show(areas.get(1).getInteractiveTools()));
    }

    @Test
    public void subjectAreaInfoFileGivesItsStyleAndMissingOneNone() throws Exception {
        // The folder and the file name both carry area id 1. No file is written for area 2.
        write("json/1/SubjectAreaInfo_1.json", new JSONObject("{SubjectAreaInfo:{textSize:14,textFontFamily:'serif',"
                + "textColor:['red'],itemBgColor:['lime'],itemNavigationColor:['blue'],stickerColor:['black']}}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        var item = new SubjectAreaTOCViewFontColor("1").getItem();
        // 'lime' parses to Color.GREEN.
        assertEquals(List.of(14, "serif", Color.RED, Color.GREEN), List.of(item.getTextSize(),
                item.getTextFontFamily(), item.getTextColor(), item.getItemBgColor()[0]));
        assertNull(new SubjectAreaTOCViewFontColor("2").getItem());
    }

    @Test
    public void missingOrEmptyFilesGiveNullListsWithoutCrash() throws Exception {
        // With an empty guideline array, the guideline list and the area list are both null.
        write("json/guidelinesTOC.json", "[]");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(GuidelinesInfoBehaviour.getInstance().getProductsItemListFromJson());
        assertNull(SubjectAreaTOCViewBehaviour.getInstance().getSubjectAreasItemList());
        // This list is empty rather than null, unlike the list above.
        assertTrue(SubjectAreaTOCViewBehaviour.getInstance().getSubjectAreasItemListWithoutExtraicon().isEmpty());
        write("json/guidelinesTOC.json", "[{}]");
        // reset makes the next getInstance read the file again. A single empty object then gives
        // an empty list rather than null.
        GuidelinesInfoBehaviour.reset();
        assertTrue(GuidelinesInfoBehaviour.getInstance().getProductsItemListFromJson().isEmpty());
    }
}
