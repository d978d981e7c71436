/*
 * Reads the common header and tracking settings of one named section under a parent JSON object,
 * for subclasses such as the extra HTML view. The section itself must exist, but every part inside
 * it is optional: a missing header, title, nav bar, navigation or tracking object falls back to
 * empty or false. After construction, the home and back flags are the only state that can change.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header settings shared by every screen section of the behaviour file: the section's
 * "header" object holds the title, the main navigation bar and its home and back entries, and
 * "googleAnalyticsEvent" the screen's tracking switch and event name.
 */
public class HeaderBehavior extends Behavior {
    private static final String HEADER = "header";
    private static final String TITLE = "title";
    private static final String MAIN_NAV_BAR = "mainNavBar";
    private static final String NAVIGATION = "navigation";
    private static final String GA_EVENT = "googleAnalyticsEvent";

    private final TextViewBehavior navigationBarTitle;
    private final ViewBehavior mainNavBar;
    private boolean showHome;
    private boolean showBack;
    private final boolean enableGAEventTracking;
    private final String viewEventName;

    /**
     * Any JSONException, including the one for a missing section, is rethrown as
     * ResourceNotFoundOrCorruptException with the same message.
     */
    protected HeaderBehavior(JSONObject parent, String sectionKey) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject section = parent.getJSONObject(sectionKey);
            JSONObject header = section.optJSONObject(HEADER);
            if (header == null) {
                // An empty header lets the title and nav bar readers run with null input instead
                // of being skipped, so both fields always hold objects.
                header = new JSONObject();
            }
            navigationBarTitle = new TextViewBehavior(header.optJSONObject(TITLE));
            mainNavBar = new ViewBehavior(header.optJSONObject(MAIN_NAV_BAR));
            JSONObject navigation = header.optJSONObject(NAVIGATION);
            // Each flag needs both the navigation object and a true value; a missing key reads as
            // false.
            showHome = navigation != null && navigation.optBoolean("home");
            showBack = navigation != null && navigation.optBoolean("back");
            JSONObject gaEvent = section.optJSONObject(GA_EVENT);
            enableGAEventTracking = gaEvent != null && gaEvent.optBoolean("enable");
            // With no tracking object, the event name is the empty string rather than null; the
            // key name is shared with TocViewBehaviour.
            viewEventName = gaEvent != null ? gaEvent.optString(TocViewBehaviour.EVENT_NAME) : "";
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public String getTitle() {
        // Falls back to the empty string when the title object holds no text.
        return navigationBarTitle.getText() != null ? navigationBarTitle.getText() : "";
    }

    public TextViewBehavior getNavigationBarTitle() {
        return navigationBarTitle;
    }

    public ViewBehavior getMainNavBar() {
        return mainNavBar;
    }

    public boolean isShowHome() {
        return showHome;
    }

    public boolean isShowBack() {
        return showBack;
    }

    /**
     * Tablet mode keeps its own navigation, so the header drops its home and back entries.
     */
    public void removeNavigationHomeBackObjects() {
        showHome = false;
        showBack = false;
    }

    public boolean isEnableGAEventTracking() {
        return enableGAEventTracking;
    }

    public String getViewEventName() {
        return viewEventName;
    }
}
