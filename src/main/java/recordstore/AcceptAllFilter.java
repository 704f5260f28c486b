package recordstore;

import javax.microedition.rms.RecordFilter;

// filter ki prepusti vse zapise
public class AcceptAllFilter implements RecordFilter
{
	/**
	 * Accepts every record; the byte content has no effect on the result.
	 */
	public boolean matches(byte []candidate)
	{
		return true;
	}
}
