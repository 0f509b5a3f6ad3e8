package rpl.rama.distributed.exceptions;

/** Thrown where a replica's leadership candidacy is lost. */
public class LeadershipLost extends RuntimeException {
  public LeadershipLost(String message) {
    super(message);
  }
}
