package smssend;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/**
 * Main form of the SMS sender. Displays the list of recipients and the message
 * to be sent, and sends the message by calling a server script over HTTP
 * (GET or POST, depending on the chosen send method).
 */

public class SendForm extends Form implements SendCallback {

    /**Displays the message that will be sent to selected recipient numbers.*/
    private StringItem messageItem;
    /**Error message displayed somewhere in this application*/
    private String errorMessage;
    /**Empty last item in form.*/
    private StringItem footerItem;
    /**Sends queries to the server script when the send method is not GET.*/
    private HttpSender postRequest;
    /**Sends queries to the server script with HTTP GET.*/
    private HttpGetQueue getRequest;
    /**MIDlet that manages the application*/
    private MIDlet1 midlet;
    /**Alert; not used at the moment*/
    private Alert alert;
    /**Reference to storage for phone numbers.*/
    private ConfigStore recipientStore;
    /**Message that will be sent to all recipients.*/
    private String messageText;
    /** List of recipients */
    private ChoiceGroup recipientChoice;
    /** Icon displayed next to each recipient. */
    private Image recipientIcon;

    /**Image; not used at the moment*/
    private Image placeholderImage;

    /**
     * Creates a new instance of SendForm.
     */
    public SendForm(final MIDlet1 midletInstance) {

        super("SMSSend");

        try {


            // midlet is set inside the try because initUi() immediately needs its application
            // property and strings.
            this.midlet=midletInstance;

            initUi();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**Returns substring of a specified string from given begin position to
     * given end position, both inclusive. Returns empty string if the positions
     * are out of range.*/
    private String substring(String text, int begin, int end) {

        if(text.length()<=0) return "";
        if(begin<0 || begin>=text.length()) return "";
        if(end<begin || end>=text.length()) return "";

        String result="";

        for(int i=begin; i<=end; i++) {

            result+=text.charAt(i);
        }

        return result;
    }

    /**Initializes application user interface.*/
    private void initUi() throws Exception {

        // Setup web service, at the address given by the SMSSend-URL application property
        String url = this.midlet.getAppProperty("SMSSend-URL");

        // Used when the application descriptor has no SMSSend-URL property.
        if(url==null) url="http://203.0.113.10/test/sms20.php";

        postRequest = new HttpSender(url);
        // Both senders start from the same URL. A URL rewritten later by the GET queue only
        // changes that queue's target.
        getRequest = new HttpGetQueue(url);

        //Initialization of user interface elements
        messageItem = new StringItem(this.midlet.strings.getString(LocalizedStrings.MESSAGE)+":\n", this.midlet.strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
        
        footerItem = new StringItem("","");

        try {

            // If the icon cannot be loaded it stays null and rows are shown without one.
            recipientIcon = Image.createImage("/oseba.png");

        } catch (Exception ex1) {

        }

        // An empty messageText means no message yet, and the placeholder text is shown instead.
        messageText=new String();

        //Initializes reference to storage for phone numbers
        recipientStore = new ConfigStore();

        // Initialize other elements
        recipientChoice = new ChoiceGroup("",Choice.MULTIPLE);

        refreshRecipients();

        //Form is filled with appropriate elements
        this.append(recipientChoice);
        this.append(messageItem);
        this.append(footerItem);
    }

    /**Reloads set of numbers in choice group used to display selected recipients. */
    public void refreshRecipients() {

        if(recipientStore.getCount()>0) {

            recipientChoice.setLabel(this.midlet.strings.getString(LocalizedStrings.RECIPIENTS_TITLE));

            // Existing items are updated, missing ones are appended...
            for(int i=0; i<recipientStore.getCount(); i++) {

                // Row i mirrors store entry i by key. Existing rows keep their selection, and only
                // newly appended rows start out selected.
                if(i<=recipientChoice.size()-1)
                    recipientChoice.set(i, recipientStore.getKeyAt(i), recipientIcon);
                else {
                    recipientChoice.append(recipientStore.getKeyAt(i),recipientIcon);
                    recipientChoice.setSelectedIndex(i,true);
                }
            }

            // ... and then delete excess items that may be left over from past.
            while(recipientChoice.size()>recipientStore.getCount()) {

                recipientChoice.delete(recipientChoice.size()-1);
            }
        } else {

            // Delete all items
            while(recipientChoice.size()>0)
                recipientChoice.delete(recipientChoice.size()-1);

            // Display an info message instead...
            recipientChoice.setLabel(this.midlet.strings.getString(LocalizedStrings.RECIPIENTS_TITLE)+"\n"+this.midlet.strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
        }

        // sendSms() checks the item text against this placeholder to detect a missing message.
        if(messageText.length()>0) messageItem.setText(messageText);
        else messageItem.setText(this.midlet.strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
    }

    /**Sends current message to all selected recipients.*/
    public boolean sendToSelected() {

        boolean anySelected=false;

        String destString="";

        // if there is at least one item, continue processing
        if(recipientChoice.size()>0) {

            for(int i=0; i<recipientChoice.size(); i++) {

                if(recipientChoice.isSelected(i)) {

                    // Selected numbers are joined with ';', for example "a;b" for two rows.
                    if(destString.length()>0) destString+=";";

                    destString+=recipientStore.normalizePhone(recipientChoice.getString(i));

                    anySelected=true;
                }
            }

            // Still called when no row is selected. sendSms() then gets an empty dest and reports
            // RECIPIENT_REQUIRED, unless the message is missing too.
            sendSms(destString, messageItem.getText());

        } else {
            
            //If no recipients are given, corresponding error message is displayed
            this.errorMessage =this.midlet.strings.getString(LocalizedStrings.RECIPIENT_REQUIRED);

            this.midlet.showError(this.errorMessage);

            return false;
        }

        return anySelected;
    }

    /**Number validity check; at the moment every number is accepted.*/
    private boolean isValidNumber(final String number) {

        return true;
    }

    /**
     * Example: "+38641123456" gives "38641" (positions 1 to 5), and "041123456" gives "386"+"41".
     * A number too short for those positions gives "".
     */
    private String getNetworkCode(final String number) {

        if(!isValidNumber(number)) return "";

        else if(substring(number,0,0).compareTo("+")==0) return substring(number,1,5);

        else return "386"+substring(number,1,2);
    }

    /**
     * Example: "+38641123456" gives "123456" (positions 6 to 11), and "041123456" gives "123456"
     * (positions 3 to 8).
     */
    private String getSubscriberNumber(final String number) {

        if(!isValidNumber(number)) return "";

        else if(substring(number,0,0).compareTo("+")==0) return substring(number,6,11);

        else return substring(number,3,8);
    }

    /**Takes numbers and text message and sends message to those numbers through web service.
      * Web service is called using HTTP GET or POST, depending on the send method. HTTP query
      * data is composed in this method. Result is displayed to user when finished.
      */
    public boolean sendSms(final String dest, String msg) {

        // Modify message to include signature
        if(this.midlet.addSignature)
            msg = msg+"\n"+this.midlet.signature;

        // URL encode the message
        final String urlEncodedMessage = urlEncode(msg);
        
        // If message is entered, continue processing, else display an error
        if(messageItem.getText().length()==0 || messageItem.getText().compareTo(this.midlet.strings.getString(LocalizedStrings.EMPTY_LIST_TEXT))==0) {

            // The check uses the displayed item, not msg, so a signature alone never counts as a
            // message.
            this.errorMessage =this.midlet.strings.getString(LocalizedStrings.MESSAGE_REQUIRED);

            this.midlet.showError(this.errorMessage);

            return false;
            
        } else {

            // create the query
            String query = "";

            if(dest.length()>0) {

                // dest is not encoded. Its ';' separators are sent as they are.
                query+="dest="+dest;
            }



            //If user added recipients, message is sent
            if(dest.length()>0) {

                //Here user is warned that message is being sent...
                query+="&msg="+urlEncodedMessage;
                // The full query has the form dest=...&msg=...&kateri=...&u=...&p=....
                query+="&kateri="+this.midlet.provider.toLowerCase();
                query+="&u="+urlEncode(this.midlet.icqUser);
                query+="&p="+urlEncode(this.midlet.icqPassword);

                this.midlet.showConfirm(this.midlet.strings.getString(LocalizedStrings.SENDING_MESSAGE));

                try {

                    // Only "get", in any case, uses the GET queue. Every other method value goes
                    // to postRequest.
                    if(this.midlet.sendMethod.toLowerCase().compareTo("get")==0) {

                        this.getRequest.enqueue(query,this);
                    }

                    else {

                        this.postRequest.enqueue(query,this);
                    }

                } catch (IOException e) {

                    this.midlet.showError("Neznana napaka.");
                }
            } else {

                // None of the checked recipients gives a number
                this.midlet.showError(this.midlet.strings.getString(LocalizedStrings.RECIPIENT_REQUIRED));
            }

            // Returns true even when dest was empty and only an error was shown.
            return true;
        }
    }//end of method

    /**Returns message that has been encoded to a query-string*/
    private String urlEncode(String input) {

        // The upper-case copy is used only so one range test covers both letter cases. The kept
        // character is taken from the input.
        String str=input.toUpperCase();//upper case is needed later

        String result="";

        for(int i=0; i<input.length(); i++) {

            char chr=input.charAt(i);

            if(chr==' ') {
                result+="+";
            }
            else if(str.charAt(i)>='0' && str.charAt(i)<='9' || str.charAt(i)>='A' && str.charAt(i)<='Z') {
                // digits and letters are kept as they are
                result+=chr;
            }
            else if(chr>=2048) {
                // a character with no one-byte code is sent as its UTF-8 bytes
                result+="%"+toHex(224+chr/4096)+"%"+toHex(128+chr/64%64)+"%"+toHex(128+chr%64);
            }
            else if(chr>255) {
                // A character from 256 to 2047 becomes two UTF-8 bytes. For example, 300 gives
                // "%C4%AC" (192+4 and 128+44). Three-byte example: 8364 gives "%E2%82%AC".
                result+="%"+toHex(192+chr/64)+"%"+toHex(128+chr%64);
            }
            else {
                // A character up to 255 becomes one %XX byte, for example '&' (38) gives "%26".
                result+="%"+toHex(chr);
            }
        }

        return result;
    }

    /**Converts number to it's hexadecimal representation.*/
    private String toHex(int num) {

        // Yields exactly two digits, so only 0 to 255 are encoded correctly. For example, 196
        // gives high 12 and low 4, which is "C4".
        int high=0, low=0;

        high=num/16;
        low=num%16;

        String result="";

        if(high<10) result+=high;
        else result+=hexDigit(high);

        if(low<10) result+=low;
        else result+=hexDigit(low);

        return result;
    }

    /**Converts integer value (0->15) into one digit of hexadecimal represented number.*/
    private char hexDigit(int num) {

        switch (num) {

            case 10: return 'A';
            case 11: return 'B';
            case 12: return 'C';
            case 13: return 'D';
            case 14: return 'E';
            case 15: return 'F';
            case 0: return '0';
            case 1: return '1';
            case 2: return '2';
            case 3: return '3';
            case 4: return '4';
            case 5: return '5';
            case 6: return '6';
            case 7: return '7';
            case 8: return '8';
            case 9: return '9';
        }

        // Returned for any value outside 0 to 15.
        return ' ';
    }

    /**Changes text currently stored.*/
    public void setMessageText(final String msgText) {

        this.messageText=msgText;

        this.refreshRecipients();
    }

    /**Adds recipient onto list of current recipients at the bottom of current list.*/
    public void addRecipient(final String nameAndLabel, final String telephoneNumber) {

        // The name is the store key and is what the list row displays.
        this.recipientStore.put(nameAndLabel,telephoneNumber);

        this.refreshRecipients();
    }

    /**Adds recipient onto list of current recipients at the bottom of current list.*/
    public void addRecipientSame(final String nameAndLabel) {

        // Key and value are both the number, so the row shows the number itself.
        this.recipientStore.put(nameAndLabel,nameAndLabel);

        this.refreshRecipients();
    }

    /**Switches existing recipients with those that are given in method call.*/
    public void replaceRecipients(final String nameAndLabel, final String telephoneNumber) {

        this.recipientStore.clear();

        this.addRecipient(nameAndLabel,telephoneNumber);
    }

    /**Switches existing recipients with those that are given in method call.*/
    public void replaceRecipient(final String telephoneNumber) {

        this.recipientStore.clear();

        this.addRecipientSame(telephoneNumber);
    }

    /**Deletes existing recipients from recipient list.*/
    public void clearRecipients() {

        // The list on screen is not updated here. It changes at the next refreshRecipients().
        this.recipientStore.clear();

    }

    /**Getter for messageText*/
    public String getMessageText() {

        return this.messageText;
    }

    /**Getter for single current recipient*/
    public String getSingleRecipient() {

        // Returns the stored value, not the key, and gives "" unless exactly one recipient exists.
        if(this.recipientStore.getCount()==1)
            return this.recipientStore.getValueAt(0);
        else
            return "";
    }

    /**
     * Called on the sender's thread. Only a body equal to "ok" after trimming, in any case, counts
     * as sent. Anything else is shown in quotes.
     */
    public void onSuccess(String responseString) {

        if(responseString.trim().toLowerCase().compareTo("ok")==0) {

            this.midlet.showConfirm(this.midlet.strings.getString(LocalizedStrings.MESSAGE_SENT));

        } else {

            this.midlet.showConfirm(this.midlet.strings.getString(LocalizedStrings.SEND_ERROR)+"\n'"+responseString+"'");
        }

        // Commands are re-enabled on both success and failure.
        this.midlet.commandsEnabled=true;
    }

    /**
     * errorString may be an exception message with a step count appended, or a close-error text.
     */
    public void onFailure(String errorString) {

        this.midlet.showError(errorString);

        this.midlet.commandsEnabled=true;
    }

}//end of class
