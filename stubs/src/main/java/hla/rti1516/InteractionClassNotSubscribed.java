// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class InteractionClassNotSubscribed extends RTIexception {
  public InteractionClassNotSubscribed(String msg) { super(msg); }
}
