/*
 * Lists songs in a RecyclerView with title and formatted size, and passes row taps to an optional
 * listener together with the adapter position. fillterlist replaces the whole list and redraws
 * every row, so a filtered view is shown by passing a subset. getItem reads the current list, so a
 * position given to the listener refers to whatever list is shown at that moment.
 */
package com.zentavio.iqvpnlight.listAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavio.iqvpnlight.Pojo.SongPojo;
import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.util.Util;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    /**
     * Not final, because fillterlist replaces the list reference instead of copying into it.
     */
    private List<SongPojo> mData;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public SongAdapter(Context context, List<SongPojo> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SongPojo song = mData.get(position);
        holder.tvTitle.setText(song.getTitle());
        holder.tvSize.setText(Util.getInstance().formatSize(song.getSongsize()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void fillterlist(List<SongPojo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, including -1.
     */
    public SongPojo getItem(int position) {
        return mData.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_songTitle);
            tvSize = (TextView) itemView.findViewById(R.id.tv_songSize);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener a tap does nothing; while an update is pending the position can
            // be NO_POSITION (-1), and the listener receives it unchanged.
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
