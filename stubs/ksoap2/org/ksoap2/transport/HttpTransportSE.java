/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE of the ksoap2-android library (not served by
 * any Maven registry): POSTs the envelope as SOAP 1.1 (text/xml, SOAPAction header) to the URL
 * with the JDK's HttpURLConnection and reads the answer envelope into it with the XmlPull parser.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer xml = factory.newSerializer();
        xml.setOutput(request, "UTF-8");
        envelope.write(xml);
        xml.endDocument();
        byte[] body = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int code = connection.getResponseCode();
            InputStream in = code < 300 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            try {
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(in, null);
                if (code < 300) {
                    envelope.parse(parser);
                    return;
                }
                // An error answer throws its SOAP fault when it carries one.
                try {
                    envelope.parse(parser);
                } catch (XmlPullParserException notAnEnvelope) {
                    // no fault to report; the HTTP status is thrown below
                }
                throw new IOException("HTTP " + code);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
