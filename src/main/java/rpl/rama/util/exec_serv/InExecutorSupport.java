package rpl.rama.util.exec_serv;

/** An executor that can tell whether the calling thread is one of its own. */
public interface InExecutorSupport {
  boolean inExecutor();
}
