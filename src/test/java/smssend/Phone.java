package smssend;

import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Base of the tests: SMSSend started in headless MicroEmulator, with SMSSend-URL pointing at a
 * small gateway of the test's own on 127.0.0.1 that records each request and answers {@link #answer}.
 */
public abstract class Phone {

    static {
        // Runs once when Phone is first loaded, before any MIDlet starts; the target folder must
        // already exist, or createTempDirectory throws.
        try {
            // the file record store of the restart tests lives under user.home
            System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** "POST form" or "GET query", raw as the MIDlet sent it. */
    final List<String> requests = new Vector<String>();
    /**
     * Set by the test and read by the gateway thread for each reply.
     */
    volatile String answer = "ok";
    HttpServer server;
    MIDlet1 midlet;
    Displayable pressedOn;

    String gatewayUrl() throws IOException {
        if (server == null) {
            // Port 0 takes any free port, and the URL below is built from the port actually bound.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/test/sms20.php", exchange -> {
                // The form is kept raw, not URL-decoded, so tests compare the exact bytes the
                // MIDlet encoded.
                String form = exchange.getRequestURI().getRawQuery();
                if (exchange.getRequestMethod().equals("POST")) {
                    InputStream in = exchange.getRequestBody();
                    StringBuilder body = new StringBuilder();
                    for (int c; (c = in.read()) != -1; )
                        body.append((char) c);
                    form = body.toString();
                }
                requests.add(exchange.getRequestMethod() + " " + form);
                // The Content-Length is the byte count of the reply in ISO-8859-1.
                byte[] reply = answer.getBytes("ISO-8859-1");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/test/sms20.php";
    }

    void start() throws IOException {
        start("memory", gatewayUrl());
    }

    /** Starts the MIDlet as the phone does, with the record store kept in memory or in files. */
    void start(String rms, String url) throws IOException {
        File jad = File.createTempFile("smssend", ".jad");
        jad.deleteOnExit();
        FileWriter writer = new FileWriter(jad);
        writer.write("MIDlet-1: SMSSend, /logo.png, smssend.MIDlet1\nMIDlet-Name: SMSSend\n"
                + "MIDlet-Vendor: SMSSend\nMIDlet-Version: 1.0\nSMSSend-URL: " + url + "\n");
        writer.close();
        // The system class loader lets the MIDlet's classes be the test's own, so the cast to
        // MIDlet1 below holds.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", rms,
                "--propertiesjad", jad.getPath(), "smssend.MIDlet1"});
        midlet = (MIDlet1) MIDletBridge.getCurrentMIDlet();
        // Cleared so the first screen call accepts the main menu shown at startup.
        pressedOn = null;
        screen(MainMenuForm.class);
    }

    @After
    public void stopGateway() {
        if (server != null)
            server.stop(0);
    }

    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Presses a command on the screen shown now. */
    void press(Command command) {
        // The screen is kept so screen() waits for a different instance, not the one the command
        // came from.
        pressedOn = current();
        midlet.commandAction(command, pressedOn);
    }

    /** Presses Exit, which the MIDlet takes by its type. */
    void exit() {
        press(new Command("Exit", Command.EXIT, 1));
    }

    /** Waits, with a bound, for a screen of the given kind other than the one last pressed on. */
    <T> T screen(Class<T> type) {
        if (!waitFor(() -> shows(type)))
            fail("expected a new " + type.getSimpleName() + ", shown: " + current());
        return type.cast(current());
    }

    private boolean shows(Class<?> type) {
        Displayable shown = current();
        // The check is by identity: a new instance of the same class counts, the screen pressed on
        // does not.
        return type.isInstance(shown) && shown != pressedOn;
    }

    /** Waits, with a bound, for an alert other than "Sending message." and gives its text. */
    String alert() {
        if (!waitFor(this::alertShown))
            fail("expected an alert, shown: " + current());
        return ((Alert) current()).getString();
    }

    private boolean alertShown() {
        Displayable shown = current();
        // The "Sending message." alert shows first and is passed over until the result alert
        // replaces it.
        return shown instanceof Alert && !((Alert) shown).getString().equals(text(LocalizedStrings.SENDING_MESSAGE));
    }

    /** Waits, with a bound, for the gateway's n-th request. */
    String request(int n) {
        if (!waitFor(() -> requests.size() > n))
            fail("the gateway got " + requests.size() + " requests");
        return requests.get(n);
    }

    String text(int id) {
        return midlet.strings.getString(id);
    }

    static void type(Form form, int item, String text) {
        ((TextField) form.get(item)).setString(text);
    }

    static ChoiceGroup recipients(SendForm form) {
        return (ChoiceGroup) form.get(0);
    }

    static String message(SendForm form) {
        return ((StringItem) form.get(1)).getText();
    }

    /** New SMS, then the recipient 386-41-123456 and a message, as the user enters them. */
    SendForm compose(String message) {
        press(midlet.newMessageCommand);
        screen(SendForm.class);
        press(midlet.addRecipientCommand);
        NumberForm numberForm = screen(NumberForm.class);
        type(numberForm, 0, "386");
        type(numberForm, 1, "41");
        type(numberForm, 2, "123456");
        press(midlet.addNumberCommand);
        screen(SendForm.class);
        press(midlet.editCommand);
        screen(TextBox.class).setString(message);
        press(midlet.okCommand);
        return screen(SendForm.class);
    }

    /** Waits up to five seconds for the condition. */
    static boolean waitFor(BooleanSupplier condition) {
        // 100 tries of 50 ms each; the condition is checked once more after the last sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return condition.getAsBoolean();
    }
}
