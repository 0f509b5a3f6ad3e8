/*
 * Implements the executor contracts by forwarding every method to a Clojure function held in a
 * public IFn field, one field per method overload. Each call passes this as the first argument,
 * followed by the method's own arguments, and casts the function's result to the declared return
 * type. The class holds no executor state of its own. Queueing, threading and shutdown all come
 * from whatever functions are stored in the fields, which must be assigned before the first call.
 */
package rpl.rama.util.exec_serv;

import clojure.lang.IFn;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FastDirectExecutor implements
  ExecutorQueueSize, Executor, ExecutorService, InExecutorSupport {
  /**
   * Each field is read at call time, so reassigning it changes behaviour for later calls. A field
   * that is still null when its method runs throws NullPointerException.
   */
  public IFn queueSize53019;
  public IFn execute53020;
  public IFn awaitTermination53021;
  public IFn invokeAll53022;
  public IFn invokeAll53023;
  public IFn invokeAny53024;
  public IFn invokeAny53025;
  public IFn isShutdown53026;
  public IFn isTerminated53027;
  public IFn shutdown53028;
  public IFn shutdownNow53029;
  public IFn submit53030;
  public IFn submit53031;
  public IFn submit53032;
  public IFn inExecutor53033;

  @Override
  public Object queueSize() { return queueSize53019.invoke(this); }
  @Override
  public void execute(Runnable runnable) {
    execute53020.invoke(this, runnable);
  }
  @Override
  public boolean awaitTermination(long l, TimeUnit timeUnit) {
    // The function must return a Boolean, because a null result fails the unboxing cast with
    // NullPointerException; the same holds for isShutdown, isTerminated and inExecutor.
    return (Boolean) awaitTermination53021.invoke(this, l, timeUnit);
  }
  @Override
  public List invokeAll(Collection tasks) {
    return (List) invokeAll53022.invoke(this, tasks);
  }
  @Override
  public List invokeAll(Collection tasks, long l, TimeUnit timeUnit) {
    return (List) invokeAll53023.invoke(this, tasks, l, timeUnit);
  }
  @Override
  public Object invokeAny(Collection tasks) {
    return invokeAny53024.invoke(this, tasks);
  }
  @Override
  public Object invokeAny(Collection tasks, long l, TimeUnit timeUnit) {
    return invokeAny53025.invoke(this, tasks, l, timeUnit);
  }
  @Override
  public boolean isShutdown() {
    return (Boolean) isShutdown53026.invoke(this);
  }
  @Override
  public boolean isTerminated() {
    return (Boolean) isTerminated53027.invoke(this);
  }
  @Override
  public void shutdown() {
    shutdown53028.invoke(this);
  }
  @Override
  public List shutdownNow() {
    return (List) shutdownNow53029.invoke(this);
  }
  @Override
  public Future submit(Callable task) {
    return (Future) submit53030.invoke(this, task);
  }
  @Override
  public Future submit(Runnable task) {
    return (Future) submit53031.invoke(this, task);
  }
  @Override
  public Future submit(Runnable task, Object result) {
    return (Future) submit53032.invoke(this, task, result);
  }
  @Override
  public boolean inExecutor() { return (Boolean) inExecutor53033.invoke(this); }
}
