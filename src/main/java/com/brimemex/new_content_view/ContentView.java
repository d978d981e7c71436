/*
 * Shows content nodes in a swipeable pager, with a header above it that always names the current
 * page and that each single tap shows or hides. The page adapter gets this fragment's web view
 * client and a script bridge. Through that bridge, a page's script opens a PDF dialog on the UI
 * thread. The dialog's callbacks write a one-page PDF to the cache folder and then share it, share
 * the typed note as text, print the PDF or close. newInstance must fill the fields before
 * onCreateView runs, since the layout reads nodes and position at once.
 */
package com.brimemex.new_content_view;

import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.content_view.ContentNode;
import com.brimemex.dialog.Callback;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through the given content nodes, one web view each, starting at the chosen one. A header
 * names the page shown (as HTML, like the lists); a single tap on a page shows or hides it.
 */
public class ContentView extends Fragment {
    /**
     * Y position of the last touch down on a page.
     */
    public static int yTouch;
    /**
     * Set only by newInstance; onCreateView reads it, so a fragment made without newInstance has
     * no pages to show.
     */
    private ArrayList<ContentNode> nodes;
    /**
     * Index into nodes of the page shown first; nodes.get reads it, so it must be within the
     * list's range.
     */
    private int position;
    private String guidelineId;
    private String specificHtmlPage;
    private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;
    private int subType;
    private TextView header;

    /**
     * @param loadHtmlDataListener gives each page's HTML itself, or null to load the pages' files
     */
    public static ContentView newInstance(ArrayList<ContentNode> nodes, int position, String guidelineId,
                                          String specificHtmlPage, LoadHtmlDataListener<ContentNode> loadHtmlDataListener,
                                          int subType) {
        ContentView view = new ContentView();
        view.nodes = nodes;
        view.position = position;
        view.guidelineId = guidelineId;
        view.specificHtmlPage = specificHtmlPage;
        view.loadHtmlDataListener = loadHtmlDataListener;
        view.subType = subType;
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(getActivity());
        layout.addView(header);
        final ViewPager pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        // Height 0 with weight 1 makes the pager fill whatever height the header leaves.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Whether a listener was given is passed as its own flag as well as the listener itself;
        // null gives false.
        ContentWebviewPager adapter = new ContentWebviewPager(getActivity(), nodes, new CustomWebviewClient(), guidelineId,
                specificHtmlPage, loadHtmlDataListener != null, loadHtmlDataListener, new JSInterface(), subType);
        adapter.setGestureEventsNotifyInerface(new ContentWebviewPager.GestureEventsNotifyInerface() {
            @Override
            public void onSingleTap(boolean flag) {
                // Each tap flips the header; GONE also frees its height for the pager. The flag
                // argument is not used.
                header.setVisibility(header.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onDoubleTap(boolean flag) {
            }
        });
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Keeps the header in step with swipes: selecting page 2 shows nodes.get(2)'s name
                // tree, parsed as HTML.
                header.setText(Html.fromHtml(nodes.get(page).getNameTree()));
            }
        });
        pager.setCurrentItem(position);
        // The header is also set directly, since selecting the page that is already current, such
        // as 0 on a new pager, is not a page change.
        header.setText(Html.fromHtml(nodes.get(position).getNameTree()));
        return layout;
    }

    /**
     * Sends a chooser-free intent; the device's own app handles it.
     */
    private void send(Intent intent) {
        // Both the PDF share and the text share carry the PDF title as their subject.
        intent.putExtra(Intent.EXTRA_SUBJECT, ImpfcheckModuleBehavior.getInstance().getPdfTitle());
        startActivity(intent);
    }

    /**
     * Writes the Impfcheck PDF with the typed note; false, with the error logged, when it cannot.
     */
    private static boolean writePdf(File pdf, ImpfcheckModuleBehavior beh, String note) {
        // Only IOException is caught; callers skip sending or printing when this returns false.
        try {
            ImpfcheckPdf.write(pdf, beh, note);
            return true;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }

    /**
     * Opens the Impfcheck PDF dialog; without the dialog's settings nothing is offered.
     */
    private void openPdfDialog() {
        final ImpfcheckModuleBehavior beh = ImpfcheckModuleBehavior.getInstance();
        if (beh.getPdfGenerationDialog() == null) {
            return;
        }
        final PDFGenerateAlertDialog dialog = new PDFGenerateAlertDialog(getActivity());
        // Each write replaces the previous file of this name in the cache folder, so a share or
        // print always uses the latest note.
        final File pdf = new File(getActivity().getCacheDir(), beh.getPdfFileName());
        // The four callbacks below share the PDF, share the typed text, print the PDF and close
        // the dialog.
        dialog.setButtonCallbacks(new Callback() {
            @Override
            public Object callback(Object... params) {
                // The note is read when the button is pressed, not when the dialog opens, so the
                // latest typing goes into the file.
                if (writePdf(pdf, beh, dialog.getInputText())) {
                    // getUriForFile needs a provider registered under this authority, the package
                    // name plus ".fileprovider". The read grant lets the receiving app open the
                    // file.
                    send(new Intent(Intent.ACTION_SEND).setType("application/pdf")
                            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                                    getActivity().getPackageName() + ".fileprovider", pdf))
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // Sends only the typed text; no file is written.
                send(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, dialog.getInputText()));
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (writePdf(pdf, beh, dialog.getInputText())) {
                    // The PDF is written afresh before printing and handed to the print manager as
                    // a file, with the PDF title as the job name.
                    PrintManager printManager = (PrintManager) getActivity().getSystemService(android.content.Context.PRINT_SERVICE);
                    printManager.print(beh.getPdfTitle(), new ImpfcheckPdf.PrintAdapter(pdf), null);
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // Closes without writing or sending anything.
                dialog.dismiss();
                return null;
            }
        });
        dialog.show();
    }

    /**
     * Pages load their links themselves.
     */
    public static class CustomWebviewClient extends WebViewClient {
    }

    public interface LoadHtmlDataListener<T> {
        /**
         * Called per page node; the returned string is what that page's web view loads.
         */
        String getHtmlDataToLoadInWebView(T node);
    }

    /**
     * Reached by page scripts as "Android".
     */
    public class JSInterface {

        /**
         * Script calls arrive on a bridge thread, not the UI thread, so the dialog is built after
         * a hop to runOnUiThread.
         */
        @JavascriptInterface
        public void generatePdf() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openPdfDialog();
                }
            });
        }
    }
}
