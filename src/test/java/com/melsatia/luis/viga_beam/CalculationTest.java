package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Theory values, EI=1, kN and m; rows of the drawing: 200 loads, 600 moment, 1000 shear, 1400 deflection. */
public class CalculationTest extends UserSteps {
    private static final int LOADS = 200, MOMENT = 600, SHEAR = 1000, DEFLECTION = 1400;

    /** P=10 at 2.5 m on the 5 m beam. */
    private void pointLoadAtMidspan() throws InterruptedException {
        AlertDialog loads = loads();
        point(loads, "2.5", "10");
        calculate(loads);
    }

    /** P=8 and a moment of 4 at 2.5 m, and q=10 over the whole beam: every kind of load in one case. */
    private void everyKindOfLoad() throws InterruptedException {
        AlertDialog loads = loads();
        point(loads, "2.5", "8");
        distributed(loads, "0", "5", "10", "10");
        moment(loads, "2.5", "4");
        calculate(loads);
    }

    @Test
    public void pinnedPinnedPointLoadIsCalculatedAndDrawn() throws Exception {
        start();
        leftEnd(R.id.aboton3, "0");
        rightEnd(R.id.aboton3, "0");
        pointLoadAtMidspan();
        assertEquals(View.VISIBLE, app.findViewById(R.id.linforme).getVisibility());
        assertEquals("M{2.500}=12.50KN·m", reading(0.5, MOMENT));
        assertEquals(-5, value(0.49, SHEAR), 1e-9);
        assertEquals(5, value(0.52, SHEAR), 1e-9);
        assertEquals("F{2.5}=26.04(/EI)m.", reading(0.5, DEFLECTION));
        // Each curve is scaled to 100 px from its axis at its largest value, here under the load.
        assertTrue(drew(600, 700, 601, 699.8f));
        assertTrue(drew(600, 1100, 601, 900));
        assertTrue(drew(600, 1500, 601, 1500));
    }

    @Test
    public void fixedFixed() throws Exception {
        start();
        pointLoadAtMidspan();
        assertEquals("M{0.000}=-6.25KN·m", reading(0, MOMENT));
        assertEquals("M{2.500}=6.25KN·m", reading(0.5, MOMENT));
        assertEquals("F{2.5}=6.51(/EI)m.", reading(0.5, DEFLECTION));
        start();
        everyKindOfLoad();
        // -P*L/8 - q*L²/12 + M*b*(2a-b)/L² at the left end; P*L/8 + q*L²/24 + M/2 right of the middle.
        assertEquals(-5 - 20.833 + 1, value(0, MOMENT), 0.05);
        assertEquals(5 + 10.417 + 2, value(0.5, MOMENT), 0.05);
    }

    @Test
    public void fixedFree() throws Exception {
        start();
        rightEnd(R.id.aboton1, null);
        AlertDialog loads = loads();
        point(loads, "5", "10");
        calculate(loads);
        assertEquals("M{0.000}=-50.00KN·m", reading(0, MOMENT));
        assertEquals("F{5.0}=416.67(/EI)m.", reading(1, DEFLECTION));
        start();
        rightEnd(R.id.aboton1, null);
        everyKindOfLoad();
        // -P*a - q*L²/2 - M at the root.
        assertEquals(-20 - 125 - 4, value(0, MOMENT), 0.2);
    }

    @Test
    public void fixedPinned() throws Exception {
        start();
        rightEnd(R.id.aboton3, "0");
        everyKindOfLoad();
        // -3PL/16 - qL²/8 + (3M(L²-b²)/(2L³))*L - M at the fixed end.
        assertEquals(-7.5 - 31.25 + 0.5, value(0, MOMENT), 0.05);
        // 5PL/32 + (3qL/8)*2.5 - q*2.5²/2 + (3M(L²-b²)/(2L³))*2.5 right of the middle.
        assertEquals(6.25 + 15.625 + 2.25, value(0.5, MOMENT), 0.05);
    }

    @Test
    public void pinnedFixed() throws Exception {
        start();
        leftEnd(R.id.aboton3, "0");
        everyKindOfLoad();
        assertEquals(6.25 + 15.625 + 1.75, value(0.5, MOMENT), 0.05);
        // The fixed end's reaction: 11P/16 + 5qL/8 + 3M(L²-a²)/(2L³).
        assertEquals(5.5 + 31.25 + 0.9, value(1, SHEAR), 0.1);
    }

