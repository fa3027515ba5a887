package com.renvira.whattool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

import com.renvira.whattool.persistence.Notification;
import com.renvira.whattool.persistence.Repository;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does, and waits for the work it does in the background. */
public final class TestApp {
    private TestApp() {
    }

    /** The launcher activity that the manifest names, started by its launch intent. */
    public static Main3Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main3Activity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Main3Activity.class, launch).setup().get();
    }

    /** Taps a home-screen button and returns the screen that then fills fragment_container. */
    public static Fragment openTool(Main3Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The list once it shows rows rows. */
    public static RecyclerView listWith(Activity activity, int listId, int rows) {
        return listWith(activity.getWindow().getDecorView(), listId, rows);
    }

    public static RecyclerView listWith(View screen, int listId, int rows) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null));
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (Room and Repository work on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 5 s");
    }

    /** A WhatsApp message of 17 December 2026, 09:minute UTC. */
    public static Notification message(String title, String details, int minute) {
        Notification notification = new Notification();
        notification.setPack("com.whatsapp");
        notification.setTitle(title);
        notification.setDetails(details);
        notification.setTime(OffsetDateTime.of(2026, 12, 17, 9, minute, 0, 0, ZoneOffset.UTC));
        return notification;
    }

    /** The stored notifications, read through Repository once there are count of them. */
    public static List<? extends Notification> storedNotifications(int count) {
        AtomicReference<List<? extends Notification>> seen = new AtomicReference<>();
        waitFor(() -> {
            Repository.INSTANCE.findAll(seen::set);
            return seen.get() != null && seen.get().size() == count;
        });
        return seen.get();
    }
}
