/*
 * Remote port contract for the key-check web service: one call turns a license request into a
 * license response, the other takes any object and returns a simple query response.
 */
package cn.com.alnelix.www.DYProductKeyCheckWS10;

public interface DYProductKeyCheck_PortType extends java.rmi.Remote {
    public cn.com.alnelix.www.DYProductKeyCheck10.GetProductLicenseResponse getProductLicense(cn.com.alnelix.www.DYProductKeyCheck10.GetProductLicenseRequest getProductLicenseRequest) throws java.rmi.RemoteException;
    public cn.com.alnelix.www.DYProductKeyCheck10.SimpleQueryResponse simpleQuery(java.lang.Object simpleQueryRequest) throws java.rmi.RemoteException;
}
