package smssend;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that is used for entering telephone number.
 * Number is entered as three separate fields (country code, area code, number).
 */
public class NumberForm extends Form {
    
    /**Link to application*/
    private MIDlet1 midlet;
    
    /**Country code*/
    private TextField countryCodeField;
    
    /**Local area code*/
    private TextField areaCodeField;
    
    /**Telephone number*/
    private TextField numberField;
    
    /**
     * Creates a new instance of NumberForm
     */
    public NumberForm(final MIDlet1 midletInstance) {
        
        super("SMSSend");
        
        this.midlet=midletInstance;
        
        //Initializes user interface
        try {
            
            // Exceptions are printed and swallowed. If one occurs, fields after the failing step
            // are not appended.
            buildUi();
            
        }catch(Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /**Initializes user interface*/
    private void buildUi() throws Exception {
        
        //Fields are initialized
        countryCodeField=new TextField(this.midlet.strings.getString(LocalizedStrings.COUNTRY_CODE),"",3,TextField.NUMERIC);
        areaCodeField=new TextField(this.midlet.strings.getString(LocalizedStrings.AREA_CODE),"",6,TextField.NUMERIC);
        // Maximum sizes are 3, 6 and 15. TextField.setString() throws IllegalArgumentException for
        // text longer than that or not allowed by the constraint, for example a default country
        // code with more than 3 digits.
        numberField=new TextField(this.midlet.strings.getString(LocalizedStrings.TEL_NUMBER),"",15,TextField.PHONENUMBER);
        
        //Values are initialized
        countryCodeField.setString(this.midlet.defaultCountryCode);
        
        //Fields are added to form
        this.append(countryCodeField);
        this.append(areaCodeField);
        this.append(numberField);
    }
    
    /**Returns substring of a specified string from given begin position to
     * given end position, both inclusive. Returns empty string if the positions
     * are out of range.*/
    private String substring(String text, int begin, int end) {
        
        // Both ends are inclusive: substring("+386",1,3) is "386". Any out-of-range position gives
        // "" instead of an exception.
        if(text.length()<=0) return "";
        if(begin<0 || begin>=text.length()) return "";
        if(end<begin || end>=text.length()) return "";
        
        String result="";
        
        for(int i=begin; i<=end; i++) result+=text.charAt(i);
        
        return result;
    }
    
    public void setCountryCode(String countryCode) {
        
        countryCodeField.setString(countryCode);
    }
    
    public void setAreaCode(String areaCode) {
        
        areaCodeField.setString(areaCode);
    }
    
    public void setNumber(String number) {
        
        numberField.setString(number);
    }
    
    public String getCountryCode() {
        
        return countryCodeField.getString();
    }
    
    public String getAreaCode() {
        
        return areaCodeField.getString();
    }
    
    public String getNumber() {
        
        return numberField.getString();
    }
    
    /**Method is used to parse telehone number that is in format
     * [+][country code]/[-][area code]/[-][number].*/
    public void parseNumber(String telNum) {
        
        String bit, rest;
        String normalizedNum;
        
        // Counts the dash-separated parts consumed. Only passes 0 and 1 set fields.
        int x=0;
        
        // First remove "+" sign, if necessary
        if(substring(telNum,0,0).compareTo("+")==0)
            normalizedNum = substring(telNum,1,telNum.length()-1);
        else
            normalizedNum = telNum;
        
        //1st step get the country code
        if(normalizedNum.indexOf("-")!=-1) {
            
            //If telephone number is in style XXX-XXX-XXXXXXX
            rest=normalizedNum;
            
            // Until there are "-" characters in string...
            while(rest.indexOf("-")!=-1) {
                
                // Get and remove first part (first part is between delimiters)
                bit=substring(rest,0,rest.indexOf("-")-1);
                // When '-' is the last character the begin index equals the length, so rest
                // becomes "" and the loop ends. For example, "386-" sets only the country code.
                rest=substring(rest,rest.indexOf("-")+1,rest.length()-1);
                
                // Depending on which iteration is this, parse it
                switch(x) {
                    
                    // Example: for "386-41-123456", pass 0 sets "386" and leaves "41-123456".
                    case 0: {// country code
                        this.setCountryCode(bit);
                        break;
                    }
                    // Pass 1 sets "41" and takes the whole remainder "123456" as the number. With
                    // "386-41-123-456" the number becomes "123-456", and pass 2 changes nothing.
                    case 1: {// area code and subscriber number
                        
                        this.setAreaCode(bit);
                        
                        this.setNumber(rest);
                        
                        break;
                    }
                    default: break;
                }
                
                x++;
            }
        } else {
            
            // If telephone number is entered without delimiters but is in slovenian format
            if(substring(normalizedNum,0,2).compareTo("386")==0) {
                
                // Example: "38641123456" gives country "386", area "41" and number "123456".
                this.setCountryCode(substring(normalizedNum,0,2));
                this.setAreaCode(substring(normalizedNum,3,4));
                
                this.setNumber(substring(normalizedNum,5,normalizedNum.length()-1));
        
            // If tel number/area code combination matches some of cellular network ids
            } else if(substring(normalizedNum,0,2).compareTo("041")==0 || substring(normalizedNum,0,2).compareTo("031")==0 ||  substring(normalizedNum,0,2).compareTo("051")==0
                    || substring(normalizedNum,0,2).compareTo("040")==0 ||  substring(normalizedNum,0,2).compareTo("070")==0) {
                
                // Example: "041123456" gives "386", "41" and "123456", dropping the leading zero.
                // An undelimited number matching neither branch, or an empty string, leaves all
                // fields unchanged.
                this.setCountryCode("386");
                this.setAreaCode(substring(normalizedNum,1,2));
                
                this.setNumber(substring(normalizedNum,3,normalizedNum.length()-1));
            }
        }
    }
    
    /**Returns number in standard format*/
    public String getFullNumber() {
        
        // Produces the dash format that parseNumber() reads back. For example, "386", "41" and
        // "123456" give "386-41-123456".
        return getCountryCode()+"-"+getAreaCode()+"-"+getNumber();
    }
}
