/*
 * Drives the content view inside MainActivity under Robolectric. It covers a paged WebView reader
 * whose header follows the current page and hides on tap, the Impfcheck page whose JavaScript
 * bridge opens a dialog that sends or prints a generated PDF, and the URL rules of
 * ContentWebviewPager. The Printer shadow captures the adapter handed to the print manager, so a
 * test can run the write step itself. start builds the activity, content and page dig the header,
 * pager and a WebView out of its fragment, and dialog goes from a fresh Impfcheck page to a typed
 * note; assertPdf checks both the PDF structure and its text lines.
 */
package com.brimemex.new_content_view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.TestScreens;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContentViewTest.Printer.class)
public class ContentViewTest {

    /** Keeps the document adapter that the print manager gets. */
    @Implements(PrintManager.class)
    public static class Printer {
        /**
         * Set by the latest print call, and read back through Shadow.extract on the activity's
         * PrintManager.
         */
        PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            this.adapter = adapter;
            // No print job is created, so nothing gets written until a test calls onWrite itself.
            return null;
        }
    }

    private MainActivity a;

    private static ArrayList<ContentNode> nodes() {
        ArrayList<ContentNode> nodes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            nodes.add(new ContentNode("1." + i + ".0.0", "Page " + i, "p" + i, null, false, "12"));
        }
        return nodes;
    }

    private void start(int viewId) throws Exception {
        TestScreens.forgetFileProviderRoots();
        a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.VIEW_ID, viewId)).setup().get();
    }

    private ViewGroup content() {
        return (ViewGroup) a.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    private WebView page(String url) {
        // Child 0 of the content root is the header text and child 1 is the pager. Pager children
        // are matched by their loaded URL because their order need not follow page order.
        ViewGroup pager = (ViewGroup) content().getChildAt(1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (url.equals(shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl())) {
                return (WebView) pager.getChildAt(i);
            }
        }
        throw new AssertionError(url);
    }

    private String data() {
        return "file://" + Constants.getDataPath(a);
    }

    /** The tap reaches the page too: nothing else consumes it (a WebView's own handling is false here). */
    private static void tap(View view) {
        // A down event at time 0 and an up event 50 ms later at the same point (5, 40) make a tap;
        // the y of 40 is what the content view records.
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 40, 0)));
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 40, 0)));
    }

    /** Opens the Impfcheck page, lets it open the PDF dialog and types the note. */
    private ViewGroup dialog(String note) throws Exception {
        start(MainActivity.IMPFCHECK);
        WebView page = page(data() + "/html/impfcheck.html");
        ((ContentView.JSInterface) shadowOf(page).getJavascriptInterface("Android")).generatePdf();
        // The dialog is shown through the main looper, so the looper must be drained before the
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Tag 1 is the send-PDF button. Its parent holds the whole dialog content, and child 1 of
        // that parent is the note field.
        ViewGroup view = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).getParent();
        ((EditText) view.getChildAt(1)).setText(note);
        return view;
    }

    private static void assertPdf(byte[] bytes, String... lines) {
        // ISO-8859-1 maps each byte to one char, so string indexes equal the byte offsets that the
        // cross-reference table gives.
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4\n") && pdf.endsWith("%%EOF\n"));
        // Pulls out the number between startxref and the end marker, which is the byte offset of
        // the xref table.
        int xref = Integer.parseInt(pdf.replaceAll("(?s).*startxref\n(\\d+)\n%%EOF\n", "$1"));
        // The table must list six entries: the free object 0 and objects 1 to 5.
        assertTrue(pdf.startsWith("xref\n0 6\n", xref));
        for (int i = 1; i <= 5; i++) {
            // The line xref\n0 6\n is 9 chars and each entry is 20, so entry i starts at xref + 9
            // + 20i and its first 10 chars are the offset. For i = 1 that is chars xref+29 to
            // xref+38.
            int offset = Integer.parseInt(pdf.substring(xref + 9 + 20 * i, xref + 19 + 20 * i));
            assertTrue(pdf.startsWith(i + " 0 obj\n", offset));
        }
        String date = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(new Date());
        // Passing pdf as the message shows the whole text when the title, date or heading lines
        // differ.
        assertTrue(pdf, pdf.contains("(Impfcheck) Tj T*\n(Datum: " + date + ") Tj T*\n(Ihre Angaben) Tj T*\n"));
        for (String line : lines) {
            // Each line of the note must appear as its own text line, so a multi-line note is
            // split.
            assertTrue(pdf.contains("(" + line + ") Tj T*\n"));
        }
    }

    @Test
    public void contentOpensAtTheChosenPageAndATapShowsOrHidesTheHeader() throws Exception {
        start(MainActivity.RESOURCE_CENTER);
        // Opens the three nodes at index 1 under guideline 12.
        a.onLoadFragment(MainActivity.CONTENT, nodes(), 1, "12", null);
        // Drains posted work so the fragment and its pager exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView header = (TextView) content().getChildAt(0);
        ViewPager pager = (ViewPager) content().getChildAt(1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Page 1", header.getText().toString());
        WebView page = page(data() + "/html/GL12/p1.html");
        tap(page);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(40, ContentView.yTouch);
        tap(page);
        assertEquals(View.VISIBLE, header.getVisibility());
        // Changing the page updates the header to that node's name.
        pager.setCurrentItem(2);
        assertEquals("Page 2", header.getText().toString());
    }

    @Test
    public void impfcheckSendsThePdfByEmail() throws Exception {
        ViewGroup view = dialog("Masern\nTetanus");
        // The title and the note come first, then the four buttons tagged 1 to 4 in order.
        assertEquals(Arrays.asList("PDF erstellen", "Masern\nTetanus", "PDF senden", "Text senden", "Drucken", "Abbrechen"),
                TestScreens.texts(view));
        view.findViewWithTag(1).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared from the cache folder through the app's file provider, not as a file
        // URI.
        assertEquals("content://com.brimemex.antibiotika.fileprovider/cache/Impfcheck.pdf", uri.toString());
        // read through the provider; closing the stream needs java.io opened to Robolectric
        assertPdf(a.getContentResolver().openInputStream(uri).readAllBytes(), "Masern", "Tetanus");
    }

    @Test
    public void impfcheckSendsTheNoteByEmail() throws Exception {
        dialog("Masern").findViewWithTag(2).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Masern", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void impfcheckPrintsThePdf() throws Exception {
        dialog("Masern").findViewWithTag(3).performClick();
        Printer printer = Shadow.extract(a.getSystemService(PrintManager.class));
        File out = new File(a.getCacheDir(), "printed.pdf");
        // A one-element array lets the anonymous callback set a flag that the method can read.
        final boolean[] written = {false};
        // Writes all pages with a null cancellation signal, and the callback only records success.
        // The check right after needs onWrite to finish before it returns.
        printer.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE), null,
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = true;
                    }
                });
        assertTrue(written[0]);
        assertPdf(Files.readAllBytes(out.toPath()), "Masern");
    }

    @Test
    public void impfcheckCancelClosesTheDialog() throws Exception {
        dialog("").findViewWithTag(4).performClick();
        // Dismissal is posted, so the looper must run before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void impfcheckWithoutInputBoxShowsThePageButNoDialog() throws Exception {
        JSONObject behaviour = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appData/behaviour.json")),
                StandardCharsets.UTF_8));
        // Only the inputbox key is removed; the rest of the bundled behaviour is kept.
        behaviour.getJSONObject("appModuleExtra").getJSONObject("Impfcheck").getJSONObject("pdfGenerationDialog").remove("inputbox");
        File file = new File(Constants.getDataPath(RuntimeEnvironment.getApplication()), Constants.BEHAVIOUR_FILE);
        file.getParentFile().mkdirs();
        // Written into the data folder before start, so the activity reads the changed behaviour.
        Files.write(file.toPath(), behaviour.toString().getBytes(StandardCharsets.UTF_8));
        start(MainActivity.IMPFCHECK);
        WebView page = page(data() + "/html/impfcheck.html");
        ((ContentView.JSInterface) shadowOf(page).getJavascriptInterface("Android")).generatePdf();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an input box no dialog is shown at all, so Robolectric has no latest dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private String loaded(String guidelineId, String specificPage, int subType, int position) {
        // Builds a pager on its own, outside any activity view, and creates just the page at the
        // given position in a throwaway parent.
        WebView page = (WebView) new ContentWebviewPager(a, nodes(), null, guidelineId, specificPage, false, null, null, subType)
                .instantiateItem(new FrameLayout(a), position);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void pageUrlsFollowThePagerRules() throws Exception {
        start(MainActivity.RESOURCE_CENTER);
        String html = data() + "/html";
        assertEquals(html + "/GL12/p2.html", loaded("12", null, 0, 2));
        // Sub type 4 moves pages from the html folder to the classicView folder.
        assertEquals(data() + "/classicView/GL12/p2.html", loaded("12", null, 4, 2));
        assertEquals(html + "/GL12/s.html", loaded("12", "s", 0, 0));
        // A specific page wins over the position, and it keeps the html folder even for sub type
        // 4.
        assertEquals(html + "/GL12/s.html", loaded("12", "s", 4, 2));
        // Without a guideline, the specific page sits directly under html.
        assertEquals(html + "/s.html", loaded(null, "s", 0, 1));
        // With neither a guideline nor a specific page, nothing is loaded.
        assertNull(loaded(null, null, 0, 1));
        WebView inline = (WebView) new ContentWebviewPager(a, nodes(), null, "12", "s", true,
                new ContentView.LoadHtmlDataListener<ContentNode>() {
                    @Override
                    public String getHtmlDataToLoadInWebView(ContentNode node) {
                        return "<b>" + node.getNameTree() + "</b>";
                    }
                }, null, 4).instantiateItem(new FrameLayout(a), 2);
        // With inline set, the listener's HTML for the node at position 2 is loaded as data and no
        // URL is loaded.
        assertEquals("<b>Page 2</b>", shadowOf(inline).getLastLoadData().data);
        assertNull(shadowOf(inline).getLastLoadedUrl());
    }
}
