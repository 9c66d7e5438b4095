// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class InteractionParameterNotDefined extends RTIexception {
  public InteractionParameterNotDefined(String msg) { super(msg); }
}
