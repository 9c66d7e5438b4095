// Stand-in RTI: the one implementation of the IEEE 1516 handle types, a kind and a number.
package stubs.rti;

import hla.rti1516.AttributeHandle;
import hla.rti1516.FederateHandle;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ParameterHandle;

public final class Handle implements AttributeHandle, FederateHandle, InteractionClassHandle,
    ObjectClassHandle, ObjectInstanceHandle, ParameterHandle {
  final char kind;
  final int value;

  Handle(char kind, int value) {
    this.kind = kind;
    this.value = value;
  }

  public boolean equals(Object o) {
    return o instanceof Handle && ((Handle) o).kind == kind && ((Handle) o).value == value;
  }

  public int hashCode() {
    return kind * 31 + value;
  }

  public String toString() {
    return kind + "" + value;
  }
}
