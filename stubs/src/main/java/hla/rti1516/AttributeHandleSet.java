// Stand-in for the IEEE 1516 Java API type of this name.
package hla.rti1516;

public interface AttributeHandleSet extends java.util.Set<AttributeHandle>, java.io.Serializable {
}
