package smssend;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

/**
 *Main menu form displays the application logo and the ICQ and Vega logos. Commands
 *for exiting, beginning new SMS, changing settings and selecting recipients
 *are added to this form and handled by the midlet as command listener.
 */
public class MainMenuForm extends Form {
    
    /**Instance of MIDlet that controls this form*/
    private MIDlet1 midlet;
    
    /**Displays application logo*/
    private ImageItem logoItem;
    
    /**Logotype that is displayed on main menu screen*/
    private Image logoImage;
    
    /**ICQ logotype*/
    private Image icqImage;
    
    /**Image; not used at the moment*/
    private Image spareImage;
    
    /**Vega logotype*/
    private Image vegaImage;
    
    /**Displays ICQ logo and text*/
    private ImageItem icqItem;
    
    /**Image item; not used at the moment*/
    private ImageItem spareItem;
    
    /**Displays vega logo and text*/
    private ImageItem vegaItem;
    
    /**Displays "Powered by" text*/
    private StringItem poweredByItem;
    
    /**Text item; not used at the moment*/
    private StringItem spareText;
    
    /**
     *Creates MainMenuForm for the given midlet.
     */
    public MainMenuForm(final MIDlet1 midletInstance) {
        
        // The title stays fixed in every language. Only the command labels are localized.
        super("SMSSend");
        
        //Instance of MIDlet that will be used to send commands to is received.
        this.midlet=midletInstance;
        
        //Form is built
        try {
            
        	// Any exception from buildUi() is printed and swallowed, which can leave the form
        	// partly built.
        	this.buildUi();
            
        }catch(Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /**Builds main menu form. Exit command is created, commands are added and command listener is set.*/
    private void buildUi() throws Exception {
        
        //Components are initialized
        try {
            
            //Information is loaded from resources
            logoImage=Image.createImage("/logo.png");
            // All three loads share one try block. If an earlier image fails to load, the later
            // ones are never attempted and stay null along with it.
            icqImage=Image.createImage("/icq.png");
            vegaImage=Image.createImage("/vega.png");
            
        }catch(Exception ex) {
            
            //Missing images are ignored
        }
        
        //Configuring strings to display to user
        poweredByItem=new StringItem("","\nPowered by");
        
        //Setting up application logo
        logoItem=new ImageItem("",logoImage,ImageItem.LAYOUT_CENTER,"SmsSend");
        
        //Setting up image of ICQ logo
        icqItem=new ImageItem("",icqImage,ImageItem.LAYOUT_CENTER,"ICQ");
        
        //Setting up image of Vega logo
        vegaItem=new ImageItem("",vegaImage,ImageItem.LAYOUT_CENTER,"Vega");
        
        //Setting up command labels
        Command exitCommand=new Command(this.midlet.strings.getString(LocalizedStrings.EXIT),Command.EXIT,1);
        
        //Adding commands to form and register command listener object.
        this.addCommand(exitCommand);
        // These commands belong to the midlet and are shared with other screens. midlet.strings
        // must already be set before this form is constructed.
        this.addCommand(this.midlet.newMessageCommand);
        this.addCommand(this.midlet.settingsCommand);
        this.addCommand(this.midlet.addressBookCommand);
        this.setCommandListener(this.midlet);
        
        //Form is filled with appropriate elements
        this.append(logoItem);
        
        //Other items are appended on main menu screen as well
        this.append(poweredByItem);
        
        // Add ICQ and VEGA info
        this.append(icqItem);
        // The spare items are never appended, so only logo, text, ICQ and Vega show.
        this.append(vegaItem);
    }
    
}
