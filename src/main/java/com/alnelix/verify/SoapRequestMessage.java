/*
 * Builds SOAP 1.1 request envelopes as plain strings for the two key-check operations. Each body
 * is wrapped in one fixed envelope that declares the SOAP envelope, encoding and XML Schema
 * namespaces, and the operation element uses the m prefix bound to the key-check namespace.
 */
package com.alnelix.verify;

/**
 * SOAP Request Message
 * 
 *
 */
public class SoapRequestMessage {

    private String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    private String xsd = "http://www.w3.org/2001/XMLSchema";

    private String namespace = "http://www.alnelix.com.cn/DYProductKeyCheck10";

    /**
     * 
     * @return SOAP format string
     */
    public String simpleQuery() {
        String queryType = "SimpleQueryRequest";
        // The element is self-closing, so the request carries no fields.
        String msgBody = "<m:" + queryType + " xmlns:m=\""
                + namespace + "\"/>";
        
        return templateFormat(msgBody);
    }

    /**
     * 
     * @return SOAP format string
     */
    public String getProductLicense(String productID) {
        String queryType = "GetProductLicenseRequest";
        String by = "ProductID";
        String msgBody = "<m:" + queryType + " xmlns:m=\""
                + namespace + "\">";
        // productID is inserted without XML escaping. For example, "268501249" gives
        // <m:ProductID>268501249</m:ProductID>.
        msgBody += "<m:" + by + ">" + productID + "</m:" + by + ">";
        msgBody += "</m:" + queryType + ">";
        
        return templateFormat(msgBody);
    }

    private String templateFormat(String msgBody) {
        // No XML declaration is added, and the whole envelope is one line with no whitespace
        // between elements.
        String str = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\""
                + " xmlns:SOAP-ENC=\"" + SOAP_ENC + "\""
                + " xmlns:xsi=\"" + xsi + "\""
                + " xmlns:xsd=\"" + xsd + "\">";
        str += "<SOAP-ENV:Body>";
        str += msgBody;
        str += "</SOAP-ENV:Body>";
        str += "</SOAP-ENV:Envelope>";

        return str;
    }

}
