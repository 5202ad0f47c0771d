package app.common.helpers;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The exit dialog's Exit button: closes the dialog and leaves the activity. */
public class ExitClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public ExitClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
