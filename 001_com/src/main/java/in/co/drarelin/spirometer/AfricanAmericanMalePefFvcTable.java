/*
 * Computes the PEF and FVC grids once per instance, rows 0-49 and columns 0-64; columns 0-3 use
 * the child coefficients and the rest the adult ones, which share the same height term. The
 * getters add no bounds checks of their own.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of African-American males, 153-202 cm by 16-80 yr (row = cm -
 * 153, column = years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 16-19 use the equations for under 20, 20-80 the adult ones.
 */
final class AfricanAmericanMalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(153, 202, 16, 20, new double[]{-0.2684, -0.28016, 0.018202, 0.00027333},
            new double[]{2.2257, -0.04082, 0.0, 0.00027333});
    private final ReferenceTable fvc = new ReferenceTable(153, 202, 16, 20, new double[]{-0.4971, -0.15497, 0.007701, 0.00016643},
            new double[]{-0.1517, -0.01821, 0.0, 0.00016643});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
