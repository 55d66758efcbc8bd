/*
 * Reads license data out of SOAP reply text. getStatus finds the Status element by plain substring
 * search. parseProductLicense parses the reply with DOM and copies the status, the product name, a
 * user count taken from the name, the expiry text and the days used into a ProductLicense. Both
 * methods report -1 status on input they cannot read instead of throwing.
 */
package com.alnelix.verify;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * SOAP Response Message
 * 
 */
public class SoapResponseMessage {

	static Logger logger = Logger.getLogger(SoapResponseMessage.class.getName());

	/**
	 * 
	 * @param response
	 *            SOAP format response string
	 * @return Status
	 */
	public static int getStatus(String response) {
		int status = -1;
		try {
			// Matches only the exact "key:" prefix; a reply using any other prefix gives -1.
			int statusBegin = response.indexOf("<key:Status>");
			int statusEnd = response.indexOf("</key:Status>");
			// 12 is the length of "<key:Status>", so the check requires text between the tags. In
			// "<key:Status>0</key:Status>", begin is 0 and end is 13, and substring(12,13) is "0".
			if (statusBegin > -1 && statusEnd > -1 && (statusEnd > (statusBegin + 12))) {
				String statusStr = response.substring(statusBegin + 12,
						statusEnd);
				// Whitespace around the number makes parseInt fail; the error is logged and -1 is
				// returned.
				status = Integer.parseInt(statusStr);
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception:" + e);
		}
		return status;
	}

	/**
	 * 
	 * @param response
	 *            SOAP format response string
	 * @return Product License
	 */
	public static ProductLicense parseProductLicense(String response) {
		ProductLicense productLicense = new ProductLicense();
		// Starting at -1 means a reply with no Status element, or one that fails to parse, reads
		// as a failure.
		productLicense.setStatus(-1);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// SOAP responses carry no DTD; refuse one to keep external entities out
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The factory is not namespace-aware, so getElementsByTagName matches the literal
			// qualified name "key:Status"; a reply that binds the namespace to another prefix
			// finds nothing.
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(
					response)));

			NodeList nlStatus = doc.getElementsByTagName("key:Status");
			if (nlStatus != null && nlStatus.getLength() > 0) {
				// The first child is the text node. An empty element such as <key:ExpirationDate/>
				// has none, so that field is left unset.
				Node nStatus = nlStatus.item(0).getFirstChild();
				if (nStatus != null) {
					String statusStr = nStatus.getNodeValue();
					if (statusStr != null && statusStr.trim().length() > 0) {
						// The text is not trimmed here; " 0 " throws, and the outer catch then
						// skips every later field.
						int status = Integer.parseInt(statusStr);
						productLicense.setStatus(status);
					}

				}
			}

			NodeList nlProductName = doc.getElementsByTagName("key:ProductName");
			if (nlProductName != null && nlProductName.getLength() > 0) {
				Node nProductName = nlProductName.item(0).getFirstChild();
				if (nProductName != null) {
					String productNameStr = nProductName.getNodeValue();
					productLicense.setProductName(productNameStr);

					// The name is split on single whitespace characters. A token containing
					// "users" in any case is split on ':' and the part after the first colon is
					// parsed; "DVS Users:3" yields 3.
					String[] detailProductNameArr = productNameStr.split("\\s");
					for (String info : detailProductNameArr) {
						if (info.toLowerCase().contains("users")) {
							// A matching token with no colon throws
							// ArrayIndexOutOfBoundsException, which the inner catch does not
							// handle, so the outer catch ends the parse.
							String maxUsers = info.split(":")[1];
							try {
								productLicense.setMaxUsers(Integer.parseInt(maxUsers));
							} catch (NumberFormatException e) {
								logger.log(Level.WARNING, "Get MaxUser Exception:" + e);
							}
						}
					}

				}
			}

			NodeList nlExpirationDate = doc
					.getElementsByTagName("key:ExpirationDate");
			if (nlExpirationDate != null && nlExpirationDate.getLength() > 0) {
				Node nExpirationDate = nlExpirationDate.item(0).getFirstChild();
				if (nExpirationDate != null) {
					String expirationDateStr = nExpirationDate.getNodeValue();
					productLicense.setExpirationDate(expirationDateStr);
				}
			}

			NodeList nlDaysUsed = doc.getElementsByTagName("key:DaysUsed");
			if (nlDaysUsed != null && nlDaysUsed.getLength() > 0) {
				Node nDaysUsed = nlDaysUsed.item(0).getFirstChild();
				if (nDaysUsed != null) {
					String daysUsedStr = nDaysUsed.getNodeValue();
					// A value such as "-1" parses to -1; non-numeric text ends the parse through
					// the outer catch.
					int daysUsed = Integer.parseInt(daysUsedStr);
					productLicense.setDaysUsed(daysUsed);
				}
			}

		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception:" + e);
		}
		return productLicense;
	}

	/**
	 * Runs the parser on a sample reply and prints the fields.
	 */
	public static void main(String[] args) {
	    String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                     "<key:GetProductLicenseResponse>\n" +
                     "\t<key:Status>0</key:Status>\n" +
                     "\t<key:ProductName>TIPA-EMB</key:ProductName>\n" +
                     "\t<key:ExpirationDate/>\n" +
                     "\t<key:DaysUsed>-1</key:DaysUsed>\n" +
                     "</key:GetProductLicenseResponse>";
	    // This replaces the first sample, so only the full SOAP envelope is parsed.
	    str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	            "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:keyWS=\"http://www.alnelix.com.cn/DYProductKeyCheckWS10\" xmlns:key=\"http://www.alnelix.com.cn/DYProductKeyCheck10\">\n" +
	            "\t<SOAP-ENV:Body>\n" +
	            "\t\t<key:GetProductLicenseResponse>\n" +
	            "\t\t\t<key:Status>0</key:Status>\n" +
	            "\t\t\t<key:ProductName>DVS-\u95be\u5fd4\u788d\u701a\u6b13\u5d20\u93cd\ue0ab\u5400\u95bb\u70b2\u68d7\u95bd\u2545\u5d23\u9417\u581d\u623f\u95ba\u591b\u62f7Users:3</key:ProductName>\n" +
	            "\t\t\t<key:ExpirationDate/>\n" +
	            "\t\t\t<key:DaysUsed>-1</key:DaysUsed>\n" +
	            "\t\t</key:GetProductLicenseResponse>\n" +
	            "\t</SOAP-ENV:Body>\n" +
	            "</SOAP-ENV:Envelope>";
	    // The product name is blanked only when it contains no whitespace. An emptied element has
	    // no text child, so the name and user count stay unset.
	    str = str.replaceFirst("<key:ProductName>\\S+</key:ProductName>", "<key:ProductName></key:ProductName>");
	    
		ProductLicense license = parseProductLicense(str);
		// Always true, since parseProductLicense never returns null.
		if (license != null) {
			System.out.println("--status:" + license.getStatus());
		    System.out.println("--ProductName:" + license.getProductName());
		    System.out.println("--ExpirationDate:" + license.getExpirationDate());
		    System.out.println("--DaysUsed:" + license.getDaysUsed());
		}
	}

}
