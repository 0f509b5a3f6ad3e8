/*
 * An ExceptionInfo subtype that callers can catch by its own class while still reading its Clojure
 * data map and cause.
 */
package rpl.rama.distributed.exceptions;

import clojure.lang.ExceptionInfo;
import clojure.lang.IPersistentMap;

public class ReplicationFailed extends ExceptionInfo {
  public ReplicationFailed(String message, IPersistentMap data, Throwable cause) {
    super(message, data, cause);
  }
}
