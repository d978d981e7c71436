/*
 * Holds one imprint page's display settings in final fields fixed at construction and passes its
 * tree number, name and HTML page up to the content node base. Nothing here changes after the
 * constructor returns.
 */
package com.brimemex.imprint.multipage;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.ContentNode;

/**
 * A page of the multi-page imprint, with the colours of its cell and bar, the view it opens, its
 * extra button and its optional mandatory-text (Pflichttext) page.
 */
public class ImprintNode extends ContentNode {
    /**
     * Only the array reference is stored, so later changes to the caller's array show through
     * here.
     */
    private final int[] cellBgColor;
    private final int cellTextColor;
    private final int[] pageTopBarColor;
    private final Target target;
    private final CustomButtonIcon extraButton;
    private final boolean showPflichtButton;
    private final String pflichtHtmlPage;
    private final String pflichtTextViewTitle;
    private final int navigationTitleColor;

    public ImprintNode(String numtree, String nametree, String htmlpage, int[] cellBgColor, int cellTextColor,
                       int[] pageTopBarColor, Target target, CustomButtonIcon extraButton, boolean showPflichtButton,
                       String pflichtHtmlPage, String pflichtTextViewTitle, int navigationTitleColor) {
        // The remaining base arguments are fixed to null, false and an empty string for every
        // imprint page.
        super(numtree, nametree, htmlpage, null, false, "");
        this.cellBgColor = cellBgColor;
        this.cellTextColor = cellTextColor;
        this.pageTopBarColor = pageTopBarColor;
        this.target = target;
        this.extraButton = extraButton;
        // The button flag is stored apart from the page path, so a path may be set while the
        // button stays hidden.
        this.showPflichtButton = showPflichtButton;
        this.pflichtHtmlPage = pflichtHtmlPage;
        this.pflichtTextViewTitle = pflichtTextViewTitle;
        this.navigationTitleColor = navigationTitleColor;
    }
}
