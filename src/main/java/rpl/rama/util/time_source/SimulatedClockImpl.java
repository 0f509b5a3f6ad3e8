/*
 * A java.time.Clock whose instant, getZone and withZone each call their IFn field with this,
 * casting the result to Instant, ZoneId or Clock. The class is also typed as SimulatedClock.
 */
package rpl.rama.util.time_source;

import clojure.lang.IFn;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

public class SimulatedClockImpl extends Clock implements SimulatedClock {

  public IFn instant24016;
  public IFn getZone24017;
  public IFn withZone24018;


  public SimulatedClockImpl() {}

  @Override
  public Instant instant(){ return (Instant)instant24016.invoke(this); }
  @Override
  public ZoneId getZone(){ return (ZoneId) getZone24017.invoke(this); }
  @Override
  public Clock withZone(final ZoneId zoneId){ return (Clock)withZone24018.invoke(this, zoneId); }


}
