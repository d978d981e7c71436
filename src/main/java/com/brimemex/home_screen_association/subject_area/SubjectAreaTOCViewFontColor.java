/*
 * Reads the per-subject-area design file and turns its SubjectAreaInfo object into one
 * SubjectAreaTOCViewFontColorItem. If the file is absent or malformed, the error is only printed
 * and getItem() returns null.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaTOCViewFontColor extends Behavior {
    private SubjectAreaTOCViewFontColorItem item = null;
    private int noOfPublishedSubjectAreas;

    public SubjectAreaTOCViewFontColor(String subjectAreaID) {
        try {
            // Path example: for subjectAreaID "abc" the file is
            // "<jsonPath>/abc/SubjectAreaInfo_abc.json".
            JSONObject objSAInfoFile = JSONReader.readJsonFileToObject(Constants.getJsonFilesPath() + "/" + subjectAreaID + "/SubjectAreaInfo_" + subjectAreaID + ".json");
            // With no file object, item keeps its initial null.
            if (objSAInfoFile != null) {

                JSONObject objSADesign = objSAInfoFile.getJSONObject("SubjectAreaInfo");
                // textSize and textFontFamily are required. Single colours take entry [0] of the
                // array that getColors returns. The background and sticker colours are kept as
                // whole arrays.
                item = new SubjectAreaTOCViewFontColorItem(objSADesign.getInt("textSize"), objSADesign.getString("textFontFamily"), getColors(objSADesign.optJSONArray("textColor"))[0], getColors(objSADesign.optJSONArray("itemBgColor")), getColors(objSADesign.optJSONArray("itemNavigationColor"))[0], getColors(objSADesign.optJSONArray("stickerColor")));

            }
        } catch (JSONException | IOException e) {
            // Read and parse failures are printed only, leaving item null.
            e.printStackTrace();
        }
    }

    public SubjectAreaTOCViewFontColorItem getItem() {
        return item;
    }


}
