/*
 * Drives the send screen against the Phone gateway and checks the exact request it records, as
 * method plus raw query or form body, and the alert text the MIDlet shows. Settings are set
 * straight on the midlet's fields after start() rather than through the settings form.
 */
package smssend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** What reaches the gateway, and the alerts of the send screen. */
public class SendingTest extends Phone {

    @Test
    public void postBodyCarriesTheEncodedMessageWithSignatureAndIcqFields() throws Exception {
        start();
        midlet.addSignature = true;
        midlet.signature = "Bob";
        midlet.provider = "ICQ";
        midlet.icqUser = "123";
        midlet.icqPassword = "p w";
        compose("Hi, 5%! \u010D\u20AC");
        press(midlet.sendCommand);
        assertEquals("Message sent.", alert());
        // The comma, percent sign and exclamation mark are percent-encoded, č and € go as their
        // UTF-8 bytes, the signature follows a %0A newline, and the space in the password becomes
        // "+".
        assertEquals("POST dest=386-41-123456&msg=Hi%2C+5%25%21+%C4%8D%E2%82%AC%0ABob&kateri=icq&u=123&p=p+w", request(0));
    }

    @Test
    public void getQueryGoesToTheCheckedRecipientsWithoutSignatureWhenOff() throws Exception {
        start();
        // With GET the same fields travel in the query string instead of a body.
        midlet.sendMethod = "GET";
        midlet.signature = "Bob";
        SendForm send = compose("Hi");
        for (String number : new String[] {"222222", "333333"}) {
            press(midlet.addRecipientCommand);
            type(screen(NumberForm.class), 2, number);
            press(midlet.addNumberCommand);
            screen(SendForm.class);
        }
        // Unchecking the third recipient, 386-41-333333, keeps it out of dest, which joins the
        // checked numbers with ";"; addSignature is left unset, so Bob is not appended.
        recipients(send).setSelectedIndex(2, false);
        press(midlet.sendCommand);
        assertEquals("Message sent.", alert());
        assertEquals("GET dest=386-41-123456;386-41-222222&msg=Hi&kateri=vega&u=&p=", request(0));
    }

    @Test
    public void sendWithoutRecipientOrMessageShowsAnErrorAndCommandsAnswerAgain() throws Exception {
        start();
        press(midlet.newMessageCommand);
        screen(SendForm.class);
        // Sending with no recipients shows the recipient error.
        press(midlet.sendCommand);
        assertEquals("You have to add at least one recipient.", alert());

        press(midlet.addRecipientCommand);
        screen(NumberForm.class);
        // Add number is pressed with untyped fields, so the list gets an entry but no usable
        // number.
        press(midlet.addNumberCommand);
        screen(SendForm.class);
        press(midlet.editCommand);
        screen(TextBox.class).setString("");
        press(midlet.okCommand);
        screen(SendForm.class);
        press(midlet.sendCommand);
        // With a recipient entry present, the empty message is reported next.
        assertEquals("You have to enter a message", alert());

        press(midlet.editCommand);
        screen(TextBox.class).setString("Hi");
        press(midlet.okCommand);
        screen(SendForm.class);
        press(midlet.sendCommand);
        // Once the message is set, the recipient error returns, so the empty entry does not count
        // as a recipient.
        assertEquals("You have to add at least one recipient.", alert());
        exit();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // None of the three attempts reached the gateway.
        assertEquals(0, requests.size());
    }

    @Test
    public void anotherGatewayAnswerIsShownAsASendError() throws Exception {
        // The answer is set before start so the gateway replies with it; any reply other than "ok"
        // is shown quoted after the error text.
        answer = "no credit";
        start();
        compose("Hi");
        press(midlet.sendCommand);
        assertEquals("Error sending message. Response:\n'no credit'", alert());
    }

    @Test
    public void anUnreachableGatewayShowsTheConnectionError() throws Exception {
        // Binding and closing a socket yields a local port with nothing listening on it.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        start("memory", "http://127.0.0.1:" + closed.getLocalPort() + "/test/sms20.php");
        compose("Hi");
        press(midlet.sendCommand);
        String error = alert();
        assertEquals(AlertType.ERROR, ((Alert) current()).getType());
        assertTrue(error, error.contains("Connect"));

        for (String method : new String[] {"POST", "GET"}) {
            // Port 99999 is above 65535, so the connection fails before anything is sent, with
            // either method.
            start("memory", "http://127.0.0.1:99999/test/sms20.php");
            midlet.sendMethod = method;
            compose("Hi");
            press(midlet.sendCommand);
            assertTrue(method, alert().contains("port out of range"));
        }
    }
}
