/*
 * Computes one bounded trust-region step and the quadratic model's predicted change for it. A
 * subspace is spanned by a Newton-type direction, from NewtonSolver unless a starting direction is
 * passed, plus the orthogonal part of a gradient direction. The reduced problem is solved within
 * the radius and the step is cut short of any bound. With more than one variable, it also tries a
 * step reflected off the first bound hit and a steepest-descent step, then keeps the lowest
 * predicted value. StepLimit and QuadraticStep measure distances to bounds and to the radius; NaN
 * and root problems are reported through status.
 */
package in.co.drarelin.fitting;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class TrustRegion
{
    public Matrix    step;
    /**
     * Unscaled counterpart of step, measured in the subspace variables before the damping scaling;
     * CurveFit takes its norm as the step length.
     */
    public Matrix    altStep;
    public double    predictedReduction;
    public int       stepKind;
    public int       iterations;
    /**
     * 1 flags NaNs in the main step, 3 NaNs in the reflected or gradient step, and -2 a
     * non-positive root in QuadraticStep.
     */
    public int    status        = 0;
    public String statusMessage = "";

    public TrustRegion(Matrix weight, Matrix residual, Matrix jacobian,
                Matrix damping, double radius, Matrix constraints, double maxRatio,
                Matrix lowerBound, Matrix upperBound, Matrix initGuess)
        throws VitalsLicenseException
    {
        LicenseCheck.verify();
        int n = residual.numel();
        // CurveFit passes its gradient as residual and the square-root scaling diagonal as
        // damping, so jTr is the scaled gradient used as the model's linear term.
        Matrix jTr = damping.times( residual );
        Matrix jtj = damping.copy();
        // Diagonal curvature term added to the model, built from |residual| times the scaling
        // derivatives.
        Matrix gradient = residual.abs().elementTimes( constraints ).diag();

        this.stepKind   = 1;
        this.iterations = 0;
        double sqrtEps = Math.sqrt( Matrix.EPS );
        Matrix boundaryStep = null;
        // A supplied guess replaces the Preconditioner and NewtonSolver pass, leaving stepKind at
        // 1 and iterations at 0.
        Matrix prevStep = (initGuess != null) ? initGuess.copy() : null;
        double reductionB = Double.POSITIVE_INFINITY;

        if (prevStep == null)
        {
            Preconditioner precond = new Preconditioner(
                jacobian,
                Double.POSITIVE_INFINITY,
                jtj,
                gradient );

            NewtonSolver newton = new NewtonSolver(
                jtj,
                gradient,
                jTr,
                jacobian,
                precond.preconditioner,
                precond.order );

            prevStep        = newton.x;
            this.stepKind   = newton.converged;
            this.iterations = newton.iter;
        }

        if (prevStep.norm() > 0)
            prevStep = prevStep.divide( prevStep.norm() );

        // The first basis column is the unit Newton-type direction.
        Matrix basis = prevStep.subMatrix( prevStep.rows() - 1, 0, 0 );

        // Extend the basis by the part of the gradient direction orthogonal to it
        if (n > 1)
        {
            Matrix direction;

            // After a non-kind-1 step, the second direction is damping times the sign pattern of
            // jTr; otherwise it is the normalised jTr.
            if (this.stepKind > 1)
            {
                Matrix prevRes = damping.times( jTr.sign() );
                if (prevRes.norm() > 0)
                    prevRes = prevRes.divide( prevRes.norm() );
                direction = prevRes;
            }
            else
            {
                direction = (jTr.norm() > 0)
                    ? jTr.divide( jTr.norm() )
                    : jTr.copy();
            }

            // One Gram-Schmidt step removes the component along prevStep, so the two basis columns
            // are orthonormal.
            Matrix orthogonal = direction.minus( prevStep.times( prevStep.transpose().times(direction) ) );
            double orthNorm   = orthogonal.norm();

            // A nearly parallel direction is dropped, leaving a one-column basis.
            if (orthNorm > sqrtEps)
                basis = basis.horzcat( orthogonal.divide(orthNorm) );
        }

        // Projects the model Hessian, curvature product plus the diagonal term, onto the basis to
        // give a 1×1 or 2×2 problem.
        Matrix hessianBasis   = jtj.times( jacobian.jacobianProduct( jtj.times(basis), 0 ) );
        Matrix reducedHessian = basis.transpose().times( hessianBasis )
            .plus( basis.transpose().times( gradient.times(basis) ) );
        Matrix reducedGrad    = basis.transpose().times( jTr );
        Matrix subStep        = new IterativeSolver( reducedGrad, reducedHessian, radius ).solution;
        Matrix fullStep       = basis.times( subStep );

        // Maps the subspace step back to parameter units through the absolute damping diagonal.
        this.step           = damping.diag().abs().elementTimes( fullStep );
        Matrix stepCopy     = this.step.copy();
        Matrix fullStepCopy = fullStep.copy();
        Matrix subStepCopy  = subStep.copy();

        if (this.step.hasNaN())
        {
            this.status        = 1;
            this.statusMessage = "Trust region contains Nans.. Error";
        }

        Matrix moving = this.step.nonZeroMask();

        int    limitIndex;
        double scale;
        double boundaryScale;
        // A step with no moving component needs no bound cut.
        if (moving.count( 1.0 ) == 0)
        {
            limitIndex    = 0;
            scale         = 1.0;
            boundaryScale = 0.0;
        }
        else
        {
            StepLimit limit = new StepLimit( moving, weight, this.step, upperBound, lowerBound );
            boundaryScale = limit.maxStep;
            limitIndex    = limit.limitIndex;
            // Stops short of the nearest bound. For example, a bound reached at 0.5 of the step
            // with maxRatio 0.95 gives scale 0.475.
            scale         = Math.min( 1.0, maxRatio * boundaryScale );
        }

        this.step = this.step.scale( scale );

        Matrix scaledSub  = subStep.scale( scale );
        Matrix scaledFull = fullStep.scale( scale );

        // Model value g·s + ½ s·H·s for the cut subspace step; more negative means a larger
        // predicted decrease.
        double reductionA = reducedGrad.transpose()
            .times( scaledSub )
            .plus( scaledSub.scale(0.5).transpose().times(reducedHessian).times(scaledSub) )
            .get( 0, 0 );

        double gradReduction;
        Matrix reflectedStep;
        Matrix gradFullStep;
        Matrix gradStep;

        if (n > 1)
        {
            Matrix boundaryFull = fullStepCopy.scale( boundaryScale );

            // Reflect the step off the boundary it hits
            if (boundaryFull.norm() < 0.9 * radius)
            {
                // Reflection is tried only when the step truncated at the bound still lies well
                // inside the radius, below 0.9 of it.
                boundaryStep       = stepCopy.scale( boundaryScale );
                Matrix boundarySub = subStepCopy.scale( boundaryScale );

                double boundaryReduction = reducedGrad.transpose()
                    .times( boundarySub )
                    .plus( boundarySub.scale(0.5).transpose().times(reducedHessian).times(boundarySub) )
                    .get( 0, 0 );

                // Model gradient at the boundary point, used for the linear term along the
                // reflected direction.
                Matrix reflGradient = damping.times( jacobian.jacobianProduct( boundaryStep, 0 ).plus( residual ) )
                    .plus( gradient.times(boundaryFull) );

                // Reverses the component that hit the bound, reflecting the direction off that
                // face.
                fullStepCopy.set( limitIndex, 0, fullStepCopy.get(limitIndex, 0) * -1.0 );
                Matrix reflDir = fullStepCopy.divide( fullStepCopy.norm() );

                Matrix reflHessianDir = jtj.times( jacobian.jacobianProduct( jtj.times(reflDir), 0 ) );
                Matrix reflHessian    = reflDir.transpose().times(reflHessianDir)
                    .plus( reflDir.transpose().times( gradient.times(reflDir) ) );
                Matrix reflGrad       = reflDir.transpose().times( reflGradient );

                // Finds how far the reflected direction can go from the boundary point before
                // leaving the radius.
                QuadraticStep qs2     = new QuadraticStep( fullStepCopy, boundaryFull, radius );
                Matrix reflFull       = qs2.step;
                Matrix reflCorrection = qs2.correction.divide( reflFull.norm() );
                Matrix reflScaled     = damping.diag().abs().elementTimes( reflFull );
                Matrix reflMoving     = reflScaled.nonZeroMask();

                if (reflScaled.hasNaN())
                {
                    this.status        = 3;
                    this.statusMessage = "Reflected trust region contains NaNs";
                }

                double reflScale;
                if (reflMoving.count( 1.0 ) == 0)
                {
                    reflScale = 1.0;
                }
                else
                {
                    // Bound distances are measured from the boundary point, weight plus
                    // boundaryStep, not from the original point.
                    StepLimit lim2 = new StepLimit( reflMoving, weight.plus( boundaryStep ), reflScaled, upperBound, lowerBound );
                    reflScale = Math.min( 1.0, lim2.maxStep * maxRatio );
                }

                reflectedStep         = reflScaled.scale( reflScale );
                Matrix reflCorrScaled = reflCorrection.scale( reflScale );
                reflFull.scale( reflScale );

                // Model value at the boundary point plus the linear and quadratic terms of the
                // reflected leg.
                reductionB = boundaryReduction
                    + reflGrad.transpose().times( reflCorrScaled ).get( 0, 0 )
                    + reflCorrScaled.scale(0.5).transpose().times(reflHessian).times(reflCorrScaled).get( 0, 0 );
            }
            else
            {
                reflectedStep = null;
            }

            // Steepest descent step
            Matrix gradDir        = jTr.divide( jTr.norm() );
            // Steepest-descent alternative: a one-dimensional sub-problem along the normalised
            // scaled gradient, cut for bounds like the main step.
            Matrix gradHessianDir = jtj.times( jacobian.jacobianProduct( jtj.times(gradDir), 0 ) );
            Matrix gradHessian    = gradDir.transpose().times(gradHessianDir)
                .plus( gradDir.transpose().times( gradient.times(gradDir) ) );
            Matrix gradProjection = gradDir.transpose().times( jTr );

            double gradScale = 1.0;
            IterativeSolver gradSolver = new IterativeSolver( gradProjection, gradHessian, radius );
            Matrix gradSub    = gradSolver.solution;
            Matrix gradFull   = gradDir.times( gradSub );
            Matrix gradScaled = damping.diag().abs().elementTimes( gradFull );

            if (gradScaled.hasNaN())
            {
                this.status        = 3;
                this.statusMessage = "Reflected trust region contains NaNs";
            }

            Matrix gradMoving = gradScaled.nonZeroMask();
            if (gradMoving.count( 1.0 ) != 0)
            {
                StepLimit lim3 = new StepLimit( gradMoving, weight, gradScaled, upperBound, lowerBound );
                gradScale = Math.min( 1.0, lim3.maxStep * maxRatio );
            }

            gradStep             = gradScaled.scale( gradScale );
            Matrix gradSubScaled = gradSub.scale( gradScale );
            gradFullStep         = gradFull.scale( gradScale );
            double gradLinear    = gradProjection.transpose().times( gradSubScaled ).get( 0, 0 );
            // Model value ½ s·H·s + g·s of the cut gradient step.
            gradReduction = gradSubScaled.scale(0.5).transpose().times(gradHessian).times(gradSubScaled).get( 0, 0 )
                + gradLinear;
        }
        else
        {
            // With one variable only the main step exists, so both alternatives get an infinite
            // model value and can never be chosen.
            gradStep      = null;
            gradFullStep  = null;
            reflectedStep = null;
            boundaryStep  = null;
            gradReduction = Double.POSITIVE_INFINITY;
            reductionB    = Double.POSITIVE_INFINITY;
        }

        // Choose the step with the lowest predicted value
        if (gradReduction <= Math.min( reductionA, reductionB ))
        {
            // Ties go first to the gradient step, then to the main step, and otherwise to the
            // reflected step.
            this.predictedReduction = gradReduction;
            this.step    = gradStep;
            this.altStep = gradFullStep;
            return;
        }

        if (reductionA <= Math.min( gradReduction, reductionB ))
        {
            // step already holds the bound-scaled main step from above.
            this.predictedReduction = reductionA;
            this.altStep = scaledFull;
            return;
        }

        this.predictedReduction = reductionB;
        // The reflected leg is added to the boundary step, so the result is measured from the
        // original point.
        this.step = reflectedStep.plus( boundaryStep );
    }

    /**
     * Largest fraction of step that keeps each moving component within its bounds. For example,
     * point 1, step -2, lower 0, upper infinite gives -∞ and 0.5, so the limit is 0.5. Over
     * several components, the smallest such limit wins.
     */
    final class StepLimit
    {
        public double maxStep    = 0.0;
        public int    limitIndex = 0;

        StepLimit(Matrix mask, Matrix point, Matrix step, Matrix upper, Matrix lower)
        {
            boolean first = true;
            for (int i = 0; i < mask.rows(); i++)
            {
                if (mask.get(i, 0) < 1.0) continue;

                double toUpper = (upper.get(i, 0) - point.get(i, 0)) / step.get(i, 0);
                double toLower = (lower.get(i, 0) - point.get(i, 0)) / step.get(i, 0);

                if (first)
                {
                    maxStep = Math.max( toUpper, toLower );
                    first   = false;
                }
                else
                {
                    maxStep = Math.min( maxStep, Math.max(toUpper, toLower) );
                }

                // Records the component attaining the current limit; on ties, the later component
                // wins.
                if (maxStep == Math.max(toUpper, toLower))
                    limitIndex = i;
            }
        }
    }

    /**
     * Solves |start + t·direction|² = radius² for t. It uses the cancellation-free root q/(2a) and
     * takes the other root as c/(a·root), then keeps the larger root capped at 1. For example,
     * start (1,0), direction (1,0), radius 1.5 gives roots -2.5 and 0.5, so the correction is 0.5.
     */
    final class QuadraticStep
    {
        public Matrix step       = null;
        public Matrix correction = null;

        QuadraticStep(Matrix direction, Matrix start, double radius)
            throws VitalsLicenseException
        {
            Matrix  quadratic  = direction.transpose().times( direction );
            double  termA       = 2.0;
            Matrix  linear      = start.transpose().times( direction ).scale( termA );
            double  termR       = Math.pow( radius, 2.0 );
            Matrix  constant    = start.transpose().times( start ).minusScalar( termR );

            Matrix  minimum     = solveQuadratic( quadratic, linear, constant )
                .elementDivide( quadratic.scale( termA ) );

            // The root product is c/a, so constant/(quadratic·minimum) yields the second root.
            this.correction = clampToUnit(
                minimum,
                constant.elementDivide( quadratic.times(minimum) ) );

            // A non-positive root means the reflected direction cannot move forward within the
            // radius.
            if (hasNonPositiveCorrection())
            {
                TrustRegion.this.status        = -2;
                TrustRegion.this.statusMessage = "Square root issue in quad1d";
            }

            this.step = direction.times( this.correction );
        }

        private static Matrix solveQuadratic(
            Matrix quadratic,
            Matrix linear,
            Matrix constant)
            throws VitalsLicenseException
        {
            double Ai, fact;
            Matrix C = new Matrix( linear.rows(), linear.cols() );

            Matrix AiMat = linear.sign();

            for (int i = 0; i < C.rows(); i++)
                for (int j = 0; j < C.cols(); j++)
                {
                    // Discriminant b² - 4ac; a negative value makes the square root NaN.
                    fact = Math.sqrt(
                        Math.pow( linear.get(i, j), 2.0 )
                        - quadratic.get(i, j) * 4.0 * constant.get(i, j) );

                    Ai = AiMat.get( i, j ) * fact;
                    // Computes -(b + sign(b)·sqrt(disc)), which avoids subtracting nearly equal
                    // numbers.
                    C.set( i, j, (linear.get(i, j) + Ai) * -1.0 );
                }

            return C;
        }

        private static Matrix clampToUnit(Matrix A, Matrix B)
            throws VitalsLicenseException
        {
            Matrix C = new Matrix( A.rows(), A.cols() );
            for (int i = 0; i < C.rows(); i++)
                for (int j = 0; j < C.cols(); j++)
                    C.set( i, j, Math.min(1.0, Math.max( A.get(i, j), B.get(i, j) )) );
            return C;
        }

        private boolean hasNonPositiveCorrection()
        {
            for (int i = 0; i < correction.rows(); i++)
                for (int j = 0; j < correction.cols(); j++)
                    if (correction.get(i, j) <= 0.0) return true;
            return false;
        }
    }
}
