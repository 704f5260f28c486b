/*
 * Walks each user job through MIDlet1's commands as the Phone base presses them, checking screens,
 * the record store and the requests the test gateway records. Each test calls start() first, which
 * launches the MIDlet headless with an in-memory record store and waits for the main menu.
 * screen() waits for a newly shown screen of the given kind, other than the one last pressed on,
 * so each press that changes screens is followed by screen() before the next press.
 */
package smssend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test a job of shared/JOBS.md, through MIDlet1's commands. */
public class JobsTest extends Phone {

    @Test
    public void startShowsTheMainMenu() throws Exception {
        start();
        MainMenuForm menu = screen(MainMenuForm.class);
        // Item 1 is the text between the images at items 0, 2 and 3.
        assertEquals("\nPowered by", ((StringItem) menu.get(1)).getText());
        for (int i : new int[] {0, 2, 3})
            assertNotNull(((ImageItem) menu.get(i)).getImage());
        // With no language saved, the command labels are English.
        assertEquals("New SMS", midlet.newMessageCommand.getLabel());
        assertEquals("Settings ...", midlet.settingsCommand.getLabel());
        assertEquals("Address book ...", midlet.addressBookCommand.getLabel());
    }

    @Test
    public void newSmsIsAFreshSendScreen() throws Exception {
        start();
        SendForm first = compose("Hi");
        press(midlet.cancelCommand);
        screen(MainMenuForm.class);
        press(midlet.newMessageCommand);
        SendForm fresh = screen(SendForm.class);
        // New SMS builds a new SendForm, so the recipients and message of the earlier one do not
        // carry over.
        assertNotSame(first, fresh);
        assertEquals(0, recipients(fresh).size());
        assertEquals("Recipients\n<empty>", recipients(fresh).getLabel());
        assertEquals("<empty>", message(fresh));
    }

    @Test
    public void addRecipientAddsTheTypedNumber() throws Exception {
        start();
        SendForm send = compose("Hi");
        // The three fields typed by compose come back joined with dashes, and the new recipient
        // starts checked.
        assertEquals("386-41-123456", recipients(send).getString(0));
        assertTrue(recipients(send).isSelected(0));

        press(midlet.addRecipientCommand);
        NumberForm numbers = screen(NumberForm.class);
        // Fields cleared and then left with Return are discarded: reopening gives the same
        // NumberForm showing the last added number again.
        for (int i = 0; i < 3; i++)
            type(numbers, i, "");
        press(midlet.returnCommand);
        screen(SendForm.class);
        press(midlet.addRecipientCommand);
        screen(NumberForm.class);
        assertEquals("386-41-123456", numbers.getFullNumber());

        for (int i = 0; i < 3; i++)
            type(numbers, i, "");
        // Adding with all three fields empty still leaves the list with one entry, shown as
        // "<empty>".
        press(midlet.addNumberCommand);
        screen(SendForm.class);
        assertEquals(1, recipients(send).size());
        assertEquals("<empty>", recipients(send).getString(0));
    }

    @Test
    public void addFromAddressBookAddsTheCheckedEntries() throws Exception {
        start();
        ConfigStore entries = new ConfigStore();
        entries.put("Ann", "386-41-111111");
        entries.put("Bob", "386-31-222222");
        // The book is written under smssend_ab before it is opened, so the address book form reads
        // these two entries, Ann at index 0 and Bob at 1.
        entries.save("smssend_ab");
        SendForm send = compose("Hi");
        // Emptying the recipients leaves only what the address book adds.
        press(midlet.removeRecipientsCommand);

        press(midlet.addFromAddressBookCommand);
        AddressBookForm book = screen(AddressBookForm.class);
        book.list.setSelectedIndex(1, true);
        press(midlet.addSelectedCommand);
        screen(SendForm.class);
        // A recipient taken from the book is shown by name.
        assertEquals("Bob", recipients(send).getString(0));

        press(midlet.addFromAddressBookCommand);
        screen(AddressBookForm.class).list.setSelectedIndex(0, true);
        // Checking Ann and leaving with Return adds nothing.
        press(midlet.returnCommand);
        screen(SendForm.class);
        assertEquals(1, recipients(send).size());

        press(midlet.sendCommand);
        assertEquals("Message sent.", alert());
        // The request carries Bob's stored number, not his name.
        assertTrue(request(0), request(0).startsWith("POST dest=386-31-222222&"));
    }

    @Test
    public void removeRecipientsEmptiesTheList() throws Exception {
        start();
        SendForm send = compose("Hi");
        press(midlet.removeRecipientsCommand);
        assertEquals(0, recipients(send).size());
        assertEquals("Recipients\n<empty>", recipients(send).getLabel());
    }

