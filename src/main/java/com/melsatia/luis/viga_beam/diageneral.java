/*
 * Displays one fixed screen; its only work is running superclass setup, then inflating a layout on
 * creation.
 */
package com.melsatia.luis.viga_beam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class diageneral extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diageneral);
    }
}
