/*
 * Builds a titled message dialog entirely in code. Builder collects string resource ids, a colour
 * and click listeners. create() lays them out as a white vertical column: a coloured title strip,
 * the message, then a row of buttons. Setters left uncalled keep their value 0, and a button whose
 * text is 0 is left out.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title bar in the theme colour, a message and up to two buttons. Each button's
 * tag is its dialog, so its listener can dismiss it.
 */
public class MessageDialog extends Dialog {

    private MessageDialog(Context context) {
        super(context);
        // This must run before any content is set; the dialog draws its own title view instead of
        // the window's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int title;
        private int message;
        private int themeColor = 0xFF37474F;
        private int positiveText;
        private int negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(context);
            // Sixteen density-independent pixels in real pixels, used on every side of both the
            // title and the message.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(themeColor);
            titleView.setPadding(padding, padding, padding, padding);
            root.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(0xFF212121);
            messageView.setPadding(padding, padding, padding, padding);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so it sits on the left and the positive one on
            // the right.
            addButton(buttons, dialog, negativeText, negativeListener);
            addButton(buttons, dialog, positiveText, positiveListener);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(LinearLayout buttons, MessageDialog dialog, int text, View.OnClickListener listener) {
            // A text of 0 means the button was never set, so it is skipped.
            if (text != 0) {
                Button button = new Button(context);
                button.setText(text);
                button.setTag(dialog);
                button.setOnClickListener(listener);
                // Width 0 with weight 1 splits the row evenly: a lone button takes the full width,
                // and two take half each.
                buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
