/*
 * Builds a TitleView under the white theme, sets its title from a string resource, and adds the
 * same left button twice. It then checks the text, that a click reaches the listener, and that
 * only one left button remains.
 */
package com.peltatec.applockex.locker.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.stephen.isecretapplock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 15: the title bar control shows its title and takes a left button.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    @Test
    public void showsTheTitleAndALeftButton() {
        TitleView title = new TitleView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeWhite), null);
        title.setTitle(R.string.setting);
        assertEquals("Settings", ((TextView) title.getTitleView()).getText().toString());
        // A one-element array gives the lambda a value it can change.
        boolean[] clicked = {false};
        title.addLeftButton(R.drawable.btn_back, v -> clicked[0] = true);
        title.addLeftButton(R.drawable.btn_back, v -> clicked[0] = true);
        title.getLeftView().performClick();
        assertTrue(clicked[0]);
        // After two calls to addLeftButton, the left button's parent still has only one child.
        assertEquals(1, ((android.view.ViewGroup) title.getLeftView().getParent()).getChildCount());
    }
}
