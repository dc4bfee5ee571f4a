/*
 * Static helpers the test classes share to start activities with Robolectric, tap, swipe and touch
 * views, and read back text. Almost every action ends with idle(), which runs the paused main
 * looper through two seconds of virtual time. That way, posted work, delayed callbacks and short
 * animations have run before the caller asserts anything. next() chains screens by starting the
 * intent the previous activity recorded last.
 */
package com.tortaza.bibliacatolica;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helpers that drive the screens as a user would. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible. The idle
        // call then runs whatever those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts MainActivity from the manifest's launcher intent. */
    public static MainActivity launch() {
        // Uses the manifest's launcher intent, so MainActivity starts as it would from the home
        // screen.
        return start(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the screen that the activity started last. */
    public static Activity next(Activity from) {
        // This call removes the intent it returns, so the same start is never followed twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws the window once, which moves on what animates while drawing, like a sliding drawer. */
    public static void draw(Activity activity) {
        idle();
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the window must already be laid out. A zero
        // width or height makes createBitmap throw.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    public static void tap(View view) {
        // Calls the click listener directly, with no touch events.
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps row position of a list or grid, through the row the adapter draws. */
    public static void tapRow(AbsListView list, int position) {
        // A null convertView makes the adapter build a fresh row. Only listeners the adapter sets
        // on that row run; the list's item-click listener is not called.
        tap(list.getAdapter().getView(position, null, list));
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out yet, for example one that is off screen, is scrolled into
        // view and then looked up once more.
        if (holder == null) {
            list.scrollToPosition(position);
            idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /** Swipes a row of the list from right to left, as a finger would. */
    public static void swipeLeft(RecyclerView list, int position) {
        View row = row(list, position).itemView;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Starts at 90% of the row's width and moves left 10% every 30 ms over 8 steps, then lifts
        // at 10% after 300 ms. Drawing the window afterwards moves on whatever the swipe animates.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 30, MotionEvent.ACTION_MOVE, row.getWidth() * (0.9f - step * 0.1f), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, row.getWidth() * 0.1f, y, 0));
        draw((Activity) list.getContext());
    }

    /** Taps the list at a point, as a finger would. */
    public static void touch(RecyclerView list, float x, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends down and up at the same point 50 ms apart, as a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static String text(Activity activity, int id) {
        // Searches the whole window, toolbar included.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
