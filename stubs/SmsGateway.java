// Stand-in for SMSSend's SMS gateway script (sms20.php, which relays each message to ICQ or Vega); it sends no SMS, it prints what it would relay.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Run with {@code java stubs/SmsGateway.java [port]} (8080 by default). At /test/sms20.php it takes
 * dest (numbers joined by ";"), msg, kateri (vega or icq), u and p, as a GET query or a POST form
 * body, prints one line for each number and answers "ok", or a short error text.
 */
public class SmsGateway {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/test/sms20.php", SmsGateway::handle);
        server.start();
        System.out.println("SMS gateway stand-in on http://localhost:" + port + "/test/sms20.php");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod()))
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> form = parse(query);
        String dest = form.getOrDefault("dest", "");
        String msg = form.getOrDefault("msg", "");
        String provider = form.getOrDefault("kateri", "");
        String answer;
        if (dest.isEmpty() || msg.isEmpty()) {
            answer = "error: dest and msg are required";
        } else if (provider.equals("icq") && (form.getOrDefault("u", "").isEmpty() || form.getOrDefault("p", "").isEmpty())) {
            answer = "error: ICQ needs u and p";
        } else {
            for (String number : dest.split(";"))
                System.out.println(exchange.getRequestMethod() + " " + provider + " " + number + ": " + msg.replace("\n", "\\n"));
            answer = "ok";
        }
        byte[] body = answer.getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits a form; "+" is a space and each %XX one ISO-8859-1 character (above 255 the MIDlet sends UTF-8 bytes). */
    private static Map<String, String> parse(String query) {
        Map<String, String> form = new HashMap<>();
        if (query == null)
            return form;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.ISO_8859_1));
        }
        return form;
    }
}
