/*
 * Gives each column of a pattern a group number by greedy passes: within a pass, a column joins
 * the current group only if it shares no nonzero row with any column examined earlier in that
 * pass. Passes repeat until every column is numbered. CurveFit reads the largest group to count
 * evaluations per Jacobian.
 */
package in.co.drarelin.fitting;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class RankOrder
{
    public Matrix   ranks = null;

    public RankOrder(Matrix weights, int[] colIndices)
        throws VitalsLicenseException
    {
        LicenseCheck.verify();
        int rows = weights.rows();
        int cols = weights.cols();

        Matrix selected = weights.selectColumns( rows-1, colIndices );
        this.ranks      = Matrix.filled( cols, 1, 0.0 );

        Matrix pattern  = selected.sparsityPattern();
        int remaining   = this.ranks.count( 0.0 );
        int group       = 0;

        // Assign group numbers until every column has one
        while (remaining > 0)
        {
            group++;
            Matrix used = Matrix.filled( rows, 1, 0.0 );

            for (int j = 0; j < this.ranks.rows(); j++)
                if (this.ranks.get(j, 0) == 0.0)
                {
                    Matrix column = pattern.column(j);
                    if (column.transpose().times(used).count(0.0) == used.cols())
                    {
                        this.ranks.set( j, 0, (double) group );
                        remaining--;
                    }
                    used = used.horzcat( pattern.column(j) );
                }
        }

        Matrix inverse = ranks.copy();

        // Writes each group number back to the column position given by colIndices, so colIndices
        // must hold at least as many entries as there are columns.
        for (int i = 0; i < this.ranks.numel(); i++)
            this.ranks.set( colIndices[i], 0, inverse.get(i, 0) );
    }
}
