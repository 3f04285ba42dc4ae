/*
 * Fits a peak model with amplitude, centre and width parameters to (time, value) samples using a
 * bounded trust-region least-squares search, and exposes the result through public fields. The
 * constructor sorts copies of the data and derives a starting centre and width from the highest
 * sample. It then loops: KernelSmoother supplies residuals and a forward-difference Jacobian, an
 * affine scaling is built from the gradient and the bound spread ≥ 0, and TrustRegion proposes a
 * step that is nudged off the bounds and then accepted or rejected by cost. Amplitude is not a
 * search variable; it is read from each KernelSmoother evaluation. All work runs inside the
 * constructor.
 */
package in.co.drarelin.fitting;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.signal.Extremes;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class CurveFit
{
    public double     amplitude;
    public double     peakX;
    public double     spread;
    /**
     * Model values at each input time, in the caller's original sample order rather than the
     * sorted order used during the search.
     */
    public double[]   fitted;
    /**
     * One minus the residual sum of squares over the total sum of squares about the mean; it goes
     * negative when the model fits worse than a flat line at the mean.
     */
    public double     rSquared;

    public CurveFit(double[] time, double[] values)
        throws VitalsLicenseException
    {
        LicenseCheck.verify();
        // Copies the inputs because computeInitialGuess sorts t and y in place; the caller's
        // arrays stay untouched and are reused in their original order for fitted and rSquared.
        double[] t = new double[time.length];
        System.arraycopy( time, 0, t, 0, time.length );

        double[] y = new double[values.length];
        System.arraycopy( values, 0, y, 0, values.length );

        // Sets the amplitude, peakX and spread fields, which become the starting point of the
        // search.
        computeInitialGuess( t, y );

        Matrix   timeMat    = new Matrix( t );
        Matrix   valMat     = new Matrix( y );
        Matrix   weights    = Matrix.filled( valMat.rows(), valMat.cols(), 1.0 );
        // An all-ones n×2 pattern means both Jacobian columns depend on every sample.
        Matrix   pattern    = Matrix.filled( timeMat.numel(), 2, 1.0 );

        // Initial kernel smoother evaluation at (peakX, spread)
        Matrix   residual   = new KernelSmoother( timeMat, valMat, weights, this.peakX, this.spread ).matrix;
        residual.numel();
        Matrix   innerCounts = Matrix.filled( 1, 1, 0.0 );
        Matrix   stepKinds   = Matrix.filled( 1, 1, 1.0 );

        RankOrder ranker    = new RankOrder( pattern, new int[]{ 1, 0 } );
        // With the all-ones pattern the two columns share every row, so RankOrder gives them
        // groups 1 and 2. The maximum is 2, so each Jacobian counts as 3 evaluations.
        int evalsPerJacobian = (int) ranker.ranks.max().get( 0, 0 ) + 1;

        // Forward-difference Jacobian at the initial guess
        double   stepX      = Math.sqrt( Matrix.EPS ) * this.peakX;
        // Each step is proportional to its parameter, so the perturbation is a relative one of
        // sqrt(EPS).
        double   stepSpread = Math.sqrt( Matrix.EPS ) * this.spread;
        Matrix   dPeak      = new KernelSmoother( timeMat, valMat, weights, this.peakX + stepX, this.spread ).matrix
            .minus( residual ).divide( stepX );
        KernelSmoother spreadEval = new KernelSmoother( timeMat, valMat, weights, this.peakX, this.spread + stepSpread );
        // The amplitude is taken from the spread-perturbed evaluation; it is refreshed at every
        // trial point.
        double   amplitude  = spreadEval.alpha;
        Matrix   jacobian   = dPeak.horzcat( spreadEval.matrix.minus( residual ).divide( stepSpread ) );

        // The cap on the radius is 100 times the norm of the starting parameters, e.g. peakX 3 and
        // spread 4 give 500.
        double   maxRadius  = Math.sqrt( this.peakX * this.peakX + this.spread * this.spread ) * 100.0;
        Matrix   gradient   = jacobian.transpose().times( residual );
        Matrix   firstCol   = residual.column( 0 );
        // Cost is the sum of squares of the first residual column; it is compared with the next
        // trial's cost to accept or reject steps.
        double   cost       = firstCol.transpose().times( firstCol ).get( 0, 0 );
        Matrix   costHistory = Matrix.filled( 1, 1, cost );

        // Bound matrices
        Matrix lower = new Matrix( 2, 1 );
        // peakX is unbounded and spread must stay at or above 0; both upper bounds are infinite.
        lower.set( 0, 0, Double.NEGATIVE_INFINITY );
        lower.set( 1, 0, 0.0 );
        Matrix upper = Matrix.filled( 2, 1, Double.POSITIVE_INFINITY );
        Matrix params = new Matrix( 2, 1 );

        params.set( 0, 0, this.peakX );
        params.set( 1, 0, this.spread );

        // Trust region radius
        double radius      = 10.0;
        // A null guess makes TrustRegion compute its own Newton-type direction; it is set only
        // after an accepted step whose residual has two columns.
        Matrix initGuess   = null;
        int    iteration   = 1;
        double prevCost    = Double.POSITIVE_INFINITY;
        double ratio       = 0.0;
        int    stepKind    = 1;
        int    evaluations = 1;
        double stepNorm    = 1.0;

// =======================================
// MAIN LOOP
// =======================================
        int done = 0;
        // Inside the loop done is set to 1 on every path, but it is later replaced by stop, so
        // only the stop tests end the loop; the evaluation-cap path continues past that assignment
        // with done at 1, which also ends it.
        while (done == 0)
        {
            // ---- Scaling vector and its derivative ----
            Matrix scaling      = new Matrix( 2, 1 );
            Matrix scalingDeriv = new Matrix( 2, 1 );

            gradient.get( 0, 0 );
            gradient.get( 1, 0 );
            gradient.get( 0, 0 );

            // Each component gets exactly one of its two branches. For spread (lower bound 0), a
            // non-negative gradient sets the scaling to the distance from the bound with
            // derivative 1, otherwise -1. For the unbounded peakX, the scaling is the sign of the
            // gradient with derivative 0.
            if (gradient.get( 1, 0 ) >= 0.0)
            {
                scaling.set( 1, 0, this.spread - 0.0 );
                scalingDeriv.set( 1, 0, 1.0 );
            }
            if (gradient.get( 0, 0 ) < 0.0)
            {
                scaling.set( 0, 0, -1.0 );
                scalingDeriv.set( 0, 0, 0.0 );
            }
            if (gradient.get( 1, 0 ) < 0.0)
            {
                scaling.set( 1, 0, -1.0 );
                scalingDeriv.set( 1, 0, 0.0 );
            }
            if (gradient.get( 0, 0 ) >= 0.0)
            {
                scaling.set( 0, 0, 1.0 );
                scalingDeriv.set( 0, 0, 0.0 );
            }

            gradient.get( 1, 0 );

            // First-order optimality measure: the largest absolute entry of the scaled gradient.
            double optimality   = scaling.elementTimes( gradient ).abs().max().get( 0, 0 );
            double costDecrease = prevCost - cost;
            double shrinkLimit  = radius * 0.9;

            // ---- Check convergence ----
            int stop;
            // Stops when a good step shorter than 0.9 of the radius barely lowered the cost, when
            // a step is tiny, when the scaled gradient is tiny after a step of kind 1, or after
            // 400 iterations. For example, cost 4 needs a decrease below 5e-06 to trigger the
            // first test.
            if (stepNorm < shrinkLimit && ratio > 0.25 && costDecrease < (Math.abs(cost) + 1.0) * 1e-06)
                stop = 1;
            else if (iteration > 1 && stepNorm < 1e-06)
                stop = 1;
            else if (optimality < 1e-06 && stepKind == 1)
                stop = 1;
            else if (iteration > 400)
                stop = 1;
            else
                stop = done;

            double newCost;
            if (stop == 0)
            {
                Matrix scaleDiag = scaling.abs().sqrt().diag();
                // Grows stepKinds so index iteration exists; the set after the sub-problem writes
                // to that index.
                if (stepKinds.rows() <= iteration)
                    stepKinds = stepKinds.vertcat( Matrix.filled( 1, 1, stepKind ) );
                else
                    stepKinds.set( iteration - 1, 0, (double) stepKind );

                // Fraction of the distance to a bound a step may cover: at least 0.95, and closer
                // to 1 as optimality approaches 0.
                double maxRatio = Math.max( 0.95, 1.0 - optimality );

                // ---- Trust region sub-problem ----
                TrustRegion region = new TrustRegion(
                    params, gradient, jacobian, scaleDiag, radius, scalingDeriv, maxRatio,
                    lower, upper, initGuess );

                Matrix step      = region.step;
                Matrix altStep   = region.altStep;
                double predicted = region.predictedReduction;
                int    newKind   = region.stepKind;
                int    innerIterations = region.iterations;

                // A kind of 0 from TrustRegion keeps the previous kind.
                if (newKind != 0) stepKind = newKind;

                stepNorm     = altStep.norm();
                Matrix trial = params.plus( step );
                innerCounts  = innerCounts.vertcat( Matrix.filled( 1, 1, innerIterations ) );
                // Moves any component lying within 100·EPS of a bound back inside, so the next
                // evaluation and scaling do not sit exactly on the bound.
                nudgeIntoRange( trial, lower, upper );
                stepKinds.set( iteration, 0, (double) stepKind );

                // Evaluate model and Jacobian at the trial point
                double trialPeak    = trial.get( 0, 0 );
                double trialSpread  = trial.get( 1, 0 );
                Matrix prevGradient = gradient;
                Matrix trialResidual = new KernelSmoother( timeMat, valMat, weights, trialPeak, trialSpread ).matrix;
                double peakDelta    = Math.sqrt( Matrix.EPS ) * trialPeak;
                double spreadDelta  = Math.sqrt( Matrix.EPS ) * trialSpread;
                Matrix trialDPeak   = new KernelSmoother( timeMat, valMat, weights, trialPeak + peakDelta, trialSpread ).matrix
                    .minus( trialResidual ).divide( peakDelta );
                KernelSmoother trialSpreadEval = new KernelSmoother( timeMat, valMat, weights,
                    trialPeak, trialSpread + spreadDelta );
                amplitude = trialSpreadEval.alpha;
                Matrix trialJacobian = trialDPeak.horzcat( trialSpreadEval.matrix.minus( trialResidual ).divide( spreadDelta ) );

                evaluations++;
                // One evaluation for the trial residual plus the per-Jacobian count from
                // RankOrder; the total is capped at 600 below.
                evaluations += evalsPerJacobian;

                int rows = trialResidual.rows();
                int cols = trialResidual.cols();
                // At least two residual rows are required, one per fitted parameter.
                if (rows < 2)
                    throw new IllegalArgumentException( "curvefit:snls:The number of equations must be greater than n." );

                // ---- Compute residual and convergence ratio ----
                gradient        = trialJacobian.jacobianProduct( trialResidual, -1 );
                Matrix trialCol = trialResidual.column( 0 );
                newCost         = trialCol.transpose().times( trialCol ).get( 0, 0 );
                // Actual change in half the cost, plus the scaling correction, divided by the
                // predicted model change. Both terms are negative for an improving step, so a
                // ratio near 1 means the model predicted well.
                ratio = ((newCost - cost) * 0.5
                    + altStep.transpose()
                        .scale( 0.5 )
                        .times( scalingDeriv.elementTimes( prevGradient.abs() ).elementTimes( altStep ) )
                        .get( 0, 0 ))
                    / predicted;

                // ---- Adjust trust region radius ----
                if (ratio >= 0.75 && stepNorm >= shrinkLimit)
                    radius = Math.min( maxRadius, 2.0 * radius );
                else if (ratio <= 0.25)
                    radius = Math.min( stepNorm / 4.0, radius / 4.0 );

                // This overrides the update just above. Above, a ratio ≥ 0.75 with a step of at
                // least 0.9·radius doubled the radius, up to maxRadius; a ratio ≤ 0.25 cut it to a
                // quarter of the smaller of stepNorm and radius, e.g. 10 and 3 give 0.75. An
                // infinite trial cost now cuts it to a twentieth instead.
                if (newCost == Double.POSITIVE_INFINITY)
                    radius = Math.min( stepNorm / 20.0, radius / 20.0 );

                // ---- Accept or reject step ----
                if (newCost < cost)
                {
                    // Accepted step. When the residual has two columns, part of it is kept as
                    // initGuess, so the next TrustRegion skips its Newton solve.
                    if (cols == 2)
                    {
                        done      = 1;
                        initGuess = trialResidual.subMatrix( 0, 1, 1 );
                        params    = trial;
                    }
                    else
                    {
                        done   = 1;
                        params = trial;
                    }
                }
                else
                {
                    // Rejected step: parameters, cost, Jacobian and gradient all stay at their
                    // previous values.
                    done          = 1;
                    newCost       = cost;
                    trialJacobian = jacobian;
                    gradient      = prevGradient;
                }

                iteration++;
                costHistory = costHistory.vertcat( Matrix.filled( 1, 1, newCost ) );
                jacobian    = trialJacobian;
            }
            else
            {
                done    = 1;
                newCost = cost;
            }

            // On reaching the iteration cap, the counter is pulled back to 400 and the loop is
            // told to stop.
            if (iteration > 400)
            {
                iteration--;
                stop = 1;
            }
            if (evaluations > 600)
            {
                iteration--;
                prevCost = cost;
                cost     = newCost;
                continue;
            }
            done     = stop;
            prevCost = cost;
            cost     = newCost;
        }

        // ================================================================
        // Final output extraction
        // ================================================================
        this.amplitude = amplitude;
        // Parameters come from the last accepted point, while the amplitude set above comes from
        // the last evaluation, which may belong to a rejected trial.
        this.peakX     = params.get( 0, 0 );
        this.spread    = params.get( 1, 0 );

        // ---- Predicted values ----
        Matrix xData     = new Matrix( time );
        Matrix yData     = new Matrix( values );
        // Uses the original time array, so fitted lines up with the caller's samples.
        Matrix predicted = KernelSmoother.gaussianKernel( xData, this.amplitude, this.peakX, this.spread );
        this.fitted      = predicted.toArray();

        // ---- R-squared ----
        Matrix residuals = predicted.minus( yData );
        double ssRes     = residuals.elementTimes( residuals ).sum().get( 0, 0 );
        double total     = yData.sum().get( 0, 0 );
        double count     = yData.numel();
        Matrix centered  = yData.minusScalar( total / count );

        // If every value is equal, the denominator is 0 and the result is not a finite number.
        this.rSquared = 1.0 - ssRes / centered.elementTimes( centered ).sum().get( 0, 0 );
    }

    /**
     * Sorts xs with ys kept paired, takes the last maximum as amplitude and centre, and averages a
     * Gaussian width estimate over samples that lie strictly between 0 and the maximum.
     */
    private void computeInitialGuess(double[] xs, double[] ys)
        throws VitalsLicenseException
    {
        boolean sorted = LicenseCheck.isSorted( xs );
        if (!sorted)
        {
            // O(n²) exchange sort by x; every swap of x is mirrored in y so pairs stay matched.
            for (int i = 0; i < xs.length; i++)
                for (int j = i; j < xs.length; j++)
                {
                    if (xs[i] > xs[j])
                    {
                        double swapX = xs[i];
                        xs[i] = xs[j];
                        xs[j] = swapX;
                        double swapY = ys[i];
                        ys[i] = ys[j];
                        ys[j] = swapY;
                    }
                }
        }

        // Last index holding the maximum value
        Extremes extremes = LicenseCheck.findMax( ys );
        // Scans from the end so ties resolve to the last index holding the maximum; if none
        // matches, index 0 is used.
        int peak = ys.length - 1;
        while (peak >= 0)
        {
            if (ys[peak] == extremes.value) break;
            peak--;
        }
        if (peak < 0) peak = 0;

        this.amplitude = ys[peak];
        this.peakX     = xs[peak];

        double sum   = 0.0;
        int    count = 0;

        for (int i = 0; i < ys.length; i++)
        {
            if (ys[i] > 0 && ys[i] < this.amplitude)
            {
                // Solves y = A·exp(-(x-c)²/w²) for w. For example, A = 4 and y = 1 at distance 2
                // give 2/sqrt(ln 4) ≈ 1.70.
                double width = Math.abs( xs[i] - this.peakX )
                    / Math.sqrt( Math.log(this.amplitude / ys[i]) );
                sum += width;
                count++;
            }
        }

        // The mean width is halved; with no qualifying sample this is 0/0, giving NaN.
        this.spread = sum / count / 2.0;
    }

    /**
     * Returns 1 if some component lay within the margin of a bound and was moved inward by the
     * margin, otherwise 0; data is changed in place.
     */
    private static int nudgeIntoRange(Matrix data, Matrix lower, Matrix upper)
        throws VitalsLicenseException
    {
        double margin  = Matrix.EPS * 100.0;
        double toUpper = upper.minus(data).abs().min().get(0, 0);
        double toLower = data.minus(lower).abs().min().get(0, 0);

        // With the bounds CurveFit passes (infinite apart from spread ≥ 0), only a spread within
        // the margin of 0 reaches the loop below.
        if (!(toUpper < margin) && !(toLower < margin))
            return 0;

        Matrix upperGap = upper.minus(data);
        Matrix lowerGap = data.minus(lower);
        for (int i = 0; i < data.rows(); i++)
            for (int j = 0; j < data.cols(); j++)
            {
                lowerGap.set(i, j, lowerGap.get(i, j) < margin ? 1 : 0);
                // A component near the upper bound is moved down by the margin, and one near the
                // lower bound is moved up by it.
                if (upperGap.get(i, j) < margin)
                    data.set(i, j, data.get(i, j) - margin);
                if (lowerGap.get(i, j) < margin)
                    data.set(i, j, data.get(i, j) + margin);
            }
        return 1;
    }
}
