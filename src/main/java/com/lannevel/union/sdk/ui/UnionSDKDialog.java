package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {
    private UnionSDKDialog() {
    }

    /**
     * Builds, and does not show, the dialog that asks to confirm the download of the ad's app,
     * with the app's icon and name. The caller shows it. It is built on the current activity, whose
     * window it needs, and on the given context only where there is none.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener,
                                                DrawAdInfo info) {
        // The current activity wins over the given context whenever one is resumed and not yet
        // destroyed.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity != null) {
            context = activity;
        }
        ImageView icon = new ImageView(context);
        // info must not be null. Where context is an Activity, Glide ties the icon's load to that
        // activity's lifecycle.
        Glide.with(context).load(info.iconUrl).into(icon);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.download_dialog_title)
                .setMessage(info.title)
                .setView(icon)
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is called without a check, so it must not be null.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }

    /**
     * One call per button press. Cancelling the dialog with back calls neither.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }
}
