/*
 * Checks that the wallpapers button opens wallp and a tap sets that wallpaper, with
 * WallpaperManager replaced by a shadow that records the resource id.
 */
package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpTest.Wallpapers.class)
public class WallpTest extends AppTest {

    /** Robolectric's own WallpaperManager shadow cannot load on SDK 35: this one keeps what is set. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        static int set;

        @Implementation
        protected void setResource(int resid) {
            // Static, so it keeps the last id set across instances; the test reads it directly.
            set = resid;
        }
    }

    @Test
    public void wallpapersButtonOpensWallpAndATapSetsThatWallpaper() {
        Two two = startTwo();
        two.findViewById(R.id.bWallpapers).performClick();
        wallp screen = Robolectric.buildActivity(wallp.class, nextStarted()).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        // The wallpapers array is expected to hold two entries; position 1 maps to wall2.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals(R.drawable.wall2, Wallpapers.set);
        // The toast shows the set call returned without throwing.
        assertEquals(screen.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }
}
