/*
 * Tests the extra HTML screen of MainActivity: a page area that flips between a page and a PDF
 * page, a header with a title and buttons, the page history, and link handling in the WebView
 * client. start writes a behaviour file with analytics and the screen's event enabled, plus four
 * stub pages, then opens the activity through viewID 146 with a file path and title. shown reduces
 * the screen to the URL of the topmost visible WebView plus the header texts, and button finds
 * header images by their content description.
 */
package com.brimemex.views;

import static com.brimemex.antibiotika.TestScreens.write;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.antibiotika.TestScreens;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtraHtmlViewTest {

    /** Starts the app on an extra HTML page, with analytics on for it. */
    private static MainActivity start(String filePath, String title) throws Exception {
        JSONObject b = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appData/behaviour.json")), UTF_8));
        b.getJSONObject("googleAnalytics").put("enable", true);
        b.getJSONObject("appModule").getJSONObject("extraHtmlView")
                .put("googleAnalyticsEvent", new JSONObject("{enable: true, viewName: Evt}"));
        write("behaviour.json", b.toString());
        // Each stub page holds just its own name, which gives the WebViews a file to load.
        for (String page : new String[]{"intro", "about", "index", "pdf"}) {
            write("extraHtml/" + page + ".html", "<p>" + page);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("viewID", 146).putExtra("filePath", filePath).putExtra("title", title);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String page(String name) {
        return Constants.getExtraHtmlFolderPath(RuntimeEnvironment.getApplication()) + "/" + name;
    }

    /** What the page area shows: the flipper's last visible child, drawn on top; and the header. */
    private static String shown(Activity activity) {
        ViewGroup flipper = activity.findViewById(R.id.animatorWebviewContentView);
        int i = flipper.getChildCount() - 1;
        // Walks down from the last child, which is drawn on top, to the first visible one. At
        // least one child must be visible, or getChildAt returns null.
        while (flipper.getChildAt(i).getVisibility() != View.VISIBLE) {
            i--;
        }
        return shadowOf((WebView) flipper.getChildAt(i)).getLastLoadedUrl() + " "
                + TestScreens.texts(activity.findViewById(R.id.headerBarImprint));
    }

    private static ImageView button(Activity activity, String image) {
        ArrayList<View> found = new ArrayList<>();
        // Content descriptions are matched instead of text; findViewsWithText matches on
        // containment, ignoring case, and the first hit is used.
        activity.findViewById(R.id.headerBarImprint).findViewsWithText(found, image, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ImageView) found.get(0);
    }

    private static Bitmap icon(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pageFlipsToPdfAndBackAndKeepsItsHistory() throws Exception {
        MainActivity activity = start("intro", "Hello");
        assertEquals(page("intro.html") + " [Hello]", shown(activity));
        // The screen view is logged under the event's viewName, Evt.
        assertEquals("screen viewed: Evt", ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);

        ImageView flip = button(activity, "pdf.png");
        Bitmap pdf = icon(flip);
        flip.performClick();
        assertEquals(page("pdf.html") + " [Hello]", shown(activity));
        // In the PDF state the button shows the clock image, scaled to the size of the original
        // icon, instead of the PDF icon.
        assertFalse(pdf.sameAs(icon(flip)));
        Bitmap clock = BitmapFactory.decodeFile(Constants.getCommonImagesPath() + "/clock.png");
        assertTrue(Bitmap.createScaledBitmap(clock, pdf.getWidth(), pdf.getHeight(), true).sameAs(icon(flip)));
        flip.performClick();
        assertEquals(page("intro.html") + " [Hello]", shown(activity));
        // Flipping back restores the first icon.
        assertTrue(pdf.sameAs(icon(flip)));

        activity.onLoadFragment(146, "about.html", null);
        // Two more pages go onto the history: about with no title, then index titled Third.
        activity.onLoadFragment(146, "index", "Third");
        button(activity, "back.png").performClick();
        // Back returns one step, to about; with no title given, the header shows Info.
        assertEquals(page("about.html") + " [Info]", shown(activity));
        button(activity, "home.png").performClick();
        // Home jumps to the first page with its original title.
        assertEquals(page("intro.html") + " [Hello]", shown(activity));
    }

    @Test
    public void pathGetsHtmlOnlyWhenItHasNone() throws Exception {
        // A path that already ends in .html is used as it is, while intro above got .html added. A
        // null path opens index.html, and a null title shows Info.
        assertEquals(page("about.html") + " [Info]", shown(start("about.html", null)));
        assertEquals(page("index.html") + " [Info]", shown(start(null, null)));
    }

    @Test
    public void linksGoToMailBrowserOrThePage() throws Exception {
        MainActivity activity = start("intro", null);
        WebView web = activity.findViewById(R.id.webviewContentContentView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity started = shadowOf(activity);
        // A mail link starts a send intent with the address as the recipient list, and the URL is
        // reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@example.org"));
        Intent mail = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/a"));
        Intent browser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/a", browser.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "www.example.org"));
        assertEquals("http://www.example.org", started.getNextStartedActivity().getDataString());
        // The app's own pages are left to the WebView, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, page("about.html")));
        assertNull(started.getNextStartedActivity());
        // From here on, Robolectric fails any start whose intent resolves to no activity, yet the
        // mail link must still be reported as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@example.org"));
    }
}
