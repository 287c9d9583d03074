package app.xmlvalues;

import java.util.Map;

import org.simpleframework.xml.filter.MapFilter;

/**
 * The values that ${name} placeholders in the written XML stand for.
 */
public final class XmlRpcValueMap extends MapFilter {

    public XmlRpcValueMap(Map map) {
        super(map);
    }
}
