package rpl.rama.util.exec_serv;

/** An executor that can tell how many tasks wait in its queue. */
public interface ExecutorQueueSize {
  Object queueSize();
}
