package in.co.drarelin.fitting;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class NewtonSolver {
 
 NewtonSolver(Matrix q, Matrix r, Matrix b, Matrix lam, Matrix C, int[] sf)throws VitalsLicenseException
 {
	 LicenseCheck.checkLicense();
  // number of unknowns
  int m = r.rows();

  // initial guess
  Matrix s = b.copy();
  x = new Matrix(m,  1);
  

  // convergence criteria 
  double tol = 0.10;

  // iterate Newton's method 
  double gnorm, gam = 0, rho, rhoPrev = 0;
  Matrix y=null;
  
  // Step at the initial state s, a copy of b so that b is never modified.
  Matrix g = NewtonSolver.computeStep(s, C, sf);
  gnorm = g.norm(); // norm of Newton's step
  double gnorm0 = gnorm; // norm of the initial step
  rho = (s.transpose().times(g)).get(0, 0);
  converged = 1;
  // With maxiter at 1 the loop body runs once, so the Fletcher-Reeves branch is never reached.
  int maxiter=1;
  
  
  for ( iter = 1; iter <= maxiter; iter++) { // begin Newton iteration

   // construct the search direction
   if ( iter == 1)
    y = g;// for first iterate, take the Newton direction
   else {         
    gam = rho/rhoPrev; // form Fletcher-Reeves ratio
    y = g.plus( y.scale(gam)); // set the conjugate direction
   }

   // Hessian times y is q*(lam.*(q*y)) plus r*y; lam scales each component of q*y.
   Matrix ff = q.times(lam.elementTimes( q.times( y), 0));
   ff = ff.plus(r.times(y)); // the Hessian times p
   // A den of zero or below means no positive curvature along y, so the step length rho/den would
   // be meaningless.
   double den = y.transpose().times( ff).get(0,0); // denominator for step length
   // test for negative definite Hessian
   if ( den <= 0) {
    // direction of negative curvature
    x = y.divide(y.norm());
    // converged is 0 only here; x then holds the unit-length curvature direction, not a solution.
    converged = 0; // unconverged
    break;
   }

   gam = rho/den;
   x = x.plus( y.scale(gam)); // increment the solution ...
   s = s.minus( ff.scale(gam)); // ...and the state variables
   g = NewtonSolver.computeStep(s, C, sf); // compute the Newton step at s=s~
   gnorm = g.norm();
   // Convergence is relative: with tol 0.10 the new step norm must drop to 10% of the initial one.
   if ( gnorm<=tol*gnorm0) // is the solution converged?
    break;

   // get ready for next iteration
   rhoPrev = rho;
   rho = ( s.transpose().times( g)).get( 0,0);
  } 
 }
 
 
 public Matrix x=null;
 public int converged=1;
 public int iter=1;

 private static Matrix computeStep(Matrix s, Matrix C, int[] sf)throws VitalsLicenseException
 {
  Matrix g=null;
  int m = s.rows(); // number of state variables
  int[] lf;

  // An empty sf means every state variable is used, and a null C becomes the m-by-m identity. A
  // non-empty sf with a null C is passed on unchanged.
  if (sf.length==0) { // no index list given: use all state variables
   lf = new int[m]; // indices of all state variables
   for ( int j=0;j<m ;++j)
    lf[j] = j;
   if (C == null)
	{
	   C=Matrix.identity(m, m); // no constraints so the identity matrix suffices
	}
   
  }

  else {
   lf = sf;

  }

  // step computation

  Matrix f = s.select( lf, s.columns()-1);
  Matrix d = C.transpose(); // C'
  Matrix e = d.multiply( f); // C'*f
  Matrix h = C.multiply( e); // C*C'*f
  g =  h.select(lf, 0); // only compute components designated by lf
  return g;
 }
 
}
