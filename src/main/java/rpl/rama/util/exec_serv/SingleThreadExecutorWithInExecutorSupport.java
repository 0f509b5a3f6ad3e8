/*
 * Gets scheduling, queueing and thread management from ScheduledThreadPoolExecutor, passing each
 * constructor's arguments unchanged to the matching superclass constructor, so the pool size is
 * whatever corePoolSize the caller gives. Only inExecutor is routed to a Clojure function, stored
 * in inExecutor53109 and called with this.
 */
package rpl.rama.util.exec_serv;

import clojure.lang.IFn;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class SingleThreadExecutorWithInExecutorSupport extends ScheduledThreadPoolExecutor implements
  InExecutorSupport {
  public IFn inExecutor53109;

  public SingleThreadExecutorWithInExecutorSupport(int corePoolSize, RejectedExecutionHandler handler) {
    super(corePoolSize, handler);
  }

  public SingleThreadExecutorWithInExecutorSupport(int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
    super(corePoolSize, threadFactory, handler);
  }

  public SingleThreadExecutorWithInExecutorSupport(int corePoolSize) {
    super(corePoolSize);
  }

  public SingleThreadExecutorWithInExecutorSupport(int corePoolSize, ThreadFactory threadFactory) {
    super(corePoolSize, threadFactory);
  }

  /**
   * Needs inExecutor53109 set first, because a null field or a null result throws
   * NullPointerException.
   */
  @Override
  public boolean inExecutor() { return (Boolean) inExecutor53109.invoke(this); }
}
