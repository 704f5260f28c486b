package smssend;

import javax.microedition.lcdui.TextBox;

/**
 * A TextBox that starts empty. The title, maximum size and constraints come from the caller.
 */
public class TextInputBox extends TextBox {
    
    //Link to application
    private MIDlet1 midlet;
    
    /**
     *Creates an empty text box with given title, maximum size and constraints.
     */
    public TextInputBox(String title, int maxSize, int constraints) {
        
        // TextBox throws IllegalArgumentException when maxSize is zero or less.
        super(title,"",maxSize,constraints);
        
        try {
            
            buildUi();
            
        }catch(Exception ex) {
            
            ex.printStackTrace();
        }
    }
    
    /**Further initialization; does nothing at the moment.*/
    private void buildUi() throws Exception {
     
    }
}
