package com.brimemex.appbehavior;

import com.brimemex.content_view.NavigationBarColors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The per-level list designs of one guideline, from behaviour.json's "guidelineTOCItemDesign"
 * object keyed by guideline id; entry i styles the rows of level i.
 */
public class GuidelineTOCItemDesign {
    private final ArrayList<NavigationBarColors> navigationBarColorsArrayList = new ArrayList<>();

    public GuidelineTOCItemDesign(String guidelineId) throws JSONException {
        JSONArray levels = Constants.BehavioralFileObject.getJSONObject("guidelineTOCItemDesign").getJSONArray(guidelineId);
        for (int i = 0; i < levels.length(); i++) {
            navigationBarColorsArrayList.add(new NavigationBarColors(levels.getJSONObject(i)));
        }
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }
}
