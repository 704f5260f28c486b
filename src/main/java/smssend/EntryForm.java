/*
 * Edits one phone contact as a name plus separate country code, area code and number fields, with
 * the country filled from midlet.defaultCountryCode. parseNumber splits a number string into the
 * three fields and getFullNumber joins them back with dashes, the same dashed form that
 * parseNumber and normalizePhone pass through. The name is shown either as an editable field or as
 * read-only text, chosen once in the constructor.
 */
package smssend;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class EntryForm extends Form
{
    private TextField countryField, prefixField, numberField, nameField;
    private StringItem nameItem;
    /**
     * When true the name is a read-only StringItem, otherwise an editable TextField; setName
     * and getName follow the same switch.
     */
    private boolean useStringItem;
    private MIDlet1 midlet;

    public EntryForm(boolean useStringItem, MIDlet1 midlet)
    {
        super("SMSSend");
        this.midlet = midlet;
        this.useStringItem = useStringItem;
        try
        {
            buildForm();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void buildForm() throws Exception
    {
        // The numeric fields hold at most 3, 6 and 15 digits; under MIDP, setString throws
        // IllegalArgumentException for text that is too long or not all digits.
        countryField = new TextField(midlet.strings.getString(LocalizedStrings.COUNTRY_CODE),"", 3, TextField.NUMERIC);
        prefixField = new TextField(midlet.strings.getString(LocalizedStrings.AREA_CODE),"", 6, TextField.NUMERIC);
        numberField = new TextField(midlet.strings.getString(LocalizedStrings.TEL_NUMBER),"", 15, TextField.NUMERIC);
        nameField = new TextField(midlet.strings.getString(LocalizedStrings.NAME),"", 20, TextField.ANY);
        nameItem = new StringItem(midlet.strings.getString(LocalizedStrings.NAME) + "\n", "");

        // default country code
        countryField.setString(midlet.defaultCountryCode);

        // Only the chosen name item is appended; the other is still created but never shown.
        if (this.useStringItem)
        {
            this.append(nameItem);
            this.append(new StringItem("","\n-----\n"));
        }
        else
        {
            this.append(nameField);
            this.append(new StringItem("","-----\n"));
        }
        this.append(countryField);
        this.append(prefixField);
        this.append(numberField);
    }

    /**
     * Inclusive end: substring("+386", 0, 0) is "+"; out-of-range indexes give "" instead of
     * throwing, so prefix tests on short or empty input simply don't match.
     */
    private String substring(String a, int start, int end)
    {
        if (a.length() <= 0) return "";
        if (start < 0 || start >= a.length())  return "";
        if (end < start || end >= a.length()) return "";
        String b = ""; int i;
        for(i=start; i<=end; i++) b = b + a.charAt(i);
        return b;
    }

    public void setCountry(String countryCode)
    {
        countryField.setString(countryCode);
    }

    public void setPrefix(String prefix)
    {
        prefixField.setString(prefix);
    }

    public void setNumber(String number)
    {
        numberField.setString(number);
    }

    public void setName(String name)
    {
        if (this.useStringItem)
            nameItem.setText(name);
        else
            nameField.setString(name);
    }

    public String getCountry()
    {
        return countryField.getString();
    }

    public String getPrefix()
    {
        return prefixField.getString();
    }

    public String getNumber()
    {
        return numberField.getString();
    }

    public String getName()
    {
        if (this.useStringItem)
            return nameItem.getText();
        else
            return nameField.getString();
    }

    /**
     * "+386-41-123456" fills 386 / 41 / 123456. With dashes, the first token is the country and
     * the second the prefix. The number is whatever follows the second dash, with any later dashes
     * left out, since the number field takes digits only: "386-41-123-456" gives 123456.
     */
    public void parseNumber(String number)
    {
        String input = number;

        // get rid of + sign
        if (substring(input, 0, 0).compareTo("+") == 0)
            input = substring(input, 1, input.length()-1);

        // delimit
        if (input.indexOf("-") != -1)
        {
            int seq = 0;
            String token;

            // Each pass cuts the text before the next dash off input: seq 0 sets the country, seq
            // 1 sets the prefix and the number, and later tokens are ignored. With a single dash,
            // as in "41-123456", only the country is set and the prefix and number keep their old
            // values.
            while (input.indexOf("-") != -1)
            {
                token = substring(input, 0, input.indexOf("-")-1);
                input = substring(input, input.indexOf("-")+1, input.length()-1);
                switch (seq)
                {
                    case 0 : this.setCountry(token); break;
                    case 1 :
                        {
                            this.setPrefix(token);
                            String digits = "";
                            for (int i = 0; i < input.length(); i++)
                                if (input.charAt(i) != '-') digits = digits + input.charAt(i);
                            this.setNumber(digits); break;
                        }
                }
                seq++;
            }
        }
        else
        if (substring(input,0,2).compareTo("386") == 0)
        {
            // Without dashes, a value starting with 386 is split as three country digits, two
            // prefix digits and the rest, so "38641123456" gives 386 / 41 / 123456.
            this.setCountry(substring(input,0,2));
            this.setPrefix(substring(input,3,4));
            this.setNumber(substring(input,5,input.length()-1));
        }
        else
        if (substring(input,0,2).compareTo("041") == 0 ||
            substring(input,0,2).compareTo("031") == 0 ||
            substring(input,0,2).compareTo("051") == 0 ||
            substring(input,0,2).compareTo("040") == 0 ||
            substring(input,0,2).compareTo("070") == 0)
        {
            // A local number starting with one of these five prefixes gets country 386 and loses
            // its leading 0: "041123456" gives 386 / 41 / 123456. Any other dashless input leaves
            // all three fields unchanged.
            this.setCountry("386");
            this.setPrefix(substring(input,1,2));
            this.setNumber(substring(input,3,input.length()-1));
        }
    }

    /**
     * Always puts two dashes, even around empty fields: country 386 with empty prefix and number
     * gives "386--".
     */
    public String getFullNumber()
    {
        return this.getCountry() + "-" + this.getPrefix() + "-" + this.getNumber();
    }
}
