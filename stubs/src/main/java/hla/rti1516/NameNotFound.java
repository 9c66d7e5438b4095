// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class NameNotFound extends RTIexception {
  public NameNotFound(String msg) { super(msg); }
}
