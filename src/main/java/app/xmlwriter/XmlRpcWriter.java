package app.xmlwriter;

import org.simpleframework.xml.core.Persister;

import app.xmltypes.XmlRpcTypeMap;
import app.xmlvalues.XmlRpcValueMap;

/**
 * Writes the XML-RPC protocol objects as XML, through Simple XML.
 */
public final class XmlRpcWriter extends Persister {

    public XmlRpcWriter(XmlRpcTypeMap types, XmlRpcValueMap values) {
        super(types, values);
    }
}
