/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2-android library
 * (not served by any Maven registry). Writes the output SoapObject as the Body's element, one child
 * element per property; with dotNet the children take the element's namespace (.NET style), else
 * they are unqualified. Reads the answer's first Body element: an element with child elements
 * becomes a SoapObject, one with text only a SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    private SoapObject bodyOut;
    private SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /**
     * The answer element's content: null when it is empty, the one property when there is one,
     * else a Vector of all of them.
     */
    public Object getResponse() {
        if (bodyIn == null || bodyIn.values.isEmpty()) {
            return null;
        }
        if (bodyIn.values.size() == 1) {
            return bodyIn.values.get(0);
        }
        return new Vector<>(bodyIn.values);
    }

    @Override
    protected void writeBody(XmlSerializer xml) throws IOException {
        if (bodyOut == null) {
            return;
        }
        String childNamespace = dotNet ? bodyOut.namespace : "";
        if (dotNet) {
            xml.setPrefix("", bodyOut.namespace);
        } else {
            xml.setPrefix("n0", bodyOut.namespace);
        }
        xml.startTag(bodyOut.namespace, bodyOut.name);
        for (int i = 0; i < bodyOut.names.size(); i++) {
            Object value = bodyOut.values.get(i);
            // No xsi:type attribute is written; ksoap2 adds one per property unless implicitTypes
            // is set.
            xml.startTag(childNamespace, bodyOut.names.get(i));
            // A null value leaves the element empty; ksoap2 marks it with a nil attribute instead.
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(childNamespace, bodyOut.names.get(i));
        }
        xml.endTag(bodyOut.namespace, bodyOut.name);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        Object answer = read(parser);
        if (answer instanceof SoapObject) {
            bodyIn = (SoapObject) answer;
        } else {
            bodyIn = new SoapObject(namespace, name);
            if (answer.toString().length() > 0) {
                bodyIn.addProperty(name, answer);
            }
        }
    }

    /** Reads the element the parser stands on; leaves the parser on its end tag. */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                object.addProperty(parser.getName(), read(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the answer");
            }
        }
        return hasChildren ? object : new SoapPrimitive(text.toString());
    }
}
