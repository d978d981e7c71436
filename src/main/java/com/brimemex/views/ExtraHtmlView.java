/*
 * Fragment that shows an HTML page from the extra-HTML folder in a WebView and lets the navigation
 * bar's flip control animate between two WebViews. The page path comes from ExtraHtmlViewBehavior,
 * can be overridden by the filePath argument, and gets ".html" appended when missing. onAttach
 * stores the hosting activity as the history and fragment-loading listener, so the activity must
 * implement OnSaveHistoryListener, OnHomeClickListener, ResourceNotFoundOrCorruptListener and
 * OnLoadFragment, otherwise the casts throw. saveInHistory records the current page path and
 * title.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.brimemex.animations.AnimationFactory;
import com.brimemex.animations.AnimationFactory.FlipDirection;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.antibiotika.ResourceNotFoundOrCorruptListener;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraHtmlViewBehavior;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;

public class ExtraHtmlView extends BaseFragment implements OnClickListener {
	private NavigationBarFragment navigationBar;
	private OnSaveHistoryListener historyListener;
	private ExtraHtmlViewBehavior behavior;
	private WebView webview, webviewout;
	private ViewFlipper viewAnimator;
	private BitmapsHolder bitmapsHolder;
	public static final String FILE_PATH_KEY = "filePath";
	/**
	 * Chooses the animation direction and icon for the next flip tap; both branches load the PDF
	 * page into webview and the HTML page into webviewout.
	 */
	private boolean flip;
	private String pdfBtn, clockBtn;
	private OnLoadFragment loadFragment;
	private static final String TITLE_KEY = "title";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Obtained before init runs, because init uses it to set the button icons.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		View v = inflater.inflate(R.layout.layout_extra_html, container, false);

		init(v);
		return v;
	}

	private void init(View v) {

		viewAnimator = v
				.findViewById(R.id.animatorWebviewContentView);
		webviewout = v.findViewById(R.id.flipOutPageContentView);
		// JavaScript is enabled only on webviewout.
		webviewout.getSettings().setJavaScriptEnabled(true);
		webviewout.setVisibility(View.VISIBLE);
		webview = v.findViewById(R.id.webviewContentContentView);
		webview.setVisibility(View.VISIBLE);
		// mailto links open an email; other URLs containing "http" or "www" are handed to
		// onLoadFragment instead of loading here.
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL itself.
				boolean res = true;

				// && binds tighter than ||, so this reads as mailto OR (no "http" AND no "www");
				// for example a relative "page2.html" reaches the super call, and the WebView
				// loads it.
				if (url.startsWith("mailto:") || !url.contains("http") && !url.contains("www")) {

					if (url.contains("mailto:")) {

						// Takes everything after the first colon up to any query part as the address.
						String emails = url.substring(url.indexOf(":") + 1).split("\\?")[0];
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntent
								.addFlags(Intent.FLAG_FROM_BACKGROUND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emails});
						try {
							startActivity(emailIntent);
						} catch (ActivityNotFoundException e) {
							// No app on the device sends email.
							LogCatManager.printLog(e);
						}
					} else {
						res = super.shouldOverrideUrlLoading(view, url);
					}
				} else {
					// Full web URLs are passed to the activity as an external-link screen, and the
					// WebView does not navigate.
					loadFragment.onLoadFragment(
							MainActivity.EXTERNAL_LINK, url,
							Constants.INFO_MEMBER_SCREEN);
				}

				return res;
			}
		});
		// Any exception during setup, including a null arguments bundle, is logged, and the
		// remaining setup steps are skipped.
		try {
			behavior = ExtraHtmlViewBehavior.getInstance();

			if (getArguments().getString(TITLE_KEY) != null) {

				navigationBar = new NavigationBarFragment(behavior,
						getArguments().getString(TITLE_KEY));
			} else {
				navigationBar = new NavigationBarFragment(behavior);
			}

			if (getArguments().getString(FILE_PATH_KEY) != null) {
				behavior.setHtmlPagePath(getArguments().getString(FILE_PATH_KEY));
			}
			// The check looks for ".html" anywhere in the path, so "page.html#top" is kept as is
			// while "about" loads "about.html".
			if (behavior.getHtmlPagePath().contains(".html")) {
				webview.loadUrl(Constants
						.getExtraHtmlFolderPath(getActivity())
						+ File.separator + behavior.getHtmlPagePath());
			} else {
				webview.loadUrl(Constants
						.getExtraHtmlFolderPath(getActivity())
						+ File.separator
						+ behavior.getHtmlPagePath()
						+ ".html");
				// Stores the suffixed path so the flip listener and saveInHistory use the same
				// file name.
				behavior.setHtmlPagePath(behavior.getHtmlPagePath() + ".html");
			}
			AppCommonUI appCommonUI = AppCommonUI.getInstance();
			// Icon paths are built once here and reused on every flip.
			pdfBtn = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPdfButtonImage();
			clockBtn = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getClockButtonImage();

			// flip starts false, so the first tap runs the LEFT_RIGHT branch and shows the clock
			// icon; the flip control starts with the PDF icon.
			bitmapsHolder.setBitmap(v, clockBtn, getResources().getInteger(R.integer.icon_height));

			navigationBar.setFlipClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (flip) {
						AnimationFactory.flipTransition(viewAnimator,
								FlipDirection.RIGHT_LEFT);
						bitmapsHolder.setBitmap(v, pdfBtn, getResources().getInteger(R.integer.icon_height));
						flip = false;
						webview.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator
								+ behavior.getPdfPagePath());
						webviewout.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator + behavior.getHtmlPagePath());
					} else {
						AnimationFactory.flipTransition(viewAnimator,
								FlipDirection.LEFT_RIGHT);
						bitmapsHolder.setBitmap(v, clockBtn, getResources().getInteger(R.integer.icon_height));
						flip = true;
						webviewout
								.loadUrl(Constants
										.getExtraHtmlFolderPath(getActivity())
										+ File.separator
										+ behavior.getHtmlPagePath());
						webview.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator
								+ behavior.getPdfPagePath());
					}

				}
			});

			// Runs after the flip listener is set, so the header bar it builds has that listener.
			navigationBar.onCreateView(getActivity(), v,
					R.id.headerBarImprint);

			GoogleAnalyticsTracker objAnalytics = new GoogleAnalyticsTracker(
					getActivity());
			// Screen tracking happens only when analytics is on and the behavior enables event
			// tracking.
			if (objAnalytics != null && objAnalytics.isOn()) {
				if (behavior.isEnableGAEventTracking()) {
					objAnalytics.catchOnLoadedViewScreen(behavior
							.getViewEventName());
				}
			}

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for saveInHistory.
		historyListener = (OnSaveHistoryListener) activity;
		OnHomeClickListener homeClickListener = (OnHomeClickListener) activity;
		ResourceNotFoundOrCorruptListener resourceOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
		// Stored for the WebViewClient, which uses it for external URLs.
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		// Needs navigationBar from init; if setup failed before it was created, the title lookup
		// below throws.
		ExtraHtmlViewHistoryPiece piece = new ExtraHtmlViewHistoryPiece(MainActivity.EXTRA_HTML);
		if (behavior != null)
			piece.setFilePath(behavior.getHtmlPagePath());

		piece.setTitle(navigationBar.getTitleView().getText().toString());
		historyListener.onSaveHistory(piece);
	}
}
