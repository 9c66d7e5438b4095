// Stand-in for the IEEE 1516 Java API type of this name; the stand-in RTI needs no time factories.
package hla.rti1516;

public class MobileFederateServices {
}
