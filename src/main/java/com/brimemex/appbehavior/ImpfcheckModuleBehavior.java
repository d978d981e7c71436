/*
 * Holds the Impfcheck PDF module settings, read from the "Impfcheck" object in
 * Constants.BehaviouralAppModuleExtraObject and shared through one lazily created instance.
 * getInstance builds it on the first call, and clear drops it so the next call reads the
 * configuration again. The constructor fills plain fields and hands the nested dialog settings to
 * PDFGenerationDialogBehavior.init, which pairs a message dialog with an input box.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.EditTextBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpfcheckModuleBehavior extends Behavior {

    private static final String PDF_TITLE = "pdfTitle";
    private static final String PDF_INTERACTIVE_TOOL_DATE_HEADING="pdfInteractiveToolDataHeading";
    private static final String PDF_DATE_LABEL_TEXT = "pdfDateLabelText";
    private static final String INTERACTIVE_PDF = "Impfcheck";
    private static final String PDF_GENERATION_DIALOG = "pdfGenerationDialog";
    private static final String PDF_INPUT_BOX = "inputbox";
    private static final String PDF_FILE_NAME = "pdfFileName";

    private static ImpfcheckModuleBehavior instance;
    public static final String VACCINATION_RESULT = "vaccinationResult";
    public static final String HTML_PAGE = "htmlPage";
    public static final String WEBSERVICE = "webService";
    public static final String EMAIL = "email";
    public static final String TITLE = "title";

    private String pdfTitle;
    private String dateLabelText;
    private PDFGenerationDialogBehavior pdfGenerationDialog;
    private String pdfFileName;
    private String interactiveDataHeading;
    private String title, htmlPage, webservice, vaccinationResult;
    private boolean email;

    /**
     * Keys are read in a fixed order. getString throws when a key is missing; optString and
     * optBoolean fall back to an empty string or false. A JSONException is only printed, so every
     * field after the failing key keeps its default of null or false, and the partly filled object
     * is still cached by getInstance. For example, a missing pdfFileName leaves pdfFileName,
     * dateLabelText, interactiveDataHeading and pdfGenerationDialog all null.
     */
    private ImpfcheckModuleBehavior() {

        try {
            // If the Impfcheck object is absent, this throws at once and no field is set.
            JSONObject json = Constants.BehaviouralAppModuleExtraObject.getJSONObject(INTERACTIVE_PDF);
            this.pdfTitle = json.getString(PDF_TITLE);
            title = json.optString(TITLE);
            htmlPage = json.optString(HTML_PAGE);
            webservice = json.optString(WEBSERVICE);
            email = json.optBoolean(EMAIL);
            vaccinationResult = json.optString(VACCINATION_RESULT);
            this.pdfFileName = json.getString(PDF_FILE_NAME);
            this.dateLabelText = json.getString(PDF_DATE_LABEL_TEXT);
            this.interactiveDataHeading = json.getString(PDF_INTERACTIVE_TOOL_DATE_HEADING);
            // Can be null even when no exception reaches this constructor, because init handles
            // its own parse errors and returns null.
            this.pdfGenerationDialog = PDFGenerationDialogBehavior.init(json.getJSONObject(PDF_GENERATION_DIALOG));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getDateLabelText() {
        return dateLabelText;
    }

    public void setDateLabelText(String dateLabelText) {
        this.dateLabelText = dateLabelText;
    }

    public String getInteractiveDataHeading() {
        return interactiveDataHeading;
    }

    public void setInteractiveDataHeading(String interactiveDataHeading) {
        this.interactiveDataHeading = interactiveDataHeading;
    }

    public PDFGenerationDialogBehavior getPdfGenerationDialog() {
        return pdfGenerationDialog;
    }

    public void setPdfGenerationDialog(PDFGenerationDialogBehavior pdfGenerationDialog) {
        this.pdfGenerationDialog = pdfGenerationDialog;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }


    /**
     * Creates the instance on the first call only. Later calls return the same object until clear
     * runs, even if the first construction could not read every key.
     */
    public static ImpfcheckModuleBehavior getInstance() {
        if (instance == null) {
            instance = new ImpfcheckModuleBehavior();
        }
        return instance;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the htmlPage
     */
    public String getHtmlPage() {
        return htmlPage;
    }

    /**
     * @return the webservice
     */
    public String getWebservice() {
        return webservice;
    }

    /**
     * @return the email
     */
    public boolean isEmail() {
        return email;
    }

    /**
     * @return the vaccinationResult
     */
    public String getVaccinationResult() {
        return vaccinationResult;
    }

    /**
     * Dialog settings that extend MessageDialog with the behaviour of one text input box.
     */
    public static class PDFGenerationDialogBehavior extends MessageDialog {

        private EditTextBehavior inputBoxBehavior;

        public PDFGenerationDialogBehavior(MessageDialog messageDialogBehavior, EditTextBehavior inputBoxBehavior) {
            super(messageDialogBehavior);
            this.inputBoxBehavior = inputBoxBehavior;
        }

        /**
         * Builds both parts from the same JSON object. The message dialog comes from
         * MessageDialogBehavior.init and the input box from the "inputbox" child. If that child is
         * missing, the JSONException is printed and null is returned, so callers of
         * getPdfGenerationDialog can receive null.
         */
        public static PDFGenerationDialogBehavior init(JSONObject jsonObject) {

            PDFGenerationDialogBehavior pdfDialogBehavior = null;
            try {
                pdfDialogBehavior = new PDFGenerationDialogBehavior(MessageDialogBehavior.init(jsonObject),
                        new EditTextBehavior(jsonObject.getJSONObject(PDF_INPUT_BOX)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return pdfDialogBehavior;
        }

        public EditTextBehavior getInputBoxBehavior() {
            return inputBoxBehavior;
        }

        public void setInputBoxBehavior(EditTextBehavior inputBoxBehavior) {
            this.inputBoxBehavior = inputBoxBehavior;
        }
    }

    /**
     * Drops the cached instance so the next getInstance call rebuilds it from the current
     * configuration object.
     */
    public static void clear() {
        instance = null;
    }

}
