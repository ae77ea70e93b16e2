/*
 * Displays one static screen; creating the activity inflates its layout, and the class adds no
 * other state or behavior.
 */
package com.melsatia.luis.viga_beam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Diacargas extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diacargas);
    }
}
