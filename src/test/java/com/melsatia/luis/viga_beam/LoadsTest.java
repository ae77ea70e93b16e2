/*
 * Exercises the loads dialog. Each load button opens a chain of input dialogs: position then
 * value, or start, end and two intensities for a distributed load. A completed entry appends one
 * line to the list. Delete drops the last line, and exit throws away the changes made since the
 * last calculation. Positions off the beam are refused with a toast.
 */
package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoadsTest extends UserSteps {
    /**
     * The line a point load of 10 kN at 2.5 m produces.
     */
    private static final String POINT = "P: 10.0kN, 2.5m.";
    /**
     * A distributed load shows its start and end intensities and positions, joined by " .. ".
     */
    private static final String DISTRIBUTED = "q: 10.0kN/m, 0.0m. .. 20.0kN/m, 5.0m.";

    @Test
    public void eachKindOfLoadAddsItsLine() {
        start();
        AlertDialog loads = loads();
        assertEquals("Load distributions", text(loads, R.id.qtitu));
        point(loads, "2.5", "10");
        assertEquals(POINT, text(loads, R.id.qtexto));
        distributed(loads, "0", "5", "10", "20");
        moment(loads, "2.5", "10");
        support(loads, "2.5");
        // Lines are joined by "\n" in the order entered, and a support shows only its position,
        // after ∆.
        assertEquals(POINT + "\n" + DISTRIBUTED + "\nM: 10.0kNm, 2.5m.\n∆: 2.5m.", text(loads, R.id.qtexto));
    }

    @Test
    public void deleteDropsTheLastLineAndExitRestoresTheList() throws Exception {
        start();
        AlertDialog loads = loads();
        point(loads, "2.5", "10");
        calculate(loads);
        loads = loads();
        distributed(loads, "0", "5", "10", "20");
        support(loads, "2.5");
        // Only the support, the last line, goes.
        tap(loads, R.id.qtborrar);
        assertEquals(POINT + "\n" + DISTRIBUTED, text(loads, R.id.qtexto));
        // Exit discards the distributed load too: on reopening, only the point load that was
        // calculated at the start remains.
        tap(loads, R.id.qtsalir);
        assertFalse(loads.isShowing());
        assertEquals(POINT, text(loads(), R.id.qtexto));
        tap(dialog(), R.id.qtborrar);
        // Delete on a list with one line leaves it empty.
        assertEquals("", text(dialog(), R.id.qtexto));
    }

    @Test
    public void aPositionOffTheBeamIsRefused() {
        start();
        AlertDialog loads = loads();
        tap(loads, R.id.qqp);
        // 7 m lies past the end of the 5 m beam.
        enter(R.id.gdato, "7", R.id.gguardar);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(loads, R.id.qqm);
        enter(R.id.gdato, "-1", R.id.gguardar);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(loads, R.id.qqq);
        enter(R.id.gdato, "1", R.id.gguardar);
        // The distributed load's start of 1 m is taken, but its end of 7 m is refused.
        enter(R.id.gdato, "7", R.id.gguardar);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        // A support only strictly inside the beam; anything else just closes its dialog.
        support(loads, "5");
        // None of the refused entries, nor the support at the beam's end, added a line.
        assertEquals("", text(loads, R.id.qtexto));
    }
}
