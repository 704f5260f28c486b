/*
 * Orders records by decoding both byte arrays with the platform default charset and comparing the
 * strings lexicographically, so "Ana" before "Bor" gives PRECEDES.
 */
package recordstore;

import javax.microedition.rms.RecordComparator;

// primerjalnik, ki zapise uredi po abecedi
public class RecordOrderComparator implements RecordComparator
{
	public int compare(byte[] a1, byte[] a2)
	{
		String s1 = new String(a1);
		String s2 = new String(a2);
		
		if (s1.compareTo(s2) > 0)
			return RecordComparator.FOLLOWS;
		if (s1.compareTo(s2) < 0)
			return RecordComparator.PRECEDES;

		return RecordComparator.EQUIVALENT;
	}
}
