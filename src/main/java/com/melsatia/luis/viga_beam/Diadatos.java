/*
 * Shows a fixed screen: creation inflates one layout resource, with no further state or logic.
 */
package com.melsatia.luis.viga_beam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Diadatos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diadatos);
    }
}
