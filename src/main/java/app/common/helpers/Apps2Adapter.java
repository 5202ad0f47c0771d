package app.common.helpers;

import android.content.Context;

import com.ixritro.womenlehengacholiphotoeditor.MainActivity;

/** The exit dialog's grid of the maker's other apps, with the same items as the home row. */
public class Apps2Adapter extends Apps1Adapter {
    public Apps2Adapter(Context context, MainActivity.AppClickListener listener) {
        super(context, listener);
    }
}
