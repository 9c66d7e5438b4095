// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class RTIinternalError extends RTIexception {
  public RTIinternalError(String msg) { super(msg); }
}
