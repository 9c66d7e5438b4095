// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class ObjectInstanceNameInUse extends RTIexception {
  public ObjectInstanceNameInUse(String msg) { super(msg); }
}
