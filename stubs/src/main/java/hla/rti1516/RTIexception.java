// Stand-in for the IEEE 1516 Java API (hla.rti1516): the called subset, with the API's names.
package hla.rti1516;

public class RTIexception extends Exception {
  public RTIexception(String msg) { super(msg); }
}
