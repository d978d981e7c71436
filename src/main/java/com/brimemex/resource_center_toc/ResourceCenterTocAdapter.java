/*
 * Draws each resource center node as one list row using the FAQ list item layout. Each row keeps a
 * ViewHolder in its tag so reused rows skip the view lookups. Every bind applies the label and
 * background styles again, then sets the node's name and a black "next" arrow image loaded through
 * the shared BitmapsHolder.
 */
package com.brimemex.resource_center_toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;

import java.util.List;

public class ResourceCenterTocAdapter extends ArrayAdapter<ResourceCenterTocBehavior.RCenterNode> {

    private LayoutInflater layoutInflater;
    private ResourceCenterTocBehavior.RCenterListItem listItemBeh;
    private BitmapsHolder bitmapsHolder;

    public ResourceCenterTocAdapter(Context context, List<ResourceCenterTocBehavior.RCenterNode> objects, ResourceCenterTocBehavior.RCenterListItem itemBeh, BitmapsHolder bitmapsHolder) {
        // The layout id given to ArrayAdapter is not what draws rows, since getView inflates the
        // same layout itself.
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no reusable row exists; a new one is inflated and its holder
        // stored in the tag for later reuse.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        ResourceCenterTocBehavior.RCenterNode node = getItem(position);
        // The styles are applied on every bind, not only on inflate, so a reused row always
        // carries this adapter's look.
        listItemBeh.label.apply(holder.textLabel);
        listItemBeh.background.apply(convertView);
        holder.textLabel.setText(node.getNameTree());
        // The image path is the common images folder, a "/" and the file name the design
        // information returns for a black next arrow.
        bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath()+"/"+ AppCommonUI.getInstance().getDesignInformation().getNextArrowImage("black"));
        return convertView;
    }
    /**
     * Holds the two child views found once per inflated row.
     */
    class ViewHolder{
        TextView textLabel;
        ImageView imageNavigator;
        public ViewHolder(View v)
        {
            textLabel = v.findViewById(R.id.textLabelIndexList);
            imageNavigator = v.findViewById(R.id.imageNavigator);
        }
    }
}
