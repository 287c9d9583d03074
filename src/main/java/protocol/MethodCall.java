package protocol;

import xml.mapping.n_2;

/**
 * Declares no fields, so every instance carries no data.
 */
@n_2(name = "methodCall")
public final class MethodCall {}
