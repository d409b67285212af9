package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appnext.appnextsdk.API.AppnextAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/** What the tests share: the app, Two started as the launcher starts it, and one process's statics reset. */
public abstract class AppTest {

    protected Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The stub's served list is static and would otherwise carry ads over from the previous
        // test.
        AppnextAPI.served.clear();
        // AsyncTasks run at once; their results still wait for the main looper
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // the app's Application initialises Parse once a process; Robolectric creates it once a test
        Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        reset.setAccessible(true);
        // reset is static, hence the null receiver; Parse then accepts the next test's
        // initialisation.
        reset.invoke(null);
    }

    /**
     * Clears the active network, so the app runs its offline branches.
     */
    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    protected Two startTwo() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This also checks that the manifest's launcher entry is Two.
        assertEquals(Two.class.getName(), launch.getComponent().getClassName());
        Two two = Robolectric.buildActivity(Two.class, launch).setup().get();
        // Lets callbacks posted during start, such as ad loads, run before the test continues.
        idle();
        return two;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes the intent it returns, so later calls see later starts; null when none is
     * left.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
