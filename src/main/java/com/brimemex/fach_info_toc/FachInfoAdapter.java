/*
 * Renders each row of a multilevel table of contents in a list and styles it by the node's depth.
 * getView gets the row's node and takes the design entry at index node.getLevel() from the
 * supplied array, which gives the label style, background and colour code. It then picks a
 * next-arrow, minus or plus image and indents the label in proportion to the level. A ViewHolder
 * kept in each row's tag caches the child views and the layout's original left padding.
 */
package com.brimemex.fach_info_toc;

import android.content.Context;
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
 * The adapter class provides the ability to display the Multilevel tocTree with expand and collapse functionality dynamically
 */
public class FachInfoAdapter extends MultilevelListAdaptor<FachInfoTocBehavior.FachInfoTocNode>
{
    private final LayoutInflater layoutInflater;

    /**
     * Indexed by node level, so every level that can appear in the tree must be smaller than the
     * array length.
     */
    private final FachInfoTocBehavior.FachInfoListItem[] listItemBeh;
    private final BitmapsHolder bitmapsHolder;

    public FachInfoAdapter(Context context, MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> tocTreeItems,
                           FachInfoTocBehavior.FachInfoListItem[] itemBeh, BitmapsHolder bitmapsHolder)
    {
        super(context, R.layout.layout_faq_list_item, tocTreeItems);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // The same layout given to the superclass is inflated without attaching it, because
            // the list attaches the returned row itself.
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        FachInfoTocBehavior.FachInfoTocNode node = getItem(position);
        // The colour code selects which coloured variant of the arrow, minus and plus images is
        // loaded below.
        String colorCode = listItemBeh[node.getLevel()].colorCode;

        //set the label and the navigation bar design for the particular level
        listItemBeh[node.getLevel()].label.setText(node.getText()).apply(holder.textLabel);
        listItemBeh[node.getLevel()].background.apply(convertView);

        //check if the node is leaf child not then change the arrow direction accordingly
        if (node.isLeafNode())
        {
            // Leaf rows show a next arrow. Branch rows show minus when expanded and plus when
            // collapsed, so the image follows the node's current expansion state each time the row
            // is bound.
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" +
                    AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode));
        }
        else if (node.isExpanded())
        {
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" +
                    AppCommonUI.getInstance().getDesignInformation().getMinusImage(colorCode));
        }
        else
        {
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" +
                    AppCommonUI.getInstance().getDesignInformation().getPlusImage(colorCode));
        }

        //set the padding/indent for the particular level
        holder.textLabel.setPadding(holder.basePaddingLeft * node.getLevel()
                , holder.textLabel.getPaddingTop(), holder.textLabel.getPaddingRight(), holder.textLabel.getPaddingBottom());
        return convertView;
    }

    /**
     * Stored as the row view's tag so that a recycled convertView skips the findViewById lookups.
     */
    class ViewHolder
    {
        final TextView textLabel;
        final ImageView imageNavigator;
        //padding of the inflated layout, used as the indent unit per level
        final int basePaddingLeft;

        public ViewHolder(View view)
        {
            textLabel = view.findViewById(R.id.textLabelIndexList);
            imageNavigator = view.findViewById(R.id.imageNavigator);
            // Read once from the freshly inflated layout, so recycled rows multiply this original
            // value and the indent never builds up: a base of 16 px gives 32 at level 2 and 0 at
            // level 0.
            basePaddingLeft = textLabel.getPaddingLeft();
        }
    }
}
