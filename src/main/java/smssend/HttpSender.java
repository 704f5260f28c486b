/*
 * Posts form-encoded bodies to one URL on a background thread, one request at a time in queue
 * order, and reports each outcome to the callback queued with it. The constructor starts the
 * worker; enqueue adds a pair under the object's lock and wakes it; run takes the oldest pair
 * under the lock but posts outside it, so enqueue is not held up by network I/O. stop sets a flag
 * and wakes the worker, which ends after at most one more request; items left queued are never
 * sent and their callbacks never run.
 */
package smssend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpSender implements Runnable
{
    /**
     * Parallel queues: index i of bodies goes with index i of callbacks, and both change only
     * while holding this object's lock.
     */
    private Vector bodies;
    private Vector callbacks;
    private String url;
    /**
     * Volatile so the worker sees stop() without taking the lock.
     */
    private volatile boolean stopped;

    public HttpSender(String url)
    {
        this.stopped = false;
        this.bodies = new Vector();
        this.callbacks = new Vector();
        this.url = url;
        (new Thread(this)).start();
    }

    public synchronized void enqueue(String body, SendCallback callback) throws IOException
    {
        this.bodies.addElement(body);
        this.callbacks.addElement(callback);
        this.notify();
    }

    public void run()
    {
        String body;
        SendCallback callback;

        while (!this.stopped)
        {
            synchronized(this)
            {
                // Wait in a loop to survive spurious wakeups. The stop checks here let stop() end
                // an idle worker, also when it came before the lock was taken, but an item already
                // queued is still sent before stopped is seen.
                while(this.bodies.size() == 0)
                {
                    if (this.stopped)
                        return;
                    try
                    {
                        this.wait();
                    }
                    catch (InterruptedException e)
                    {
                    }
                    if (this.stopped)
                        return;
                }

                body = (String)this.bodies.elementAt(0);
                callback = (SendCallback)this.callbacks.elementAt(0);
                this.bodies.removeElementAt(0);
                this.callbacks.removeElementAt(0);
            }

            post(body, callback);
        }

    }

    private void post(String body, SendCallback callback)
    {
        HttpConnection c = null;
        DataInputStream dis = null;
        String response = null;
        String err = null;
        boolean isError = false;
        boolean hasError = false;
        OutputStream os = null;
        // Counts completed steps and is appended to the failure message after "/": 0 means opening
        // the connection failed, 1 setting the request headers, 2 opening the output stream or
        // writing, 4 opening the input stream, 5 reading the length, 6 reading the response.
        int errorPos = 0;

        try
        {
            c = (HttpConnection)Connector.open(this.url, Connector.READ_WRITE);
            errorPos++;
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Content-Length", "" + body.length());
            errorPos++;
            os = c.openDataOutputStream();
            os.write(body.getBytes());
            errorPos++;

            try
            {
                os.close();
            }
            catch (IOException ioe)
            {
                hasError = true;
            }

            errorPos++;
            if (!hasError)
            {
                dis = new DataInputStream(c.openInputStream());
                errorPos++;

                // getLength returns -1 when the length is unknown, so only a positive length is
                // used, and then only as the initial buffer size.
                long len = c.getLength();
                StringBuffer sb;
                if (len > 0L)
                {
                    sb = new StringBuffer((int)len);
                }
                else
                {
                    sb = new StringBuffer();
                }

                errorPos++;

                int ch;
                while((ch = dis.read()) != -1)
                {
                    // Each byte becomes one char, so multi-byte text in the response is not
                    // decoded.
                    sb.append((char)ch);
                }

                errorPos++;
                response = sb.toString();
                errorPos++;
            }
            else
            {
                response = "ok";
            }
        }
        catch (Exception ex)
        {
            isError = true;
            ex.printStackTrace();
            err = ex.toString() + "/" + errorPos;
        }
        finally
        {
            // A failing close marks the request failed and replaces any earlier message with one
            // naming what failed to close, even after a full response.
            if (dis != null)
            {
                try
                {
                    dis.close();
                }
                catch (IOException ioe)
                {
                    isError = true;
                    ioe.printStackTrace();
                    err = "In close err";
                }
            }

            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException ioe)
                {
                    isError = true;
                    ioe.printStackTrace();
                    err = "Out close err";
                }
            }

            if (c != null)
            {
                try
                {
                    c.close();
                }
                catch (IOException ioe)
                {
                    isError = true;
                    ioe.printStackTrace();
                    err = "Conn close err";
                }
            }

        }

        // The callback runs on the worker thread after everything is closed, and exactly one of
        // onFailure or onSuccess is called per request.
        if(isError)
        {
            callback.onFailure(err);
        }
        else
        {
            callback.onSuccess(response);
        }
    }

    public void stop()
    {
        this.stopped = true;
        // notify needs the monitor; waking the worker lets it see the flag if it is waiting on an
        // empty queue.
        synchronized(this)
        {
            this.notify();
        }
    }
}
