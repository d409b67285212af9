/*
 * Checks that starting Two fills AdStore from the ads AppnextAPI serves, and that Enter lists
 * themes then ads and opens each one's link. Ad images are small PNG files, so thumbnail sizes
 * show the images were decoded.
 */
package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EnterTest extends AppTest {

    @Before
    public void emptyAdStore() {
        // AdStore's arrays are static and outlive each test in the same process, so they are
        // emptied before every test.
        Arrays.fill(AdStore.ads, null);
        Arrays.fill(AdStore.titles, null);
        Arrays.fill(AdStore.thumbnails, null);
    }

    /**
     * Writes a blank PNG of the given size to a temporary file and returns its file: URI, usable
     * as an ad image address.
     */
    static String png(int width, int height) throws Exception {
        File file = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file.toURI().toString();
    }

    @Test
    public void resumeStoresTheLoadedAdsWithTheirImages() throws Exception {
        AppnextAd first = new AppnextAd("First", png(4, 2), "market://details?id=com.acme.first");
        AppnextAd second = new AppnextAd("Second", png(6, 3), "market://details?id=com.acme.second");
        AppnextAPI.served.addAll(Arrays.asList(first, second));
        startTwo();
        assertSame(first, AdStore.ads[0]);
        assertSame(second, AdStore.ads[1]);
        // Only two ads are served, so the third slot stays null.
        assertNull(AdStore.ads[2]);
        assertEquals("Second", AdStore.titles[1]);
        // These sizes match the PNGs made above (4 by 2 and 6 by 3), showing each thumbnail was
        // decoded from its ad's image.
        assertEquals(4, AdStore.thumbnails[0].getWidth());
        assertEquals(3, AdStore.thumbnails[1].getHeight());
        assertNotNull(AdStore.api);
    }

    @Test
    public void enterShowsTheThemesAndTheAdAndOpensTheirLinks() throws Exception {
        AppnextAPI.served.add(new AppnextAd("Ad", png(2, 2), "market://details?id=com.acme.ad"));
        startTwo();
        Enter enter = Robolectric.buildActivity(Enter.class, nextStarted()).setup().get();
        GridView grid = (GridView) enter.findViewById(R.id.grid);
        // Three entries: the two themes from resources plus the single served ad.
        assertEquals(3, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getView(1, null, grid).findViewById(R.id.image));
        assertEquals("Ad", ((TextView) grid.getAdapter().getView(2, null, grid)
                .findViewById(R.id.tvTitle)).getText().toString());
        // Position 1 is the second theme, opened by its own link. Position 2 is the ad, opened
        // through AdStore.api with the ad's link.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.acme.theme.two", nextStarted().getDataString());
        grid.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.acme.ad", nextStarted().getDataString());
        enter.findViewById(R.id.close).performClick();
        assertTrue(enter.isFinishing());
    }
}
