package rpl.rama.util.time_source;

/** Marks a clock whose time is set by the program rather than read from the system. */
public interface SimulatedClock {}
