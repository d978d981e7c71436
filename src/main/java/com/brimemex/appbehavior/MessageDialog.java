/*
 * An immutable pair of a dialog message and its buttons, created by MessageDialogBehavior through
 * the package-private constructor.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

/**
 * A dialog's message and buttons, as MessageDialogBehavior reads them.
 */
public class MessageDialog {
    private final TextViewBehavior message;
    private final ButtonBehavior[] buttons;

    MessageDialog(TextViewBehavior message, ButtonBehavior[] buttons) {
        this.message = message;
        this.buttons = buttons;
    }

    /**
     * Shares the source's message and button array instead of copying them.
     */
    public MessageDialog(MessageDialog dialog) {
        this(dialog.message, dialog.buttons);
    }

    public TextViewBehavior getMessage() {
        return message;
    }

    public ButtonBehavior[] getButtons() {
        return buttons;
    }
}
