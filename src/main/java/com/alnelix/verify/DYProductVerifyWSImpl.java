/*
 * Web service verifier: it builds a SOAP request, POSTs it over HTTPS with a client certificate,
 * and hands the reply text to the response parser. The key material and the trust material both
 * come from the clientKeyStore resource on the context class loader, and that resource is loaded
 * once in each getter on every request. Errors are logged and turned into null or -1, which lets
 * the client fall through to its next verifier.
 */
package com.alnelix.verify;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class DYProductVerifyWSImpl implements DYProductVerify {

    static Logger logger = Logger.getLogger(DYProductVerifyWSImpl.class.getName());

    /**
     * May be null; both public methods check for that before any network work.
     */
    private String serverURL;
    private static final String DEFAULT_KEYSTORE = "clientKeyStore";
    private static final String DEFAULT_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";

    public DYProductVerifyWSImpl(String serverURL) {
        this.serverURL = serverURL;
    }

    @Override
	public ProductLicense verifyProductKey(long productKey) {
        if (this.serverURL == null) {
            logger.log(Level.WARNING, "The server URL is null.");
            return null;
        }
        try {
            SoapRequestMessage soap = new SoapRequestMessage();
            // The key is sent as decimal text, for example 268501249 becomes "268501249".
            String getProductLicenseRequest = soap.getProductLicense(productKey+"");
            String getProductLicenseResponse = sendMessage(getProductLicenseRequest);

            if (getProductLicenseResponse != null) {
                // The trim is needed because sendMessage puts a newline before every line, so a
                // one-line reply "X" arrives as "\nX".
                getProductLicenseResponse = getProductLicenseResponse.trim();
                // Parse response
                if (getProductLicenseResponse.length() > 0) {
                    // The parser never returns null and marks unreadable replies with status -1,
                    // so any reply reaching here stops the client's loop.
                    return SoapResponseMessage
                            .parseProductLicense(getProductLicenseResponse);
                } else {
                    logger.log(Level.WARNING, "Not get an answer.");
                }
            } else {
                logger.log(Level.WARNING, "Not get an answer.");
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception:" + e);
        }
        return null;
    }

    
    @Override
	public int simpleQuery() {
        if (this.serverURL == null) {
            logger.log(Level.WARNING, "The server URL is null.");
            return -1;
        }
        try {
            SoapRequestMessage soap = new SoapRequestMessage();
            String simpleQueryRequest = soap.simpleQuery();

            String simpleQueryResponse = sendMessage(simpleQueryRequest);
            // There is no trim here. An empty body yields "", because sendMessage starts from an
            // empty string.
            if(simpleQueryResponse.length() > 0){
                // The status is found by a plain text search, not by parsing the XML.
                return SoapResponseMessage.getStatus(simpleQueryResponse);
            }else{
                logger.log(Level.WARNING, "Not get an answer.");
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception:" + e);
        }
        return -1;
    }

 
    private String sendMessage(String request) throws Exception {
        URL url = new URL(this.serverURL);
        // Accepts a connection only when the requested host name equals the session's peer host.
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
			public boolean verify(String urlHostName, SSLSession session) {
                return urlHostName.equals(session.getPeerHost());
            }
        };
        // This sets the process-wide default for every later HttpsURLConnection, not only this
        // one.
        HttpsURLConnection.setDefaultHostnameVerifier(hv);

        // A non-HTTPS URL makes this cast throw ClassCastException, which the callers' catch
        // blocks turn into a failure result.
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        // Timeouts are in milliseconds: 15 seconds to connect and 30 seconds to read.
        conn.setReadTimeout(30000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);

        // The per-connection factory carries the client certificate and overrides the JVM default.
        conn.setSSLSocketFactory(getSSLSocketFactory());

        OutputStream os = conn.getOutputStream();
        // The request is written as UTF-8, while the reader below decodes with the platform
        // default charset.
        os.write(request.getBytes("utf-8"));
        os.close();

        String response = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        String line;
        // readLine drops line terminators, and each line gets a leading '\n'; lines "a" and "b"
        // become "\na\nb".
        while ((line = br.readLine()) != null) {
            response += '\n' + line;
        }
        br.close();
        conn.disconnect();

        return response;
    }

    protected SSLSocketFactory getSSLSocketFactory() throws IOException,
            GeneralSecurityException {
        TrustManager[] tms = getTrustManagers();
        KeyManager[] kms = getKeyManagers();

        SSLContext context = SSLContext.getInstance("SSL");
        // A null SecureRandom makes the context use its default source.
        context.init(kms, tms, null);

        return context.getSocketFactory();
    }

    protected KeyManager[] getKeyManagers() throws IOException,
            GeneralSecurityException {
        String alg = KeyManagerFactory.getDefaultAlgorithm();
        KeyManagerFactory kmFact = KeyManagerFactory.getInstance(alg);
        InputStream fis = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream(DEFAULT_KEYSTORE);
        KeyStore ks = KeyStore.getInstance("jks");
        // If the resource is missing, fis is null and load creates an empty store; fis.close()
        // then throws NullPointerException, which reaches the callers' catch.
        ks.load(fis, DEFAULT_PASSWORD.toCharArray());
        fis.close();
        // The private key is unlocked with the same password as the store.
        kmFact.init(ks, DEFAULT_PASSWORD.toCharArray());
        return kmFact.getKeyManagers();
    }

    protected TrustManager[] getTrustManagers() throws IOException,
            GeneralSecurityException {
        String alg = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmFact = TrustManagerFactory.getInstance(alg);
        InputStream fis = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream(DEFAULT_KEYSTORE);
        KeyStore ks = KeyStore.getInstance("jks");
        ks.load(fis, DEFAULT_PASSWORD.toCharArray());
        fis.close();
        // The server's certificate must chain to an entry in this same store.
        tmFact.init(ks);

        return tmFact.getTrustManagers();
    }


  
}
