/*
 * Service-locator contract in the JAX-RPC style: it gives the endpoint address and hands out a
 * key-check port stub, either at the default address or at a given URL.
 */
package cn.com.alnelix.www.DYProductKeyCheckWS10;

public interface DYProductKeyCheckService extends javax.xml.rpc.Service {
    public java.lang.String getDYProductKeyCheck_PortTypeAddress();

    public cn.com.alnelix.www.DYProductKeyCheckWS10.DYProductKeyCheck_PortType getDYProductKeyCheck_PortType() throws javax.xml.rpc.ServiceException;

    public cn.com.alnelix.www.DYProductKeyCheckWS10.DYProductKeyCheck_PortType getDYProductKeyCheck_PortType(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
