/*
 * Lists video files in a RecyclerView, each row showing the file name, its duration text and a
 * thumbnail Glide loads from the file path. A tap on the row or the thumbnail passes that row's
 * MediaInfo to the listener given at construction. The adapter keeps the caller's list reference,
 * so outside changes appear only after the caller notifies the adapter.
 */
package com.renvira.whattool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.renvira.whattool.R;
import com.renvira.whattool.activities.MediaInfo;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    private static final String TAG = "VideosAdapter";
    private OnItemClickListener itemClickListener;
    private Context context;
    private List<MediaInfo> mediaInfoList;

    public VideosAdapter(Context context, List<MediaInfo> mediaInfoList, OnItemClickListener itemClickListener) {
        this.context = context;
        this.mediaInfoList = mediaInfoList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mediaInfoList.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        MediaInfo mediaInfo = mediaInfoList.get(position);
        holder.textView_title.setText(mediaInfo.getMediaFileName());
        // Shown exactly as stored in MediaInfo, so any formatting must happen before items reach
        // this list.
        holder.textView_totalDuration.setText(mediaInfo.getMediaDuration());
        Glide.with(context).load(mediaInfo.getPath()).into(holder.imageView_thumbnail);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView_title;
        private TextView textView_totalDuration;
        private ImageView imageView_thumbnail;

        VideoViewHolder(View itemView) {
            super(itemView);

            textView_title = itemView.findViewById(R.id.textView_title);
            textView_totalDuration = itemView.findViewById(R.id.textView_totalDuration);
            imageView_thumbnail = itemView.findViewById(R.id.imageView_thumbnail);
            imageView_thumbnail.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's index at click time rather than the one it was
            // bound with.
            itemClickListener.onItemClick(mediaInfoList.get(getAdapterPosition()));
        }
    }
}
