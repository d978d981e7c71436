/*
 * Holds text styling settings (text, color, size, typeface style, font family, gravity, background
 * color), built from constructors or a JSON object, and pushes them onto TextView and Button
 * instances in apply, but only after the parent ViewBehavior's apply succeeds. Text containing "<a
 * href=" is rebuilt by makeSpannable into plain text with clickable spans that open each link
 * through an ACTION_VIEW intent; other text goes through Html.fromHtml. getTypeFace resolves the
 * font family through FontsOverride first and falls back to Typeface.create. A textSize of 0 or
 * -1, a gravity of -1 and a null textColor each leave the view's current value untouched.
 */
package com.brimemex.viewBehavior;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.FontsOverride;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextViewBehavior extends ViewBehavior {
	private static final String TEXT = "text";
	private static final String BG_COLOR = "bgColor";
	private static final String TEXT_COLOR = "textColor";
	private static final String TEXT_WEIGHT_BOLD = "fontWeightBold";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String GRAVITY = "gravity";
	private static final String TEXT_SIZE = "fontSize";
	private static final String FONT_WEIGHT = "fontWeight";
	private String text;
	private Integer textColor;
	private boolean styleBold;
	/**
	 * A Typeface style constant; setStyle(String) stores -1 for unrecognised words.
	 */
	private int style = Typeface.NORMAL;
	private int textSize;
	private String fontFamily;
	private String bgColorBackground;
	/**
	 * The JSON constructors overwrite this with -1 when the gravity key is absent, which makes
	 * apply skip setGravity.
	 */
	int gravity = Gravity.CENTER;
	public static final String TEXT_TABLET = "text_on_tablet";

	/* Constructor to create clone */
	TextViewBehavior(TextViewBehavior tv) {
		super(tv);
		this.textColor = tv.textColor;
		this.textSize = tv.textSize;
		this.styleBold = tv.styleBold;
		this.style = tv.style;
		this.fontFamily = tv.fontFamily;
		this.gravity = tv.gravity;
		this.text = tv.text;
		this.bgColorBackground = tv.bgColorBackground;
	}

	public TextViewBehavior(String text) {
		// The cast selects the parent's int[] constructor; a bare null would be ambiguous between
		// the ViewBehavior, int[] and JSONObject overloads.
		super((int[]) null);
		this.text = text;
		this.textColor = null;
		// -1 tells apply to keep the view's own text size.
		this.textSize = -1;
		this.styleBold = false;
		this.style = Typeface.NORMAL;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize,
			int[] bgColor) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.styleBold = false;
		this.style = Typeface.NORMAL;
		this.gravity = Gravity.LEFT;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize,
			int[] bgColor, int fontWeightBold, String fontFamily) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.styleBold = false;
		this.style = fontWeightBold;
		this.fontFamily = fontFamily;
		this.gravity = Gravity.LEFT;
	}

	/**
	 * No text is set, so text stays null and apply leaves the view's text as it is; the fontWeight
	 * int is stored directly as a Typeface style.
	 */
	public TextViewBehavior(Integer textColor, int textSize, int[] bgColor,
			int fontWeight) {
		super(bgColor);
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize,
			int[] bgColor, int fontWeight) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize,
			int[] bgColor, boolean styleBold) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.styleBold = styleBold;
		if (styleBold)
			this.style = Typeface.BOLD;
		else
			this.style = Typeface.NORMAL;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize,
			int[] bgColor, int fontWeight, int gravity) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
		this.gravity = gravity;
	}

	public TextViewBehavior(String text, int[] bgColor, int textSize,
			int fontWeightBold, String fontFamily) {
		super(bgColor);
		this.textSize = textSize;
		this.style = fontWeightBold;
		this.fontFamily = fontFamily;
		this.text = text;
	}

	/**
	 * With a null obj only the parent constructor runs and every field keeps its default.
	 */
	public TextViewBehavior(JSONObject obj) throws JSONException {
		super(obj);
		if (obj != null) {
			bgColorBackground = null;
			try {
				text = obj.getString(TEXT);
			} catch (JSONException e) {
				text = null;
			}

			// Only the first parsed color is used as the text color.
			int[] colorsInt = getColors(obj.optJSONArray(TEXT_COLOR));
			if (colorsInt != null) {
				textColor = colorsInt[0];
			}

			JSONArray bgColorBehavior = obj.optJSONArray(BG_COLOR);

			if (bgColorBehavior != null && bgColorBehavior.length() > 0) {
				bgColorBackground = bgColorBehavior.getString(0);
			}

			// optInt returns 0 when the key is absent, which apply treats as "keep the view's
			// size".
			textSize = obj.optInt(TEXT_SIZE);
			styleBold = obj.optBoolean(TEXT_WEIGHT_BOLD);
			if (styleBold)
				this.style = Typeface.BOLD;
			// A non-empty fontWeight overrides fontWeightBold; for example fontWeightBold true
			// with fontWeight "italic" ends as ITALIC.
			if (obj.optString(FONT_WEIGHT).length() > 0) {
				setStyle(obj.optString(FONT_WEIGHT));
			}
			// optString yields an empty string when the key is absent, which getTypeFace treats
			// the same as no family.
			fontFamily = obj.optString(FONT_FAMILY);

			try {
				gravity = convertGravity(obj.getString(GRAVITY));

			} catch (JSONException e) {
				gravity = -1;
			}

		}
	}

	/**
	 * On tablets, text_on_tablet wins when non-empty; "text" must still be present, because a
	 * missing "text" throws before the tablet check and leaves text null.
	 */
	public TextViewBehavior(Context context, JSONObject obj) throws JSONException {
		super(obj);
		if (obj != null) {
			try {
				text = obj.getString(TEXT);
				if (AppViewType.getInstance(context).isTablet()) {
					if (!obj.optString(TEXT_TABLET).equals("")) {
						text = obj.optString(TEXT_TABLET);
					} else {
						text = obj.getString(TEXT);
					}
				}
			} catch (JSONException e) {
				text = null;
			}

			int[] colorsInt = getColors(obj.optJSONArray(TEXT_COLOR));
			if (colorsInt != null) {
				textColor = colorsInt[0];
			}

			JSONArray bgColorBehavior = obj.optJSONArray(BG_COLOR);

			if (bgColorBehavior != null && bgColorBehavior.length() > 0) {
				bgColorBackground = bgColorBehavior.getString(0);
			}

			textSize = obj.optInt(TEXT_SIZE);
			// Unlike the other JSON constructor, fontWeight is read only when fontWeightBold is
			// absent or not a boolean; an explicit false keeps NORMAL and ignores fontWeight.
			try {
				styleBold = obj.getBoolean(TEXT_WEIGHT_BOLD);
				if (styleBold)
					this.style = Typeface.BOLD;
			} catch (JSONException e) {
				if (obj.optString(FONT_WEIGHT).length() > 0) {
					setStyle(obj.optString(FONT_WEIGHT));
				}
			}
			fontFamily = obj.optString(FONT_FAMILY);

			try {
				gravity = convertGravity(obj.getString(GRAVITY));

			} catch (JSONException e) {
				gravity = -1;
			}
		}

	}


	public boolean apply(View... views) {
		boolean succeed = super.apply(views);
		if (succeed) {
			for (View view : views) {
				// Button extends TextView, so the cast holds for both types.
				if (view instanceof TextView || view instanceof Button) {
					TextView tv = (TextView) view;
					if (gravity != -1)
						tv.setGravity(gravity);
					if (text != null) {

						// Text without "<" also goes through fromHtml, so entities such as &amp;
						// are still decoded.
						if (text.contains("<")) {

							if (!text.contains("<a href=")) {
								tv.setText(Html.fromHtml(text));
							} else {
								tv.setText(makeSpannable(text));
								// Without this movement method the ClickableSpans would not
								// receive taps.
								tv.setMovementMethod(LinkMovementMethod
										.getInstance());
							}

						} else if (text != null) {

							tv.setText(Html.fromHtml(text));

						}
					}
					if (textColor != null) {
						tv.setTextColor(textColor);
					}
					if (textSize != 0 && textSize != -1) {
						tv.setTextSize(textSize);
					}
					// The typeface is set on every apply, even when no style or family was
					// configured.
					tv.setTypeface(getTypeFace());
				}
			}
		}
		return succeed;
	}

	Typeface getTypeFace() {
		Typeface typeFace;
		// A family known to FontsOverride is used as is, without applying style; only the fallback
		// Typeface.create receives style.
		if (this.fontFamily != null && this.fontFamily.length() > 0) {

			typeFace = FontsOverride.getFontTypeface(fontFamily);

			if (typeFace == null) {
				typeFace = Typeface.create(this.fontFamily, this.style);
			}

		} else {
			typeFace = Typeface.create(Typeface.DEFAULT, this.style);
		}
		return typeFace;
	}

	private SpannableString makeSpannable(String text) {
		String temp = text;
		Pattern p = Pattern
				.compile("<a href=[\\\"']([\\.^>^<\\w:/-]*)[\\\"']>([^>^<.]*)</a>");

		Matcher m = p.matcher(text);

		while (m.find()) {
			// String.replace swaps every occurrence of that exact anchor, so identical anchors are
			// handled by the first match.
			temp = temp.replace(m.group(0), m.group(2));
		}

		SpannableString ss = new SpannableString(temp);

		// The original text is matched again because the match positions in temp no longer
		// correspond to those in text.
		m = p.matcher(text);
		while (m.find()) {
			final String href = m.group(1);
			// The span goes on the first occurrence of the label in the stripped text.
			int st = temp.indexOf(m.group(2));
			ClickableSpan clickable = new ClickableSpan() {
				public void onClick(View v) {
					loadLink(href);
				}
			};

			ss.setSpan(clickable, st, st + m.group(2).length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return ss;
	}

	private SpannableString makeBluish(String text) {
		String temp = text;
		Pattern p = Pattern.compile("\\[([\\sa-zA-Z]+)\\]");

		Matcher m = p.matcher(text);

		while (m.find()) {
			temp = temp.replace(m.group(0), m.group(2));
		}

		SpannableString ss = new SpannableString(temp);

		m = p.matcher(text);
		while (m.find()) {
			final String href = m.group(1);
			int st = temp.indexOf(m.group(2));
			ClickableSpan clickable = new ClickableSpan() {
				public void onClick(View v) {
					loadLink(href);

				}
			};

			ss.setSpan(clickable, st, st + m.group(2).length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return ss;
	}

	private void loadLink(String url) {
		ExternalLinkBehavior.getInstance();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		// Starts the intent from Constants.context rather than from the view that was tapped.
		Constants.context.startActivity(browserIntent);
	}

	/**
	 * Copies only styling; text, gravity and bgColorBackground keep this instance's values.
	 */
	public void copyStyle(TextViewBehavior behavior) {
		super.copyStyle(behavior);
		this.textColor = behavior.textColor;
		this.textSize = behavior.textSize;
		this.fontFamily = behavior.fontFamily;
		this.style = behavior.style;
		this.styleBold = behavior.styleBold;
	}

	public String getText() {
		return text;
	}

	public TextViewBehavior setText(String text) {
		this.text = text;
		return this;
	}

	public TextViewBehavior setText(Spanned text) {
		// toString drops any spans, so apply later works from the plain characters only.
		this.text = text.toString();
		return this;
	}

	public Integer getTextColor() {
		return textColor;
	}

	public void setTextColor(Integer textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * setStyles on the text
	 * 
	 * @param styles
	 *            - 'bold' or 'italic' or 'normal' as strings
	 */
	public void setStyle(String styles) {
		// Matching ignores case; a combined value such as "bold italic" falls into the -1 branch.
		if (styles == null) {
			this.style = Typeface.NORMAL;
			return;
		}
		if (styles.equalsIgnoreCase("bold")) {
			this.style = Typeface.BOLD;
		} else if (styles.equalsIgnoreCase("normal")) {
			this.style = Typeface.NORMAL;
		} else if (styles.equalsIgnoreCase("italic")) {
			this.style = Typeface.ITALIC;
		} else {
			this.style = -1;
		}
	}

	@SuppressLint("RtlHardcoded")
	public void setGravity(String align) {
		// align must not be null. Only the first letter decides: "right" and "r" both give RIGHT,
		// while "center" or an empty string gives CENTER.
		align = align.toLowerCase();
		if (align.startsWith("l")) {
			this.gravity = Gravity.LEFT;
		} else if (align.startsWith("r")) {
			this.gravity = Gravity.RIGHT;
		} else if (align.startsWith("t")) {
			this.gravity = Gravity.TOP;
		} else if (align.startsWith("b")) {
			this.gravity = Gravity.BOTTOM;
		} else {
			this.gravity = Gravity.CENTER;
		}
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public TextViewBehavior setStyleBold(boolean styleBold) {
		this.styleBold = styleBold;
		// Passing false resets style to NORMAL, discarding any italic set earlier.
		if (styleBold)
			this.style = Typeface.BOLD;
		else
			this.style = Typeface.NORMAL;
		return this;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public TextViewBehavior setBackgroundDrawable(Drawable backgroundDrawable) {
		// backgroundDrawable is inherited from ViewBehavior; returning this allows chained
		// setters.
		this.backgroundDrawable = backgroundDrawable;
		return this;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public String getBgColorBackground() {
		return bgColorBackground;
	}

	/**
	 * @return a copy of this {@link TextViewBehavior}
	 */
	@Override
	public TextViewBehavior clone() {
		// Delegates to the copy constructor, which also lets the parent copy its own state.
		return new TextViewBehavior(this);
	}
}
