package protocol;

import xml.mapping.n_2;

/**
 * Declares no fields; instances hold nothing beyond their type.
 */
@n_2(name = "methodResponse")
public final class MethodResponse {}
