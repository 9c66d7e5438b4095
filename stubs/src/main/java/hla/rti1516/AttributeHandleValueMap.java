// Stand-in for the IEEE 1516 Java API type of this name: attribute handle to encoded value.
package hla.rti1516;

public interface AttributeHandleValueMap extends java.util.Map<AttributeHandle, byte[]>, java.io.Serializable {
}
