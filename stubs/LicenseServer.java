/*
 * Stand-in for the license-check web service, which can't be had here. It always refuses: every
 * GetProductLicenseRequest and SimpleQueryRequest is answered with Status 1, and nothing grants a
 * license. Start it from the project root with: java stubs/LicenseServer.java
 *
 * It listens on https://localhost:8443/DYProductKeyCheckWS10 with src/main/resources/clientKeyStore
 * as its key, and requires a client certificate that the same keystore trusts.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LicenseServer {

    private static final String KEYSTORE = "src/main/resources/clientKeyStore";
    private static final char[] PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String KEY_NS = "http://www.alnelix.com.cn/DYProductKeyCheck10";

    /** Refused: the status every answer carries. */
    private static final int REFUSED = 1;

    public static void main(String[] args) throws Exception {
        KeyStore ks = KeyStore.getInstance("jks");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/DYProductKeyCheckWS10", LicenseServer::handle);
        server.start();
        System.out.println("LicenseServer listening on https://localhost:8443/DYProductKeyCheckWS10");
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String answer = null;
        try (InputStream in = exchange.getRequestBody()) {
            if ("POST".equals(exchange.getRequestMethod())) {
                answer = answer(operation(in));
            }
        } catch (Exception e) {
            // not a SOAP envelope: answered with a fault below
        }
        int code = answer == null ? 500 : 200;
        if (answer == null) {
            answer = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode>"
                    + "<faultstring>Unknown request</faultstring></SOAP-ENV:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\" xmlns:key=\"" + KEY_NS + "\">"
                + "<SOAP-ENV:Body>" + answer + "</SOAP-ENV:Body></SOAP-ENV:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first element inside the envelope's Body. */
    private static Element operation(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = firstElement(envelope);
        if (!SOAP_ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())
                || body == null || !"Body".equals(body.getLocalName())) {
            return null;
        }
        return firstElement(body);
    }

    /** The refusal for a known operation, or null for anything else. */
    private static String answer(Element op) {
        if (op == null || !KEY_NS.equals(op.getNamespaceURI())) {
            return null;
        }
        String status = "<key:Status>" + REFUSED + "</key:Status>";
        if ("GetProductLicenseRequest".equals(op.getLocalName())) {
            Element id = firstElement(op);
            if (id == null || !"ProductID".equals(id.getLocalName())) {
                return null;
            }
            return "<key:GetProductLicenseResponse>" + status + "</key:GetProductLicenseResponse>";
        }
        if ("SimpleQueryRequest".equals(op.getLocalName())) {
            return "<key:SimpleQueryResponse>" + status + "</key:SimpleQueryResponse>";
        }
        return null;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
