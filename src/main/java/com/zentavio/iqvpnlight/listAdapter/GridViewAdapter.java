/*
 * RecyclerView adapter that shows a grid of images, one per drawable resource id in the given
 * list. Each holder forwards taps on its row to an optional ItemClickListener, passing the adapter
 * position. The list is stored by reference, not copied, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.zentavio.iqvpnlight.listAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentavio.iqvpnlight.R;

import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {

    /**
     * Each entry is a drawable resource id passed straight to setImageResource.
     */
    private final List<Integer> mData;
    private final LayoutInflater mInflater;
    /**
     * Optional listener; while it is null, taps are ignored.
     */
    private ItemClickListener mClickListener;

    public GridViewAdapter(Context context, List<Integer> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_background_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mData directly, so the list size set by getItemCount must match what
        // was last notified.
        holder.imageView.setImageResource(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout grid_background_item must contain an ImageView with id iv_background,
            // otherwise imageView is null and binding fails.
            imageView = (ImageView) itemView.findViewById(R.id.iv_background);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
            // pending, so listeners should check for it.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
