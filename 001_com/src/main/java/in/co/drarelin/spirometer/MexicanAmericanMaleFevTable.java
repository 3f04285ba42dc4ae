/*
 * Builds the FEV1 and FEV6 grids, rows 0-55 by columns 0-64, once per instance; columns 0-3 use
 * the child coefficients and later columns the adult ones, so values can jump between columns 3
 * and 4.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of Mexican-American males, 143-198 cm by 16-80 yr (row = cm - 143,
 * column = years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 16-19 use the equations for under 20, 20-80 the adult ones.
 */
final class MexicanAmericanMaleFevTable {
    /**
     * Both coefficient sets share the height term, so the switch at age 20 changes only the age
     * terms.
     */
    private final ReferenceTable fev1 = new ReferenceTable(143, 198, 16, 20, new double[]{-0.8218, -0.04248, 0.004291, 0.00015104},
            new double[]{0.6306, -0.02928, 0.0, 0.00015104});
    private final ReferenceTable fev6 = new ReferenceTable(143, 198, 16, 20, new double[]{-0.6646, -0.1127, 0.007306, 0.0001784},
            new double[]{0.5757, -0.0286, 0.0, 0.0001784});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
