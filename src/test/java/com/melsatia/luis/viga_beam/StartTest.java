package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;

import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAndDrawsTheBeam() {
        Viga_Beam a = Robolectric.buildActivity(Viga_Beam.class).setup().get();
        assertNotNull(((ImageView) a.findViewById(R.id.imageView)).getDrawable());
    }
}
