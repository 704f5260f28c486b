/*
 * Exercises ConfigStore's parsing of key=value lines, case-insensitive removal, phone
 * normalisation and the round trip through the record store, each test building its own store.
 * Only the last test calls start() first, so that save and load run in the emulator's in-memory
 * record store.
 */
package smssend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The key/value store behind the settings and the address book. */
public class ConfigStoreTest extends Phone {

    @Test
    public void putLineSplitsAtTheFirstEqualsSign() {
        ConfigStore store = new ConfigStore();
        store.putLine("a=b=c");
        store.putLine("empty=");
        store.putLine("=nokey");
        store.putLine("noequals");
        // Two entries are expected: "=nokey" (empty key) and "noequals" (no sign) are dropped,
        // while "empty=" is kept with an empty value.
        assertEquals(2, store.getCount());
        assertEquals("b=c", store.getValue("a"));
        assertEquals("empty", store.getKeyAt(1));
        assertEquals("", store.getValueAt(1));
    }

    @Test
    public void removeKeyIgnoresCase() {
        ConfigStore store = new ConfigStore();
        store.put("Ann", "1");
        store.put("Bob", "2");
        store.removeKey("aNN");
        assertEquals(1, store.getCount());
        assertEquals("Bob", store.getKeyAt(0));

        // Whether put keeps "ann" and "ANN" apart or merges them, removing "Ann" must leave only
        // Bob and Cid, so no case variant of the key survives.
        store.put("ann", "3");
        store.put("ANN", "4");
        store.put("Cid", "5");
        store.removeKey("Ann");
        assertEquals(2, store.getCount());
        assertEquals("Cid", store.getKeyAt(1));
        // A missing key reads as "", not null.
        assertEquals("", store.getValue("none"));
    }

    @Test
    public void normalizePhoneKeepsDashedNumbersAndSplitsSlovenianOnes() {
        ConfigStore store = new ConfigStore();
        store.put("dashed", "1-2-3");
        store.put("international", "38641123456");
        store.put("local", "031555666");
        store.put("other", "12345");
        assertEquals("1-2-3", store.normalizePhone("dashed"));
        // An undashed 386 number splits into country 386, the two-digit area 41 and the rest.
        assertEquals("386-41-123456", store.normalizePhone("international"));
        // A leading 0 is replaced by 386, so 031555666 gives 386-31-555666.
        assertEquals("386-31-555666", store.normalizePhone("local"));
        assertEquals("", store.normalizePhone("other"));
    }

    @Test
    public void saveAndLoadGoThroughTheRecordStoreInAlphabeticalOrder() throws Exception {
        start();
        ConfigStore store = new ConfigStore();
        store.put("mid", "1");
        store.put("zed", "2");
        store.put("adam", "3=4");
        // Entries are put as mid, zed, adam but are expected back as adam, mid, zed; "3=4"
        // survives because a line splits at its first '='.
        store.save("test");
        ConfigStore loaded = new ConfigStore();
        loaded.load("test");
        assertEquals(3, loaded.getCount());
        assertEquals("adam", loaded.getKeyAt(0));
        assertEquals("3=4", loaded.getValueAt(0));
        assertEquals("mid", loaded.getKeyAt(1));
        assertEquals("zed", loaded.getKeyAt(2));

        ConfigStore replacing = new ConfigStore();
        replacing.put("bob", "4");
        // Saving under the same name replaces the old record rather than merging, so only bob is
        // read back.
        replacing.save("test");
        loaded.clear();
        loaded.load("test");
        assertEquals(1, loaded.getCount());
        assertEquals("bob", loaded.getKeyAt(0));
    }
}
