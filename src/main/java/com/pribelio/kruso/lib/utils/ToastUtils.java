/*
 * Mixes short messages, dialogs and view placement. Toasts and the permission snackbar are thin
 * wrappers, and the dialog builders return dialogs the caller still has to show. The align and
 * setMargin methods change a view's FrameLayout params in place through params, which first asks
 * for a new layout, so they only work on views whose parent is a FrameLayout. Rotation animates a
 * view's siblings back upright.
 */
package com.pribelio.kruso.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pribelio.kruso.R;

/** Messages, dialogs, and placing a view inside its FrameLayout parent. */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    /** The snackbar that tells the user the app needs the permissions they denied. */
    public static Snackbar makeSnackbar(View view) {
        // The text comes from R.string.permission_required; the snackbar is returned unshown, so
        // the caller can add an action before showing it.
        return Snackbar.make(view, R.string.permission_required, Snackbar.LENGTH_LONG);
    }

    /**
     * What the camera screen shows on its preview frame after each (re)layout: the controls beside
     * the frame turned to the device's orientation, as the camera fragments' rotateViews does. That
     * screen turns with the device, so its controls stand upright.
     */
    public static Rotation forView(View view) {
        // Nothing moves until show is called on the returned object.
        return new Rotation(view);
    }

    public static class Rotation {
        private final View view;

        Rotation(View view) {
            this.view = view;
        }

        public void show() {
            // Every sibling except view itself turns back to rotation 0 over 100 ms, and view
            // keeps its own rotation. The parent must be a ViewGroup.
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != view) child.animate().rotation(0).setDuration(100L).start();
            }
        }
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With attachToRoot false, parent only supplies the layout params, and the caller adds the
        // view itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** A dialog showing the layout, placed by gravity, with no title. */
    public static Dialog createDialog(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws because content
        // was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // Gravity places the whole dialog window on screen, for example at the bottom with
        // Gravity.BOTTOM.
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }

    public static Dialog createCustomDialog(Context context, int layoutId, int gravity) {
        return createDialog(context, layoutId, gravity);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String button,
                                                DialogInterface.OnClickListener listener, boolean cancelable) {
        // With cancelable false, back presses and outside touches don't close the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(cancelable).create();
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String ok, String cancel,
                                                  DialogInterface.OnClickListener okListener,
                                                  DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).create();
    }

    public static boolean isLandscape(View view) {
        // A square view counts as portrait; before layout both sizes are 0, which also gives
        // false.
        return view.getWidth() > view.getHeight();
    }

    /** Places the view in its FrameLayout parent by gravity (a Gravity value). */
    public static void applyPosition(View view, ViewGroup parent, int gravity) {
        // Gravity 0 means no gravity and is turned into CENTER.
        params(view).gravity = gravity == 0 ? Gravity.CENTER : gravity;
    }

    /** Sets the left margin to px when px is above 0; alignTop/Right/Bottom likewise. */
    public static void alignLeft(View view, float px) {
        // Values of 0 or below leave the margin unchanged, so these methods can't reset a margin
        // to 0; fractions are cut off, so 12.9 gives 12.
        if (px > 0) params(view).leftMargin = (int) px;
    }

    public static void alignTop(View view, float px) {
        if (px > 0) params(view).topMargin = (int) px;
    }

    public static void alignRight(View view, float px) {
        if (px > 0) params(view).rightMargin = (int) px;
    }

    public static void alignBottom(View view, float px) {
        if (px > 0) params(view).bottomMargin = (int) px;
    }

    /**
     * When percent is above 0, sets the left margin to that percent of the parent's width, and at
     * least minPx; setMarginTop/Right/Bottom likewise.
     */
    public static void setMarginLeft(View view, float percent, int minPx) {
        // For a 1000 px wide parent, percent 5 and minPx 20 give max(20, 50) = 50, while percent 1
        // gives 10 and so 20. A parent not yet laid out has size 0 and gets minPx.
        if (percent > 0) params(view).leftMargin = margin(percent, parentSize(view, true), minPx);
    }

    public static void setMarginTop(View view, float percent, int minPx) {
        if (percent > 0) params(view).topMargin = margin(percent, parentSize(view, false), minPx);
    }

    public static void setMarginRight(View view, float percent, int minPx) {
        if (percent > 0) params(view).rightMargin = margin(percent, parentSize(view, true), minPx);
    }

    public static void setMarginBottom(View view, float percent, int minPx) {
        if (percent > 0) params(view).bottomMargin = margin(percent, parentSize(view, false), minPx);
    }

    /** The view's layout params, with a new layout pass asked for so the change shows. */
    private static FrameLayout.LayoutParams params(View view) {
        // The layout pass runs later, so a margin or gravity set on the returned params after this
        // call is still used. The cast fails unless the params are FrameLayout's.
        view.requestLayout();
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    private static int parentSize(View view, boolean width) {
        View parent = (View) view.getParent();
        // Horizontal margins use the parent's width and vertical ones its height.
        return width ? parent.getWidth() : parent.getHeight();
    }

    private static int margin(float percent, int size, int minPx) {
        // Truncation comes after the percent scaling: 333 px at 10 percent gives 33.
        return Math.max(minPx, (int) (size * percent / 100));
    }
}