    @Test
    public void pinnedPinnedWithEveryKindOfLoad() throws Exception {
        start();
        leftEnd(R.id.aboton3, "0");
        rightEnd(R.id.aboton3, "0");
        everyKindOfLoad();
        // PL/4 + qL²/8 + M/2 right of the middle.
        assertEquals(10 + 31.25 + 2, value(0.5, MOMENT), 0.05);
    }

    @Test
    public void overhangsCarryTheirLoadsToTheSupports() throws Exception {
        start();
        leftEnd(R.id.aboton3, "1");
        rightEnd(R.id.aboton3, "1");
        AlertDialog loads = loads();
        point(loads, "0", "10");
        moment(loads, "5", "4");
        calculate(loads);
        // The load 1 m out gives -10 at the left support; the moment on the right overhang gives -4 at the right one.
        assertEquals(-10, value(0.2, MOMENT), 0.05);
        assertEquals(-4, value(0.8, MOMENT), 0.05);
        assertEquals(0, value(0.2, DEFLECTION), 0.005);
        assertEquals(0, value(0.8, DEFLECTION), 0.005);

        start();
        rightEnd(R.id.aboton3, "1");
        loads = loads();
        distributed(loads, "4", "5", "10", "10");
        calculate(loads);
        // q*c²/2 = 5 over the support, half of it carried back to the fixed end.
        assertEquals(2.5, value(0, MOMENT), 0.05);
        assertEquals(-5, value(0.8, MOMENT), 0.05);

        start();
        leftEnd(R.id.aboton3, "1");
        loads = loads();
        point(loads, "0", "10");
        calculate(loads);
        assertEquals(-10, value(0.2, MOMENT), 0.05);
        assertEquals(-3.75, value(1, SHEAR), 0.05);

        // A moment further out on an overhang adds to what the other loads give there.
        start();
        rightEnd(R.id.aboton3, "1");
        loads = loads();
        point(loads, "4.5", "10");
        moment(loads, "5", "4");
        calculate(loads);
        assertEquals(-2.5 - 4, value(0.85, MOMENT), 0.05);
        start();
        leftEnd(R.id.aboton3, "1");
        loads = loads();
        point(loads, "0", "10");
        moment(loads, "0.5", "4");
        calculate(loads);
        assertEquals(-7.5 + 4, value(0.15, MOMENT), 0.05);
    }

    @Test
    public void anIntermediateSupportIsSolvedInTheBackground() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        start();
        leftEnd(R.id.aboton3, "0");
        rightEnd(R.id.aboton3, "0");
        AlertDialog loads = loads();
        distributed(loads, "0", "5", "10", "10");
        support(loads, "2.5");
        tap(loads, R.id.qtcerrar);
        for (int button : new int[] {R.id.ldatos, R.id.lcargas, R.id.lidioma, R.id.linforme}) {
            assertEquals(View.INVISIBLE, app.findViewById(button).getVisibility());
        }
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).runOneTask();
        TextView title = app.findViewById(R.id.textView);
        assertTrue(title.getText().toString().matches("← Elapsed tme: [0-9]{2}:[0-9]{2} →"));
        idle();
        for (int button : new int[] {R.id.ldatos, R.id.lcargas, R.id.lidioma, R.id.linforme}) {
            assertEquals(View.VISIBLE, app.findViewById(button).getVisibility());
        }
        assertEquals("CALCULATION OF BEAMS", title.getText().toString());
        // 5qL/4 on the middle support of two 2.5 m spans, and -q*l²/8 over it.
        assertEquals("q{2.5}=10.00KN/m \n   R{2.5}=-31.25KN", reading(0.5, LOADS));
        assertEquals("M{2.500}=-7.81KN·m", reading(0.5, MOMENT));
    }

    @Test
    public void theTouchReadoutFollowsTheFinger() throws Exception {
        start();
        touch(0.5, MOMENT, MotionEvent.ACTION_MOVE);
        assertEquals(View.INVISIBLE, app.findViewById(R.id.chuleta).getVisibility());
        leftEnd(R.id.aboton3, "0");
        rightEnd(R.id.aboton3, "0");
        pointLoadAtMidspan();
        assertEquals(View.VISIBLE, touch(0.5, MOMENT, MotionEvent.ACTION_MOVE).getVisibility());
        assertEquals("M{2.500}=12.50KN·m", reading(0.5, MOMENT));
        assertEquals("Q{2.5}=10.00KN", reading(0.5, LOADS));
        assertEquals("Without loads", reading(0.3, LOADS));
        assertEquals(View.INVISIBLE, touch(0.3, LOADS, MotionEvent.ACTION_UP).getVisibility());
    }
}
