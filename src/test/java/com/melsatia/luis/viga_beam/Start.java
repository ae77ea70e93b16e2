/*
 * Builds the main activity with Robolectric and runs the work queued on the main looper. It then
 * lays the whole window out at a fixed 1080×1920, draws it into a bitmap and saves it as
 * target/screen.png. It asserts nothing; it fails only if the activity cannot start or the file
 * cannot be written.
 */
package com.melsatia.luis.viga_beam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: Viga_Beam in Robolectric, its Android host here, with its screen saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Viga_Beam activity = Robolectric.buildActivity(Viga_Beam.class).setup().get();
        // Posted work runs first, so the picture shows the screen as it settles after setup.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY forces the size whatever display Robolectric simulates.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
