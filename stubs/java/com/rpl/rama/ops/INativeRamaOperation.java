// Stand-in for the platform's public Java API (not part of this project): only the method that
// rpl.rama.java-api.ops calls.
package com.rpl.rama.ops;

public interface INativeRamaOperation {
  Object getNativeOperation();
}
