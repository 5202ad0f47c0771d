package app.common.helpers;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Ref;

/** The exit dialog's Exit button: closes the dialog and leaves the activity. */
public class ExitClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Ref.ObjectRef<AlertDialog> dialogRef;

    public ExitClickListener(Activity activity, Ref.ObjectRef<AlertDialog> dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(View v) {
        dialogRef.element.dismiss();
        activity.finish();
    }
}
