/*
 * Shows the resource center's table of contents as a list and opens a page when a row is tapped.
 * onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that order; init has to
 * come first because the later steps use the views and the behavior singleton it stores. Row data
 * and styles come from ResourceCenterTocBehavior and are drawn by ResourceCenterTocAdapter. The
 * host activity must implement OnLoadFragment and OnSaveHistoryListener: it receives the tapped
 * page to load, and on every pause a history entry holding the list's scroll position.
 */
package com.brimemex.resource_center_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.RCenterTocHistoryNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class ResourceCenterToc extends BaseFragment implements InitMathodsInterface{
    private ResourceCenterTocBehavior behavior;
    private BitmapsHolder bitmapsHolder;
    private ResourceCenterTocAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView listRCenter;
    private ViewGroup navigationContainer;

    private GoogleAnalyticsTracker objGoogleAnalytics;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    /**
     * Nodes built by the behavior from its JSON config; loadRCenterToc returns an empty list
     * rather than null when no items are read.
     */
    ArrayList<ResourceCenterTocBehavior.RCenterNode> list;

    public ResourceCenterToc() {
        // Required empty public constructor
    }

    public static ResourceCenterToc newInstance() {
        return new ResourceCenterToc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_rcenter_toc, container, false);
        // Fills every field used below, so the three calls after it depend on it running first.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        // This holder is handed to the adapter, which uses it to set each row's arrow image.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());

        behavior = ResourceCenterTocBehavior.getInstance();

        listRCenter = v.findViewById(R.id.listRCenter);
        navigationContainer = v.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_list);
        // The navigation bar reads the same behavior singleton as the list and draws into the
        // navigation_bar container of this layout.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
        navigationBarFragment.onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setInitConfig() {
        initResourceCenterList();
    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded here; just stop the refresh indicator
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // One screen-view hit per created view, labelled with the behavior's title, and only when
        // tracking is switched on.
        if(objGoogleAnalytics.isOn() == true)
            objGoogleAnalytics.catchOnLoadedViewScreen(behavior.getTitle());
        listRCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after initResourceCenterList has set the adapter, so a click
                // always finds it set.
                ResourceCenterTocBehavior.RCenterNode node  = adapter.getItem(position);
                // The page path joins the two strings with no separator: with a base of "/rc/" and
                // an itemContentID of "a.pdf" the host gets "/rc/a.pdf".
                loadFragment.onLoadFragment(MainActivity.RESOURCE_CENTER_PAGE,behavior.getTitle(),node.getNameTree() , Constants.getResourcesCenterPDFFilePath()+node.getHtmlPage());
            }
        });
    }

    private void initResourceCenterList() {
        list = behavior.loadRCenterToc();
        if(list != null)
        {
            // Only the first of the two row styles the behavior builds is used, so every row looks
            // the same.
            adapter = new ResourceCenterTocAdapter(getActivity(), list, behavior.getListItem()[0], bitmapsHolder);
            listRCenter.setAdapter(adapter);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity lacks either interface;
        // onAttach runs before onCreateView, so the listeners are set before any click or pause.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<RCenterTocHistoryNode> piece = new HistoryBase<>(MainActivity.RESOURCE_CENTER);
        // Records the index of the first visible row as the saved state of this screen.
        piece.setDataNode(new RCenterTocHistoryNode(listRCenter.getFirstVisiblePosition()));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An entry is saved on every pause, including each time the user leaves for a tapped page.
        saveInHistory();
    }
}
