/*
 * Shows each Notification's details text and its hour:minute time as one row in a RecyclerView.
 * onCreateViewHolder inflates a layout_notification_details row and wraps it in a DetailsHolder,
 * which finds its two text views once. onBindViewHolder then passes the item at the bound position
 * to that holder's bindView. The list is kept by reference, so getItemCount follows whatever the
 * owner adds or removes once it calls notifyDataSetChanged.
 */
package com.renvira.whattool.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.R;
import com.renvira.whattool.persistence.Notification;

import org.threeten.bp.OffsetDateTime;

import java.text.DecimalFormat;
import java.util.List;

public class DetailsListAdapter  extends RecyclerView.Adapter<DetailsListAdapter.DetailsHolder> {


    /**
     * Not copied: DetailsListFragment empties this same list in place before notifying the
     * adapter.
     */
    private List<Notification> notificationList;

    public DetailsListAdapter(List<Notification> notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void onBindViewHolder(DetailsHolder holder, int position) {
        holder.bindView(notificationList.get(position));
    }

    @Override
    public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        return new DetailsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_details, parent, false));
    }

class DetailsHolder extends RecyclerView.ViewHolder {
    private TextView textViewDetails;
    private TextView textViewTime;


    /**
     * Looking the views up here means each rebind only sets text and never searches the row again.
     */
    DetailsHolder(View itemView) {
        super(itemView);
        textViewDetails = itemView.findViewById(R.id.textViewDetails);
        textViewTime = itemView.findViewById(R.id.textViewTime);

    }

    void bindView(Notification notification) {
        textViewDetails.setText(notification.getDetails());
        textViewTime.setText(getFormattedTime(notification.getTime()));
    }

    /**
     * Pads time.getHour() and time.getMinute() to two digits and joins them with a colon in that order. For
     * example, 5 and 7 give "05:07".
     */
    String getFormattedTime(OffsetDateTime time){
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hours = decimalFormat.format(time.getHour());
        String minutes = decimalFormat.format(time.getMinute());
        return hours + ":" + minutes;
    }
}

}
