/*
 * Tests the FachInfo lists for pathogens and trade names, using the helpers of FAQTocTest. Each
 * test writes a JSON list of informations to the data folder and opens the screen through
 * MainActivity's view id. It then reads the rows' texts, arrow images and styles, and the page URL
 * loaded after a row is clicked. In the pathogen list, entries with details become groups that
 * expand and collapse. Leaves open HTML pages named by guideline number and entry id, and the
 * pager swipes from leaf to leaf.
 */
package com.brimemex.fach_info_toc;

import static com.brimemex.antibiotika.TestScreens.write;
import static com.brimemex.faq_toc.FAQTocTest.click;
import static com.brimemex.faq_toc.FAQTocTest.image;
import static com.brimemex.faq_toc.FAQTocTest.page;
import static com.brimemex.faq_toc.FAQTocTest.screen;
import static com.brimemex.faq_toc.FAQTocTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.antibiotika.TestScreens;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.faq_toc.FAQTocTest;
import com.brimemex.toclib.TreeViewNode;

import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FachInfoTocTest {
    /**
     * Three top entries, the middle one a group g with two details. The details key comes first
     * inside the entry, so its value ends with a comma before 'text'.
     */
    static final String PATHOGENS = "{'informations':[" + entry("a1", "Penicillin", "") + ","
            + entry("g", "Group", "'details':[" + entry("b1", "Detail 1", "") + "," + entry("b2", "Detail 2", "") + "],")
            + "," + entry("c1", "Zeta", "") + "]}";

    static String entry(String id, String text, String details) {
        return "{" + details + "'text':'" + text + "','id':'" + id + "','updatedAt':'/Date(1234567890123+0100)/'}";
    }

    /** Background, text colour, text size and left indent of a row. */
    static String style(View row) {
        TextView label = row.findViewById(R.id.textLabelIndexList);
        return String.format("%x %x %.0f %d", ((ColorDrawable) row.getBackground()).getColor(),
                label.getCurrentTextColor(), label.getTextSize(), label.getPaddingLeft());
    }

    /**
     * The URL prefix is stripped, so pages compare as /GL2/2_<id>.html.
     */
    static String url(MainActivity a, int swipe) {
        return shadowOf(page(a, swipe)).getLastLoadedUrl().replace(Constants.getResourseHtmlPath(), "");
    }

    @Test
    public void pathogenListExpandsGroupsAndOpensPages() throws Exception {
        // Gives guideline 2's list levels the colour codes c0, c1 and so on, so the image names
        // show the level: top rows use c1 and detail rows use c2.
        FAQTocTest.behaviour("2");
        write("json/FachInfoPathogen.json", PATHOGENS);
        MainActivity a = start(MainActivity.FACH_INFO_PATHOGEN);
        ListView list = (ListView) screen(a);
        assertEquals(Arrays.asList("Penicillin", "Group", "Zeta"), TestScreens.texts(list));
        assertEquals("nextArrow_c1.png", image(list.getChildAt(0)));
        assertEquals("plus_c1.png", image(list.getChildAt(1)));

        click(list, 1);
        assertEquals(Arrays.asList("Penicillin", "Group", "Detail 1", "Detail 2", "Zeta"), TestScreens.texts(list));
        assertEquals("minus_c1.png", image(list.getChildAt(1)));
        assertEquals("nextArrow_c2.png", image(list.getChildAt(2)));
        // The group row and the detail row differ in background and text size, and the detail is
        // indented 32 against 16.
        assertEquals("ffe3f2fd ff212121 16 16", style(list.getChildAt(1)));
        assertEquals("ffffffff ff212121 15 32", style(list.getChildAt(2)));

        click(list, 1);
        assertEquals(Arrays.asList("Penicillin", "Group", "Zeta"), TestScreens.texts(list));
        // Expands the group again, so position 3 is Detail 2.
        click(list, 1);
        click(list, 3);
        // Swipe 0 is the page the click opened. Swiping one page on shows the next leaf, c1.
        assertEquals("/GL2/2_b2.html", url(a, 0));
        assertEquals("/GL2/2_c1.html", url(a, 1));
    }

    @Test
    public void tradeNameListIgnoresDetailsAndMissingFileGivesEmptyList() throws Exception {
        // Trade B carries details, yet the trade-name list shows it as a plain row with an arrow,
        // and a click opens its own page 2_t2.
        write("json/FachInfoTradeName.json", "{'informations':[" + entry("t1", "Trade A", "") + ","
                + entry("t2", "Trade B", "'details':[" + entry("x", "X", "") + "],") + "]}");
        MainActivity a = start(MainActivity.FACH_INFO_TRADE_NAME);
        ListView list = (ListView) screen(a);
        assertEquals(Arrays.asList("Trade A", "Trade B"), TestScreens.texts(list));
        assertEquals("nextArrow_black.png", image(list.getChildAt(1)));
        click(list, 1);
        assertEquals("/GL2/2_t2.html", url(a, 0));
        // Swiping back by one shows t1's page.
        assertEquals("/GL2/2_t1.html", url(a, -1));

        // No FachInfoPathogen.json is written in this test, so the pathogen screen has no rows and
        // the loader returns null.
        a.onLoadFragment(MainActivity.FACH_INFO_PATHOGEN);
        assertEquals(0, ((ListView) screen(a)).getCount());
        assertNull(FachInfoTocBehavior.loadPathogenFachInfoTocTree());
    }

    @Test
    public void pagesAreGroupedNumberedKeyedAndFoundById() throws Exception {
        // The activity starts before the file is written. The loader, called afterwards, still
        // sees the entries, so it reads the file at call time.
        start(MainActivity.FACH_INFO_PATHOGEN);
        write("json/FachInfoPathogen.json", PATHOGENS);
        TreeViewNode root = FachInfoTocBehavior.loadPathogenFachInfoTocTree().getRoot();
        ContentNode group = (ContentNode) root.getChildren().get(1);
        assertEquals("2.0.0.0 Group 2_null 2", group.getNumTree() + " " + group.getNameTree() + " "
                + group.getHtmlPage() + " " + group.getChildren().size());
        StringBuilder pages = new StringBuilder();
        for (ContentNode node : ContentNavigator.getAllLeafNode(root)) {
            pages.append(node.getNumTree()).append(' ').append(node.getHtmlPage()).append('|');
        }
        assertEquals("1.0.0.0 2_a1|2.1.0.0 2_b1|2.2.0.0 2_b2|3.0.0.0 2_c1|", pages.toString());
        assertEquals("{a1=1.0.0.0, b1=2.1.0.0, b2=2.2.0.0, c1=3.0.0.0}",
                new TreeMap<>(FachInfoTocBehavior.extractIdNumTreeHashMap(root)).toString());
    }
}
