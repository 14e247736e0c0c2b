/*
 * Checks that showSplashImg puts a single image with a drawable straight into the decor view, even
 * when called twice, and that the image is taken out once five seconds of looper time have passed.
 */
package com.sylelin.testmisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashCoversTheWindowOnceAndLeavesAfterFiveSeconds() {
        CoronaActivity activity = AdViews.start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        MiSdkManager.initSdk(activity);
        MiSdkManager.showSplashImg();
        // The second call must not add a second splash.
        MiSdkManager.showSplashImg();

        List<ImageView> splashes = splashes(decor);
        assertEquals(1, splashes.size());
        assertNotNull(splashes.get(0).getDrawable());
        // Still there at 4500 ms and gone at 5000 ms, so removal falls at five seconds and not
        // before.
        AdViews.idle(4500);
        assertEquals(1, splashes(decor).size());
        AdViews.idle(500);
        assertEquals(0, splashes(decor).size());
    }

    /**
     * Looks only at the decor view's direct children, so an ImageView nested deeper is not
     * counted.
     */
    private static List<ImageView> splashes(ViewGroup decor) {
        List<ImageView> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) {
                found.add((ImageView) decor.getChildAt(i));
            }
        }
        return found;
    }
}
