/*
 * Computes the PEF and FVC grids once per instance, rows 0-60 and columns 0-64; columns 0-3 use
 * the child coefficients and the rest the adult ones, which share the same height term, and the
 * getters add no bounds checks.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of Caucasian males, 147-207 cm by 16-80 yr (row = cm - 147,
 * column = years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 16-19 use the equations for under 20, 20-80 the adult ones.
 */
final class CaucasianMalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(147, 207, 16, 20, new double[]{-0.5962, -0.12357, 0.013135, 0.00024962},
            new double[]{1.0523, 0.08272, -0.001301, 0.00024962});
    private final ReferenceTable fvc = new ReferenceTable(147, 207, 16, 20, new double[]{-0.2584, -0.20415, 0.010133, 0.00018642},
            new double[]{-0.1933, 0.00064, -0.000269, 0.00018642});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
