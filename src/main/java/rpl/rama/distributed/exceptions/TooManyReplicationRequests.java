/*
 * An ExceptionInfo subtype whose constructor passes message, data map and cause straight to
 * ExceptionInfo, so callers can catch it by class.
 */
package rpl.rama.distributed.exceptions;

import clojure.lang.ExceptionInfo;
import clojure.lang.IPersistentMap;

public class TooManyReplicationRequests extends ExceptionInfo {
  public TooManyReplicationRequests(String message, IPersistentMap data, Throwable cause) {
    super(message, data, cause);
  }
}
