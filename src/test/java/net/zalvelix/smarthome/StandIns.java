package net.zalvelix.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowView;

import standin.account.AccountServer;
import standin.alarmservice.AlarmService;
import standin.device.DeviceServer;

/**
 * Starts the stand-ins the app talks to, once per class loader, and points the app's settings at
 * them before the app reads them; for each test, it lets the test tap only what a finger reaches.
 */
public class StandIns {
    public static AccountServer accounts;
    public static DeviceServer devices;
    public static AlarmService alarmService;

    /** Fails a tap or a long press on a view that no finger reaches, as no user can make one. */
    static final ReachableOnly REACHABLE_ONLY = new ReachableOnly();

    static class ReachableOnly implements View.OnClickListener, View.OnLongClickListener {
        public void onClick(View view) {
            checkReachable(view, "tapped");
        }

        public boolean onLongClick(View view) {
            checkReachable(view, "long-pressed");
            return false;
        }
    }

    /**
     * Fails unless a finger can reach the view: it is shown, has a width and a height, and, when its
     * centre is on the screen, the topmost view that takes a tap there (a clickable one, or the view
     * itself) is the view, inside it or holding it: a view that its parent cuts away, or that
     * another covers, fails. Views off the screen (a pager's page whose scroll Robolectric ends
     * only as frames are drawn) get the first two checks only. As a user acts on what the screen
     * shows, a screen that waits for its layout is drawn first, and a view that the edge of a list
     * or a scroll view cuts is scrolled into it.
     */
    public static void checkReachable(View view, String action) {
        if (view.getRootView().isLayoutRequested()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String name = nameOf(view);
        if (!view.isShown()) {
            throw new AssertionError(action + " a view the screen does not show: " + name);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(action + " a view of no size (" + view.getWidth() + "x" + view.getHeight() + "): " + name);
        }
        if (view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight()) {
            View top = topmost(root, x, y, view);
            if (top == null || !holds(top, view) && !holds(view, top)) {
                throw new AssertionError(action + " " + name + " under " + (top == null ? "nothing that takes a tap" : nameOf(top)) + " at its centre");
            }
        }
    }

    /** The view that takes a tap at this point of the parent, children searched from the last drawn. */
    static View topmost(View parent, float x, float y, View tapped) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                    continue;
                }
                View top = topmost(child, childX, childY, tapped);
                if (top != null) {
                    return top;
                }
                if (child == tapped || child.isClickable() || child.isLongClickable()) {
                    return child;
                }
            }
        }
        return null;
    }

    static boolean holds(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    static String nameOf(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.toString();
        }
    }

    public static synchronized void start() throws IOException {
        // ShadowView forgets them after each test
        ShadowView.removeGlobalPerformClickListener(REACHABLE_ONLY);
        ShadowView.addGlobalPerformClickListener(REACHABLE_ONLY);
        ShadowView.removeGlobalPerformLongClickListener(REACHABLE_ONLY);
        ShadowView.addGlobalPerformLongClickListener(REACHABLE_ONLY);
        if (accounts == null) {
            accounts = new AccountServer().start(0);
            System.setProperty("smarthome.server", accounts.origin());
            devices = new DeviceServer().load(new File("stubs/devices.properties")).start(0);
            System.setProperty("p2p.server", devices.address());
            alarmService = new AlarmService().start(0);
            System.setProperty("alarm.server", alarmService.origin());
        }
    }

    /** Puts the stand-in devices back as they start, for a test that starts a new app. */
    public static synchronized void reset() throws IOException {
        if (devices != null) {
            devices.reset();
        }
    }
}
