/*
 * Feeds three spellings of one number to both NumberForm and EntryForm and expects each to rebuild
 * the dashed country-area-number form; a number starting with 0 gets 386.
 */
package smssend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** parseNumber of the two number forms: the Add recipient form and the address book entry. */
public class NumberFormsTest extends Phone {

    @Test
    public void parseNumberTakesDashedInternationalAndLocalNumbers() throws Exception {
        start();
        String[][] cases = {{"+386-41-123456", "386-41-123456"}, {"38631555666", "386-31-555666"},
                {"040987654", "386-40-987654"}};
        for (String[] number : cases) {
            NumberForm recipient = new NumberForm(midlet);
            EntryForm entry = new EntryForm(false, midlet);
            recipient.parseNumber(number[0]);
            entry.parseNumber(number[0]);
            assertEquals(number[0], number[1], recipient.getFullNumber());
            assertEquals(number[0], number[1], entry.getFullNumber());
        }
        // With true as the first argument, a dash inside the subscriber part is dropped, so
        // 386-41-123-456 gives 386-41-123456.
        EntryForm entry = new EntryForm(true, midlet);
        entry.parseNumber("386-41-123-456");
        assertEquals("386-41-123456", entry.getFullNumber());
    }
}
