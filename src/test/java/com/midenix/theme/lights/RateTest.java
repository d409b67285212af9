/*
 * Checks that both rate-screen buttons close it and only the rate button starts Service_anim.
 */
package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateTest extends AppTest {

    private void click(int button) {
        // A fresh Rate is built for each click, since the first click finishes its activity.
        Rate rate = Robolectric.buildActivity(Rate.class, new Intent(app, Rate.class)).setup().get();
        rate.findViewById(button).performClick();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void rateStartsTheRateAnimationAndLaterOnlyCloses() {
        click(R.id.rate);
        assertEquals(Service_anim.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(R.id.later);
        // The rate click's service was already taken, so null shows the later click started none.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
