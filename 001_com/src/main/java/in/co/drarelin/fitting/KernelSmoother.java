/*
 * Computes a scale factor for a Gaussian curve over x and stores that scaled curve minus y as a
 * residual. A beta of 0 replaces the curve with ones when finding the scale, and with zeros in the
 * residual.
 */
package in.co.drarelin.fitting;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class KernelSmoother
 {
  public  KernelSmoother(Matrix x,Matrix y,Matrix f,double alpha,double beta)throws VitalsLicenseException {
   LicenseCheck.checkLicense();
   Matrix w=f.inverse();
   Matrix s;
   if(beta==0) s=Matrix.filled(x.rows(), 1, 1);
   else s=gaussianKernel( x,   1,  alpha,  beta);
   Matrix v=f.apply(s);
   this.alpha = v.multiply(w.apply(y)).get(0,0);
   if(beta==0)matrix=Matrix.filled(x.rows(), 1, 0);
   else matrix=gaussianKernel( x,  this.alpha,  alpha,  beta);
   matrix=  matrix.minus(y);
 }
 
 public static Matrix gaussianKernel(Matrix x,double a,double mu,double sigma)throws VitalsLicenseException
 {
   Matrix t=Matrix.filled(x.rows(),1,0);
   for(int i=0;i<t.size();i++)
     if(i<x.size()) t.set(i,0,a*Math.exp(-1*Math.pow((x.get(i,0)-mu)/(sigma),2)));
   return t;
 }
 
 public double alpha;
 public Matrix matrix;
 }