    @Test
    public void writeMessagePutsTheTextOnTheSendScreen() throws Exception {
        start();
        press(midlet.newMessageCommand);
        SendForm send = screen(SendForm.class);
        press(midlet.editCommand);
        TextBox box = screen(TextBox.class);
        // The message editor holds at most 400 characters.
        assertEquals(400, box.getMaxSize());
        box.setString("Hello");
        press(midlet.okCommand);
        screen(SendForm.class);
        assertEquals("Hello", message(send));

        press(midlet.editCommand);
        screen(TextBox.class);
        // The same TextBox is reused, so it still holds the last text.
        assertEquals("Hello", box.getString());
        box.setString("");
        press(midlet.okCommand);
        screen(SendForm.class);
        // An empty message shows as "<empty>" on the send screen while the editor keeps "".
        assertEquals("<empty>", message(send));
        press(midlet.editCommand);
        screen(TextBox.class);
        assertEquals("", box.getString());
    }

    @Test
    public void sendMessagePostsItToTheGateway() throws Exception {
        start();
        compose("Hi there");
        press(midlet.sendCommand);
        assertEquals("Message sent.", alert());
        // The body carries the dashed number, the message with "+" for its space, kateri=vega, and
        // empty u and p.
        assertEquals("POST dest=386-41-123456&msg=Hi+there&kateri=vega&u=&p=", request(0));
        // Cancel, pressed on whatever is shown after the send, leads back to the main menu.
        press(midlet.cancelCommand);
        screen(MainMenuForm.class);
    }

    @Test
    public void addressBookKeepsEntriesInOrder() throws Exception {
        start();
        press(midlet.addressBookCommand);
        screen(AddressBookForm.class);
        // Entries are added in reverse order to show that the book lists them sorted by name.
        String[][] entries = {{"Zed", "41", "111111"}, {"Adam", "31", "222222"}};
        for (String[] entry : entries) {
            press(midlet.newEntryCommand);
            EntryForm form = screen(EntryForm.class);
            // Item 0 takes the name and items 2, 3 and 4 the country, area and number; item 1 is
            // left as it is.
            type(form, 0, entry[0]);
            type(form, 2, "386");
            type(form, 3, entry[1]);
            type(form, 4, entry[2]);
            press(midlet.saveRecordCommand);
            screen(AddressBookForm.class);
        }
        AddressBookForm book = screen(AddressBookForm.class);
        assertEquals("Adam", book.list.getString(0));
        assertEquals("Zed", book.list.getString(1));

        book.list.setSelectedIndex(1, true);
        press(midlet.editRecordCommand);
        EntryForm edit = screen(EntryForm.class);
        assertEquals("Zed", edit.getName());
        // Editing refills the number fields from the stored 386-41-111111, so item 3 shows 41.
        assertEquals("41", ((TextField) edit.get(3)).getString());
        type(edit, 4, "999999");
        press(midlet.saveRecordCommand);
        book = screen(AddressBookForm.class);
        assertEquals(2, book.list.size());
        // Saving the edit replaces Zed's value rather than adding a second Zed.
        assertEquals("386-41-999999", book.store.getValue("Zed"));

        book.list.setSelectedIndex(0, true);
        // Index 0 is Adam, so only Zed remains.
        press(midlet.deleteRecordCommand);
        book = screen(AddressBookForm.class);
        assertEquals(1, book.list.size());
        assertEquals("Zed", book.list.getString(0));

        press(midlet.newEntryCommand);
        screen(EntryForm.class);
        // Leaving a new entry through the back command saves nothing and returns to the book.
        press(midlet.backToAddressBookCommand);
        screen(AddressBookForm.class);
        press(midlet.cancelCommand);
        screen(MainMenuForm.class);
    }

    @Test
    public void settingsSaveShowsTheNoticeAndCancelGoesBack() throws Exception {
        start();
        press(midlet.settingsCommand);
        Form settings = screen(Form.class);
        ((ChoiceGroup) settings.get(7)).setSelectedIndex(0, true);
        press(midlet.saveSettingsCommand);
        assertEquals(text(LocalizedStrings.ICQ_NOTICE), alert());
        assertEquals("ICQ", midlet.provider);

        press(midlet.settingsCommand);
        screen(Form.class);
        press(midlet.cancelCommand);
        screen(MainMenuForm.class);
    }

    @Test
    public void exitEndsTheMidletFromTheMenuAndTheSendScreen() throws Exception {
        start();
        // Exit is recognised by its EXIT type, so the test's own Command ends the MIDlet.
        exit();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

        start();
        press(midlet.newMessageCommand);
        screen(SendForm.class);
        // Exit works from the send screen as well as from the menu.
        exit();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
