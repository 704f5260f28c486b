/*
 * Runs an SMS-sending MIDP application. The constructor loads saved settings, builds the localized
 * commands and the reusable screens, and startApp shows the main menu. Every screen registers this
 * object as its listener, so commandAction routes each command, matched by object identity, to a
 * show method or to a store update. Settings are kept in the "smssend_settings" store and
 * address-book entries in "smssend_ab", both through ConfigStore. The commandsEnabled flag blocks
 * commands once a send starts, until one of the alert methods sets it back, and showSendForm has
 * to run before any branch that uses sendForm.
 */
package smssend;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MIDlet1 extends MIDlet implements CommandListener
{
	/**
	 * Set by the constructor so that the static exitApp can reach the running MIDlet, and cleared
	 * once exitApp has told the platform the MIDlet is destroyed.
	 */
	private static MIDlet1 instance;
	
	// zaslon: poslji sporocilo
	private SendForm sendForm;

	// urejevalnik besedila in forma za vnos stevilke
	private TextBox messageBox;
	private NumberForm numberForm;

	// glavni meni
	private MainMenuForm mainMenu;
	
	// sporocilo, ki se uporabi večkrat
	private Alert alert;

	/**
	 * Row of the address-book list chosen in the editRecordCommand branch, used to look up the key
	 * and value at that position.
	 */
	private int selectedIndex;
	private Image icon;
	
	// glavne akcije s katerimi se z menuja odpre zaslon
	// z novim SMS-om
	public Command newMessageCommand;

	// poslji sporocila
	public Command sendCommand;

	// dodaj oz. odstrani naslovnike
	public Command addRecipientCommand;
	public Command removeRecipientsCommand;

	// napisimo sporocilo
	public Command editCommand;
	
	// akcije povezane z zaslonom za izbiro
	public Command addressBookCommand;
	public Command newEntryCommand;

	// akcija povezana z nastavitvami
	public Command settingsCommand;

	// akcije povezana s predloge
	public Command addFromAddressBookCommand;
	
	public Command removeSelectedCommand;
	public Command addSelectedCommand;
	public Command editRecordCommand;
	public Command saveRecordCommand;
	
	// shrani zapis nastavitev ali zacne pisati novo
	public Command saveSettingsCommand;
	public Command okCommand;
	public Command addNumberCommand;
	public Command clearCommand;
	public Command addRecordCommand;
	public Command cancelCommand;
	public Command backToAddressBookCommand;
	public Command returnCommand;

	// brisanje izbranih vnosov iz imenika
	public Command deleteRecordCommand;
	
	// koda oz razlicice izvesne akcije, ki te onemogoci
	// ve veckratno izvajanje istega poslovnega pravila...
	public boolean commandsEnabled;
	
	/**
	 * Settings values: the constructor assigns defaults, loadSettings overwrites each one whose
	 * stored value is non-empty, saveSettingsForm updates them from the settings screen, and
	 * saveSettings writes them back.
	 */
	public boolean addSignature;
	public String signature;
	public String provider;
	public String sendMethod;
	public String icqUser;
	public String icqPassword;
	public String defaultCountryCode;

	public HttpSender options;
	
	/**
	 * After saveSettingsForm this is "en" or "si"; loadSettings takes a stored value as it is and
	 * hands it to LocalizedStrings.
	 */
	public String language;
	
	public LocalizedStrings strings;
	
	/**
	 * Order matters here: defaults must be set before loadSettings, which only overrides keys with
	 * non-empty stored values, and loadSettings must run before LocalizedStrings is built so that
	 * every command label uses the saved language.
	 */
	public MIDlet1()
	{
		instance = this;
		
		// Starts enabled; the sendCommand branch clears it and showConfirm, showError and
		// showAlert set it again.
		commandsEnabled = true;

		addSignature = false;
		signature = "";
		
		provider = "Vega";
		sendMethod = "POST";
		
		language = "en";
		
		icqUser = "";
		icqPassword = "";
		defaultCountryCode = "";
		
		loadSettings();
		
		strings = new LocalizedStrings(language);
		
		// One Alert object is shared by showConfirm, showError and showAlert, and each of them
		// resets title, text, type and timeout before showing it.
		alert = new Alert("");
		alert.setTitle("Title");
		alert.setTimeout(Alert.FOREVER);
		alert.setType(AlertType.CONFIRMATION);

		// The handlers in commandAction match commands by object identity, not by label.
		newMessageCommand = new Command(strings.getString(LocalizedStrings.NEW_SMS), Command.SCREEN, 1);
		sendCommand = new Command(strings.getString(LocalizedStrings.SEND_MESSAGE), Command.SCREEN, 1);
		editCommand = new Command(strings.getString(LocalizedStrings.WRITE_MESSAGE), Command.SCREEN, 1);
		addRecipientCommand = new Command(strings.getString(LocalizedStrings.ADD_RECIPIENT), Command.SCREEN, 1);
		addFromAddressBookCommand = new Command(strings.getString(LocalizedStrings.ADD_FROM_ADDRESS_BOOK), Command.SCREEN, 1);
		removeRecipientsCommand = new Command(strings.getString(LocalizedStrings.REMOVE_RECIPIENTS), Command.SCREEN, 1);
		removeSelectedCommand = new Command(strings.getString(LocalizedStrings.REMOVE_SELECTED), Command.SCREEN, 1);
		addressBookCommand = new Command(strings.getString(LocalizedStrings.ADDRESS_BOOK) + " ...", Command.SCREEN, 1);
		settingsCommand = new Command(strings.getString(LocalizedStrings.SETTINGS) + " ...", Command.SCREEN, 1);
		newEntryCommand = new Command(strings.getString(LocalizedStrings.NEW_ENTRY) + " ..."   , Command.SCREEN, 1);
		addSelectedCommand = new Command(strings.getString(LocalizedStrings.ADD_SELECTED), Command.OK, 1);
		editRecordCommand = new Command(strings.getString(LocalizedStrings.EDIT_ENTRY_LABEL), Command.SCREEN, 1);
		deleteRecordCommand = new Command(strings.getString(LocalizedStrings.DELETE_ENTRY), Command.SCREEN, 1);
		saveRecordCommand = new Command(strings.getString(LocalizedStrings.OK), Command.SCREEN, 1);
		saveSettingsCommand = new Command(strings.getString(LocalizedStrings.SAVE), Command.OK, 1);
		// okCommand, addNumberCommand and others share one label but are distinct objects, so each
		// still routes to its own branch.
		okCommand = new Command(strings.getString(LocalizedStrings.OK), Command.OK, 1);
		addNumberCommand = new Command(strings.getString(LocalizedStrings.OK), Command.OK, 1);
		addRecordCommand = new Command(strings.getString(LocalizedStrings.ADD), Command.OK, 1);
		cancelCommand = new Command(strings.getString(LocalizedStrings.CANCEL), Command.SCREEN, 1);
		backToAddressBookCommand = new Command(strings.getString(LocalizedStrings.CANCEL), Command.SCREEN, 1);
		returnCommand = new Command(strings.getString(LocalizedStrings.CANCEL), Command.SCREEN, 1);

		// The 400 character limit is set here and applied again in showMessageEditor each time the
		// editor opens.
		messageBox = new TextBox(strings.getString(LocalizedStrings.MESSAGE), "", 400, TextField.ANY);
		messageBox.addCommand(okCommand);
		messageBox.addCommand(returnCommand);

		// Built once and reused; showNumberForm reloads its content from sendForm every time it is
		// shown.
		numberForm = new NumberForm(this);
		numberForm.addCommand(addNumberCommand);
		numberForm.addCommand(returnCommand);

		// The main menu uses this object as listener, so its commands such as newMessageCommand,
		// addressBookCommand and settingsCommand land in commandAction.
		mainMenu = new MainMenuForm(this);
		mainMenu.setCommandListener(this);
	}
	
	/**
	 * Reads each key from the settings store and treats an empty value as absent, keeping the
	 * constructor default. Key names must match saveSettings exactly, including "sendmetod". For
	 * "addsignature" only "1" turns the flag on; any other non-empty value, such as "0", turns it
	 * off.
	 */
	private void loadSettings()
	{
		ConfigStore store = new ConfigStore();
		String s;
		
		store.load("smssend_settings");
		
		s = store.getValue("sendmetod");
		if (s.length() > 0)
			sendMethod = s;

		s = store.getValue("signature");
		if (s.length() > 0)
			signature = s;

		s = store.getValue("icqusername");
		if (s.length() > 0)
			icqUser = s;

		s = store.getValue("icqpassword");
		if (s.length() > 0)
			icqPassword = s;

		s = store.getValue("language");
		if (s.length() > 0)
			language = s;
		
		s = store.getValue("addsignature");
		if (s.length() > 0)
		{
			if (s.compareTo("1") == 0)
				addSignature = true;
			else
				addSignature = false;
		}

		s = store.getValue("provider");
		if (s.length() > 0)
			provider = s;
		
		s = store.getValue("defaultccode");
		if (s.length() > 0)
			defaultCountryCode = s;
	}
	
	/**
	 * Writes every setting, empty strings included, into a new ConfigStore and saves it under the
	 * name loadSettings reads. The signature flag is written as "1" or "0" to match the test in
	 * loadSettings.
	 */
	private void saveSettings()
	{
		ConfigStore store = new ConfigStore();
		
		store.put("signature", signature);
		if (addSignature)
			store.put("addsignature", "1");
		else
			store.put("addsignature", "0");
		
		store.put("defaultccode", defaultCountryCode);
		store.put("provider", provider);
		store.put("sendmetod", sendMethod);
		store.put("icqusername", icqUser);
		store.put("icqpassword", icqPassword);
		store.put("language", language);
		
		store.save("smssend_settings");
	}
	
	/**
	 * The platform calls this on start and again on resume, and each call shows the main menu.
	 */
	public void startApp()
	{
		Display.getDisplay(this).setCurrent(mainMenu);
	}

	public void pauseApp() 
	{
	}
	
	public void destroyApp(boolean unconditional) 
	{
	}
	
	/**
	 * Static so screens can quit without holding a reference: destroyApp runs first, then
	 * notifyDestroyed tells the platform the MIDlet has ended, then the static reference is
	 * dropped.
	 */
	public static void exitApp()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
	
	// prav osnovni primer tako preverjanja pravilnosti nastavljenega datuma
	private boolean isValidDate(String s)
	{
		// Digits before the first '-' go to part[0], those between the two dashes to part[1], and
		// those after the second to part[2].
		String[] part = new String[10];
		int i;
		int k;
		char c;
		
		k = 0;
		// Any character other than a digit or '-' rejects the string at once, and each '-' moves
		// on to the next part.
		for (i = 0; i < s.length(); i++)
		{
			c = s.charAt(i);

			if ((c < '0' || c > '9') && c != '-')
				return false;
			
			if (c == '-')
			{
				k++;
			}
			else
			{
				part[k] = part[k] + c;
			}
		}
		
		// v datumu morata biti natanko 2 znaka -
		if (k != 2)
			return false;
		
		for (i = 0; i < part.length; i++)
			if (part[i].length() <= 0)
				return false;
				
		return true;
	}

	/**
	 * Prikazi zaslon za posiljanje SMS-a s seznamom prejemnikov in besedilom
	 */
	public void showSendForm()
	{
		// A new SendForm is built on every call, so the recipients and text of an earlier send
		// screen are not carried over. The exit command created here is matched in commandAction
		// by its EXIT type, not by identity.
		sendForm = new SendForm(this);
		sendForm.addCommand(new Command(strings.getString(LocalizedStrings.EXIT), Command.EXIT, 1));
		sendForm.addCommand(addRecipientCommand);
		sendForm.addCommand(addFromAddressBookCommand);
		sendForm.addCommand(removeRecipientsCommand);
		sendForm.addCommand(editCommand);
		sendForm.addCommand(sendCommand);
		sendForm.addCommand(cancelCommand );
		sendForm.setCommandListener(this);
		Display.getDisplay(this).setCurrent(sendForm);
	}

	/** 
	 * Prikazi zaslon s katerim je mogoce spremeniti oz vpisati novo besedilo sporocila
	 */
	public void showMessageEditor()
	{
		// prazno besedilo ni pomembno
		if (sendForm.getMessageText().compareTo(strings.getString(LocalizedStrings.EMPTY_LIST_TEXT)) != 0)
			messageBox.setString(sendForm.getMessageText());
		else
			messageBox.setString("");
		messageBox.setMaxSize(400);
		// The listener is attached after the box is shown: okCommand copies the text back into
		// sendForm, and returnCommand goes back without copying it.
		Display.getDisplay(this).setCurrent(messageBox);
		messageBox.setCommandListener(this);
	}
	
	// prikazi zaslon za vnos novega naslovnika
	public void showNumberForm()
	{
		// Requires showSendForm to have run first, otherwise sendForm is null here.
		if (sendForm.getSingleRecipient().length() > 0)
			numberForm.parseNumber(sendForm.getSingleRecipient());
		else
			numberForm.parseNumber("");
		// The number entered here returns through addNumberCommand, which puts it into sendForm.
		Display.getDisplay(this).setCurrent(numberForm);
		numberForm.setCommandListener(this);
	}
	
	/**
	 * The alert stays up until dismissed and then returns to sendForm. It also sets
	 * commandsEnabled again, which ends the lock set by the sendCommand branch.
	 */
	public void showConfirm(String msg)
	{
		alert.setTitle("");
		alert.setString(msg);
		alert.setType(AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		// The alert stays until dismissed, then the display returns to sendForm.
		Display.getDisplay(this).setCurrent(alert, sendForm);
		commandsEnabled = true;
	}

	/**
	 * Same flow as showConfirm, but with the ERROR alert type; it also ends the command lock.
	 */
	public void showError(String msg)
	{
		alert.setTitle("");
		alert.setString(msg);
		alert.setType(AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(this).setCurrent(alert, sendForm);
		commandsEnabled = true;
	}

	/**
	 * Like showConfirm, but the caller chooses the screen shown after dismissal; saveSettingsForm
	 * passes mainMenu.
	 */
	public void showAlert(String msg, Displayable next)
	{
		alert.setTitle("");
		alert.setString(msg);
		alert.setType(AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(this).setCurrent(alert, next);
		commandsEnabled = true;
	}
	
	public void showAddressBook()
	{
		// MODE_SINGLE list for managing entries. The edit and delete branches of commandAction
		// cast the displayed screen to AddressBookForm and read its list and store, so their
		// commands must only be added to this kind of form.
		AddressBookForm form = new AddressBookForm(this, AddressBookForm.MODE_SINGLE);
		Display.getDisplay(this).setCurrent(form);
		form.addCommand(newEntryCommand);
		form.addCommand(editRecordCommand);
		form.addCommand(deleteRecordCommand);
		form.addCommand(cancelCommand);
		form.setCommandListener(this);
	}
	
	/**
	 * MODE_MULTIPLE list whose checked rows addSelectedCommand copies into sendForm; returnCommand
	 * leads back to sendForm, or to the main menu if no send screen exists.
	 */
	public void showRecipientPicker()
	{
		AddressBookForm form = new AddressBookForm(this, AddressBookForm.MODE_MULTIPLE);
		Display.getDisplay(this).setCurrent(form);
		form.addCommand(addSelectedCommand);
		form.addCommand(returnCommand);
		form.setCommandListener(this);
	}

	public void showSettings()
	{
		// This local group hides the language field, hence this.language in the test; "si" selects
		// Slovensko and any other value selects English.
		ChoiceGroup language = new ChoiceGroup(strings.getString(LocalizedStrings.LANGUAGE), ChoiceGroup.EXCLUSIVE);
		language.append("English", null);
		language.append("Slovensko", null);
		if (this.language.compareTo("si") == 0)
			language.setSelectedIndex(1, true);
		else
			language.setSelectedIndex(0, true);
		
		ChoiceGroup providerGroup = new ChoiceGroup(strings.getString(LocalizedStrings.PROVIDER_LABEL), ChoiceGroup.EXCLUSIVE);
		providerGroup.append("ICQ", null);
		providerGroup.append("Vega", null);
		if (provider.compareTo("ICQ") == 0)
			providerGroup.setSelectedIndex(0, true);
		else if (provider.compareTo("Vega") == 0)
			providerGroup.setSelectedIndex(1, true);
		
		ChoiceGroup signatureGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
		signatureGroup.append(strings.getString(LocalizedStrings.USE_SIGNATURE_LABEL), null);
		if (addSignature)
			signatureGroup.setSelectedIndex(0, true);
		else
			signatureGroup.setSelectedIndex(0, false);
		
		TextField signatureEdit = new TextField(strings.getString(LocalizedStrings.SIGNATURE_LABEL), "", 20, TextField.ANY);
		signatureEdit.setString(signature);
		
		// Numeric field of at most 4 characters for the country code used by default.
		TextField defaultCodeField = new TextField(strings.getString(LocalizedStrings.DEFAULT_COUNTRY_CODE), "", 4, TextField.NUMERIC);
		defaultCodeField.setString(defaultCountryCode);
		
		TextField icqUserField = new TextField(strings.getString(LocalizedStrings.ICQ_NUMBER), "", 20, TextField.NUMERIC);
		icqUserField.setString(icqUser);

		TextField icqPwdField = new TextField(strings.getString(LocalizedStrings.ICQ_PASSWORD), "", 20, TextField.PASSWORD);
		icqPwdField.setString(icqPassword);
		
		ChoiceGroup methodGroup = new ChoiceGroup("\n" + strings.getString(LocalizedStrings.SENDING_METHOD), ChoiceGroup.EXCLUSIVE);
		methodGroup.append("HTTP POST", null);
		methodGroup.append("HTTP GET", null);
		if (sendMethod.compareTo("GET") == 0)
			methodGroup.setSelectedIndex(1, true);
		else
			methodGroup.setSelectedIndex(0, true);
		
		// saveSettingsForm reads these items by position: 0 language, 2 signature, 3 signature
		// check, 5 country code, 7 provider, 9 and 10 ICQ fields, 12 method, with separators at 1,
		// 4, 6, 8 and 11. Adding, removing or moving an item means updating those indexes.
		Form form = new Form(strings.getString(LocalizedStrings.SETTINGS_LABEL));
		form.append(language);
		form.append(new StringItem("", "-----\n"));
		form.append(signatureEdit);
		form.append(signatureGroup);
		form.append(new StringItem("", "-----\n"));
		form.append(defaultCodeField);
		form.append(new StringItem("", "-----\n"));
		form.append(providerGroup);
		form.append(new StringItem("", "-----\n"));
		form.append(icqUserField);
		form.append(icqPwdField);
		form.append(new StringItem("", "-----\n"));
		form.append(methodGroup);
		
		form.addCommand(saveSettingsCommand);
		form.addCommand(cancelCommand);
		form.setCommandListener(this);
		
		Display.getDisplay(this).setCurrent(form);
	}
	
	/**
	 * Shrani vnose iz zaslona z opcijami
	 */
	public void saveSettingsForm(Displayable abstractForm)
	{
		// Copies the values from the form built by showSettings into the fields, saves them, and
		// then shows either one notice or the main menu.
		boolean languageChanged = false;
		boolean settingsFlag = false;
		Form form = (Form)abstractForm;
		// Each cast relies on the append order in showSettings; a shifted index would cast the
		// wrong item.
		ChoiceGroup languageGroup = (ChoiceGroup)form.get(0);
		TextField signatureField = (TextField)form.get(2);
		ChoiceGroup addSignatureCheck = (ChoiceGroup)form.get(3);
		TextField countryField = (TextField)form.get(5);
		ChoiceGroup providerGroup = (ChoiceGroup)form.get(7);
		TextField icqNumberField = (TextField)form.get(9);
		TextField icqPasswordField = (TextField)form.get(10);
		ChoiceGroup methodGroup = (ChoiceGroup)form.get(12);
		
		// languageChanged is set only when the choice differs from the current value. The new
		// language is not applied now, since strings and command labels were built in the
		// constructor, which is why a restart notice is shown.
		if (languageGroup.isSelected(0))
		{
			if (language.compareTo("en") != 0)
				languageChanged = true;
			language = "en";
		}
		else
		{
			if (language.compareTo("si") != 0)
				languageChanged = true;
			language = "si";
		}
		
		signature = signatureField.getString();
		addSignature = addSignatureCheck.isSelected(0);
		defaultCountryCode = countryField.getString();
		// The provider is stored as the choice label, "ICQ" or "Vega", the same text that
		// showSettings and the notices below compare against.
		if (providerGroup.isSelected(0))
			provider = providerGroup.getString(0);
		else if (providerGroup.isSelected(1))
			provider = providerGroup.getString(1);
		else
			provider = providerGroup.getString(2);
		
		icqUser = icqNumberField.getString();
		icqPassword = icqPasswordField.getString();
		
		if (methodGroup.isSelected(0))
			sendMethod = "POST";
		else
			sendMethod = "GET";
		
		// Saved before any notice, so the new values are stored whichever notice follows.
		saveSettings();
		
		// All notices reuse the one alert, so when several apply only the last text is seen.
		// Example: provider Vega and a new language show only LANGUAGE_RESTART_NOTICE.
		// settingsFlag just records that an alert already leads back to mainMenu.
		if (provider.compareTo("Vega") == 0)
		{
			showAlert(strings.getString(LocalizedStrings.VEGA_NETWORK_NOTICE), mainMenu);
			settingsFlag = true;
		}
		
		if (provider.compareTo("ICQ") == 0 && (icqUser.length() == 0 || icqPassword.length() == 0))
		{
			showAlert(strings.getString(LocalizedStrings.ICQ_NOTICE), mainMenu);
			settingsFlag = true;
		}
		
		if (languageChanged)
		{
			showAlert(strings.getString(LocalizedStrings.LANGUAGE_RESTART_NOTICE), mainMenu);
			settingsFlag = true;
		}
		
		// With no notice, return straight to the main menu and attach the listener again.
		if (!settingsFlag)
		{
			Display.getDisplay(this).setCurrent(mainMenu);
			mainMenu.setCommandListener(this);
		}
	}
	
	/**
	 * Checks commandsEnabled first, then the EXIT type, then compares c against each command field
	 * in turn. The first identity match wins, so commands that share a label still reach their own
	 * branch.
	 */
	public void commandAction(Command c, Displayable d)
	{
		ConfigStore store;
		EntryForm editForm;
		String s;
		
		// While a send is running every command is ignored, exit included.
		if (!commandsEnabled)
			return;
		
		// Any EXIT-type command quits, whichever screen it came from.
		if (c.getCommandType() == Command.EXIT)
		{
			exitApp();
		}
		// zaslon za nov SMS
		else if (c == newMessageCommand)
		{
			showSendForm();
		}
		// poslji
		else if (c == sendCommand)
		{
			// ukazi so onemogoceni, dokler posiljanje ne prikaze obvestila
			commandsEnabled = false;
			sendForm.sendToSelected();	
		}
		else if (c == editCommand)
		{
			showMessageEditor();
		}
		else if (c == addRecipientCommand)
		{
			showNumberForm();
		}

		// ostali ukazi
		else if (c == addNumberCommand)
		{
			// A full number of two characters or fewer is treated as no number and puts the
			// empty placeholder in place of the recipient.
			if (numberForm.getFullNumber().length() > 2)
				sendForm.addRecipientSame(numberForm.getFullNumber());
			else
				sendForm.replaceRecipient(strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
			// After recipients change, sendForm is shown again, refreshRecipients redraws its
			// list, and the listener is set again; the branches below follow the same three steps.
			Display.getDisplay(this).setCurrent(sendForm);
			sendForm.refreshRecipients();
			sendForm.setCommandListener(this);
		}
		else if (c == removeRecipientsCommand)
		{
			sendForm.clearRecipients();
			Display.getDisplay(this).setCurrent(sendForm);
			sendForm.refreshRecipients();
			sendForm.setCommandListener(this);
		}
		else if (c == okCommand)
		{
			// prazno besedila ni pomembno
			if (messageBox.getString().length() > 0)
				sendForm.setMessageText(messageBox.getString());
			else
				sendForm.setMessageText(strings.getString(LocalizedStrings.EMPTY_LIST_TEXT));
			// An empty box stores the EMPTY_LIST_TEXT placeholder, which showMessageEditor turns
			// back into an empty box the next time it opens.
			Display.getDisplay(this).setCurrent(sendForm);
			sendForm.refreshRecipients();
			sendForm.setCommandListener(this);
		}
		// nazaj na seznam prejemnikov
		else if (c == addRecipientCommand)
		{
			Display.getDisplay(this).setCurrent(sendForm);
			sendForm.refreshRecipients();
			sendForm.setCommandListener(this);
		}
		// imenik
		else if (c == addressBookCommand)
		{
			showAddressBook();
		}
		else if (c == addFromAddressBookCommand)
		{
			showRecipientPicker();
		}
		// gumbi povezani s predlogami
		else if (c == newEntryCommand)
		{
			// The first argument is false here and true in the edit branch, which also fills in
			// the name and number.
			editForm = new EntryForm(false, this);
			editForm.addCommand(saveRecordCommand);
			editForm.addCommand(backToAddressBookCommand);
			editForm.setCommandListener(this);
			Display.getDisplay(this).setCurrent(editForm);
		}
		else if (c == editRecordCommand)
		{
			// d is the displayed AddressBookForm. The selected row index is used directly as a
			// position in its store, so the list rows and the store entries must be in the same
			// order.
			AddressBookForm form = (AddressBookForm)d;
			selectedIndex = form.list.getSelectedIndex();
			String key = form.store.getKeyAt(selectedIndex);
			String value = form.store.getValueAt(selectedIndex);
			editForm = new EntryForm(true, this);
			
			editForm.setName(key);
			editForm.parseNumber(value);
			editForm.addCommand(saveRecordCommand);
			editForm.addCommand(backToAddressBookCommand);
			editForm.setCommandListener(this);
			Display.getDisplay(this).setCurrent(editForm);
		}
		// preko zaslona EntryForm se shrani novo ali urejeno templeto prejemnika
		else if (c == saveRecordCommand)
		{
			// Removing the name first and then putting it again means that saving under an
			// existing name replaces its number instead of adding a second entry.
			store = new ConfigStore();
			editForm = (EntryForm)d;
			store.load("smssend_ab");
			store.removeKey(editForm.getName());
			store.put(editForm.getName(), editForm.getFullNumber());
			store.save("smssend_ab");
			
			// nazaj na zaslon predlog
			showAddressBook();
		}
		// shrani vnos brez brisanja starega kljuca
		else if (c == addRecordCommand)
		{
			store = new ConfigStore();
			editForm = (EntryForm)d;
			store.load("smssend_ab");
			store.put(editForm.getName(), editForm.getFullNumber());
			store.save("smssend_ab");

			// nazaj na zaslon predlog
			showAddressBook();
		}
		// nazaj na formo uporabniske oz telefonske stevilke
		else if (c == returnCommand)
		{
			// returnCommand is shared by the editor, the number form and the recipient picker, so
			// the target depends on whether a send screen exists yet.
			if (sendForm != null)
			{
				Display.getDisplay(this).setCurrent(sendForm);
				sendForm.refreshRecipients();
				sendForm.setCommandListener(this);
			}
			else
			{
				Display.getDisplay(this).setCurrent(mainMenu);
				mainMenu.setCommandListener(this);
			}
		}
		// klik na cancel prenese nas na osnovni zaslon
		else if (c == cancelCommand)
		{
			Display.getDisplay(this).setCurrent(mainMenu);
			mainMenu.setCommandListener(this);
		}
		// nazaj na zaslon izbora prejemnika
		else if (c == backToAddressBookCommand)
		{
			showAddressBook();
		}
		// z zaslona izbire prejemnika brišem hranjene vpise
		else if (c == deleteRecordCommand)
		{
			// Removes each checked name from the form's loaded store, saves the store, then builds
			// a new address book screen so the list shows the result.
			AddressBookForm form = (AddressBookForm)d;
			int size = form.list.size();
			for (int i = 0; i < size; i++)
			{
				if (form.list.isSelected(i))
				{
					s = form.list.getString(i);
					form.store.removeKey(s);
				}
			}
			form.store.save("smssend_ab");
			showAddressBook();
		}
		// z zaslona s predlogami dodam v seznam prejemnika tiste vnose, ki so oznaceni
		else if (c == addSelectedCommand)
		{
			// Adds each checked entry with its stored number; needs sendForm, which exists only
			// after showSendForm ran.
			AddressBookForm form = (AddressBookForm)d;
			int size = form.list.size();
			for (int i = 0; i < size; i++)
			{
				if (form.list.isSelected(i))
				{
					s = form.list.getString(i);
					// Each checked name is added together with the number stored under it in the
					// picker's store.
					sendForm.addRecipient(s, form.store.getValue(s));
				}
			}
			Display.getDisplay(this).setCurrent(sendForm);
			sendForm.refreshRecipients();
			sendForm.setCommandListener(this);
		}
		else if (c == settingsCommand)
		{
			showSettings();
		}
		else if (c == saveSettingsCommand)
		{
			// d is the settings Form built by showSettings, whose item positions saveSettingsForm
			// relies on.
			saveSettingsForm(d);
		}
	}
}
