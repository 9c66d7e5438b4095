// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class AttributeNotSubscribed extends RTIexception {
  public AttributeNotSubscribed(String msg) { super(msg); }
}
