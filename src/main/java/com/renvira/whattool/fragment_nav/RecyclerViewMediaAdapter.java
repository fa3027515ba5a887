/*
 * Binds a list of Saver_Get_Setter items to layout_status_item rows, and Glide loads each
 * thumbnail from the file's path. Each row's button copies its file byte for byte into a folder
 * under external storage, named by Status_Downloader_Fragment.Download_status. The copy keeps the
 * file's name, and a toast reports whether the copy worked.
 */
package com.renvira.whattool.fragment_nav;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvira.whattool.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The status saver's rows: each shows a status file with a button that copies it into the
 * WSDownloader folder, the one the saved gallery lists.
 */
public class RecyclerViewMediaAdapter extends RecyclerView.Adapter<RecyclerViewMediaAdapter.MediaViewHolder> {
    /**
     * The list is typed as Object, but onBindViewHolder casts each element to Saver_Get_Setter.
     * Any other type throws ClassCastException when its row is bound.
     */
    private ArrayList<Object> filesList;
    private Context context;

    public RecyclerViewMediaAdapter(ArrayList<Object> filesList, Context context) {
        this.filesList = filesList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status_item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        Saver_Get_Setter mediaFile = (Saver_Get_Setter) filesList.get(position);
        holder.textView_title.setText(mediaFile.getName());
        Glide.with(context).load(mediaFile.getPath()).into(holder.imageView_thumbnail);
        // The listener is replaced on every bind, so a recycled row saves the file it now shows.
        holder.buttonSave.setOnClickListener(v -> saveFile(mediaFile));
    }

    private void saveFile(Saver_Get_Setter mediaFile) {
        File folder = new File(Environment.getExternalStorageDirectory(), Status_Downloader_Fragment.Download_status);
        // Also creates any missing parent folders. If the folder cannot be made, opening the
        // output stream below fails and the failure toast shows.
        folder.mkdirs();
        File target = new File(folder, mediaFile.getFilename());
        // try-with-resources closes both streams on every path. A file of the same name already in
        // the folder is overwritten.
        try (InputStream in = new FileInputStream(mediaFile.getPath()); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks; read returns -1 at end of file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(context, "Saved to " + target.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Could not save " + mediaFile.getFilename(), Toast.LENGTH_SHORT).show();
        }
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView_thumbnail;
        private TextView textView_title;
        private Button buttonSave;

        MediaViewHolder(View itemView) {
            super(itemView);
            imageView_thumbnail = itemView.findViewById(R.id.imageView_thumbnail);
            textView_title = itemView.findViewById(R.id.textView_title);
            buttonSave = itemView.findViewById(R.id.buttonSave);
        }
    }
}
