/*
 * Tests the FAQ lists for pathogens and general questions, and supplies the helpers that
 * FachInfoTocTest imports. A test writes a changed behaviour.json and an FAQ file, then opens
 * MainActivity on a view id. It taps rows and reads their texts and arrow images, then swipes the
 * answer pager to the WebView pages. Subject areas expand into their questions; a question opens
 * its answer, which is loaded as HTML data, not as a URL. The click and swipe helpers idle the
 * main looper after acting, so list and pager changes have happened before the next assertion.
 */
package com.brimemex.faq_toc;

import static com.brimemex.antibiotika.TestScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.antibiotika.TestScreens;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.toclib.TreeViewNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FAQTocTest {
    /**
     * Appended to every area and question. Area B's copy is changed to -0500, so the file holds
     * both offset signs.
     */
    static final String AT = ",'updatedAt':'/Date(1234567890123+0100)/'";
    /**
     * Area A's name and Q1 are padded with spaces, and Q1 holds <b> markup. The list is expected
     * to show them trimmed, with Q1 styled.
     */
    static final String FAQS = "{'subjectAreas':[" + area(1, " Area A ", q(11, " <b>Q1</b> ") + "," + q(12, "Q2"))
            + "," + area(2, "Area B", q(21, "Q3")).replace("+0100", "-0500") + "]}";

    static String area(int id, String text, String faqs) {
        return "{'text':'" + text + "','id':'" + id + "'" + AT + ",'FAQs':[" + faqs + "]}";
    }

    static String q(int id, String text) {
        return "{'question':'" + text + "','answer':'<p>A" + id + "</p>','id':'" + id + "'" + AT + "}";
    }

    /** The shipped behaviour with colour code "c<level>" for each list level of the guideline. */
    public static void behaviour(String guideline) throws Exception {
        // Reads the shipped asset by its path under the module root, then changes only the level
        // entries of guidelineTOCItemDesign for the given guideline key.
        JSONObject b = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appData/behaviour.json")), "UTF-8"));
        JSONArray levels = b.getJSONObject("guidelineTOCItemDesign").getJSONArray(guideline);
        for (int i = 0; i < levels.length(); i++) {
            levels.getJSONObject(i).put("colorCode", "c" + i).put("fontWeight", Typeface.BOLD).put("fontFamily", "serif");
        }
        write("behaviour.json", b.toString());
    }

    public static MainActivity start(int viewId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // VIEW_ID picks which screen's fragment MainActivity opens.
        return Robolectric.buildActivity(MainActivity.class, intent.putExtra(MainActivity.VIEW_ID, viewId)).setup().get();
    }

    public static View screen(MainActivity a) {
        // The screen is the fragment placed in the activity's content view.
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    public static void click(ListView list, int position) {
        // getView with a null convertView builds the row passed to the click. Idling the main
        // looper runs the work posted by the click, so the list or pager is updated on return.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String image(View row) {
        ImageView image = row.findViewById(R.id.imageNavigator);
        // Gives the name of the file the arrow bitmap was made from, taken from Robolectric's
        // shadow record, for example plus_c1.png.
        return new File(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath()).getName();
    }

    /** A row on screen, maybe recycled, is laid out as a new row for its place. */
    static void assertRowAsNew(ListView list, int position) {
        // Compares the row on screen with a row built fresh for the same position; only the height
        // and the left padding are checked.
        View shown = list.getChildAt(position), fresh = list.getAdapter().getView(position, null, list);
        assertEquals(fresh.getLayoutParams().height, shown.getLayoutParams().height);
        assertEquals(fresh.getPaddingLeft(), shown.getPaddingLeft());
    }

    /** After swiping by the given count, the page shown, as the pager's adapter makes it. */
    public static WebView page(MainActivity a, int swipe) {
        // The pager is the screen's second child. setCurrentItem without smooth scrolling moves at
        // once, so swipe 0 keeps the page the click opened.
        ViewPager pager = (ViewPager) ((ViewGroup) screen(a)).getChildAt(1);
        pager.setCurrentItem(pager.getCurrentItem() + swipe, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static String answer(MainActivity a, int swipe) {
        // Answers are loaded with loadData, so the last loaded data is the answer's HTML.
        return shadowOf(page(a, swipe)).getLastLoadData().data;
    }

    @Test
    public void pathogenListExpandsAndOpensAnswers() throws Exception {
        behaviour("3");
        write("json/FAQPathogen.json", FAQS);
        MainActivity a = start(MainActivity.FAQ_PATHOGEN);
        ListView list = (ListView) screen(a);
        assertEquals(Arrays.asList("Area A", "Area B"), TestScreens.texts(list));
        // Top rows use c1, with plus while collapsed and minus while expanded; questions use
        // nextArrow_c2.
        assertEquals("plus_c1.png", image(list.getChildAt(0)));

        click(list, 0);
        assertEquals(Arrays.asList("Area A", "Q1", "Q2", "Area B"), TestScreens.texts(list));
        assertEquals("minus_c1.png", image(list.getChildAt(0)));
        View question = list.getChildAt(1);
        assertEquals("nextArrow_c2.png", image(question));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, question.getLayoutParams().height);
        TextView label = question.findViewById(R.id.textLabelIndexList);
        // The <b> of Q1 stays as a StyleSpan over its first two characters, and the serif bold
        // font comes from the changed behaviour.
        assertEquals(1, ((Spanned) label.getText()).getSpans(0, 2, StyleSpan.class).length);
        assertEquals(Typeface.create("serif", Typeface.BOLD), label.getTypeface());

        click(list, 0);
        assertEquals(Arrays.asList("Area A", "Area B"), TestScreens.texts(list));
        // After collapsing and expanding, a row shown at position 1 may be a reused view; each
        // time it must match a fresh row's height and indent.
        assertRowAsNew(list, 1);
        click(list, 0);
        assertRowAsNew(list, 1);

        // With Area A expanded, position 2 is Q2, so its answer is A12. One swipe on gives A21
        // from Area B, so the pager runs across areas.
        click(list, 2);
        assertEquals("<p>A12</p>", answer(a, 0));
        assertEquals("<p>A21</p>", answer(a, 1));
    }

    @Test
    public void generalListReadsItsOwnFileAndMissingFileGivesEmptyList() throws Exception {
        // The Empty area has no questions and stays a plain row. After Area General is expanded,
        // position 2 is G2.
        write("json/FAQGeneral.json", "{'subjectAreas':[" + area(5, "General", q(51, "G1") + "," + q(52, "G2")) + ","
                + area(6, "Empty", "") + "]}");
        MainActivity a = start(MainActivity.FAQ_GENERAL);
        ListView list = (ListView) screen(a);
        click(list, 0);
        assertEquals(Arrays.asList("General", "G1", "G2", "Empty"), TestScreens.texts(list));
        click(list, 2);
        assertEquals("<p>A52</p>", answer(a, 0));

        // No FAQPathogen.json is written in this test, so the pathogen screen has no rows and the
        // loader returns null.
        a.onLoadFragment(MainActivity.FAQ_PATHOGEN);
        assertEquals(0, ((ListView) screen(a)).getCount());
        assertNull(FAQTocBehavior.loadFAQPathogenToc());
    }

    @Test
    public void answerPagesAreNumberedAndKeyedByGuideline() throws Exception {
        start(MainActivity.FAQ_PATHOGEN);
        write("json/FAQPathogen.json", FAQS);
        TreeViewNode root = FAQTocBehavior.loadFAQPathogenToc().getRoot();
        StringBuilder pages = new StringBuilder();
        for (ContentNode node : ContentNavigator.getAllLeafNode(root)) {
            pages.append(node.getNumTree()).append(' ').append(node.getHtmlPage()).append(' ').append(node.getId())
                    .append(' ').append(node.getNameTree()).append(' ').append(((FAQDataNode) node).getAnswer()).append('|');
        }
        // Leaves are numbered area.question. Pages are the guideline number 3, an underscore and
        // the question id. Names are trimmed but keep their <b> markup.
        assertEquals("1.1.0.0 3_11 11 <b>Q1</b> <p>A11</p>|1.2.0.0 3_12 12 Q2 <p>A12</p>|2.1.0.0 3_21 21 Q3 <p>A21</p>|",
                pages.toString());
        ContentNode area = (ContentNode) root.getChildren().get(0);
        assertEquals("1.0.0.0 Area A 3", area.getNumTree() + " " + area.getNameTree() + " " + area.getGuidelineID());

        // The number inside /Date(...)/ is returned unchanged, with or without an offset.
        assertEquals(1234567890123L, FAQTocBehavior.getTimestampFromStr("/Date(1234567890123+0100)/"));
        assertEquals(1234567890123L, FAQTocBehavior.getTimestampFromStr("/Date(1234567890123)/"));
    }
}
