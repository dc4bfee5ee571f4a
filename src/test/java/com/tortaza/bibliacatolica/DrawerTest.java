/*
 * Checks the navigation drawer on every screen. ROUTES maps each drawer item to the screen it
 * opens. open and pick trigger a menu item through the drawer's menu and then call idle. The tests
 * check that each item moves between every pair of screens and that a preferences counter reads 1,
 * 2, 0 across three picks. They also check that share and rate send the store link, and that the
 * notification permission is requested only while it has not been granted.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tortaza.bibliacatolica.view.activities.BookmarkActivity;
import com.tortaza.bibliacatolica.view.activities.NoteActivity;
import com.tortaza.bibliacatolica.view.activities.NotificationActivity;
import com.tortaza.bibliacatolica.view.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica";
    /**
     * LinkedHashMap keeps insertion order, so the loops visit screens and routes in the order
     * listed.
     */
    static final Map<Integer, Class<? extends Activity>> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put(R.id.nav_book, MainActivity.class);
        ROUTES.put(R.id.nav_mark, BookmarkActivity.class);
        ROUTES.put(R.id.nav_search, SearchActivity.class);
        ROUTES.put(R.id.nav_note, NoteActivity.class);
        ROUTES.put(R.id.nav_notification, NotificationActivity.class);
    }

    /**
     * Without this grant the screens request POST_NOTIFICATIONS when they start, as the last test
     * checks.
     */
    static void grantNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Opens the screen of a drawer item from the home screen. */
    static Activity open(int item) {
        grantNotifications();
        MainActivity home = launch();
        pick(home, item);
        return next(home);
    }

    static void pick(Activity activity, int item) {
        // performIdentifierAction runs the item's handler as a tap would; the other tests rely on
        // this working while the drawer is closed.
        LookTest.drawer(activity).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void everyItemOpensItsScreenFromEveryScreen() {
        grantNotifications();
        for (Class<? extends Activity> screen : ROUTES.values()) {
            for (Map.Entry<Integer, Class<? extends Activity>> route : ROUTES.entrySet()) {
                // A fresh activity is started for each pair because a route to another screen
                // finishes the current one.
                Activity activity = start(screen);
                tap(activity, R.id.toogleBtn);
                draw(activity);
                DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
                assertTrue(drawer.isDrawerOpen(Gravity.START));
                pick(activity, route.getKey());
                draw(activity);
                String where = screen.getSimpleName() + " to " + route.getValue().getSimpleName();
                assertFalse(where, drawer.isDrawerOpen(Gravity.START));
                Intent started = shadowOf(activity).getNextStartedActivity();
                // Picking the current screen's own item only closes the drawer: nothing is started
                // and the activity stays alive.
                if (route.getValue() == screen) {
                    assertNull(where, started);
                    assertFalse(where, activity.isFinishing());
                } else {
                    assertEquals(where, route.getValue().getName(), started.getComponent().getClassName());
                    assertTrue(where, activity.isFinishing());
                }
            }
        }
    }

    @Test
    public void adNumberCountsOneTwoZero() {
        grantNotifications();
        Activity activity = launch();
        // next moves on to the screen just started, so each pick is made from the screen that the
        // previous pick opened, and the counter is read after each one.
        int[] items = {R.id.nav_mark, R.id.nav_search, R.id.nav_note};
        int[] counts = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            pick(activity, items[i]);
            assertEquals(counts[i], LookTest.prefs().getInt("ad_number", -1));
            activity = next(activity);
        }
    }

    @Test
    public void shareAndRateSendTheStoreLink() {
        grantNotifications();
        for (Class<? extends Activity> screen : ROUTES.values()) {
            Activity activity = start(screen);
            pick(activity, R.id.nav_share);
            assertEquals(screen.getSimpleName(), STORE_LINK, VersesTest.sent(activity));
            pick(activity, R.id.nav_message);
            // Rate starts an ACTION_VIEW intent whose data is the store link; share's text is
            // checked through VersesTest.sent.
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(STORE_LINK, rate.getDataString());
        }
        // The home screen also has its own share and rate buttons, and they are checked the same
        // way.
        MainActivity home = launch();
        tap(home, R.id.dotImgView);
        assertEquals(STORE_LINK, VersesTest.sent(home));
        tap(home, R.id.thumbImgView);
        assertEquals(STORE_LINK, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationPermissionIsAskedWhenNotGranted() {
        // Without a grant, both the home screen and the note screen request POST_NOTIFICATIONS;
        // after grantNotifications, neither requests it.
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS};
        assertArrayEquals(asked, shadowOf(launch()).getLastRequestedPermission().requestedPermissions);
        assertArrayEquals(asked, shadowOf(start(NoteActivity.class)).getLastRequestedPermission().requestedPermissions);
        grantNotifications();
        assertNull(shadowOf(launch()).getLastRequestedPermission());
        assertNull(shadowOf(start(NoteActivity.class)).getLastRequestedPermission());
    }
}
