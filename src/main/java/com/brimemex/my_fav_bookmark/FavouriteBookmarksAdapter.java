/*
 * Backs a list of favourite bookmarks, where each row shows the bookmark's first chapter name as
 * HTML text and a navigation arrow image. The text takes the bookmark's own text colour, font
 * family and background colour, and the arrow image is chosen from its parent colour code. Rows
 * are recycled through a ListRowHolder stored in the view tag, so child views are looked up only
 * when a row is first inflated. The list given to the constructor goes to ArrayAdapter and is also
 * kept in bookmarks, which getView reads by position.
 */
package com.brimemex.my_fav_bookmark;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;

import java.util.ArrayList;

public class FavouriteBookmarksAdapter extends ArrayAdapter  {
	private final Context	ctx;
	private final ArrayList<BookmarkItem> bookmarks	;
	private final BitmapsHolder bitmapsHolder;

	public FavouriteBookmarksAdapter(Context context, int item_layout_id,	ArrayList<BookmarkItem> myFavItem) {
		super(context, item_layout_id, myFavItem);
		this.ctx = context;
		this.bookmarks = myFavItem;
		this.bitmapsHolder = Constants.getBitmapsHolder();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListRowHolder listRowHolder;
		final String vBookmarkName; 

		// A new row is inflated and its two child views are looked up once, then cached in the
		// tag. Reused rows take the holder back from that tag and skip both lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.my_favourite_bookmarks_list_item, parent, false);
			listRowHolder = new ListRowHolder();
			listRowHolder.txtMainlabel = convertView.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator = convertView.findViewById(R.id.imgNavigator);
			convertView.setTag(listRowHolder);
		} else {
			listRowHolder = (ListRowHolder) convertView.getTag();
		}

		// Only the first entry of the chapter name list is shown, so each bookmark must carry at
		// least one entry there.
		if (bookmarks.get(position).getBookmarkChapterNameList().get(0)!=null) {
			vBookmarkName = bookmarks.get(position).getBookmarkChapterNameList().get(0);
			// Html.fromHtml renders any markup in the name instead of showing the tags as text.
			listRowHolder.txtMainlabel.setText(Html.fromHtml(vBookmarkName));
			listRowHolder.txtMainlabel.setTextColor(bookmarks.get(position).getChildTextColor());
			listRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarks.get(position).getChildFontFamily(), Typeface.NORMAL));
			listRowHolder.txtMainlabel.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());

			/* loading the image */
			String colorCodeParent =  bookmarks.get(position).colorCodeParent;
			// The path joins the common images folder and the file name returned for the parent
			// colour code. For example, "imgs" and "next.png" give "imgs/next.png".
			String rightDrawable = Constants.getCommonImagesPath()+"/"+ ContentViewBehavior.getInstance(ctx).getNextButtonImage(colorCodeParent);
			bitmapsHolder.setBitmap(listRowHolder.imgNavigator,rightDrawable,ctx.getResources().getInteger(R.integer.small_icon_height));

			// The whole row gets the same background as the label, so the colour fills the row and
			// not just the text area.
			convertView.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());
		} else {
			// A recycled row shows nothing of the bookmark it showed before.
			listRowHolder.txtMainlabel.setText(null);
			listRowHolder.txtMainlabel.setBackground(null);
			listRowHolder.imgNavigator.setImageDrawable(null);
			convertView.setBackground(null);
		}
		return convertView;
	}

	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		@SuppressWarnings("unused")
		RelativeLayout rlBm;
	}
}
