/*
 * Displays one page of stored notifications and keeps it current through LiveData. newInstance
 * stores the page index in the arguments, and onCreate reads it back and turns on the options
 * menu. onCreateView inflates the layout, finds the views and registers the observer through
 * initList; if this app is not an enabled notification listener, it also shows the settings
 * dialog. Each delivery is reversed, passed through Common.INSTANCE.filteredNotifications and
 * shown through a new adapter. Tapping a row opens DetailsListActivity with that Notification, and
 * the delete menu item asks for confirmation before removing entries by title. notifications is
 * shared by setAdapter, deleteNotifications and onNotificationClick, so click positions index the
 * filtered list.
 */
package com.renvira.whattool.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.renvira.whattool.Common;
import com.renvira.whattool.R;
import com.renvira.whattool.UnseenWhatsApp;
import com.renvira.whattool.activities.DetailsListActivity;
import com.renvira.whattool.persistence.Notification;
import com.renvira.whattool.persistence.Repository;

import java.util.Collections;
import java.util.List;

/**
 * One page of notifications. packageIndex indexes UnseenWhatsApp.packages, and index 0 shows
 * notifications from every package.
 */
public class NotificationListFragment extends Fragment implements NotificationListAdapter.NotificationListClickListener {

    /**
     * Key used only between newInstance and onCreate to pass the index through the arguments
     * Bundle.
     */
    private static final String ARG_PACKAGE_INDEX = "ARG_PARAM1";
    private int packageIndex;

    private RecyclerView notificationRecyclerView;
    /**
     * DetailsListFragment reads the extra under the same literal string.
     */
    public static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";
    private View view;
    private NotificationListAdapter adapter;
    private List<Notification> notifications;
    private static final String TAG = NotificationListFragment.class.getSimpleName();
    private View textViewMessageContainer;
    private String pack;


    public NotificationListFragment() {
    }

    /**
     * Substring test of the secure setting "enabled_notification_listeners" against this app's
     * package name. It needs an attached activity, and a null setting counts as not running.
     */
    private boolean isNotificationServiceRunning() {
        String enabledNotificationListeners = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_notification_listeners");
        String packageName = getActivity().getPackageName();
        return enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName);
    }

    public static NotificationListFragment newInstance(int packageIndex) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PACKAGE_INDEX, packageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        notificationRecyclerView = view.findViewById(R.id.notificationRecyclerView);
        textViewMessageContainer = view.findViewById(R.id.textViewMessageContainer);
    }

    private void initList() {

        // If packageIndex has no entry, this throws IndexOutOfBoundsException before any query is made.
        pack = UnseenWhatsApp.packages.get(packageIndex);
        Log.i(TAG, "Current Package : " + pack);

        // Page 0 queries every package. Other pages query only the package name found at that
        // index.
        if (packageIndex == 0) {
            Repository.INSTANCE.findAllLiveData(notificationListLiveData -> notificationListLiveData.observe(this, notifications -> {
                this.notifications = notifications;
                setAdapter();
            }));
        } else {
            Repository.INSTANCE.findPackageLiveData(pack, notificationListLiveData -> notificationListLiveData.observe(this, notifications -> {
                this.notifications = notifications;
                setAdapter();
            }));
        }
    }


    private void setAdapter() {
        if (notifications != null && notifications.size() > 0) {
            // The filter runs on the reversed list and its result replaces the field. This keeps
            // adapter positions and notifications.get(position) in onNotificationClick pointing at
            // the same entry.
            Collections.reverse(notifications);
            notifications = Common.INSTANCE.filteredNotifications(notifications);
            textViewMessageContainer.setVisibility(View.GONE);
            notificationRecyclerView.setVisibility(View.VISIBLE);

            Log.i(TAG, "Package : " + pack);
            adapter = new NotificationListAdapter(pack, notifications, this);
            notificationRecyclerView.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            notificationRecyclerView.setLayoutManager(linearLayoutManager);


        } else {
            textViewMessageContainer.setVisibility(View.VISIBLE);
            notificationRecyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Deletes by title, so every stored notification sharing a title with a listed row is removed,
     * not just that row. It then empties the local list and redraws. If no adapter exists yet or
     * the list is already empty, it only shows the already_empty toast.
     */
    public void deleteNotifications() {
        if (notifications != null && adapter != null) {

            if (notifications.size() == 0) {
                Toast.makeText(getContext(), R.string.already_empty, Toast.LENGTH_SHORT).show();
            }

            while (notifications.size() > 0) {
                Notification notification = notifications.remove(0);
                Repository.INSTANCE.deleteTitledNotification(notification.getTitle());
            }

            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), R.string.already_empty, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments packageIndex stays 0, which means all packages.
            packageIndex = getArguments().getInt(ARG_PACKAGE_INDEX);
            Log.e(TAG, "onCreate Param1 : " + packageIndex);
        }
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_notification_list, container, false);

        init();
        try {
            initList();
        } catch (IndexOutOfBoundsException e) {
            // no package registered for this page; the list stays empty
        }

        // Checked on every view creation, so the dialog reappears each time the page is rebuilt
        // while access is still off.
        if (!isNotificationServiceRunning()) {
            Common.INSTANCE.showSettingDialog(getActivity());
        }

        return view;
    }

    @Override
    public void onNotificationClick(int position) {
        Intent intent = new Intent(getContext(), DetailsListActivity.class);
        // Notification goes into the intent as a Parcelable, since DetailsListFragment reads it
        // back with getParcelableExtra.
        intent.putExtra(KEY_NOTIFICATION, notifications.get(position));
        startActivity(intent);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main4, menu);
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Consumed with no action, so the event does not propagate.
            case R.id.action_settings:
                return true;
            case R.id.action_settings_deleteee:
                // Deletion runs only from the dialog's positive-click listener, not when the item
                // is tapped.
                Common.INSTANCE.showDeleteDialog(getActivity(), (dialog, which) -> deleteNotifications());
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
