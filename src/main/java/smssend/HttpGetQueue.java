package smssend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Runs one background thread that performs queued GET requests one at a time, in the order they
 * were enqueued. The thread starts as soon as the object is constructed.
 */
public class HttpGetQueue implements Runnable {
    
    /**Address of the server script to which message will be sent*/
    private String url;
    
    /**Indicates if this queue is stopped*/
    private volatile boolean stopped=false;
    
    /**Vector of query data*/
    private Vector queries;
    
    /**Vector of listeners for the queued queries*/
    private Vector listeners;
    
    /**Initializes request queue with given target URL.*/
    public HttpGetQueue(String urlString) {
        
        /** Set URL */
        url = urlString;
            
        /** Init queue vectors */
	queries = new Vector();
	// Both vectors must exist before the worker thread starts below, because run() reads them at
	// once.
	listeners = new Vector();
            
        /** Run queue */
	new Thread(this).start();
    }
    
    /**Inserts given query and corresponding listener into vectors and notifies the queue thread
    that new data has become available.*/
    public synchronized void enqueue(String query,SendCallback listener) throws IOException {

	/**Adds query and listener to the queue*/
	queries.addElement(query);
	// The two vectors are parallel: element i of queries belongs to element i of listeners. They
	// are only added to or removed from together, under this object's lock.
	listeners.addElement(listener);

	/**Notifies the waiting queue thread that new element has become available.*/
	notify();
    }

    /**Runs HTTP queue. Waits while the queue is empty, then performs the requests found
    in queue one by one.*/
    public void run() {

	SendCallback listener = null;
	String query = null;

	while (!stopped) {

	    // lock the queue and fetch a query and a listener
	    synchronized (this) {

		// This is a loop rather than a single test because wait() can also return through an
		// interrupt, so the size has to be checked again.
		while (queries.size() == 0) {

		    // a stop that came before the lock was taken has no notify left to wake the wait
		    if (stopped)
			return;

		    // wait for a request
		    try {

			// Releases the lock while waiting, so enqueue() can add an element and notify.
			wait();

		    } catch (InterruptedException e) {
		    }

		    // stop() wakes a thread waiting on an empty queue. Returning here ends the thread
		    // without touching the vectors.
		    if (stopped)
			return;
		}

		// get the request query
		query   = (String) queries.elementAt(0);
		listener = (SendCallback) listeners.elementAt(0);

		// delete the request from the queue
		queries.removeElementAt(0);
		listeners.removeElementAt(0);
	    }
	    // Queue is unlocked here

	    // Run request in the queue thread
	    performRequest(query,listener);
	}//end of while
    }


    /**
     * Runs on the queue thread and calls exactly one of onSuccess or onFailure on the listener, so
     * the listener's code also runs on this thread.
     */
    private void performRequest(String query, SendCallback listener) {
        
        // open the connection to the provided url
	HttpConnection httpConnection = null;
	InputStream inputStream = null;
	OutputStream outputStream= null;
	String response = null;
        String error = null;
        int errorCount = 0;
        // Counts the steps completed and is appended to the exception message. For example, a
        // failure while reading the body gives the message followed by "4", or "null4" when the
        // exception has no message.
        int errorPos = 0;

	// try to establish the connection
	try {

            // The query is appended raw after '?', so it must already be URL-encoded.
            httpConnection = (HttpConnection) Connector.open(url+"?"+query);
            errorPos++;

            inputStream = httpConnection.openInputStream();
            errorPos++;
            // getLength() returns -1 when the length is unknown. Only a positive value presizes
            // the buffer.
            long messageLength = httpConnection.getLength();
            errorPos++;
            StringBuffer filebuf;
            if (messageLength > 0) {
                // create buffer with the announced length
                filebuf = new StringBuffer((int) messageLength);
            } else {
                // create empty buffer
                filebuf = new StringBuffer();
            }
            errorPos++;
            
            // download message body
            int ch = 0;
            while ((ch = inputStream.read()) != -1) {
                // Each byte read becomes one char, so the response is taken as single-byte
                // characters.
                filebuf.append((char) ch);
            }
            errorPos++;
            
            response = filebuf.toString();
            errorPos++;

            String newUrl = httpConnection.getHeaderField("X-RewrittenURL");
                
            if (newUrl != null) {
                // A URL sent back in this header replaces the target for all later requests. Only
                // this thread writes url.
                url = newUrl;
            }
            errorPos++;
                
	} catch (Exception e) {
            errorCount++;
            e.printStackTrace();
            // A later close failure overwrites this text, so the last failure is the one reported.
            error = e.getMessage()+errorPos;
	} finally { // make sure streams are closed in any case
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    errorCount++;
                    e.printStackTrace();
                    error = "In close err";
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    errorCount++;
                    e.printStackTrace();
                    error = "Out close err";
                }
            }
            if (httpConnection != null) {
                try {
                    httpConnection.close();
                } catch (IOException e) {
                    errorCount++;
                    e.printStackTrace();
                    error = "Conn close err";
                }
            }
	}
        
        // Any failure, including one that happens only while closing, reports onFailure even if
        // the body was read in full.
        if (errorCount > 0) {
            listener.onFailure(error);
        } else {
            // request and closing succeeded
            listener.onSuccess(response);
        }
    }

    /**Stops queue thread.*/
    public void stop() {
	// The flag is set before notify() so a waiting thread sees it on waking. A request already
	// running is allowed to finish first.
	stopped = true;
	synchronized (this) {
            notify();
	}
    }
}
