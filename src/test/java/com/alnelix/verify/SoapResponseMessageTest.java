/*
 * Feeds hand-built SOAP replies to SoapResponseMessage and checks what it reads from them. One
 * reply is complete, with the user count taken from the product name. The others lack Status or
 * carry a non-numeric DaysUsed.
 */
package com.alnelix.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoapResponseMessageTest {

    private static String reply(String license) {
        // Wraps the given elements in a GetProductLicenseResponse inside a SOAP envelope that
        // declares the key and SOAP-ENV prefixes, so callers pass only the response's children.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:key=\"http://www.alnelix.com.cn/DYProductKeyCheck10\"><SOAP-ENV:Body>"
                + "<key:GetProductLicenseResponse>" + license + "</key:GetProductLicenseResponse>"
                + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    @Test
    public void parsesLicenseReply() {
        ProductLicense license = SoapResponseMessage.parseProductLicense(reply(
                "<key:Status>0</key:Status>"
                + "<key:ProductName>DVS Server Users:3</key:ProductName>"
                + "<key:ExpirationDate/>"
                + "<key:DaysUsed>-1</key:DaysUsed>"));
        assertEquals(0, license.getStatus());
        assertEquals("DVS Server Users:3", license.getProductName());
        assertEquals(3, license.getMaxUsers());
        assertNull(license.getExpirationDate());
        assertEquals(-1, license.getDaysUsed());
    }

    @Test
    public void badRepliesFail() {
        // Without a Status element the status is expected to be -1, while a bad DaysUsed is
        // expected to give 0 and still keep the Status that was read.
        assertEquals(-1, SoapResponseMessage.getStatus(reply("<key:DaysUsed>5</key:DaysUsed>")));

        ProductLicense license = SoapResponseMessage.parseProductLicense(reply(
                "<key:Status>2</key:Status><key:DaysUsed>many</key:DaysUsed>"));
        assertEquals(2, license.getStatus());
        assertEquals(0, license.getDaysUsed());
    }
}
