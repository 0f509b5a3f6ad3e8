/*
 * Presents one object as an Executor, ExecutorService and ScheduledExecutorService, with Clojure
 * metadata support through IObj and IMeta. Every method, including the_delegate, queueSize,
 * withMeta and meta, calls the IFn field assigned to it with this plus the method's arguments and
 * casts the result, so all task handling, scheduling and delegation live in those functions.
 * Overloads get separate fields: two each for invokeAll and invokeAny, three for submit and two
 * for schedule. The fields are public, are read on every call and must each be set before their
 * method is used.
 */
package rpl.rama.util.exec_serv;

import clojure.lang.IFn;
import clojure.lang.IMeta;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskDecoratingScheduledExecutorService implements
  Executor, Delegate, ExecutorQueueSize, ExecutorService, ScheduledExecutorService, InExecutorSupport, IObj, IMeta {

  public IFn execute52948;
  /**
   * the_delegate returns the function's result uncast, as a plain Object.
   */
  public IFn the_delegate52949;
  public IFn queueSize52950;
  public IFn awaitTermination52951;
  public IFn invokeAll52952;
  public IFn invokeAll52953;
  public IFn invokeAny52954;
  public IFn invokeAny52955;
  public IFn isShutdown52956;
  public IFn isTerminated52957;
  public IFn shutdown52958;
  public IFn shutdownNow52959;
  public IFn submit52960;
  public IFn submit52961;
  public IFn submit52962;
  public IFn schedule52963;
  public IFn schedule52964;
  public IFn scheduleAtFixedRate52965;
  public IFn scheduleWithFixedDelay52966;
  public IFn inExecutor52967;
  public IFn withMeta52968;
  public IFn meta52969;

  @Override
  public void execute(Runnable runnable) {
    execute52948.invoke(this, runnable);
  }
  @Override
  public Object the_delegate() { return the_delegate52949.invoke(this); }
  @Override
  public Object queueSize() { return queueSize52950.invoke(this); }
  @Override
  public boolean awaitTermination(long l, TimeUnit timeUnit) {
    return (Boolean) awaitTermination52951.invoke(this, l, timeUnit);
  }
  @Override
  public List invokeAll(Collection tasks) {
    return (List) invokeAll52952.invoke(this, tasks);
  }
  @Override
  public List invokeAll(Collection tasks, long l, TimeUnit timeUnit) {
    return (List) invokeAll52953.invoke(this, tasks, l, timeUnit);
  }
  @Override
  public Object invokeAny(Collection tasks) {
    return invokeAny52954.invoke(this, tasks);
  }
  @Override
  public Object invokeAny(Collection tasks, long l, TimeUnit timeUnit) {
    return invokeAny52955.invoke(this, tasks, l, timeUnit);
  }
  @Override
  public boolean isShutdown() {
    return (Boolean) isShutdown52956.invoke(this);
  }
  @Override
  public boolean isTerminated() {
    return (Boolean) isTerminated52957.invoke(this);
  }
  @Override
  public void shutdown() {
    shutdown52958.invoke(this);
  }
  @Override
  public List shutdownNow() {
    return (List) shutdownNow52959.invoke(this);
  }
  @Override
  public Future submit(Callable task) {
    return (Future) submit52960.invoke(this, task);
  }
  @Override
  public Future submit(Runnable task) {
    return (Future) submit52961.invoke(this, task);
  }
  @Override
  public Future submit(Runnable task, Object result) {
    return (Future) submit52962.invoke(this, task, result);
  }
  @Override
  public ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
    // The Callable and Runnable schedule overloads go to different functions, schedule52963 and
    // schedule52964, so each overload needs its own field set. If a function returns anything
    // other than a ScheduledFuture, the cast throws ClassCastException.
    return (ScheduledFuture) schedule52963.invoke(this, callable, delay, unit);
  }
  @Override
  public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
    return (ScheduledFuture) schedule52964.invoke(this, command, delay, unit);
  }
  @Override
  public ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
    // The period here and the fixed delay below reach their functions unchanged, together with the
    // unit, and this class performs no check on non-positive values.
    return (ScheduledFuture) scheduleAtFixedRate52965.invoke(this, command, initialDelay, period, unit);
  }
  @Override
  public ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit){
    return (ScheduledFuture) scheduleWithFixedDelay52966.invoke(this, command, initialDelay, delay, unit);
  }
  @Override
  public boolean inExecutor() { return (Boolean) inExecutor52967.invoke(this); }

  @Override
  public IObj withMeta(IPersistentMap meta) {
    // withMeta52968 decides whether a new instance carries the metadata or this one is changed,
    // since the class itself stores no metadata field.
    return (IObj) withMeta52968.invoke(this, meta);
  }
  @Override
  public IPersistentMap meta() {
    return (IPersistentMap) meta52969.invoke(this);
  }
}
