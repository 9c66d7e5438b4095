// Stand-in for the IEEE 1516 Java API type of this name.
package hla.rti1516.jlc;

import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;

public interface RtiFactory {
  RTIambassador getRtiAmbassador() throws RTIinternalError;
}
