/*
 * Stores one P wave's start, peak and end sample positions, crest count and rate; clone() copies
 * all five fields.
 */
package in.co.drarelin.ecg;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

public class ECGP {
	public int    startP=0;
	public int 	  P=0;
	public int    crests=0;
	public int    endP=0;
	public double bpm=0;
	
	public ECGP()throws VitalsLicenseException
	{

	}
	  @Override
	  public ECGP clone() {
	      try
	      {
	          ECGP t = new ECGP();
	          t.startP=this.startP;
	          t.P=this.P;
	          t.crests=this.crests;
	          t.endP=this.endP;
	          t.bpm=this.bpm;
	          return t;
	      }
	      catch(VitalsLicenseException e2)
	      {
	          // Reached only if the constructor throws VitalsLicenseException; the caller then
	          // gets null instead of a copy.
	          return null;
	      }
	   }

}
