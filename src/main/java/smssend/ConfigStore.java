/*
 * Keeps key/value string pairs in two parallel arrays and persists them in an RMS record store,
 * one "key=value" record per pair. load reads each record through putLine, which appends it with
 * put, so callers clear first when they want only the stored contents; save deletes the named
 * store and writes every pair back. Key lookups ignore case and stop at the first match, and put
 * never checks for an existing key.
 */
package smssend;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import recordstore.AcceptAllFilter;
import recordstore.RecordOrderComparator;

public class ConfigStore
{
    /**
     * Index i of keys and values forms one pair; both are null after clear and before the first
     * put.
     */
    private String [] keys;
    private String []  values;
    private int count = 0;

    /**
     * End is inclusive, so substring("38641", 0, 2) is "386"; any out-of-range start or end gives
     * "" instead of an exception.
     */
    private String substring(String a, int start, int end)
    {
        if (a.length() <= 0) return "";
        if (start < 0 || start >= a.length())  return "";
        if (end < start || end >= a.length()) return "";
        String b = ""; int i;
        for(i=start; i<=end; i++) b = b + a.charAt(i);
        return b;
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Grows both arrays by one and copies every pair, so each put costs time in proportion to
     * count; a duplicate key is kept as a second pair.
     */
    public void put(String key, String value)
    {
        String [] keys1 = new String[count+1];
        String [] values1 = new String[count+1];

        int i;
        for(i=0; i<count; i++)
        {
            keys1[i] = keys[i];
            values1[i] = values[i];
        }
        keys1[i] = key;
        values1[i] = value;
        keys = keys1;
        values = values1;
        count++;
    }

    public void putLine(String line)
    {
        int i = line.indexOf("=");
        // Lines with no "=" or with "=" first are skipped, so a key is never empty. The split is
        // at the first "=": "Ana=1=2" gives key "Ana" and value "1=2", and "Ana=" gives an empty
        // value.
        if (i > 0)
        {
            this.put(substring(line,0,i-1), substring(line, i+1,line.length()-1));
        }
    }

    public void removeKey(String key)
    {
        key = key.toLowerCase();
        boolean found = false;
        int i;

        for(i=0; i<count; i++)
            if (keys[i].toLowerCase().compareTo(key) == 0)
            {
                found = true; break;
            }
        // Without a match nothing changes, which also keeps an empty store from sizing arrays at
        // -1.
        if (!found) return;

        // Sized for one match; when several match, the slots past the copied pairs stay unused,
        // as count becomes the number of pairs kept.
        String [] keys1 = new String[count-1];
        String [] values1 = new String[count-1];
        int i1 = 0;

        for(i=0; i<count; i++)
            if (keys[i].toLowerCase().compareTo(key) != 0)
            {
                keys1[i1] = keys[i];
                values1[i1] = values[i];
                i1++;
            }

        keys = keys1;
        values = values1;
        count = i1;
    }

    public void removeAt(int index)
    {
        if (index < 0 || index >= count) return;
        String [] keys1 = new String[count-1];
        String [] values1 = new String[count-1];
        int i1 = 0;

        for(int i=0; i<count; i++)
            if (i != index)
            {
                keys1[i1] = keys[i];
                values1[i1] = values[i];
                i1++;
            }

        keys = keys1;
        values = values1;
        count--;
    }

    public String getValue(String key)
    {
        key = key.toLowerCase();
        for(int i=0; i<count; i++)
        {
            if (keys[i].toLowerCase().compareTo(key) == 0)
                return values[i];
        }
        return "";
    }

    /**
     * Returns the value for key as country-prefix-number: a value with any dash comes back
     * unchanged, "38641123456" becomes "386-41-123456", a local "041123456" gets 386 added to give
     * "386-41-123456", and anything else gives "".
     */
    public String normalizePhone(String key)
    {
        String res = "";
        String val = getValue(key);

        // get prefix and number
        if (val.indexOf("-") != -1)
        {
            res = val;
        }
        else
        if (substring(val,0,2).compareTo("386") == 0)
        {
            res = substring(val,0,2) + "-" + substring(val,3,4) + "-" + substring(val,5,val.length()-1);
        }
        else
        if (substring(val,0,2).compareTo("041") == 0 ||
            substring(val,0,2).compareTo("031") == 0 ||
            substring(val,0,2).compareTo("051") == 0 ||
            substring(val,0,2).compareTo("040") == 0 ||
            substring(val,0,2).compareTo("070") == 0)
        {
            // The leading 0 of the local prefix is dropped, so 041 becomes prefix 41.
            res = "386" + "-" + substring(val,1,2) + "-" + substring(val,3,val.length()-1);
        }

        return res;
    }

    public String getValueAt(int index)
    {
        if (index < 0 || index >= count)
            return "";
        return values[index];
    }

    public String getKeyAt(int index)
    {
        if (index < 0 || index >= count)
            return "";
        return keys[index];
    }

    public void clear()
    {
        count = 0;
        keys = null;
        values = null;
    }

    public void load(String name)
    {
        RecordStore rs = null;
        RecordEnumeration re = null;
        AcceptAllFilter filter = new AcceptAllFilter();
        RecordOrderComparator comparator = new RecordOrderComparator();

        try
        {
            // With create set to false a missing store throws, so nothing is added in that case.
            rs = RecordStore.openRecordStore(name, false);

            re = rs.enumerateRecords(filter, comparator, false);

            while (re.hasNextElement())
            {
                // Bytes are decoded with the platform default encoding, matching getBytes in save.
                String s = new String(re.nextRecord());
                this.putLine(s);
            }

            re.destroy();
            rs.closeRecordStore();
        }
        catch (RecordStoreException rse)
        {
        }
    }

    public void save(String name)
    {
        try
        {
            // Deleting first makes the written records replace the old ones instead of joining
            // them; a missing store throws here and is ignored.
            RecordStore.deleteRecordStore(name);
        }
        catch (RecordStoreException ex)
        {
        }

        RecordStore rs = null;

        try
        {
            rs = RecordStore.openRecordStore(name, true);

            for(int i=0; i<count; i++)
            {
                String rec = keys[i] + "=" + values[i];
                byte[] bytes = rec.getBytes();
                rs.addRecord(bytes, 0, bytes.length);
            }

            rs.closeRecordStore();
        }
        catch (RecordStoreException rse)
        {
            // A store left open could not be deleted by the next save, which would then append.
            if (rs != null)
            {
                try
                {
                    rs.closeRecordStore();
                }
                catch (RecordStoreException ex)
                {
                }
            }
        }
    }
}
