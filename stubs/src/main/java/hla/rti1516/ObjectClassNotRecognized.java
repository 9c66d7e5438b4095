// Stand-in for the IEEE 1516 Java API exception of this name.
package hla.rti1516;

public class ObjectClassNotRecognized extends RTIexception {
  public ObjectClassNotRecognized(String msg) { super(msg); }
}
