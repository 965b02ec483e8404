/*
 * Shows one of two images for an on/off state and flips that state on each click. The constructor
 * reads both drawables from the view's styled attributes, falling back to the library's
 * switch_on/switch_off, and starts on the off image with checked false. setChecked is the only
 * place the state changes: it swaps the image and then calls the listener, and performClick goes
 * through it before the ordinary click handling.
 */
package com.peltatec.appuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltatec.appuilib.AppResourceIds;

/**
 * An on/off control drawn with the backgroundOn/backgroundOff images (switch_on/switch_off by
 * default). Every change of state, by a tap or by setChecked, tells the listener.
 */
public class SwitchView extends ImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private final Drawable onDrawable;
    private final Drawable offDrawable;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.SwitchViewStyleable);
        onDrawable = context.getResources().getDrawable(a.getResourceId(AppResourceIds.Styleable.SwitchViewStyleable_backgroundOn,
                AppResourceIds.Drawable.switch_on));
        offDrawable = context.getResources().getDrawable(a.getResourceId(AppResourceIds.Styleable.SwitchViewStyleable_backgroundOff,
                AppResourceIds.Drawable.switch_off));
        // The two resource ids have already been read, so the TypedArray is released before any
        // drawable is set.
        a.recycle();
        setImageDrawable(offDrawable);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        // A repeat of the current value returns here, leaving the image and listener untouched;
        // setChecked(false) on a new view does nothing.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setImageDrawable(checked ? onDrawable : offDrawable);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }
}
