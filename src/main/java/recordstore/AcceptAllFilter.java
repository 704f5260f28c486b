package recordstore;

import javax.microedition.rms.RecordFilter;

// filter ki prepusti vse zapise
public class AcceptAllFilter implements RecordFilter
{
	/**
	 * Accepts every record; the decoded string is never consulted, so the byte content has no
	 * effect on the result.
	 */
	public boolean matches(byte []candidate)
	{
		String s = new String(candidate);

		return true;
	}
}
