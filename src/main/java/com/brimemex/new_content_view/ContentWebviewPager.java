/*
 * Pages through a list of ContentNode items in one WebView each. A new WebView is built whenever
 * the pager asks for a page and is removed again when the pager destroys it. The constructor
 * arguments fix what every page loads: HTML data from the listener when loadHtmlData is true,
 * otherwise a file URL built from the guideline id, a specific page name or the node's own page,
 * and the sub type. Each WebView shares the same client and a JavaScript interface named
 * "Android". Its touch listener copies each touch-down Y into two ContentView yTouch fields and
 * passes every event to the shared detector field, which each new page replaces. Single taps reach
 * the listener set through setGestureEventsNotifyInerface.
 */
package com.brimemex.new_content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.dialog.Callback;

import java.util.ArrayList;

class ContentWebviewPager extends PagerAdapter{
	private final Activity activity;
	private final ArrayList<ContentNode> list;
	private final ContentView.CustomWebviewClient webviewClient;
	private GestureDetector detector;
	private final String vGuidelineId ;
	private final String vSpecificHtmlPage;
	private final boolean vLoadHtmlData;
	private final ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener;
	private final ContentView.JSInterface jsInterface;
	private final int vSubType;
	public ContentWebviewPager(Activity activity, ArrayList<ContentNode> list, ContentView.CustomWebviewClient webviewClient, String guidelineId, String specificHtmlPage, boolean loadHtmlData, ContentView.LoadHtmlDataListener<ContentNode> loadHtmlDataListener, ContentView.JSInterface jsInterface, int subType) {
		this.list = list;
		this.activity = activity;
		this.webviewClient = webviewClient;
		vGuidelineId = guidelineId;
		vSpecificHtmlPage = specificHtmlPage;
		vLoadHtmlData = loadHtmlData;
		iLoadHtmlDataListener = loadHtmlDataListener;
		this.jsInterface = jsInterface;
		vSubType = subType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the WebView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned WebView is the key the pager later hands back to destroyItem, which removes
		// it from the container.
		WebView webview = prepareWebView(position);
		container.addView(webview);
		return webview;
	}

	private WebView prepareWebView(int position) {
		WebView webview = new WebView(activity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(layoutParams);
		webview.setWebViewClient(webviewClient);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		// Script in the loaded page reaches jsInterface through the global name "Android".
		webview.addJavascriptInterface(jsInterface,"Android");
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		ContentNode node = list.get(position);
		if (vLoadHtmlData) {
			// The charset is declared in the MIME type, so the encoding argument is left null.
			webview.loadData(iLoadHtmlDataListener.getHtmlDataToLoadInWebView(node), "text/html; charset=UTF-8", null);
		} else {
			// Without a guideline id, only a specific page name loads anything, and if that name
			// is also null the page stays blank. With id "12" and page "intro", the URL is the
			// resource path plus "/GL12/intro.html", the same for every position. Only when no
			// specific page is given does each node's own page load, and sub type 4 then takes it
			// from the classic view folder.
			if (vGuidelineId == null) {
				if (vSpecificHtmlPage != null) {
					webview.loadUrl(Constants.getResourseHtmlPath() + "/" + vSpecificHtmlPage + ".html");
				}
			} else if (vSpecificHtmlPage != null) {
				webview.loadUrl(Constants.getResourseHtmlPath() + "/GL" + vGuidelineId + "/" + vSpecificHtmlPage + ".html");
			} else if (vSubType == 4) {
				webview.loadUrl(Constants.getClassicViewPageHtmlFilePath() + "/GL" + vGuidelineId + "/" + node.getHtmlPage() + ".html");
			} else {
				webview.loadUrl(Constants.getResourseHtmlPath() + "/GL" + vGuidelineId + "/" + node.getHtmlPage() + ".html");
			}
		}

		TouchActionDetector dblTapDetector = new TouchActionDetector();
		// The field is overwritten each time a page is built, so touches on any page go to the
		// detector made last.
		detector = new GestureDetector(activity, dblTapDetector);
		dblTapDetector.setAction(new Callback() {
			@Override
			public Object callback(Object... params) {
				// Only the single-tap action is handled, forwarded as a single tap when a listener is
				// set. Other codes are ignored.
				switch (Integer.parseInt(params[0].toString())){
					case TouchActionDetector.SINGLE_TAP:
						if(gestureEventsNotifyInerface!=null) {
							gestureEventsNotifyInerface.onSingleTap(true);
						}
						break;
					default:
						break;
				}
				return null;
			}
		});

		View.OnTouchListener webviewEventTracker = new View.OnTouchListener() {
			int startY, diff =0;
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = MotionEventCompat.getActionMasked(event);
				final int index = MotionEventCompat.getActionIndex(event);

				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// On ACTION_DOWN the action index is the first pointer, so startY is the Y
						// of the finger that started the gesture.
						startY = (int) MotionEventCompat.getY(event, index);
						ContentView.yTouch = startY;
						com.brimemex.content_view.ContentView.yTouch = startY;  // also updates the previous content view
						break;
					}
				}
				// Returning true consumes the event, which then skips the WebView's own touch
				// handling for it.
				return detector.onTouchEvent(event);
			}
		};

		webview.setOnTouchListener(webviewEventTracker);
		return webview;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * This field may be null, which the tap callback checks. This class calls only onSingleTap,
	 * never onDoubleTap.
	 */
	GestureEventsNotifyInerface gestureEventsNotifyInerface;

	public GestureEventsNotifyInerface getGestureEventsNotifyInerface() {
		return gestureEventsNotifyInerface;
	}

	public void setGestureEventsNotifyInerface(GestureEventsNotifyInerface gestureEventsNotifyInerface) {
		this.gestureEventsNotifyInerface = gestureEventsNotifyInerface;
	}

	public interface GestureEventsNotifyInerface{
		void onSingleTap(boolean flag);
		void onDoubleTap(boolean flag);
	}
}
