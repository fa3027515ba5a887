package com.renvira.whattool;

import static org.junit.Assert.assertEquals;

import com.renvira.whattool.persistence.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Checks Common.filteredNotifications on four messages sharing two titles. The result keeps the
 * first Alice and the first Bob in input order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    @Test
    public void filteredNotificationsKeepTheFirstOfEachTitleInOrderAsAMutableList() {
        Notification newestAlice = TestApp.message("Alice", "3", 3);
        Notification bob = TestApp.message("Bob", "2", 2);
        List<Notification> filtered = Common.INSTANCE.filteredNotifications(
                Arrays.asList(newestAlice, bob, TestApp.message("Alice", "1", 1), TestApp.message("Bob", "0", 0)));

        assertEquals(Arrays.asList(newestAlice, bob), filtered);
        // remove succeeds, showing the result is a resizable list and not a fixed-size view like
        // Arrays.asList.
        filtered.remove(0);
        assertEquals(1, filtered.size());
    }
}
