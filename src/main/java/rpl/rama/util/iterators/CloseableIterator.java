/*
 * A closeable Iterator whose next, hasNext and close each call their IFn field with this.
 * Implementing AutoCloseable lets try-with-resources close it. All three fields must be set before
 * iteration.
 */
package rpl.rama.util.iterators;

import clojure.lang.IFn;

import java.io.Closeable;
import java.util.Iterator;

public class CloseableIterator implements Iterator, AutoCloseable, Closeable {

  public IFn next24569;
  public IFn hasNext24570;
  public IFn close24571;


  public CloseableIterator() {}
  @Override
  public Object next(){ return next24569.invoke(this); }
  @Override
  public boolean hasNext(){ return (Boolean) hasNext24570.invoke(this); }
  @Override
  public void close(){ close24571.invoke(this); }


}
