package com.melsatia.luis.viga_beam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** What a user does on the screen and in its dialogs; the host's part (looper, clock) is done here by hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserSteps {
    static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Viga_Beam app;

    void start() {
        app = Robolectric.buildActivity(Viga_Beam.class).setup().get();
    }

    /** Android's answer when the user grants storage. */
    void grant() {
        shadowOf(app.getApplication()).grantPermissions(STORAGE);
        app.onRequestPermissionsResult(Viga_Beam.REQUEST_ID_MULTIPLE_PERMISSIONS, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void tap(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types into the latest dialog's field and presses its button. */
    static void enter(int field, String value, int button) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        tap(dialog, button);
    }

    void press(int id) {
        app.findViewById(id).performClick();
        idle();
    }

    /** Opens the beam data dialog. */
    AlertDialog data() {
        press(R.id.ldatos);
        return dialog();
    }

    /** Opens the loads dialog. */
    AlertDialog loads() {
        press(R.id.lcargas);
        return dialog();
    }

    /** Left end: fixed (aboton2) or pinned (aboton3) with the overhang asked next. */
    void leftEnd(int button, String overhang) {
        tap(data(), R.id.ddt2);
        tap(dialog(), button);
        if (overhang != null) enter(R.id.adato, overhang, R.id.aboton3);
    }

    /** Right end: fixed (aboton2), pinned (aboton3) with the overhang asked next, or free (aboton1). */
    void rightEnd(int button, String overhang) {
        tap(data(), R.id.ddt3);
        tap(dialog(), button);
        if (overhang != null) enter(R.id.adato, overhang, R.id.aboton3);
    }

    static void point(AlertDialog loads, String position, String value) {
        tap(loads, R.id.qqp);
        enter(R.id.gdato, position, R.id.gguardar);
        enter(R.id.gdato, value, R.id.gguardar);
    }

    static void distributed(AlertDialog loads, String start, String end, String qStart, String qEnd) {
        tap(loads, R.id.qqq);
        enter(R.id.gdato, start, R.id.gguardar);
        enter(R.id.gdato, end, R.id.gguardar);
        enter(R.id.gdato, qStart, R.id.gguardar);
        enter(R.id.gdato, qEnd, R.id.gguardar);
    }

    static void moment(AlertDialog loads, String position, String value) {
        tap(loads, R.id.qqm);
        enter(R.id.gdato, position, R.id.gguardar);
        enter(R.id.gdato, value, R.id.gguardar);
    }

    static void support(AlertDialog loads, String position) {
        tap(loads, R.id.qqd);
        enter(R.id.gdato, position, R.id.gguardar);
    }

    /** Calculate, then waits (up to a minute) for the intermediate supports' task to give the buttons back. */
    void calculate(AlertDialog loads) throws InterruptedException {
        tap(loads, R.id.qtcerrar);
        long end = SystemClock.uptimeMillis() + 60_000;
        while (app.findViewById(R.id.ldatos).getVisibility() != View.VISIBLE && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The drawing's canvas keeps what was drawn on it: this text at any place? */
    boolean drew(String words) {
        ShadowCanvas drawing = shadowOf(app.canvas);
        for (int i = 0; i < drawing.getTextHistoryCount(); i++) {
            if (drawing.getDrawnTextEvent(i).text.equals(words)) return true;
        }
        return false;
    }

    /** A line drawn from this point to that one? */
    boolean drew(float fromX, float fromY, float toX, float toY) {
        ShadowCanvas drawing = shadowOf(app.canvas);
        for (int i = 0; i < drawing.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent line = drawing.getDrawnLine(i);
            if (Math.abs(line.startX - fromX) < 0.5 && Math.abs(line.startY - fromY) < 0.5
                    && Math.abs(line.stopX - toX) < 0.5 && Math.abs(line.stopY - toY) < 0.5) return true;
        }
        return false;
    }

    /** Moves a finger over the drawing at this distance along the beam and this bitmap row; returns the readout box. */
    TextView touch(double fraction, int row, int action) {
        ImageView drawing = app.findViewById(R.id.imageView);
        // A hair inside the beam, so that the ends stay on it after the scaling to the view.
        float x = (float) ((100 + Math.min(1000 * fraction + 0.01, 999.99)) * drawing.getWidth() / 1200);
        float y = (float) row * drawing.getHeight() / 1600;
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        return app.findViewById(R.id.chuleta);
    }

    /** The readout's text for a finger moved there. */
    String reading(double fraction, int row) {
        return touch(fraction, row, MotionEvent.ACTION_MOVE).getText().toString().trim();
    }

    /** The readout's number for a finger moved there. */
    double value(double fraction, int row) {
        Matcher number = Pattern.compile("=(-?[0-9]+[.,][0-9]+)").matcher(reading(fraction, row));
        number.find();
        return Double.parseDouble(number.group(1).replace(',', '.'));
    }
}
