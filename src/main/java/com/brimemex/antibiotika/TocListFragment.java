/*
 * Builds the list screen for one view id: FAQ pathogen or general, specialist info by pathogen or
 * trade name, or favourite bookmarks for any other id. A tap on a group row folds or unfolds it. A
 * tap on a leaf row reloads the matching tree, flattens it into its leaf pages, finds the tapped
 * page's index, and asks the host activity to open CONTENT at that page. FAQ pages get their html
 * through a listener returning the answer text; specialist-info pages pass no listener.
 */
package com.brimemex.antibiotika;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.fach_info_toc.FachInfoAdapter;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQAdapter;
import com.brimemex.faq_toc.FAQDataNode;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.my_fav_bookmark.FavouriteBookmarksAdapter;
import com.brimemex.new_content_view.ContentView;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.TocListNode;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The list screens by view id: the FAQ lists, the specialist-info lists and the favourite
 * bookmarks. A group row expands or collapses on tap; a leaf row opens its page in ContentView.
 */
public class TocListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView and used again on click to choose which tree to reload.
     */
    private int viewId;

    public static TocListFragment newInstance(int viewId) {
        TocListFragment fragment = new TocListFragment();
        Bundle args = new Bundle();
        args.putInt(MainActivity.VIEW_ID, viewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance, because getArguments() gives null for a fragment
        // created any other way.
        viewId = getArguments().getInt(MainActivity.VIEW_ID);
        ListView listView = new ListView(getActivity());
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        FAQTocBehavior faq;
        FachInfoTocBehavior fachInfo;
        switch (viewId) {
            case MainActivity.FAQ_PATHOGEN:
                faq = FAQTocBehavior.getInstance();
                // The adapter gets both the loaded FAQ tree and the behaviour's list item
                // settings.
                listView.setAdapter(new FAQAdapter(getActivity(), faq.loadFAQPathogenTocFromDevice(), faq.getListItem(), bitmapsHolder));
                break;
            case MainActivity.FAQ_GENERAL:
                faq = FAQTocBehavior.getInstance();
                listView.setAdapter(new FAQAdapter(getActivity(), faq.loadFAQGeneralTocFromDevice(), faq.getListItem(), bitmapsHolder));
                break;
            case MainActivity.FACH_INFO_PATHOGEN:
                fachInfo = FachInfoTocBehavior.getInstance();
                listView.setAdapter(new FachInfoAdapter(getActivity(), fachInfo.loadPathogenFachInfoTocFromDevice(),
                        fachInfo.getListItem(), bitmapsHolder));
                break;
            case MainActivity.FACH_INFO_TRADE_NAME:
                fachInfo = FachInfoTocBehavior.getInstance();
                listView.setAdapter(new FachInfoAdapter(getActivity(), fachInfo.loadTradeNameFachInfoTocFromDevice(),
                        fachInfo.getListItem(), bitmapsHolder));
                break;
            default:
                // This branch serves FAVOURITE_BOOKMARKS and also any id not matched above.
                listView.setAdapter(new FavouriteBookmarksAdapter(getActivity(), R.layout.my_favourite_bookmarks_list_item,
                        readFavouriteBookmarks()));
        }
        listView.setOnItemClickListener(this);
        return listView;
    }

    /**
     * No favourites file, or an empty one, gives no bookmarks.
     */
    private static ArrayList<BookmarkItem> readFavouriteBookmarks() {
        ArrayList<BookmarkItem> bookmarks = new ArrayList<>();
        try {
            JSONArray arr = JSONReader.readJsonFileToArray(Constants.getFavouriteBookmarksFilePath());
            // A null array, meaning no file, ends the loop at once. A failure partway keeps the
            // bookmarks read before it.
            for (int i = 0; arr != null && i < arr.length(); i++) {
                bookmarks.add(new BookmarkItem(arr.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return bookmarks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only TocListNode rows react, so taps on bookmark rows do nothing here.
        if (!(item instanceof TocListNode)) {
            return;
        }
        if (!((TocListNode) item).isLeafNode()) {
            ((MultilevelListAdaptor<?>) parent.getAdapter()).toggle(position);
            return;
        }
        // The host activity must implement OnLoadFragment, as MainActivity does.
        OnLoadFragment host = (OnLoadFragment) getActivity();
        if (item instanceof FAQTocBehavior.FAQNode) {
            // The tree is chosen by the same view id that picked the list, so its leaves line up
            // with the tapped row.
            TreeView<ContentNode> tree = viewId == MainActivity.FAQ_PATHOGEN ? FAQTocBehavior.loadFAQPathogenToc()
                    : FAQTocBehavior.loadFAQGeneralToc();
            ArrayList<ContentNode> pages = ContentNavigator.getAllLeafNode(tree.getRoot());
            // Arguments follow MainActivity's CONTENT order: pages, start index, guideline id,
            // listener.
            host.onLoadFragment(MainActivity.CONTENT, pages, indexOf(pages, ((TocListNode) item).getNumTree()),
                    FAQTocBehavior.FAQ_GUIDELINE_ID, new ContentView.LoadHtmlDataListener<ContentNode>() {
                        @Override
                        public String getHtmlDataToLoadInWebView(ContentNode node) {
                            // The web view shows the FAQ answer text rather than a page file.
                            return ((FAQDataNode) node).getAnswer();
                        }
                    });
        } else {
            TreeView<ContentNode> tree = viewId == MainActivity.FACH_INFO_PATHOGEN
                    ? FachInfoTocBehavior.loadPathogenFachInfoTocTree() : FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
            // Specialist-info rows carry an id, not a num tree, so the num tree is looked up in
            // the id map built from the tree. An unknown id gives null, which indexOf maps to page
            // 0.
            String numTree = FachInfoTocBehavior.extractIdNumTreeHashMap(tree.getRoot())
                    .get(((FachInfoTocBehavior.FachInfoTocNode) item).getId());
            ArrayList<ContentNode> pages = ContentNavigator.getAllLeafNode(tree.getRoot());
            host.onLoadFragment(MainActivity.CONTENT, pages, indexOf(pages, numTree),
                    FachInfoTocBehavior.FACH_INFO_GUIDELINE_ID, null);
        }
    }

    /**
     * Linear search by num tree. For example, pages numbered ["1.1", "1.2"] with "1.2" give 1; no
     * match gives 0, the first page.
     */
    private static int indexOf(ArrayList<ContentNode> pages, String numTree) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getNumTree().equals(numTree)) {
                return i;
            }
        }
        return 0;
    }
}
