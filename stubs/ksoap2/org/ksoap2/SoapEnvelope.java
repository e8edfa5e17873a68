/*
 * Stand-in for org.ksoap2.SoapEnvelope of the ksoap2-android library (not served by any Maven
 * registry). Written from the app's calls: a SOAP 1.1 envelope that writes its Body and reads the
 * Body of the answer; a Fault in the answer is thrown as an IOException.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
    /** SOAP 1.1, the only version this stand-in writes. */
    public static final int VER11 = 110;

    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The version is ignored and the envelope is always SOAP 1.1, while ksoap2 writes the 1.2
     * namespace for VER12.
     */
    public SoapEnvelope(int version) {
    }

    /** Writes the whole envelope; the body's content comes from writeBody. */
    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        writeBody(xml);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
    }

    protected void writeBody(XmlSerializer xml) throws IOException {
    }

    /** Reads an answer envelope: skips to the Body and hands its first element to parseBody. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            skip(parser);
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            // Thrown while parsing; ksoap2 keeps the fault as the body and throws it from
            // getResponse.
            throw new IOException("SOAP fault: " + readFault(parser));
        }
        parseBody(parser);
    }

    /** Called with the parser on the start tag of the Body's first element. */
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }

    private static String readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = "";
        String text = "";
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(parser.getName())) {
                code = parser.nextText();
            } else if ("faultstring".equals(parser.getName())) {
                text = parser.nextText();
            } else {
                skip(parser);
            }
        }
        return code + " " + text;
    }

    /** Skips the element the parser stands on, with everything inside it. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the answer");
            }
        }
    }
}
