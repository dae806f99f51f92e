package com.pribelio.kruso;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's support-library screens.
 */
public class BaseActivity extends AppCompatActivity {
}
