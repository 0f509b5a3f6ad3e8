package rpl.rama.platform.bytecode.types;

/** Marks a compiled fragment that is a continuation. */
public interface ContinuationFragType {}
