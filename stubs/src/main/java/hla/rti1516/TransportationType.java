// Stand-in for the IEEE 1516 Java API type of this name.
package hla.rti1516;

public enum TransportationType { HLA_RELIABLE, HLA_BEST_EFFORT }
