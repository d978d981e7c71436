/*
 * Hosts every screen of the app in a single activity. At start-up it first copies the bundled
 * asset tree into the data folder, then parses behaviour.json into the static roots in Constants
 * and clears the cached behaviour singletons, and only then opens the first screen. onLoadFragment
 * turns a view id and its parameters either into a fragment placed by show(), or into an external
 * viewer activity, which history does not record. History is a list of pieces whose last entry is
 * the current screen. Back and Home rebuild screens from these pieces, and the goingBack flag
 * mutes saves while they do so.
 */
package com.brimemex.antibiotika;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraHtmlViewBehavior;
import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.new_content_view.ContentView;
import com.brimemex.resource_center_toc.ResourceCenterToc;
import com.brimemex.resource_center_toc.ResourceCenterTocBehavior;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.ExtraHtmlView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one activity: it installs the bundled files into the data folder, loads
 * behaviour.json and shows the screen of the launching intent's view id (extra "viewID"; the
 * resource center when there is none), then every screen that one opens, keeping their history
 * for Back.
 */
public class MainActivity extends AppCompatActivity implements OnSaveHistoryListener, OnHomeClickListener,
        ResourceNotFoundOrCorruptListener, OnLoadFragment {
    /**
     * Key of the view id both in the launching intent and in TocListFragment's arguments.
     */
    public static final String VIEW_ID = "viewID";
    public static final int RESOURCE_CENTER_PAGE = 67;
    public static final int EXTRA_HTML = 146;
    public static final int RESOURCE_CENTER = 163;
    public static final int EXTERNAL_LINK = 1006;
    public static final int FAQ_PATHOGEN = 170;
    public static final int FAQ_GENERAL = 171;
    public static final int FACH_INFO_PATHOGEN = 172;
    public static final int FACH_INFO_TRADE_NAME = 173;
    public static final int FAVOURITE_BOOKMARKS = 174;
    public static final int CONTENT = 175;
    public static final int IMPFCHECK = 176;
    /**
     * The last entry always stands for the screen now shown.
     */
    private final ArrayList<HistoryBase<?>> history = new ArrayList<>();
    /**
     * True only while Back or Home reloads a screen, so the screen being left cannot record itself
     * again.
     */
    private boolean goingBack;
    /**
     * Kept together with firstParams so that Home can rebuild the launch screen exactly.
     */
    private int firstViewId;
    private Object[] firstParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.context = this;
        try {
            File dataFolder = new File(Constants.getDataPath(this));
            installBundledFiles(getAssets(), Constants.DATA_FOLDER, dataFolder);
            loadBehaviour(new File(dataFolder, Constants.BEHAVIOUR_FILE));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
        Intent intent = getIntent();
        // Without the extra, the app opens the resource center (163).
        firstViewId = intent.getIntExtra(VIEW_ID, RESOURCE_CENTER);
        // These are the [file path, title] parameters the EXTRA_HTML case expects; either is null
        // when the intent lacks it.
        firstParams = new Object[]{intent.getStringExtra(ExtraHtmlView.FILE_PATH_KEY), intent.getStringExtra("title")};
        onLoadFragment(firstViewId, firstParams);
    }

    /**
     * Copies the bundled files that the data folder lacks; files already there stay as they are.
     */
    private static void installBundledFiles(AssetManager assets, String path, File target) throws IOException {
        // An asset path with no listed children is treated as a file and copied. A path with
        // children is treated as a folder and walked recursively, mirroring the asset tree under
        // target.
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            if (!target.exists()) {
                // Creates the missing folders first. The exists() check matters because Files.copy
                // without a replace option throws when the target already exists.
                target.getParentFile().mkdirs();
                try (InputStream in = assets.open(path)) {
                    Files.copy(in, target.toPath());
                }
            }
            return;
        }
        for (String name : names) {
            installBundledFiles(assets, path + "/" + name, new File(target, name));
        }
    }

    /**
     * Fills the four behaviour roots and drops every behaviour read from an earlier file.
     */
    private static void loadBehaviour(File file) throws IOException, JSONException {
        // getJSONObject throws when "appModule", "appModuleExtra" or "appModuleHome" is missing,
        // which aborts onCreate.
        JSONObject behaviour = JSONReader.readJsonFileToObject(file);
        Constants.BehavioralFileObject = behaviour;
        Constants.BehaviouralAppModuleObject = behaviour.getJSONObject("appModule");
        Constants.BehaviouralAppModuleExtraObject = behaviour.getJSONObject("appModuleExtra");
        Constants.BehaviourAppModuleHomeObject = behaviour.getJSONObject("appModuleHome");
        // Clearing the cached singletons makes each one rebuild from the new roots on its next
        // getInstance.
        AppCommonUI.reset();
        CommonStringBehavior.reset();
        ExtraHtmlViewBehavior.reset();
        ContentViewBehavior.reset();
        TocViewBehaviour.reset();
        ImprintBehaviour.reset();
        ImpfcheckModuleBehavior.clear();
        FAQTocBehavior.clear();
        FachInfoTocBehavior.reset();
        GuidelineHomeViewBehaviour.reset();
        SubjectAreaHomeViewBehaviour.reset();
        GuidelinesInfoBehaviour.reset();
        SubjectAreaTOCViewBehaviour.reset();
        try {
            // A RuntimeException from this one behaviour is only logged, so the rest of the load
            // still counts as successful.
            ResourceCenterTocBehavior.getInstance().clear();
        } catch (RuntimeException e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFragment(int viewID, Object... params) {
        switch (viewID) {
            case RESOURCE_CENTER:
                show(viewID, ResourceCenterToc.newInstance(), params);
                break;
            case EXTRA_HTML:
                Bundle args = new Bundle();
                // Expects params[0] to be the file path and params[1] the title, both Strings.
                args.putString(ExtraHtmlView.FILE_PATH_KEY, (String) params[0]);
                args.putString("title", (String) params[1]);
                ExtraHtmlView extraHtmlView = new ExtraHtmlView();
                extraHtmlView.setArguments(args);
                show(viewID, extraHtmlView, params);
                break;
            case RESOURCE_CENTER_PAGE:
                // Here params[2] is the PDF's file path. The authority must match a FileProvider
                // declared for this package, and the read grant lets the outside viewer open the
                // URI. No history piece is added.
                Uri pdf = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File((String) params[2]));
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
            case EXTERNAL_LINK:
                String url = (String) params[0];
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("www") ? "http://" + url : url)));
                break;
            case CONTENT:
                // Parameters are [pages, start index, guideline id, html listener], the order
                // TocListFragment sends them in.
                show(viewID, ContentView.newInstance((ArrayList<ContentNode>) params[0], (Integer) params[1],
                        (String) params[2], null, (ContentView.LoadHtmlDataListener<ContentNode>) params[3], 0), params);
                break;
            case IMPFCHECK:
                ImpfcheckModuleBehavior impfcheck = ImpfcheckModuleBehavior.getInstance();
                ArrayList<ContentNode> page = new ArrayList<>();
                // Builds a single-page content list from the impfcheck title and its html page.
                page.add(new ContentNode("1.0.0.0", impfcheck.getTitle(), impfcheck.getHtmlPage(), null, false, null));
                show(viewID, ContentView.newInstance(page, 0, null, impfcheck.getHtmlPage(), null, 0), params);
                break;
            default:
                // Any other view id, including the FAQ, specialist-info and favourite ids, goes to
                // TocListFragment, which picks its list by the id.
                show(viewID, TocListFragment.newInstance(viewID), params);
        }
    }

    /**
     * Replaces the shown screen. The screen left hands on its own history piece while it is
     * removed; the new one is recorded by its view id and parameters until it does the same.
     */
    private void show(int viewID, Fragment fragment, Object[] params) {
        // commitNow runs the swap at once, so a save the leaving screen makes while it pauses
        // reaches onSaveHistory before the new piece is appended.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        HistoryBase<Object[]> piece = new HistoryBase<>(viewID);
        piece.setDataNode(params);
        history.add(piece);
    }

    /**
     * A screen saving again replaces its own piece.
     */
    @Override
    public void onSaveHistory(HistoryBase<?> piece) {
        // Saves that arrive during a Back or Home reload are dropped.
        if (goingBack) {
            return;
        }
        int last = history.size() - 1;
        // For example, with history [163, 170], a piece with id 170 replaces the last entry, while
        // a piece with id 175 is appended, giving [163, 170, 175].
        if (last >= 0 && history.get(last).getId() == piece.getId()) {
            history.set(last, piece);
        } else {
            history.add(piece);
        }
    }

    /**
     * Reopens the previous screen from its history piece; on the first screen, leaves the app.
     */
    @Override
    public void onBackPressed() {
        // With only the current screen left, or none, the default Back closes the activity.
        if (history.size() < 2) {
            super.onBackPressed();
            return;
        }
        // Both entries are removed because show() appends the reopened screen again. For example,
        // [163, 170, 175] becomes [163] here and [163, 170] after the reload.
        history.remove(history.size() - 1);
        HistoryBase<?> previous = history.remove(history.size() - 1);
        Object[] params = new Object[0];
        // Pieces saved by an ExtraHtmlView carry their file path and title. Pieces recorded by
        // show() carry the original parameter array. Any other piece reopens with no parameters.
        if (previous instanceof ExtraHtmlViewHistoryPiece) {
            ExtraHtmlViewHistoryPiece piece = (ExtraHtmlViewHistoryPiece) previous;
            params = new Object[]{piece.getFilePath(), piece.getTitle()};
        } else if (previous.getDataNode() instanceof Object[]) {
            params = (Object[]) previous.getDataNode();
        }
        // Set only around the reload, so later screens record history as usual.
        goingBack = true;
        onLoadFragment(previous.getId(), params);
        goingBack = false;
    }

    @Override
    public void onHomeClick() {
        // Clears the history first, so the reopened launch screen becomes its only entry.
        goingBack = true;
        history.clear();
        onLoadFragment(firstViewId, firstParams);
        goingBack = false;
    }
}
