/*
 * Presents a static screen, doing nothing beyond inflating its layout when the activity is
 * created.
 */
package com.melsatia.luis.viga_beam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Diadia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diadia);
    }
}
