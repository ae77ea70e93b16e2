/*
 * Drives the beam data dialog the way a user would: it opens the dialog, taps a field, answers the
 * follow-up dialog, then checks the data dialog's texts and what the drawing's canvas recorded.
 * Each test begins with start(), which builds a fresh activity with the default 5 m beam fixed at
 * both ends. A refused input is detected only through the latest toast, so ShadowToast.reset()
 * between steps keeps an earlier refusal from passing a later check.
 */
package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BeamDataTest extends UserSteps {
    @Test
    public void showsTheBeamAndTakesANewLength() {
        start();
        AlertDialog data = data();
        assertEquals("Beam data", text(data, R.id.dtitu));
        assertEquals("5.00", text(data, R.id.ddt1));
        assertEquals("Fixed", text(data, R.id.ddt2));
        assertEquals("Fixed", text(data, R.id.ddt3));
        tap(data, R.id.ddt1);
        // The length dialog shows the current length with one decimal, while the data dialog shows
        // two ("5.00").
        assertEquals("5.0", text(dialog(), R.id.adato));
        enter(R.id.adato, "6", R.id.aboton3);
        assertEquals("6.00", text(data, R.id.ddt1));
        assertTrue(drew("L=6.0m"));
        // The canvas history no longer holds the old label, so the beam is drawn again from
        // scratch and not on top of the old drawing.
        assertFalse(drew("L=5.0m"));
    }

    @Test
    public void aPinnedLeftEndTakesItsOverhang() {
        start();
        leftEnd(R.id.aboton3, "1");
        AlertDialog data = data();
        assertEquals("Simply supported", text(data, R.id.ddt2));
        assertEquals(" - End left: (1.0m)", text(data, R.id.dt2));
        // The support's triangle stands 1 m (200 px of 1000) in from the left end.
        assertTrue(drew(300, 200, 250, 250));
        assertTrue(drew(" 1.0m →"));
        // With the left end pinned, the bar a fixed end draws across the loads axis at x=100 (from
        // 150 to 250) is gone.
        assertFalse(drew(100, 150, 100, 250));
    }

    @Test
    public void aFreeRightEndIsOfferedOnlyWithAFixedLeftEnd() {
        start();
        tap(data(), R.id.ddt3);
        AlertDialog rightEnd = dialog();
        assertEquals(View.VISIBLE, rightEnd.findViewById(R.id.aboton1).getVisibility());
        assertEquals("Free", text(rightEnd, R.id.aboton1));
        tap(rightEnd, R.id.aboton1);
        assertEquals("Free", text(data(), R.id.ddt3));

        // Pinning the left end turns the free right end into a pinned one.
        leftEnd(R.id.aboton3, "0");
        assertEquals("Simply supported", text(data(), R.id.ddt3));
        tap(data(), R.id.ddt3);
        // With the left end pinned, the right-end dialog hides the Free choice.
        assertNotEquals(View.VISIBLE, dialog().findViewById(R.id.aboton1).getVisibility());
    }

    @Test
    public void anOverhangOrLengthThatLeavesNoSpanIsRefusedAndTheOldOneKept() {
        start();
        rightEnd(R.id.aboton3, "1");
        // A negative overhang is refused, and the 1 m overhang that was already set stays.
        rightEnd(R.id.aboton3, "-1");
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        assertEquals(" - End right: (1.0m)", text(data(), R.id.dt3));
        // The right support's triangle is still 200 px in from the right end: 1100 - 200 = 900.
        assertTrue(drew(900, 200, 850, 250));
        // Overhangs of 4 m and 1 m meet on the 5 m beam.
        ShadowToast.reset();
        leftEnd(R.id.aboton3, "4");
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        assertEquals(" - End left:", text(data(), R.id.dt2));
        ShadowToast.reset();
        tap(data(), R.id.ddt1);
        // An empty length is refused, and the beam keeps its 5 m.
        enter(R.id.adato, "", R.id.aboton3);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", text(data(), R.id.ddt1));
        assertFalse(drew("L=0.0m"));
    }
}
