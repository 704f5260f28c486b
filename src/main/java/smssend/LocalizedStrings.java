package smssend;

/** 
 * User interface strings in Slovenian and English.
 */ 
public class LocalizedStrings { 
 
    /**User interface language. Either "si" or "en"*/
    private String language; 
     
    /**List title*/
     public static int RECIPIENTS_TITLE=0; 
     
     /**Text displayed if list is empty*/
     public static int EMPTY_LIST_TEXT=1; 
     
     /**Adds new recipient, that is a number that is entered manually*/
     public static int ADD_RECIPIENT=2; 
     
     /**Adds one or more recipients, that is one or more numbers from contacts*/
     public static int ADD_FROM_ADDRESS_BOOK=3; 
     
     /**Removes selected recipients from list*/
     public static int REMOVE_RECIPIENTS=4; 
     
     /**Write message label*/
     public static int WRITE_MESSAGE=5; 
     
     /**Send message label*/
     public static int SEND_MESSAGE=6; 
     
     /**Address book label*/
     public static int ADDRESS_BOOK=7; 
     
     /**Settings label*/
     public static int SETTINGS=8; 
     
     /**Signature label*/
     public static int SIGNATURE=9; 
     
     /**Choice for enabling/disabling signature in sms*/
     public static int USE_SIGNATURE=10; 
     
     /**Provider label*/
     public static int PROVIDER=11; 
     
     /**New entry label*/
     public static int NEW_ENTRY=12; 
     
     /**Edit entry label*/
     public static int EDIT_ENTRY=13; 
     
     /**Cancel label*/
     public static int CANCEL=14; 
     
     /**Error message displayed when no message is entered*/
     public static int MESSAGE_REQUIRED=15; 
     
     /**Error message displayed when no recipients are entered*/
     public static int RECIPIENT_REQUIRED=16; 
     
     /**Command label*/
     public static int REMOVE_SELECTED=17; 
     
     /**Command label*/
     public static int ADD_SELECTED=18; 
     
     /**Command label*/
     public static int EDIT_ENTRY_LABEL=19; 
     
     /**Command label*/
     public static int DELETE_ENTRY=20; 
     
     /**Command label*/
     public static int ADD=21; 
     
     /**Command label*/
     public static int OK=22; 
     
     /**Command label*/
     public static int MESSAGE=23; 
     
     /**Command label*/
     public static int TEL_NUMBER=24; 
     
     /**SMSSend menu item*/
     public static int EXIT=25; 
     
     /**SMSSend menu item*/
     public static int SAVE=26; 
     
     /**SMSSend menu item*/
     public static int PROVIDER_LABEL=27; 
     
     /**SMSSend menu item*/
     public static int SIGNATURE_LABEL=28; 
     
     /**SMSSend menu item*/
     public static int USE_SIGNATURE_LABEL=29; 
     
     /**SMSSend menu item*/
     public static int ICQ_NUMBER=30; 
     
     /**SMSSend menu item*/
     public static int ICQ_PASSWORD=31; 
     
     /**SMSSend menu item*/
     public static int SETTINGS_LABEL=32; 
     
     /**SMSSend menu item*/
     public static int LANGUAGE=33; 
     
     /**SMSSend menu item*/
     public static int NEW_SMS=34; 
     
     /**Notice that a language change needs a restart*/
     public static int LANGUAGE_RESTART_NOTICE=35; 
     
     /**SMSSend menu item*/
     public static int SENDING_METHOD=36; 
     
     /**Notice that ICQ number and password are needed*/
     public static int ICQ_NOTICE=37; 
     
     /**Country code label*/
     public static int COUNTRY_CODE=38; 
     
     /**Area code label*/
     public static int AREA_CODE=39; 
     
     /**Name label*/
     public static int NAME=40; 
     
     /**Default country code for phone numbers*/
     public static int DEFAULT_COUNTRY_CODE=41; 
     
     /**Status message*/
     public static int SENDING_MESSAGE=42; 
     
     /**Status message*/
     public static int MESSAGE_SENT=43; 
     
