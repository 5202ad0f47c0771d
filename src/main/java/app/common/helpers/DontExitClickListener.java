package app.common.helpers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The exit dialog's other button: closes the dialog and stays. */
public class DontExitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DontExitClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
