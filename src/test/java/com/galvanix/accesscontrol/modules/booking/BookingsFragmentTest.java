/*
 * Robolectric tests of the launch path: the launcher intent opens MainActivity showing
 * BookingsFragment, View all starts AccessTransactionActivity, and the fragment's bindings clear
 * once on destroy.
 */
package com.galvanix.accesscontrol.modules.booking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvanix.accesscontrol.MainActivity;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.workitemlist.AccessTransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookingsFragmentTest {
    /**
     * A field initialiser, so JUnit's fresh instance per test gives each test its own created,
     * started and resumed activity.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
            RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galvanix.accesscontrol")).setup();
    /**
     * Found under android.R.id.content, where MainActivity adds it on first creation.
     */
    private final BookingsFragment bookings = (BookingsFragment) app.get().getSupportFragmentManager().findFragmentById(android.R.id.content);

    @Test
    public void appStartsOnBookingsAndViewAllOpensTransactions() {
        bookings.tvViewAll.performClick();
        Intent started = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(AccessTransactionActivity.class.getName(), started.getComponent().getClassName());
        // Cleared so the started screen's onCreate returns before loading anything. What this
        // checks is only that the screen launches.
        OpenItemData.getInstance().currentWorkItem = null;
        Robolectric.buildActivity(AccessTransactionActivity.class, started).setup();
    }

    @Test
    public void burstOfTapsOpensOnceAndBindingsClearOnce() {
        bookings.tvViewAll.performClick();
        bookings.tvViewAll.performClick();
        // Two quick taps give exactly one started activity, because the second falls within the
        // click debounce.
        assertNotNull(shadowOf(app.get()).getNextStartedActivity());
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // ends the burst: the debounce is shared by every view

        // Destroy runs onDestroyView, which unbinds: bound views become null and a further unbind
        // throws.
        app.destroy();
        assertNull(bookings.tvViewAll);
        assertEquals("Bindings already cleared.", assertThrows(IllegalStateException.class, bookings.unbinder::unbind).getMessage());
    }
}
