package com.sylelin.testmisdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ansca.corona.CoronaActivity;
import com.xiaomi.ad.common.pojo.AdType;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The tests' host: starts the activity, runs the main looper and finds and works the ad panels. */
class AdViews {

    static CoronaActivity start() {
        return Robolectric.buildActivity(CoronaActivity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The panel of that ad type in the window: the view that holds the text naming the type. */
    static View find(View view, AdType type) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(type + " ")) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to 2 s in real time, running the main looper, for a panel other than old: for InteractionAd's Timer. */
    static View waitForNew(View root, AdType type, View old) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            View found = find(root, type);
            if (found != null && found != old) {
                return found;
            }
        }
        return null;
    }

    static void click(View panel) {
        panel.performClick();
        idle(0);
    }

    static void close(View panel) {
        ((ViewGroup) panel).getChildAt(1).performClick();
        idle(0);
    }
}
