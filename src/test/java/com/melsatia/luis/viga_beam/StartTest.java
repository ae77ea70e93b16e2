/*
 * Covers the first screen: the default drawing and its bitmap size, the storage question asked at
 * startup with what follows each answer, and that each dialog class also starts as an activity
 * with its own layout. Grants and refusals are delivered by calling onRequestPermissionsResult
 * directly, as UserSteps does.
 */
package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends UserSteps {
    @Test
    public void startsAndDrawsTheDefaultBeam() {
        start();
        BitmapDrawable drawing = (BitmapDrawable) ((ImageView) app.findViewById(R.id.imageView)).getDrawable();
        // The bitmap is 1200×1600: the beam runs from x=100 to 1100, 1000 px for its 5 m.
        assertEquals(1200, drawing.getBitmap().getWidth());
        assertEquals(1600, drawing.getBitmap().getHeight());
        assertTrue(drew("L=5.0m"));
        // One axis for each row of the drawing: loads, moment, shear and deflection.
        for (int axis : new int[] {200, 600, 1000, 1400}) {
            assertTrue(drew(100, axis, 1100, axis));
            // Both ends fixed: a bar across each axis at each end.
            assertTrue(drew(100, axis - 50, 100, axis + 50));
            assertTrue(drew(1100, axis - 50, 1100, axis + 50));
        }
    }

    @Test
    public void yesAsksForStorageAndAGrantIsKept() {
        start();
        AlertDialog attention = dialog();
        assertTrue(text(attention, R.id.atitu).startsWith("ATTENTION!"));
        // Button texts as they appear on screen.
        assertEquals("Not", text(attention, R.id.aboton3));
        assertEquals("Yes", text(attention, R.id.aboton2));
        tap(attention, R.id.aboton2);
        assertFalse(attention.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        // The request code is the one the grant and refusal results are sent back with.
        assertEquals(Viga_Beam.REQUEST_ID_MULTIPLE_PERMISSIONS, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        // After the grant, the report goes straight to the precision dialog.
        grant();
        press(R.id.linforme);
        assertEquals("Precision", text(dialog(), R.id.atitu));
    }

    @Test
    public void noClosesWithoutAskingAndARefusalAsksAgainAtTheReport() {
        start();
        AlertDialog attention = dialog();
        tap(attention, R.id.aboton3);
        assertFalse(attention.isShowing());
        assertNull(shadowOf(app).getLastRequestedPermission());

        // The user refusing both storage permissions.
        app.onRequestPermissionsResult(Viga_Beam.REQUEST_ID_MULTIPLE_PERMISSIONS, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        press(R.id.linforme);
        // The report asks again with a new dialog, not the startup one.
        assertNotSame(attention, dialog());
        assertTrue(text(dialog(), R.id.atitu).startsWith("ATTENTION!"));
    }

    @Test
    public void eachDialogLayoutStartsAsItsOwnActivity() {
        // Each of the four dialog classes, started alone, inflates the layout holding its field.
        assertNotNull(Robolectric.buildActivity(Diacargas.class).setup().get().findViewById(R.id.qtexto));
        assertNotNull(Robolectric.buildActivity(Diadatos.class).setup().get().findViewById(R.id.ddt1));
        assertNotNull(Robolectric.buildActivity(Diadia.class).setup().get().findViewById(R.id.adato));
        assertNotNull(Robolectric.buildActivity(diageneral.class).setup().get().findViewById(R.id.gdato));
    }
}