     /**Status message*/
     public static int SEND_ERROR=44; 
     
     /**Vega - no international messages notice*/
     public static int VEGA_NETWORK_NOTICE=45;
     
     /**List label*/
     public static int LIST=46;

     
     /**
      * Both arrays are indexed by the ID constants above. The entry at index i holds the text for
      * the constant whose value is i.
      */
     private String[] slovenianStrings; 
     private String[] englishStrings; 
     
    /**Creates a new localized strings instance with specified language. Sets up 
    strings for slovenian and english language. String IDs are stored as 
    public static fields.
    @param lang Language to use*/ 
    public LocalizedStrings(final String lang) { 
         
        // The language is only read by getString(). Any value other than exactly "si" or "en"
        // makes every lookup return "".
        this.language=lang; 
         
        this.initStrings(); 
    } 
     
    /**
     * Runs once from the constructor. Both arrays are filled before any getString() call can
     * happen.
     */
    private void initStrings() { 
         
        // Has 50 slots for IDs 0 to 46. Slots 47 to 49 stay null and are returned as null, and an
        // id of 50 or more throws ArrayIndexOutOfBoundsException.
        slovenianStrings=new String[50]; 
         
        // To add a string, declare the next constant (47) and fill that same index in both arrays.
        // A gap in either array yields null for that ID in that language.
        slovenianStrings[0]="Prejemniki"; 
        
        slovenianStrings[1]="<prazno>"; 
        
        slovenianStrings[2]="Dodaj prejemnika"; 
        
        slovenianStrings[3]="Dodaj iz imenika"; 
        
        slovenianStrings[4]="Odstrani prejemnike"; 
        
        slovenianStrings[5]="Vpisi sporocilo"; 
        
        slovenianStrings[6]="Poslji sporocilo"; 
        
        slovenianStrings[7]="Imenik"; 
        
        slovenianStrings[8]="Nastavitve"; 
        
        slovenianStrings[9]="Podpis"; 
        
        slovenianStrings[10]="Uporabi podpis"; 
        
        slovenianStrings[11]="Ponudnik"; 
        
        slovenianStrings[12]="Nov vnos"; 
        
        slovenianStrings[13]="Uredi vnos"; 
        
        slovenianStrings[14]="Preklici"; 
        
        slovenianStrings[15]="Vpisati morate sporocilo"; 
        
        slovenianStrings[16]="Vpisati morate vsaj enega prejemnika."; 
        
        slovenianStrings[17]="Odstrani oznacene"; 
        
        slovenianStrings[18]="Dodaj oznacene"; 
        
        // Repeats the text of index 13 under a separate ID, so the two labels can be changed
        // independently.
        slovenianStrings[19]="Uredi vnos"; 
        
        slovenianStrings[20]="Brisi vnos"; 
        
        slovenianStrings[21]="Dodaj"; 
        
        slovenianStrings[22]="Ok"; 
        
        // Unicode escapes keep the source file ASCII while the displayed text carries non-ASCII
        // letters.
        slovenianStrings[23]="Sporo\u010dilo"; 
        
        slovenianStrings[24]="Tel. stevilka"; 
        
        slovenianStrings[25]="Izhod"; 
        
        slovenianStrings[26]="Shrani"; 
        
        // Indexes 27 to 29 repeat the texts of 11, 9 and 10 under separate IDs, one set for the
        // menu and one for labels.
        slovenianStrings[27]="Ponudnik"; 
        
        slovenianStrings[28]="Podpis"; 
        
        slovenianStrings[29]="Uporabi podpis"; 
        
        slovenianStrings[30]="ICQ stevilka"; 
        
        slovenianStrings[31]="ICQ geslo"; 
        
        slovenianStrings[32]="Nastavitve"; 
        
        slovenianStrings[33]="Jezik"; 
        
        slovenianStrings[34]="Novi SMS"; 
        
        slovenianStrings[35]="Za spremembo jezika morate ponovno zagnati aplikacijo."; 
        
        slovenianStrings[36]="Nacin posiljanja"; 
        
        slovenianStrings[37]="Za posiljanje preko ICQ-ja morate vpisati vaso ICQ stevilko in geslo"; 
        
        slovenianStrings[38]="Koda drzave"; 
        
        slovenianStrings[39]="Koda omre\u013eja"; 
        
        slovenianStrings[40]="Ime"; 
        
        slovenianStrings[41]="Privzeta koda drzave"; 
        
        slovenianStrings[42]="Posiljam sporocilo."; 
        
        slovenianStrings[43]="SMS sporocilo je uspesno poslano!"; 
        
        slovenianStrings[44]="Napaka pri posiljanju. Dobil odgovor:"; 
        
        slovenianStrings[45]="Preko Vege lahko po\u0105iljate le v Slovenska omre\u013eja!"; 

        slovenianStrings[46]="Seznam";
         
        // Uses the same size and index layout as slovenianStrings. Every ID needs an entry in both
        // arrays.
        englishStrings=new String[50]; 
         
        englishStrings[0]="Recipients"; 
        
        englishStrings[1]="<empty>"; 
        
        englishStrings[2]="Add recipient"; 
        
        englishStrings[3]="Add from addr. book"; 
        
        englishStrings[4]="Remove recipients"; 
        
        englishStrings[5]="Write message"; 
        
        englishStrings[6]="Send message"; 
        
        englishStrings[7]="Address book"; 
        
        englishStrings[8]="Settings"; 
        
        englishStrings[9]="Signature"; 
        
        englishStrings[10]="Use signature"; 
        
        englishStrings[11]="Provider"; 
        
        englishStrings[12]="New entry"; 
        
        englishStrings[13]="Edit entry"; 
        
        englishStrings[14]="Cancel"; 
        
        englishStrings[15]="You have to enter a message"; 
        
        englishStrings[16]="You have to add at least one recipient."; 
        
        englishStrings[17]="Remove selected"; 
        
        englishStrings[18]="Add selected"; 
        
        englishStrings[19]="Edit entry"; 
        
        englishStrings[20]="Delete entry"; 
        
        englishStrings[21]="Add"; 
        
        englishStrings[22]="Ok"; 
        
        englishStrings[23]="Message"; 
        
        englishStrings[24]="Tel. number"; 
        
        englishStrings[25]="Exit"; 
        
        englishStrings[26]="Save"; 
        
        englishStrings[27]="Provider"; 
        
        englishStrings[28]="Signature"; 
        
        englishStrings[29]="Use signature"; 
        
        englishStrings[30]="ICQ number"; 
        
        englishStrings[31]="ICQ password"; 
        
        englishStrings[32]="Settings"; 
        
        englishStrings[33]="Language"; 
        
        englishStrings[34]="New SMS"; 
        
        englishStrings[35]="To change language you have to restart application."; 
        
        englishStrings[36]="Sending method"; 
        
        englishStrings[37]="To send SMS over ICQ you have to enter your ICQ number and password."; 
        
        englishStrings[38]="Country code"; 
        
        englishStrings[39]="Local area code"; 
        
        englishStrings[40]="Name"; 
        
        englishStrings[41]="Default country code"; 
        
        englishStrings[42]="Sending message."; 
        
        englishStrings[43]="Message sent."; 
        
        englishStrings[44]="Error sending message. Response:"; 
        
        englishStrings[45]="Provider Vega can only be used for sending messages to Slovenian mobile networks. Other countries are nor supported!"; 

        englishStrings[46]="List";
         
    } 
     
    /**Gets a string in a given id that is assigned during initialization in 
    currently selected language. 
    @param id ID number of string that may be found in order 
    in which constants are declared. 
    */ 
    public String getString(final int id) { 
         
        // compareTo()==0 is an exact, case-sensitive match, so "SI" or "EN" fall through to "". A
        // null language throws NullPointerException.
        if(this.language.compareTo("si")==0) return this.slovenianStrings[id]; 
        else if(this.language.compareTo("en")==0) return this.englishStrings[id]; 
         
        else return ""; 
    } 
     
}
