/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry here serves.
 * Only the members that common.WebService uses.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1 */
    public static final int VER10 = 100;
    /** SOAP 1.2 */
    public static final int VER12 = 120;

    public final int version;
    /** The request: a SoapObject naming the operation, one property per parameter. */
    public Object bodyOut;
    /** The reply: the ...Response element as a SoapObject, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
