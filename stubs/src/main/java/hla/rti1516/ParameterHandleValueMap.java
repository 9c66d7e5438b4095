// Stand-in for the IEEE 1516 Java API type of this name: parameter handle to encoded value.
package hla.rti1516;

public interface ParameterHandleValueMap extends java.util.Map<ParameterHandle, byte[]>, java.io.Serializable {
}
