/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, which no
 * registry here serves: writes bodyOut as a SOAP request and reads a reply into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENV_12 = "http://www.w3.org/2003/05/soap-envelope";

    /** Parameters in the operation's namespace, as an ASMX service expects; else in none. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    private String envelopeNamespace() {
        return version == VER12 ? ENV_12 : ENV_11;
    }

    /** The first child of the reply (the ...Result); null for none or an empty one. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        // Only the first child is returned and an empty one gives null, whereas ksoap2 returns a
        // Vector of all children when the reply has more than one.
        if (response == null || response.getPropertyCount() == 0
                || "".equals(response.getProperty(0))) {
            return null;
        }
        return response.getProperty(0);
    }

    public String toXml() {
        SoapObject operation = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(envelopeNamespace()).append("\">")
                .append("<soap:Body><").append(operation.name)
                .append(" xmlns=\"").append(escape(operation.namespace)).append("\">");
        for (int i = 0; i < operation.getPropertyCount(); i++) {
            String name = operation.names.get(i);
            xml.append('<').append(name).append(dotNet ? ">" : " xmlns=\"\">")
                    .append(escape(String.valueOf(operation.values.get(i))))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(operation.name).append("></soap:Body></soap:Envelope>")
                .toString();
    }

    /** Reads the reply's Body: its first element into bodyIn, a Fault as a SoapFault. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.END_TAG) {
                    bodyIn = null;
                    return;
                }
                boolean fault = "Fault".equals(parser.getName());
                SoapObject body = read(parser, new StringBuilder());
                // A fault's message here is the whole Fault element as text, whereas ksoap2's
                // SoapFault gives the faultstring as its message.
                bodyIn = fault ? new SoapFault(body.toString()) : body;
                return;
            }
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }

    private static SoapObject read(XmlPullParser parser, StringBuilder text)
            throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                StringBuilder childText = new StringBuilder();
                SoapObject child = read(parser, childText);
                // A leaf becomes a plain String here, whereas ksoap2 gives a SoapPrimitive for it.
                element.addProperty(name,
                        child.getPropertyCount() > 0 ? child : childText.toString());
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("reply ends inside " + element.name);
            }
        }
        return element;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
