/*
 * Builds a plain Dialog from the bound layout, checks the button matching the stored quality, and
 * on OK writes the chosen size before telling the listener.
 */
package com.pribelio.views;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.pribelio.kruso.R;
import com.pribelio.kruso.VideoSizes;
import com.pribelio.kruso.databinding.DialogVideoqualityBinding;
import com.pribelio.kruso.lib.utils.PreferenceHelper;

/**
 * Lets the user pick the export quality, HD or normal, kept in the "qualitySetting" preference.
 */
public final class QualityDialog {
    private QualityDialog() {
    }

    public static void show(Activity activity, QualityDialogListener listener) {
        DialogVideoqualityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_videoquality, null, false);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        // Without a stored value the dialog starts on HD.
        Integer quality = (Integer) PreferenceHelper.getInstance().get("qualitySetting", Integer.class, VideoSizes.INSTANCE.getHD());
        // The two buttons take opposite states, so exactly one starts checked, normal for any
        // stored value other than HD.
        binding.rbHd.setChecked(quality == VideoSizes.INSTANCE.getHD());
        binding.rbNormal.setChecked(quality != VideoSizes.INSTANCE.getHD());
        binding.btnOk.setOnClickListener(v -> {
            PreferenceHelper.getInstance().put("qualitySetting",
                    binding.rbHd.isChecked() ? VideoSizes.INSTANCE.getHD() : VideoSizes.INSTANCE.getNORMAL());
            // Called before dismiss, so the listener hears onQualityChanged first and onDismissed
            // second.
            listener.onQualityChanged();
            dialog.dismiss();
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        // Runs on every close, whether by OK, Cancel or Back, so onDismissed sees each one; Cancel
        // stores nothing.
        dialog.setOnDismissListener(d -> listener.onDismissed());
        dialog.show();
    }
}
