/*
 * Builds the app-wide design and general settings from the "appDesign" object of the current
 * behaviour root on first use and caches them. reset() drops the cache so the next getInstance
 * rereads a newly loaded root; MainActivity calls it in loadBehaviour.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ImageButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app-wide design and general information of behaviour.json ("appDesign"), read once per
 * loaded behaviour file.
 */
public class AppCommonUI {
    private static AppCommonUI instance;
    private final DesignInformation designInformation;
    private final GeneralInformation generalInformation;

    private AppCommonUI() throws JSONException {
        JSONObject appDesign = Constants.BehavioralFileObject.getJSONObject("appDesign");
        designInformation = new DesignInformation(appDesign.getJSONObject("designInformation"));
        generalInformation = new GeneralInformation(appDesign.getJSONObject("generalInformation"));
    }

    public static AppCommonUI getInstance() {
        if (instance == null) {
            try {
                instance = new AppCommonUI();
            } catch (JSONException e) {
                // Only the message is kept, not the JSONException itself.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public DesignInformation getDesignInformation() {
        return designInformation;
    }

    public GeneralInformation getGeneralInformation() {
        return generalInformation;
    }

    /**
     * Tab, header and background colours and the names of the shared images. An image that
     * comes in one file per colour code is named "<base>_<colorCode>.png".
     */
    public static class DesignInformation {
        /**
         * Kept so that the image names can be read on demand rather than in the constructor.
         */
        private final JSONObject json;
        private final int tabTitleSize;
        private final String tabTitleFontFamily;
        private final int[] selectedTabColor;
        private final int selectedTabTextColor;
        private final int[] deselectedTabColor;
        private final int deselectedTabTextColor;
        private final int[] backgroundColor;
        private final int[] tocHeaderColor;

        DesignInformation(JSONObject json) throws JSONException {
            this.json = json;
            // The tab title size and every colour array are required, so a missing key throws; the
            // font family is optional.
            tabTitleSize = json.getInt("tabTitleSize");
            tabTitleFontFamily = json.optString("tabTitleFontFamily");
            selectedTabColor = Behavior.getColors(json.getJSONArray("selectedTabColor"));
            // Only the first of the values getColors returns is used as the text colour.
            selectedTabTextColor = Behavior.getColors(json.getJSONArray("selectedTabTextColor"))[0];
            deselectedTabColor = Behavior.getColors(json.getJSONArray("deselectedTabColor"));
            deselectedTabTextColor = Behavior.getColors(json.getJSONArray("deselectedTabTextColor"))[0];
            backgroundColor = Behavior.getColors(json.getJSONArray("bgColor"));
            tocHeaderColor = Behavior.getColors(json.getJSONArray("tocHeaderColor"));
        }

        private String image(String key, String colorCode) {
            // For example, key value "plus" with colour code "blue" gives "plus_blue.png".
            return json.optString(key) + "_" + colorCode + ".png";
        }

        public int getTabTitleSize() {
            return tabTitleSize;
        }

        public String getTabTitleFontFamily() {
            return tabTitleFontFamily;
        }

        public int[] getSelectedTabColor() {
            return selectedTabColor;
        }

        public int getSelectedTabTextColor() {
            return selectedTabTextColor;
        }

        public int[] getDeselectedTabColor() {
            return deselectedTabColor;
        }

        public int getDeselectedTabTextColor() {
            return deselectedTabTextColor;
        }

        public int[] getBackgroundColor() {
            return backgroundColor;
        }

        public int[] getTocHeaderColor() {
            return tocHeaderColor;
        }

        public String getPdfButtonImage() {
            // Returned as stored, without a colour suffix.
            return json.optString("pdfButtonImage");
        }

        public String getClockButtonImage() {
            return json.optString("clockButtonImage");
        }

        public String getNextArrowImage(String colorCode) {
            return image("nextArrowImage", colorCode);
        }

        public String getMinusImage(String colorCode) {
            return image("minusImage", colorCode);
        }

        public String getPlusImage(String colorCode) {
            return image("plusImage", colorCode);
        }

        /**
         * A control of the navigation bar by name ("home", "back").
         */
        public ImageButtonBehavior getNavigationComponent(String name) throws JSONException {
            // Throws JSONException when "navigationComponents" or the named entry is missing.
            return new ImageButtonBehavior(json.getJSONObject("navigationComponents").getJSONObject(name));
        }
    }

    public static class GeneralInformation {
        private final boolean associationApp;

        GeneralInformation(JSONObject json) {
            // A missing flag reads as false.
            associationApp = json.optBoolean("isAssociationApp");
        }

        public boolean isAssociationApp() {
            return associationApp;
        }
    }
}
