package protocol;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The reply's parameters; the first holds the result.
 */
@Root(name = "methodResponse")
public final class MethodResponse {
	@ElementList(required = false)
	public List<Param> params;
}
