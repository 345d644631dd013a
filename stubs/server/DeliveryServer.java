/*
 * Stand-in for the delivery back end, which cannot be had here: the SOAP service at
 * wse/DeliveryService.asmx, the login page UserAuthorization.aspx, the update info at
 * apk/update.json and a short answer at the base address. Its data is data.txt beside it;
 * serials recorded while it runs are kept in memory.
 *
 * Start: java stubs/server/DeliveryServer.java [port] [data file]   (8080, stubs/server/data.txt)
 * then set the app's server address (Settings) to http://<this machine>:<port>/
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DeliveryServer {
    private static final String SOAP_12 = "http://www.w3.org/2003/05/soap-envelope";
    /** The key and scheme of the app's common.DESEncryptionDecryption. */
    private static final byte[] DES_KEY = "UmsShip8".getBytes(StandardCharsets.US_ASCII);

    private final HttpServer http;
    /** Records of data.txt by kind, each the fields after the kind. */
    private final Map<String, List<String[]>> data = new HashMap<>();
    /** Serials recorded while running, by PO. */
    private final Map<String, List<String>> recorded = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        DeliveryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
        System.out.println("Delivery stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts on the port (0: a free one) with the data file. */
    public static DeliveryServer start(int port, Path dataFile) throws IOException {
        return new DeliveryServer(port, dataFile);
    }

    private DeliveryServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\\|");
                data.computeIfAbsent(fields[0], k -> new ArrayList<>())
                        .add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            switch (path) {
                case "/":
                    reply(exchange, 200, "text/plain", "Delivery service stand-in");
                    break;
                case "/UserAuthorization.aspx":
                    reply(exchange, 200, "text/plain", authorize(exchange.getRequestURI().getRawQuery()));
                    break;
                case "/apk/update.json":
                    String[] version = records("version").get(0);
                    reply(exchange, 200, "application/json", "{\"versionCode\":" + version[0]
                            + ",\"versionName\":\"" + version[1] + "\",\"apkUrl\":\"http://"
                            + exchange.getRequestHeaders().getFirst("Host") + "/" + version[2] + "\"}");
                    break;
                case "/wse/DeliveryService.asmx":
                    soap(exchange);
                    break;
                default:
                    reply(exchange, 404, "text/plain", "Not found: " + path);
            }
        } catch (Exception e) {
            // Any failure, including one inside a SOAP operation, comes back as a plain-text 500,
            // whereas an ASMX service answers a failed operation with a SOAP Fault.
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<String[]> records(String kind) {
        return data.getOrDefault(kind, List.of());
    }

    /** "0" for an unknown user, "-1" for a wrong password, else the user's name. */
    private String authorize(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        String code = decode(query.get("UserCodeDes"));
        String password = decode(query.get("UserPasswordDes"));
        for (String[] user : records("user")) {
            if (user[0].equals(code)) {
                return user[1].equals(password) ? user[2] : "-1";
            }
        }
        return "0";
    }

    private static String decode(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"), new IvParameterSpec(DES_KEY));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        String envelope = request.getDocumentElement().getNamespaceURI();
        // The operation is picked from the Body's first element alone and the SOAPAction header is
        // never read, whereas an ASMX service routes SOAP 1.1 requests on SOAPAction by default.
        Element operation = firstChild(firstChild(request.getDocumentElement(), "Body"), null);
        String name = operation.getLocalName();
        Map<String, String> params = new HashMap<>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.put(n.getLocalName(), n.getTextContent());
            }
        }
        String result;
        switch (name) {
            case "GetCustomer":
                result = table(records("customer"), null, "CustomerID", "CustomerName");
                break;
            case "GetModelSkinNumberByCustomerID":
                result = table(records("model"), params.get("customerID"), "CustomerID", "ModelId", "ModelName");
                break;
            case "GetSKUbyModelID":
                result = strings(column(records("sku"), params.get("modelID")));
                break;
            case "GetPObyModelID":
                result = strings(column(records("po"), params.get("modelID")));
                break;
            case "GetScannedSNByPO":
                synchronized (recorded) {
                    result = strings(recorded.getOrDefault(params.get("PO"), List.of()));
                }
                break;
            case "RecordDeliveryDataSKU":
                result = escape(record(params.get("deliveryRecord")));
                break;
            case "IsSerialNumberExist":
                result = String.valueOf(isRecorded(params.get("serialNumber")));
                break;
            case "BulkAddData":
                boolean all = true;
                for (String record : params.get("recordsString").split("\\$")) {
                    all &= record(record).startsWith("success:");
                }
                result = String.valueOf(all);
                break;
            default:
                String fault = SOAP_12.equals(envelope)
                        ? "<soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text>Unknown operation "
                                + name + "</soap:Text></soap:Reason>"
                        : "<faultcode>soap:Client</faultcode><faultstring>Unknown operation " + name + "</faultstring>";
                soapReply(exchange, 500, envelope, "<soap:Fault>" + fault + "</soap:Fault>");
                return;
        }
        soapReply(exchange, 200, envelope, "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name
                + "Result>" + result + "</" + name + "Result></" + name + "Response>");
    }

    private static void soapReply(HttpExchange exchange, int status, String envelope, String body) throws IOException {
        reply(exchange, status, SOAP_12.equals(envelope) ? "application/soap+xml" : "text/xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelope
                        + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
    }

    /** A DataSet table of the records whose first field is key (all when key is null). */
    private static String table(List<String[]> rows, String key, String... columns) {
        // The table is bare here: a DataSet reply from .NET carries an inline schema, a
        // diffgr:diffgram element in its own namespace, and diffgr:id and msdata:rowOrder
        // attributes on each row.
        StringBuilder xml = new StringBuilder("<diffgram><NewDataSet>");
        for (String[] row : rows) {
            if (key == null || key.equals(row[0])) {
                xml.append("<Table>");
                for (int i = 0; i < columns.length; i++) {
                    xml.append('<').append(columns[i]).append('>').append(escape(row[i]))
                            .append("</").append(columns[i]).append('>');
                }
                xml.append("</Table>");
            }
        }
        return xml.append("</NewDataSet></diffgram>").toString();
    }

    /** The second field of the records whose first field is key. */
    private static List<String> column(List<String[]> rows, String key) {
        List<String> values = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(key)) {
                values.add(row[1]);
            }
        }
        return values;
    }

    private static String strings(List<String> values) {
        StringBuilder xml = new StringBuilder();
        for (String value : values) {
            xml.append("<string>").append(escape(value)).append("</string>");
        }
        return xml.toString();
    }

    /** Records user,,PO,serial,container,model name,model ID,SKU: "success: N" or why not. */
    private String record(String record) {
        String[] fields = record == null ? new String[0] : record.split(",", -1);
        if (fields.length != 8 || fields[2].isEmpty() || fields[3].isEmpty()) {
            return "Malformed record: " + record;
        }
        synchronized (recorded) {
            if (isRecorded(fields[3])) {
                return "Serial " + fields[3] + " is already recorded";
            }
            List<String> serials = recorded.computeIfAbsent(fields[2], k -> new ArrayList<>());
            serials.add(fields[3]);
            return "success: " + serials.size();
        }
    }

    private boolean isRecorded(String serial) {
        synchronized (recorded) {
            for (List<String> serials : recorded.values()) {
                if (serials.contains(serial)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
