/*
 * A java.time.Clock whose instant, getZone and withZone call their IFn fields with this. Clock's
 * inherited millis() reads instant(), so it also goes through instant24002. The fields must be set
 * before use.
 */
package rpl.rama.util.time_source;

import clojure.lang.IFn;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

public class ForwardingClockImpl extends Clock {

  public IFn instant24002;
  public IFn getZone24003;
  public IFn withZone24004;


  public ForwardingClockImpl() {}

  @Override
  public Instant instant(){ return (Instant)instant24002.invoke(this); }
  @Override
  public ZoneId getZone(){ return (ZoneId)getZone24003.invoke(this); }
  @Override
  public Clock withZone(final ZoneId zoneId){ return (Clock)withZone24004.invoke(this, zoneId); }


}
