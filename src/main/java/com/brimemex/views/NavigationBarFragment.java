/*
 * Fills a given container with a header bar. The container is styled from the header's main bar,
 * and then back, home, the title and the flip image are added in that order. Button images come
 * from the design's navigation components. They load from the common images folder at the
 * icon-height resource. setFlipClickListener must be called before onCreateView for a flip image
 * to appear. getTitleView gives null until onCreateView has run.
 */
package com.brimemex.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;

/**
 * Builds a screen's header bar into a container of its layout: back and home buttons where the
 * header has them, the title, and a flip control (starting with the PDF image) when a flip
 * listener is set.
 */
public class NavigationBarFragment {
    private final HeaderBehavior behavior;
    private final String title;
    /**
     * Read only inside onCreateView; setting it later adds nothing to a bar already built.
     */
    private View.OnClickListener flipClickListener;
    private TextView titleView;

    public NavigationBarFragment(HeaderBehavior behavior) {
        this(behavior, null);
    }

    /**
     * A non-null title replaces the header's own.
     */
    public NavigationBarFragment(HeaderBehavior behavior, String title) {
        this.behavior = behavior;
        this.title = title;
    }

    public void setFlipClickListener(View.OnClickListener flipClickListener) {
        this.flipClickListener = flipClickListener;
    }

    public void onCreateView(Activity activity, View root, int headerId) {
        // The view found under headerId is taken as the container, so it must be a ViewGroup.
        onCreateView(activity, root.findViewById(headerId));
    }

    public void onCreateView(final Activity activity, ViewGroup container) {
        behavior.getMainNavBar().apply(container);
        // Used only for the flip image; the buttons fetch their own images.
        AppCommonUI.DesignInformation design = AppCommonUI.getInstance().getDesignInformation();
        if (behavior.isShowBack()) {
            addButton(activity, container, "back", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through the activity's normal back handling, as the system button
                    // would.
                    activity.onBackPressed();
                }
            });
        }
        if (behavior.isShowHome()) {
            addButton(activity, container, "home", new View.OnClickListener() {
                // The activity must implement OnHomeClickListener; the cast runs on tap, so a
                // mismatch shows only when home is pressed.
                @Override
                public void onClick(View v) {
                    ((OnHomeClickListener) activity).onHomeClick();
                }
            });
        }
        titleView = new TextView(activity);
        behavior.getNavigationBarTitle().apply(titleView);
        if (title != null) {
            titleView.setText(title);
        }
        // Width 0 with weight 1 lets the title take the space left beside the buttons and the flip
        // image.
        container.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (flipClickListener != null) {
            ImageView flip = addImage(activity, container, design.getPdfButtonImage());
            flip.setOnClickListener(flipClickListener);
        }
    }

    private void addButton(Activity activity, ViewGroup container, String name, View.OnClickListener listener) {
        try {
            // A missing or unreadable component is logged and only that button is left out; the
            // rest of the bar still builds.
            String image = AppCommonUI.getInstance().getDesignInformation().getNavigationComponent(name).getImage();
            addImage(activity, container, image).setOnClickListener(listener);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    private ImageView addImage(Activity activity, ViewGroup container, String image) {
        ImageView view = new ImageView(activity);
        // The image file name doubles as the description that accessibility services read.
        view.setContentDescription(image);
        // The file is looked up under the common images folder and sized to the icon_height
        // integer resource.
        BitmapsHolder.findOrCreateBitmapHolder(activity).setBitmap(view, Constants.getCommonImagesPath() + "/" + image,
                activity.getResources().getInteger(R.integer.icon_height));
        // Views go in call order with the container's default layout, so back comes before home,
        // and both come before the title.
        container.addView(view);
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
