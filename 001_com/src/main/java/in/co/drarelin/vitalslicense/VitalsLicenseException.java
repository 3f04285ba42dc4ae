/*
 * Checked exception thrown on license-key paths such as the VitalsBT construction; each
 * constructor passes a message, a cause or both to Exception.
 */
package in.co.drarelin.vitalslicense;

public class VitalsLicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public VitalsLicenseException (String message) {
        super (message);     
    }
	
	public VitalsLicenseException (Throwable cause) {
        super (cause);     
    }
	
	public VitalsLicenseException (String message, Throwable cause) {
        super (message, cause);     
    }
}
