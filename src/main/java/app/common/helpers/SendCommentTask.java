package app.common.helpers;

import android.os.AsyncTask;

/** execute(name, email, comment): sends a feedback to the maker's server. */
public class SendCommentTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        try {
            AppSettings.post("feedback", "name", params[0], "email", params[1], "comment", params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
