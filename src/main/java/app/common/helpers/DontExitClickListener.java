package app.common.helpers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Ref;

/** The exit dialog's other button: closes the dialog and stays. */
public class DontExitClickListener implements View.OnClickListener {
    public final Ref.ObjectRef<AlertDialog> dialogRef;

    public DontExitClickListener(Ref.ObjectRef<AlertDialog> dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(View v) {
        dialogRef.element.dismiss();
    }
}
