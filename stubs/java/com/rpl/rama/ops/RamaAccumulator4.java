// Stand-in for the platform's public Java API (not part of this project); rpl.rama.java-api.ops
// calls none of its methods.
package com.rpl.rama.ops;

public interface RamaAccumulator4 {
}
