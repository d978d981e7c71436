/*
 * Wraps an AlertDialog in a support DialogFragment whose content is set through setters before it
 * is shown. onCreateDialog builds the dialog from these fields each time it runs, so a setter
 * called after showing only affects a later build. Both buttons are on by default, and each one
 * runs its own callback when pressed.
 */
package com.brimemex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * An alert with a message, an optional view of the caller's and, unless switched off, a positive
 * and a negative button that run their callbacks.
 */
public class MessageAlertDialog extends DialogFragment {
    private final String message;
    private View customView;
    private Callback positiveCallback, negativeCallback;
    private String positiveButtonText, negativeButtonText;
    private boolean positiveButton = true, negativeButton = true;

    public MessageAlertDialog(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (customView != null) {
            // A view can have only one parent, so a custom view still attached elsewhere, such as
            // to an earlier dialog, is detached first; adding a view that already has a parent
            // throws IllegalStateException.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            builder.setView(customView);
        }
        // Each enabled button calls its callback with no arguments, so a callback must be set for
        // every button that is left on.
        if (positiveButton) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    positiveCallback.callback();
                }
            });
        }
        if (negativeButton) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeCallback.callback();
                }
            });
        }
        return builder.create();
    }

    /**
     * Cancelability is set before show, so the dialog created later picks it up; show commits the
     * given transaction under the tag.
     */
    public void show(FragmentTransaction transaction, String tag, boolean cancelable) {
        setCancelable(cancelable);
        show(transaction, tag);
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setPositiveCallback(Callback positiveCallback) {
        this.positiveCallback = positiveCallback;
    }

    public void setNegativeCallback(Callback negativeCallback) {
        this.negativeCallback = negativeCallback;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    /**
     * Passing false leaves this button and its callback out of the next build.
     */
    public void setPositiveButton(boolean positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setNegativeButton(boolean negativeButton) {
        this.negativeButton = negativeButton;
    }
}
