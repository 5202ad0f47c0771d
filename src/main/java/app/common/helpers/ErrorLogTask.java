package app.common.helpers;

import android.os.AsyncTask;

/** execute(where, message): reports an error to the maker's server. The message may be null. */
public class ErrorLogTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        try {
            AppSettings.post("error", "where", params[0], "message", params[1]);
        } catch (Exception e) {
            // This is the error logger: a report that can't be sent is dropped.
        }
        return null;
    }
}
