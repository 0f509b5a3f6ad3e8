/*
 * Subclasses Thread, handing every constructor's arguments unchanged to the matching Thread
 * constructor. It answers execServ by calling execServ52845 with this and casting the result to
 * ExecutorService. Because the field is read on each call, it may be set after construction, even
 * after start, as long as it is set before execServ runs.
 */
package rpl.rama.util.exec_serv;

import clojure.lang.IFn;

import java.util.concurrent.ExecutorService;

public class proxy_plus52844 extends Thread implements
  ExecServAwareThread {
  public IFn execServ52845;

  public proxy_plus52844(Runnable target) {
    super(target);
  }
  public proxy_plus52844() {
    super();
  }
  public proxy_plus52844(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
  }
  public proxy_plus52844(Runnable target, String name) {
    super(target, name);
  }
  public proxy_plus52844(ThreadGroup group, String name) {
    super(group, name);
  }
  public proxy_plus52844(String name) {
    super(name);
  }
  public proxy_plus52844(ThreadGroup group, Runnable target) {
    super(group, target);
  }
  public proxy_plus52844(ThreadGroup group, Runnable target, String name, long stackSize) {
    super(group, target, name, stackSize);
  }
  @Override
  public ExecutorService execServ() { return (ExecutorService) execServ52845.invoke(this); }
}
