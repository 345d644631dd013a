/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault, which no registry here serves:
 * a SOAP Fault reply, holding the fault text.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultText) {
        super(faultText);
    }
}
