package com.brimemex.faq_toc;

import com.brimemex.content_view.ContentNode;

/**
 * A FAQ page: a subject area (no answer) or a question, named by its text, with its answer.
 */
public class FAQDataNode extends ContentNode {
    private final String answer;

    public FAQDataNode(String numtree, String name, String key, String id, String question, String answer, String guidelineId) {
        super(numtree, name, key, id, false, guidelineId);
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
