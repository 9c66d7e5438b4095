// Stand-in for the IEEE 1516 Java API type of this name.
package hla.rti1516;

public enum OrderType { RECEIVE, TIMESTAMP }
