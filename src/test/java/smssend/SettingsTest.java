/*
 * Drives the settings form by item index through the Phone helpers, checking which notice Save
 * shows and, with a file-backed record store, that a restart restores each field. Item 0 is the
 * language and item 7 the provider, where index 0 is ICQ.
 */
package smssend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** The notices of Save, and what the next start reads back. */
public class SettingsTest extends Phone {

    private Form settings() {
        press(midlet.settingsCommand);
        return screen(Form.class);
    }

    private static void choose(Form form, int item, int index) {
        ((ChoiceGroup) form.get(item)).setSelectedIndex(index, true);
    }

    @Test
    public void saveShowsTheLastNoticeThatApplies() throws Exception {
        start();
        settings();
        // Saving untouched settings shows the Vega network notice.
        press(midlet.saveSettingsCommand);
        assertEquals(text(LocalizedStrings.VEGA_NETWORK_NOTICE), alert());

        // ICQ with both items 9 and 10 filled shows no notice, and Save returns straight to the
        // main menu.
        Form form = settings();
        choose(form, 7, 0);
        type(form, 9, "123");
        type(form, 10, "pw");
        press(midlet.saveSettingsCommand);
        screen(MainMenuForm.class);

        form = settings();
        // Changing the language while also choosing Vega shows the language restart notice instead
        // of the Vega one, the later notice that applies.
        choose(form, 0, 1);
        choose(form, 7, 1);
        press(midlet.saveSettingsCommand);
        assertEquals(text(LocalizedStrings.LANGUAGE_RESTART_NOTICE), alert());
    }

    @Test
    public void nextStartReadsBackWhatWasSaved() throws Exception {
        // The file record store lives under the temporary user.home set by Phone, so the saved
        // settings outlive exit and are read by the next start.
        start("file", gatewayUrl());
        Form form = settings();
        choose(form, 0, 1);
        type(form, 2, "Bob");
        choose(form, 3, 0);
        type(form, 5, "386");
        choose(form, 7, 0);
        type(form, 9, "123");
        type(form, 10, "pw");
        choose(form, 12, 1);
        press(midlet.saveSettingsCommand);
        assertEquals(text(LocalizedStrings.LANGUAGE_RESTART_NOTICE), alert());
        exit();

        start("file", gatewayUrl());
        // Language index 1, saved before the restart, changes the command labels from the start.
        assertEquals("Novi SMS", midlet.newMessageCommand.getLabel());
        form = settings();
        assertTrue(((ChoiceGroup) form.get(0)).isSelected(1));
        assertEquals("Bob", ((TextField) form.get(2)).getString());
        assertTrue(((ChoiceGroup) form.get(3)).isSelected(0));
        assertEquals("386", ((TextField) form.get(5)).getString());
        assertTrue(((ChoiceGroup) form.get(7)).isSelected(0));
        assertEquals("123", ((TextField) form.get(9)).getString());
        assertEquals("pw", ((TextField) form.get(10)).getString());
        assertTrue(((ChoiceGroup) form.get(12)).isSelected(1));

        press(midlet.cancelCommand);
        screen(MainMenuForm.class);
        press(midlet.newMessageCommand);
        screen(SendForm.class);
        press(midlet.addRecipientCommand);
        // The 386 typed into item 5 pre-fills the first field of the Add recipient form.
        assertEquals("386", ((TextField) screen(NumberForm.class).get(0)).getString());
    }
}
