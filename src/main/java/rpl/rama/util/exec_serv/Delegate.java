package rpl.rama.util.exec_serv;

/** A wrapper that hands out the object it wraps. */
public interface Delegate {
  Object the_delegate();
}
