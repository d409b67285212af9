/*
 * Asks the user to rate the app: the rate button starts Service_anim, and either button closes the
 * screen.
 */
package com.midenix.theme.lights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Rate extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate) {
            startService(new Intent(this, Service_anim.class));
        }
        // finish runs for both buttons, so later simply dismisses.
        finish();
    }
}
