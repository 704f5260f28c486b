/*
 * Shows the address book as one choice group on a form: the names (keys) kept in the "smssend_ab"
 * record store are loaded through a ConfigStore and listed in store order, each with an icon. The
 * mode picks multiple or exclusive selection, and the list label switches to an empty-list text
 * when nothing is stored.
 */
package smssend;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public class AddressBookForm extends Form
{
    public ChoiceGroup list;
    public String[] labels;
    public int[] indexes;
    private Image icon, altIcon;
    public static int MODE_SINGLE = 1, MODE_MULTIPLE = 2;
    public ConfigStore store;
    private MIDlet1 midlet;

    public AddressBookForm(MIDlet1 midlet, int mode)
    {
        super(midlet.strings.getString(LocalizedStrings.ADDRESS_BOOK));
        try
        {
            this.midlet = midlet;
            buildList(mode);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void buildList(int mode) throws Exception
    {
        // Any mode other than MODE_MULTIPLE gives an exclusive list, not only MODE_SINGLE.
        if (mode == MODE_MULTIPLE)
            list = new ChoiceGroup(midlet.strings.getString(LocalizedStrings.ADDRESS_BOOK), ChoiceGroup.MULTIPLE);
        else
            list = new ChoiceGroup(midlet.strings.getString(LocalizedStrings.ADDRESS_BOOK), ChoiceGroup.EXCLUSIVE);

        list.setLabel("");

        store = new ConfigStore();

        try
        {
            // If the image can't be loaded, icon stays null and entries are appended as text only.
            icon = Image.createImage("/oseba.png");
        }
        catch (Exception e)
        {
        }

        reload();
        this.append(list);
    }

    private String substring(String a, int start, int end)
    {
        if (a.length() <= 0) return "";
        if (start < 0 || start >= a.length())  return "";
        if (end < start || end >= a.length()) return "";
        String b = ""; int i;
        for(i=start; i<=end; i++) b = b + a.charAt(i);
        return b;
    }

    public void reload()
    {
        store.clear();
        store.load("smssend_ab");

        // List position i holds store entry i, so a selected index can be passed to
        // store.getValueAt.
        for(int i=0; i<store.getCount(); i++)
            list.append(store.getKeyAt(i), icon);

        if (store.getCount() == 0)
            list.setLabel(midlet.strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
        else
            list.setLabel(midlet.strings.getString(LocalizedStrings.LIST));
    }
}
