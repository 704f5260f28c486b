/*
 * Reports the result of a send as a success or failure message.
 */
package smssend;

public interface SendCallback
{
	public void onSuccess(String s);
	public void onFailure(String s);
}
