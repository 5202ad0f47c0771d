/*
 * Turns the two string arrays other_app_names and other_app_urls into AppInfo items, builds a
 * plain text view for each item, and hands a tapped item's AppInfo to the MainActivity listener
 * given at construction. The list is filled once in the constructor; the binding methods only read
 * it afterwards.
 */
package app.common.helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.womenlehengacholiphotoeditor.MainActivity;
import com.ixritro.womenlehengacholiphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/** The home screen's row of the maker's other apps: an item per app showing its name. */
public class Apps1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AppInfo> apps = new ArrayList<>();
    public final MainActivity.AppClickListener listener;

    public Apps1Adapter(Context context, MainActivity.AppClickListener listener) {
        this.listener = listener;
        String[] names = context.getResources().getStringArray(R.array.other_app_names);
        String[] urls = context.getResources().getStringArray(R.array.other_app_urls);
        // The arrays are paired by index, so urls must have at least as many entries as names; the
        // i-th name gets the i-th url.
        for (int i = 0; i < names.length; i++) {
            apps.add(new AppInfo(names[i], urls[i]));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        // The item is built in code with no layout file; the margins and padding are raw pixels,
        // not density-scaled.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 4, 4, 4);
        item.setLayoutParams(params);
        item.setGravity(Gravity.CENTER);
        item.setPadding(16, 16, 16, 16);
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(0xFF455A64);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        ((TextView) holder.itemView).setText(app.name);
        // The listener is set on every bind because recycled views are rebound to other positions;
        // the closure keeps this position's AppInfo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
