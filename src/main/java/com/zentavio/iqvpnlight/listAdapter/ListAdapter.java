/*
 * Shows processes in a RecyclerView, each row giving the app label and the formatted size, with a
 * remove icon that drops that row. The adapter works on the caller's list itself, so removals and
 * clear change that list in place. Removing a row reports the freed size in megabytes to the
 * hosting activity, which must be a ManulBooster.
 */
package com.zentavio.iqvpnlight.listAdapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavio.iqvpnlight.Pojo.ProcessInfoCustomPojo;
import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.View.ManulBooster;
import com.zentavio.iqvpnlight.util.Util;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ProcessInfoCustomPojo> mData;
    private final LayoutInflater mInflater;

    public ListAdapter(Context context, List<ProcessInfoCustomPojo> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProcessInfoCustomPojo process = mData.get(position);
        PackageManager pm = mContext.getPackageManager();
        CharSequence label;
        try {
            // The process name is looked up as a package name; when no installed package matches,
            // the raw process name is shown instead.
            label = pm.getApplicationInfo(process.getProcessName(), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            label = process.getProcessName();
        }
        holder.tvName.setText(label);
        holder.tvSize.setText(Util.getInstance().formatSize(process.getSize()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Empties the shared list but raises no change notification, so the caller has to notify the
     * adapter before the RecyclerView shows the empty list.
     */
    public void clear() {
        mData.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_appName);
            tvSize = (TextView) itemView.findViewById(R.id.tv_appSize);
            ImageView remove = (ImageView) itemView.findViewById(R.id.iv_remove);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition is NO_POSITION while a removal or layout is still
                    // pending, for example on a quick second tap of the same row, and such a tap
                    // is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    ProcessInfoCustomPojo removed = mData.remove(position);
                    // The list is changed before the notification so that the RecyclerView's
                    // positions match the data. The size goes out in megabytes, where 3145728
                    // bytes / 1048576.0 gives 3.0, and the cast throws ClassCastException if the
                    // adapter was built with any other context.
                    notifyItemRemoved(position);
                    ((ManulBooster) mContext).applicationRemoved(removed.getSize() / 1048576.0);
                }
            });
        }
    }
}
