package app.xmltypes;

import java.util.Map;

import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Value;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

/**
 * XML-RPC names its types by element (string, int, array, struct), so each node is the type its
 * field declares: no class attributes are written or read.
 */
public final class XmlRpcTypeMap implements Strategy {

    @Override
    public Value read(Type type, NodeMap<InputNode> node, Map map) {
        return null;
    }

    @Override
    public boolean write(Type type, Object value, NodeMap<OutputNode> node, Map map) {
        return false;
    }
}
