package com.brimemex.faq_toc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

/**
 * Custom adapter of type MultilevelListAdaptor.
 * Used to populate the TOC and set appropriate image view icons for the list item.
 * Used in conjunction with MultilevelTreeView type. For FAQ guidelines.
 */
public class FAQAdapter extends MultilevelListAdaptor<FAQTocBehavior.FAQNode> {
    // The inflater used for this layout.
    private final LayoutInflater layoutInflater;
    // Holder of certain bitmaps for multiple TOCs.
    private final BitmapsHolder bitmapsHolder;
    // Contains common custom coloring behavior for TOC items.
    private final FAQTocBehavior.FAQListItem[] listItemBeh;

    /**
     * Constructor takes in a context, treeview, custom colors, and bitmap holder.
     * @param context Context for this activity.
     * @param objects The treeview which will be used as source for FAQAdapter type.
     * @param listItemBeh Contains design information for this page.
     * @param bitmapsHolder Container of several images used to this toc.
     */
    public FAQAdapter(Context context, MultilevelTreeView<FAQTocBehavior.FAQNode> objects,
                       FAQTocBehavior.FAQListItem[] listItemBeh, BitmapsHolder bitmapsHolder) {
        // A call to the module which loads a specific layout file for this view.
        super(context, R.layout.layout_faq_list_item, objects);
        // Inflater used for this layout as an instance field.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Custom properties for the toc items.
        this.listItemBeh = listItemBeh;
        // Container of additional bitmaps used for this activity.
        this.bitmapsHolder = bitmapsHolder;
    }

    /**
     * Binds one TOC row. The node level indexes listItemBeh, so every level must be below its
     * length, or the lookup throws. FAQTocBehavior builds six entries, covering levels 0 to 5.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // By using a ViewHolder we prevent inflating the view each time.
        ViewHolder viewHolder;
        // Check to see that view is not yet created.
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row layout params from the
            // parent. The leaf branch below changes the height of those params, and AdapterView
            // adds the row itself.
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the ViewHolder that was set when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Get the corresponding node item of this FAQ tree at current position.
        FAQTocBehavior.FAQNode item = getItem(position);
        // Determine appropriate color for aesthetics.
        String colorCode = listItemBeh[item.getLevel()].colorCode;
        // Set the appropriate text label behavior.
        listItemBeh[item.getLevel()].label.apply(viewHolder.textLabel);
        // Set the appropriate item TOC item background behavior.
        listItemBeh[item.getLevel()].background.apply(convertView);
        // Questions are leaf nodes built with null text, so they show the question and an arrow.
        // Subject areas, also one without questions, show their text with a plus or minus icon.
        if(item.isLeafNode() && item.getQuestion() != null){
            // Set the arrow image for the TOC item and the question text.
            bitmapsHolder.setBitmap(viewHolder.imageNavigator, Constants.getCommonImagesPath() + "/"
                    + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode));
            // The question is rendered as HTML, so markup in the JSON becomes styled text.
            viewHolder.textLabel.setText(Html.fromHtml(item.getQuestion()));
            // Make the height of the item wrap entire height of text.
            convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Add extra padding for space between the answers.
            convertView.setPadding(viewHolder.basePaddingLeft + Constants.dpToPx(5),
                    convertView.getPaddingTop(),
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            // A recycled question row is given back the layout's height and padding.
            convertView.getLayoutParams().height = viewHolder.baseHeight;
            convertView.setPadding(viewHolder.basePaddingLeft, convertView.getPaddingTop(),
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
            // Set the appropriate image.
            if (item.isExpanded()) {
                // The icon file name depends on the level's color code, so each level gets a
                // matching icon from the common images folder.
                bitmapsHolder.setBitmap(viewHolder.imageNavigator, Constants.getCommonImagesPath() + "/"
                        + AppCommonUI.getInstance().getDesignInformation().getMinusImage(colorCode));
            } else {
                bitmapsHolder.setBitmap(viewHolder.imageNavigator, Constants.getCommonImagesPath() + "/"
                        + AppCommonUI.getInstance().getDesignInformation().getPlusImage(colorCode));
            }
            // Set the appropriate text.
            viewHolder.textLabel.setText(Html.fromHtml(item.getText()));
        }
        return convertView;
    }

    /**
     * Contains references to additional items which can be inflated.
     * Provides a performance gain.
     */
    class ViewHolder {
        // Label textview which contains the actual text for this FAQ TOC.
        final TextView textLabel;
        // Either a picture of arrow pointing to the next item of toc level, or plus/minus.
        final ImageView imageNavigator;
        // Height and left padding of the inflated row, read before getView changes them.
        final int baseHeight;
        final int basePaddingLeft;

        /**
         * Views are looked up once per inflated row. Both ids must exist in layout_faq_list_item,
         * or the fields stay null.
         */
        public ViewHolder(View view) {
            // Find all available views to this ViewHolder.
            textLabel = view.findViewById(R.id.textLabelIndexList);
            imageNavigator = view.findViewById(R.id.imageNavigator);
            baseHeight = view.getLayoutParams().height;
            basePaddingLeft = view.getPaddingLeft();
        }
    }
}
