/*
 * Lists image files in a RecyclerView, each row with a title, a Glide thumbnail and a delete
 * button. Tapping a row or its thumbnail reports that row's MediaInfo to the supplied listener;
 * the delete button removes the file from storage and, only if that succeeds, drops the entry from
 * the list and refreshes every row. The constructor stores the caller's list reference, so
 * removals here shrink the caller's list too.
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

import java.io.File;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.VideoViewHolder> {
    private static final String TAG = "ImagesAdapter";
    private OnItemClickListener itemClickListener;
    private Context context;
    private List<MediaInfo> mediaInfoList;

    public ImagesAdapter(Context context, List<MediaInfo> mediaInfoList, OnItemClickListener itemClickListener) {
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

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File imageFile = new File(mediaInfo.getPath());

                if (imageFile.delete()) {
                    // Uses the holder's current adapter position rather than the bound position,
                    // which can go stale once earlier rows are removed; a failed delete leaves the
                    // list untouched.
                    mediaInfoList.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            }
        });


        Glide.with(context).load(mediaInfo.getPath()).into(holder.imageView_thumbnail);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_item, parent, false);
        return new VideoViewHolder(view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView_title;
        private ImageView imageViewDelete;
        private ImageView imageView_thumbnail;

        VideoViewHolder(View itemView) {
            super(itemView);

            textView_title = itemView.findViewById(R.id.textView_title);
            imageViewDelete = itemView.findViewById(R.id.imageViewDelete);
            imageView_thumbnail = itemView.findViewById(R.id.imageView_thumbnail);
            imageView_thumbnail.setOnClickListener(this);
            // Both the thumbnail and the rest of the row route to the same onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(mediaInfoList.get(getAdapterPosition()));
        }
    }
}
