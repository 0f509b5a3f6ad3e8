package rpl.rama.util.exec_serv;

import java.util.concurrent.ExecutorService;

/** A thread that knows the executor service that runs on it. */
public interface ExecServAwareThread {
  ExecutorService execServ();
}
