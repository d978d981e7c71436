/*
 * Builds a dialog for PDF output around a MessageAlertDialog. Its body is made here: a message
 * label, a multi-line input, a spacer and four buttons tagged 1 to 4. All texts and styling come
 * from the PDF generation settings of the ImpfcheckModuleBehavior instance, whose button array
 * must hold at least four entries. setCallbacks labels the dialog's built-in positive and negative
 * buttons with config buttons 0 and 1. setButtonCallbacks instead turns those off and wires the
 * four tagged buttons. getInputText reads what the user typed. The activity must be an
 * AppCompatActivity, because the constructor casts it and show uses its support fragment manager.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;

class PDFGenerateAlertDialog {
	private final MessageAlertDialog dialog;
	private final ImpfcheckModuleBehavior beh;
	private final AppCompatActivity activity;
	private EditText editText;

	public PDFGenerateAlertDialog(Activity activity) {
		// The cast throws ClassCastException for a plain Activity.
		this.activity = (AppCompatActivity) activity;
		beh = ImpfcheckModuleBehavior.getInstance();
		dialog = new MessageAlertDialog("");
		// Building the body here assigns editText before any caller can reach getInputText.
		dialog.setCustomView(createCustomView());
	}

	/**
	 * This mode attaches no listeners to the four tagged buttons, which still show in the body.
	 */
	public void setCallbacks(final Callback sendButtonCallback, final Callback cancelButtionCallback){
		dialog.setPositiveCallback(sendButtonCallback);
		dialog.setNegativeCallback(cancelButtionCallback);
		dialog.setPositiveButtonText(beh.getPdfGenerationDialog().getButtons()[0].getText());
		dialog.setNegativeButtonText(beh.getPdfGenerationDialog().getButtons()[1].getText());
	}

	public void setButtonCallbacks(final Callback sendPdfButtonCallback, final Callback sendTextEmailButtonCallback, final Callback printPdfButtonCallback, final Callback cancelButtonCallback){
		// Both built-in buttons are passed false, so the actions here come only from the tagged
		// buttons.
		dialog.setPositiveButton(false);
		dialog.setNegativeButton(false);
		// The tag was set as an Integer, and findViewWithTag matches it by equals. Tag 1 sends the
		// PDF, 2 sends a text email, 3 prints and 4 cancels.
		dialog.getCustomView().findViewWithTag(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPdfButtonCallback.callback();
			}
		});
		dialog.getCustomView().findViewWithTag(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextEmailButtonCallback.callback();
			}
		});
		dialog.getCustomView().findViewWithTag(3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printPdfButtonCallback.callback();
			}
		});
		dialog.getCustomView().findViewWithTag(4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelButtonCallback.callback();
			}
		});
	}

	public void show(){
		// A fresh fragment transaction is passed each time the dialog is shown.
		dialog.show(activity.getSupportFragmentManager().beginTransaction(),"",true);
	}

	public void dismiss(){
		dialog.dismiss();
	}
	private View createCustomView(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout content = new LinearLayout(activity);
		content.setLayoutParams(params);
		content.setOrientation(LinearLayout.VERTICAL);
		// 10 dp is converted to pixels for each of the four sides.
		content.setPadding(Constants.dpToPx(10F),Constants.dpToPx(10F),Constants.dpToPx(10F),Constants.dpToPx(10F));
		TextView label = new TextView(activity);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(labelParams);
		beh.getPdfGenerationDialog().getMessage().apply(label);
		editText = new EditText(activity);
		editText.setMinLines(5);
		editText.setTextSize(15F);
		editText.setSelection(0);
		LinearLayout.LayoutParams inputEditParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		editText.setLayoutParams(inputEditParams);
		beh.getPdfGenerationDialog().getInputBoxBehavior().apply(editText);
		content.addView(label);
		content.addView(editText);
		// LayoutParams sizes are in raw pixels, so this spacer is 15 px tall whatever the screen
		// density.
		LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15);
		View emptyview = new View(activity);
		emptyview.setLayoutParams(emptyViewParams);
		content.addView(emptyview);
		Button button1 = new Button(activity);
		button1.setTag(1);
		button1.setAllCaps(false);
		// All four buttons and the input share one LayoutParams instance: full width and content
		// height.
		button1.setLayoutParams(inputEditParams);
		// Config button 0 goes on tag 1, and so on, so button i uses config entry i minus one.
		button1.setText(beh.getPdfGenerationDialog().getButtons()[0].getText());
		beh.getPdfGenerationDialog().getButtons()[0].apply(button1);

		Button button2 = new Button(activity);
		button2.setTag(2);
		button2.setAllCaps(false);
		button2.setLayoutParams(inputEditParams);
		button2.setText(beh.getPdfGenerationDialog().getButtons()[1].getText());
		beh.getPdfGenerationDialog().getButtons()[1].apply(button2);

		Button button3 = new Button(activity);
		button3.setTag(3);
		button3.setAllCaps(false);
		button3.setLayoutParams(inputEditParams);
		button3.setText(beh.getPdfGenerationDialog().getButtons()[2].getText());
		beh.getPdfGenerationDialog().getButtons()[2].apply(button3);

		Button button4 = new Button(activity);
		button4.setTag(4);
		button4.setAllCaps(false);
		button4.setLayoutParams(inputEditParams);
		button4.setText(beh.getPdfGenerationDialog().getButtons()[3].getText());
		beh.getPdfGenerationDialog().getButtons()[3].apply(button4);

		content.addView(button1);
		content.addView(button2);
		content.addView(button3);
		content.addView(button4);
		return content;
	}

	public String getInputText(){
		// Returns the current text. It is empty until the user types, and never null, since
		// editText exists from construction.
		return editText.getText().toString();
	}
}
