package app.common.helpers;

/** One of the maker's other apps, from res/values/other_apps.xml. */
public class AppInfo {
    public final String name;
    public final String url;

    public AppInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
