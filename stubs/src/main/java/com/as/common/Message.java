/*
 * Stand-in for the maker's platform message model (com.as.common), written from its callers.
 */
package com.as.common;

import java.io.Serializable;

/** Anything sent to or received from the server. */
public interface Message extends Serializable {
}
