/*
 * Adapter for the main notification list. Each row shows a circle holding the title's first
 * character, the title, the details, and a day, month and time stamp; clicking a row reports its
 * adapter position to a NotificationListClickListener. onCreateViewHolder inflates
 * layout_notification rows, and NotificationHolder finds its four views once. bindView fills them
 * for each item, attaches the click handler and tints the circle by package.
 */
package com.renvira.whattool.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationHolder> {
    private List<Notification> notificationList;
    private static final String TAG = NotificationListAdapter.class.getSimpleName();
    private NotificationListClickListener listener;
    private String pack;

    /**
     * Package-private, so only classes in this package can create it; the list is kept by
     * reference.
     */
    NotificationListAdapter(String pack, List<Notification> notificationList, NotificationListClickListener listener) {
        this.notificationList = notificationList;
        this.listener = listener;
        this.pack = pack;
    }


    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        holder.bindView(notificationList.get(position));
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification, parent, false));
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private TextView textViewCircle;
        private TextView textViewTitle;
        private TextView textViewDetails;
        private TextView textViewTime;

        NotificationHolder(View itemView) {
            super(itemView);
            textViewCircle = itemView.findViewById(R.id.textViewCircle);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDetails = itemView.findViewById(R.id.textViewDetails);
            textViewTime = itemView.findViewById(R.id.textViewTime);
        }

        private void setTextViewCircleColor(Notification notification) {
            String pack = notification.getPack();
            // A switch on a null String throws NullPointerException. Only "com.whatsapp" sets a
            // tint, and there is no default case.
            switch (pack) {
                case "com.whatsapp":
                    setTextViewColor(R.color.colorWhatsAppTheme);
            }
        }

        private void setTextViewColor(int i) {
            // Loads the circle drawable for each call and applies the color with SRC_ATOP, so the
            // tint covers only the drawable's opaque shape.
            Drawable background = itemView.getContext().getResources().getDrawable(R.drawable.circle);
            background.setColorFilter(itemView.getContext().getResources().getColor(i), PorterDuff.Mode.SRC_ATOP);
            textViewCircle.setBackground(background);
        }

        void bindView(Notification notification) {

            // An empty title makes charAt(0) throw StringIndexOutOfBoundsException while the row
            // is being bound.
            textViewCircle.setText(String.valueOf(notification.getTitle().charAt(0)));
            textViewTitle.setText(notification.getTitle());
            textViewDetails.setText(notification.getDetails());
            textViewTime.setText(getFormattedTime(notification.getTime()));
            // The position is read when the click happens, not at bind time, so it tracks later
            // moves; it is RecyclerView.NO_POSITION (-1) if the row has been removed.
            itemView.setOnClickListener(v -> listener.onNotificationClick(getAdapterPosition()));
            setTextViewCircleColor(notification);
            Log.i(TAG, "Title in adapter : ---" + notification.getTitle() + "---");
        }

        /**
         * For example, day 5 of March at 5:07 gives "5 MARCH" on the first line and "05:07" on the
         * second, because name() returns the enum constant in upper case.
         */
        String getFormattedTime(OffsetDateTime time) {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String hours = decimalFormat.format(time.getHour());
            String minutes = decimalFormat.format(time.getMinute());
            // Two lines: first time.getDayOfMonth() and the name() of time.getMonth(), then the same two-digit pair
            // as the details list, such as "05:07".
            return time.getDayOfMonth() + " " + time.getMonth().name() + "\n" + hours + ":" + minutes;
        }
    }

    /**
     * Implemented by NotificationListFragment, which uses the position as an index into its own
     * notifications list.
     */
    public interface NotificationListClickListener {
        void onNotificationClick(int position);
    }
}
