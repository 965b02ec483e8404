/*
 * Builds a title bar by inflating its layout into itself and keeping references to a title text
 * and two side containers. The title is set from a string or a string resource id. The left and
 * right getters return the first child of their container. addLeftButton fills the left container
 * with one clickable icon, which getLeftView then returns.
 */
package com.peltatec.applockex.locker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stephen.isecretapplock.R;

public class TitleView extends RelativeLayout {
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private TextView titleText;

    /**
     * inflate attaches the layout as children of this view, so the findViewById lookups below only
     * find anything after it has run.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_title_view, this);
        this.titleText = (TextView) findViewById(R.id.title);
        this.leftContainer = (RelativeLayout) findViewById(R.id.titleview_left_view);
        this.rightContainer = (RelativeLayout) findViewById(R.id.titleview_right_view);
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String str) {
        this.titleText.setText(str);
    }

    public View getTitleView() {
        return this.titleText;
    }

    public View getLeftView() {
        // Returns null while the container has no children, for example before addLeftButton is
        // called.
        return this.leftContainer.getChildAt(0);
    }

    public View getRightView() {
        return this.rightContainer.getChildAt(0);
    }

    public void addLeftButton(int iconRes, OnClickListener onClickListener) {
        // Clearing first keeps at most one button on the left, so calling this again replaces the
        // button instead of stacking a second one.
        this.leftContainer.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconRes);
        imageView.setBackgroundResource(R.drawable.titleview_btn_selector);
        // The width wraps the icon, while the height is fixed from the dimension resource.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.titleview_btn_height));
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        imageView.setOnClickListener(onClickListener);
        // 15dp horizontal padding
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, getResources().getDisplayMetrics());
        // The vertical padding of 3 is in raw pixels, unlike the dp-converted horizontal value.
        imageView.setPadding(dimension, 3, dimension, 3);
        this.leftContainer.addView(imageView, layoutParams);
    }
}
