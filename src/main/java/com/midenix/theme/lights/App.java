/*
 * Initializes the Parse client once per process when the Application is created, reading the
 * server address from a string resource.
 */
package com.midenix.theme.lights;

import android.app.Application;

import com.parse.Parse;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(getString(R.string.parse_server))
                .build());
    }
}
