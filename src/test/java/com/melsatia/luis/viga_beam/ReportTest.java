/*
 * Runs the report end to end on a calculated beam: P=10 at 2.5 m on a 5 m pinned–pinned beam, with
 * storage granted and an external storage root under target. The report button asks for a
 * precision, then writes a PNG of the drawing, a CSV table and an HTML table into Estructa/Vigas,
 * shows the HTML in the web view, toasts the folder, and offers to open either file. The other
 * tests cover a device with no app to open the files, the storage request that comes before the
 * report, and the links behind the logo and the title.
 */
package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics, so the drawing is really rendered and the saved PNG can be decoded and
 * measured.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest extends UserSteps {
    /** One external storage for every test, as on a device: the FileProvider keeps the roots it first found. */
    private static final Path STORAGE_ROOT = Paths.get("target", "external-storage").toAbsolutePath();
    /**
     * The folder the report writes into, below the shared storage root.
     */
    private final File folder = STORAGE_ROOT.resolve("Estructa/Vigas").toFile();

    /** Storage granted and empty, then P=10 at 2.5 m on a 5 m pinned-pinned beam, calculated. */
    private void calculatedWithStorage() throws InterruptedException {
        // The storage root must be set before start() so the activity finds it.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE_ROOT);
        // Old files are deleted so each test reads only what it wrote; a missing folder gives an
        // empty array instead of null.
        for (File old : folder.exists() ? folder.listFiles() : new File[0]) old.delete();
        // Storage is granted before the activity starts, so the report does not stop to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        leftEnd(R.id.aboton3, "0");
        rightEnd(R.id.aboton3, "0");
        AlertDialog loads = loads();
        point(loads, "2.5", "10");
        calculate(loads);
    }

    private String read(String name) throws Exception {
        // The files are read as UTF-8.
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Report, then this precision; returns the dialog that offers the HTML and the CSV. */
    private AlertDialog report(int precision) {
        // Each call presses Report again, so a second report at another precision rewrites the
        // same files.
        press(R.id.linforme);
        assertEquals("Precision", text(dialog(), R.id.atitu));
        tap(dialog(), precision);
        return dialog();
    }

    private void assertViewed(String type) {
        // getNextStartedActivity removes the intent it returns, so each check looks at the next
        // activity started.
        Intent viewed = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals(type, viewed.getType());
        assertEquals("content", viewed.getData().getScheme());
        assertEquals("com.example.viga_beam.provider", viewed.getData().getAuthority());
        // The viewer gets read access to the content URI through this flag.
        assertTrue((viewed.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theReportIsWrittenShownAndOffered() throws Exception {
        calculatedWithStorage();
        AlertDialog offer = report(R.id.aboton3);

        View drawing = app.findViewById(R.id.imageView);
        Bitmap png = BitmapFactory.decodeFile(new File(folder, "Drawing_Beam.png").getPath());
        assertEquals(drawing.getWidth(), png.getWidth());
        assertEquals(drawing.getHeight(), png.getHeight());
        String[] csv = read("Report.csv").split("\n");
        // A header plus 101 rows, one every 0.05 m from 0 to 5 m.
        assertEquals(102, csv.length);
        assertEquals("Distance\tMoment\tShear\tDeflection (EI=1)", csv[0]);
        // Row 51 is 51 - 1 = 50 steps of 0.05 m, that is 2.5 m, where the moment is PL/4 = 10 × 5
        // / 4 = 12.5.
        assertTrue(csv[51].startsWith("2.500\t12.500\t"));
        String html = read("Report.html");
        // In the HTML, the same row's moment cell carries the class rojo.
        assertTrue(html.contains("<tr><td>2.500</td><td class=\"rojo\">12.500</td>"));
        // The web view was loaded with exactly the text written to Report.html.
        assertEquals(html, shadowOf((WebView) app.findViewById(R.id.webView)).getLastLoadData().data);
        assertEquals("Results saved in:" + folder.getPath() + "/", ShadowToast.getTextOfLatestToast());

        assertEquals("Do you want to see the report?", text(offer, R.id.atitu));
        tap(offer, R.id.aboton3);
        assertViewed("text/html");
        // A second report at the other precision, then aboton1 on the offer opens the CSV.
        tap(report(R.id.aboton2), R.id.aboton1);
        assertViewed("text/csv");
        // At this precision there are 1001 rows, one every 0.005 m, plus the header.
        assertEquals(1002, read("Report.csv").split("\n").length);
    }

    @Test
    public void withNoAppToOpenThemTheUserIsTold() throws Exception {
        calculatedWithStorage();
        // With checkActivities on, starting an activity that nothing resolves fails, and the app
        // reports this with a toast.
        shadowOf(app.getApplication()).checkActivities(true);
        tap(report(R.id.aboton3), R.id.aboton3);
        assertEquals("You don't have an app available to view HTMLs", ShadowToast.getTextOfLatestToast());
        tap(report(R.id.aboton3), R.id.aboton1);
        assertEquals("You don't have an app available to view CSVs", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageTheReportAsksFirstAndAGrantGoesOn() throws Exception {
        start();
        // Answering "Not" at startup leaves storage unrequested.
        tap(dialog(), R.id.aboton3);
        press(R.id.linforme);
        assertTrue(text(dialog(), R.id.atitu).startsWith("ATTENTION!"));
        tap(dialog(), R.id.aboton2);
        assertNotNull(shadowOf(app).getLastRequestedPermission());
        // Once the grant arrives, the report goes straight on to the precision dialog without a
        // second press.
        grant();
        assertEquals("Precision", text(dialog(), R.id.atitu));
    }

    @Test
    public void theLogoAndTheTitleOpenTheirPages() {
        start();
        press(R.id.imageView5);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The logo opens the address held in TextoPubli.
        assertEquals(app.TextoPubli, page.getDataString());

        press(R.id.textView);
        AlertDialog prompt = dialog();
        assertTrue(text(prompt, R.id.atitu).startsWith("ATTENTION!"));
        assertTrue(text(prompt, R.id.atitu).contains("The instructions are hosted on an external web page."));
        // Declining the prompt closes it and starts nothing.
        tap(prompt, R.id.aboton3);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        press(R.id.textView);
        tap(dialog(), R.id.aboton2);
        page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://instrucciones.example/vigas.html", page.getDataString());
    }
}
