/*
 * Builds the FEV1 and FEV6 grids, rows 0-60 by columns 0-64, once per instance, using the child
 * coefficients in columns 0-3 and the adult ones from column 4.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of Caucasian males, 147-207 cm by 16-80 yr (row = cm - 147, column =
 * years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages 16-19 use the
 * equations for under 20, 20-80 the adult ones.
 */
final class CaucasianMaleFevTable {
    /**
     * Example: 175 cm, 40 yr (row 28, column 24) gives 0.5536 - 0.5212 - 0.2752 + 4.3175 = 4.0747,
     * stored as 4.07.
     */
    private final ReferenceTable fev1 = new ReferenceTable(147, 207, 16, 20, new double[]{-0.7453, -0.04106, 0.004477, 0.00014098},
            new double[]{0.5536, -0.01303, -0.000172, 0.00014098});
    private final ReferenceTable fev6 = new ReferenceTable(147, 207, 16, 20, new double[]{-0.3119, -0.18612, 0.009717, 0.00018188},
            new double[]{0.1102, -0.00842, -0.000223, 0.00018188});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
