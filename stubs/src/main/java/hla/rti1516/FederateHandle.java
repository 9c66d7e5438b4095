// Stand-in for the IEEE 1516 Java API handle type: compared with equals, sent as a Serializable.
package hla.rti1516;

public interface FederateHandle extends java.io.Serializable {
}
