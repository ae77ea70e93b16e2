/*
 * Checks the language button, which steps from English to French to Spanish and back, relabelling
 * the main buttons and the title each time. Each choice is written to Idioma.txt in the app's
 * files directory, and the next start() reads it back. With no saved choice, the device locale
 * picks the language, including the texts of the storage dialog shown at startup.
 */
package com.melsatia.luis.viga_beam;

import static org.junit.Assert.*;

import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class LanguageTest extends UserSteps {
    private String shown(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    private void assertScreen(String language, String data, String loads, String report, String title) {
        assertEquals(language, shown(R.id.lidioma));
        assertEquals(data, shown(R.id.ldatos));
        assertEquals(loads, shown(R.id.lcargas));
        assertEquals(report, shown(R.id.linforme));
        assertEquals(title, shown(R.id.textView));
    }

    @Test
    public void cyclesTheLanguagesAndTheNextStartReadsTheChoiceBack() throws Exception {
        start();
        assertScreen("ENG.", "Description", "Loads", "Report", "CALCULATION OF BEAMS");
        press(R.id.lidioma);
        assertScreen("FRA.", "Description", "Charges", "Rapport", "CALCUL DES POUTRES");
        press(R.id.lidioma);
        assertScreen("ESP.", "Descripción", "Cargas", "Informe", "CÁLCULO DE VIGAS");
        // After two presses the file holds "1", and the fresh activity started next must show
        // Spanish from it.
        assertEquals("1", new String(Files.readAllBytes(new File(app.getFilesDir(), "Idioma.txt").toPath())));

        start();
        assertScreen("ESP.", "Descripción", "Cargas", "Informe", "CÁLCULO DE VIGAS");
        press(R.id.lidioma);
        assertEquals("ENG.", shown(R.id.lidioma));
    }

    @Test
    @Config(qualifiers = "fr")
    public void withNoSavedChoiceTheDeviceLanguageIsTaken() {
        start();
        assertScreen("FRA.", "Description", "Charges", "Rapport", "CALCUL DES POUTRES");
        // The startup question is in French too.
        assertTrue(text(dialog(), R.id.atitu).startsWith("ATTENTION!"));
        assertEquals("Oui", text(dialog(), R.id.aboton2));
    }
}
