/*
 * Shows the walkthrough layout and waits for its start button; a click opens MainActivity and
 * finishes this screen.
 */
package com.pribelio.kruso.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.MainActivity;

/** The first-run screen: what the app does, and a button on to the home screen. */
public class WalkthroughActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing drops the walkthrough from the back stack, so Back on the home screen does
            // not return here.
            finish();
        });
    }
}
