/*
 * Holds a call request serialized as a methodCall element: the methodName text, then a params
 * wrapper holding each Param in list order.
 */
package protocol;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The method's name and its parameters, in order.
 */
@Root(name = "methodCall")
public final class MethodCall {
	@Element
	public String methodName;
	@ElementList
	public List<Param> params;

	public MethodCall() {}

	public MethodCall(String methodName, List<Param> params) {
		this.methodName = methodName;
		this.params = params;
	}
}
