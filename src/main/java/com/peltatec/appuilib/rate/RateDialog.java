/*
 * Asks the user to rate the app unless preferences already record a rating under
 * pref_key_has_rate. The dialog uses a custom layout with an animated face and two buttons.
 * Without a caller listener, Yes records the rating and opens the market page, and Later closes
 * the dialog, finishing the activity when asked. With a listener, both buttons just dismiss and
 * forward the click. setRated and isRated read and write the same flag from anywhere with a
 * Context.
 */
package com.peltatec.appuilib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.app.lib.prefs.PrefsHelper;
import com.peltatec.applockex.locker.util.AppUtil;
import com.peltatec.appuilib.AppResourceIds;

public class RateDialog {
    private Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * finishOnLater decides whether Later, or an existing rating, also finishes the activity.
     */
    public void show(final boolean finishOnLater) {
        showWithListener(finishOnLater, null);
    }

    public void showWithListener(final boolean finishOnLater, View.OnClickListener listener) {
        final PrefsHelper prefs = PrefsHelper.getInstance(activity);
        final boolean hasRate = prefs.getBoolean("pref_key_has_rate", false);
        // Already rated: no dialog is shown, and the activity is finished only when finishOnLater
        // is true.
        if (hasRate) {
            if (finishOnLater) {
                activity.finish();
            }
        } else if (activity != null && !activity.isFinishing()) {
            final AlertDialog rateDialog = new AlertDialog.Builder(activity).create();
            Window window = rateDialog.getWindow();
            // Shown before setContentView because AlertDialog installs its own content when first
            // shown, which would replace a layout set earlier.
            rateDialog.show();
            window.setContentView(AppResourceIds.Layout.dialog_rate_view);
            ImageView poorImage = (ImageView) window.findViewById(AppResourceIds.Id.icon_poor);
            // The icon_poor drawable must be an animation list, or this cast throws.
            AnimationDrawable face = (AnimationDrawable) poorImage.getDrawable();
            face.start();
            Button rateBtnYes = (Button) window.findViewById(AppResourceIds.Id.rate_btn_yes);
            Button rateBtnLater = (Button) window.findViewById(AppResourceIds.Id.rate_btn_later);
            // With a listener, the rating flag is not set here and finishOnLater is ignored; the
            // caller decides what each button does.
            if (listener != null) {
                final View.OnClickListener callerListener = listener;
                View.OnClickListener dismissing = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rateDialog.dismiss();
                        callerListener.onClick(v);
                    }
                };
                rateBtnYes.setOnClickListener(dismissing);
                rateBtnLater.setOnClickListener(dismissing);
            } else {
                rateBtnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.putBoolean("pref_key_has_rate", true);
                        rateDialog.dismiss();
                        AppUtil.openMarket(activity, activity.getPackageName());
                    }
                });
                rateBtnLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finishOnLater) {
                            rateDialog.dismiss();
                            activity.finish();
                        } else {
                            rateDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    public static  void setRated(Context context, boolean rated) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putBoolean("pref_key_has_rate", rated);
    }

    public static  boolean isRated(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        return prefs.getBoolean("pref_key_has_rate", false);
    }
}
