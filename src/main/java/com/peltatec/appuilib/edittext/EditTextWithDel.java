/*
 * Keeps a clear button in the end compound-drawable slot in step with the text. Each text change
 * shows or hides it, and a touch lifted over that slot empties the field.
 */
package com.peltatec.appuilib.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a delete image at its end while it holds text; a tap on the image clears
 * the text.
 */
public class EditTextWithDel extends EditText {
    private Drawable deleteDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleteDrawable(int resId) {
        deleteDrawable = getResources().getDrawable(resId);
        updateDeleteDrawable();
    }

    private void updateDeleteDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, length() > 0 ? deleteDrawable : null, null);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDeleteDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable. The hit area is that icon plus the right padding, so
        // a 300-wide field with 48 of total right padding clears on a lift at x 252 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Emptying the text runs onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
