package smssend;

/**
 * A simple interface of an object that can be stopped.
 */
public interface Stoppable {
    
    /**Stops the object.*/
    public void stop();

}
