package cn.com.alnelix.www.DYProductKeyCheck10;

/**
 * Message type of the license-check service, named only in DYProductKeyCheck_PortType.
 */
public class SimpleQueryResponse {
}
