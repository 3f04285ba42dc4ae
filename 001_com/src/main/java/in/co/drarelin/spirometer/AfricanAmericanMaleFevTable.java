/*
 * Builds the FEV1 and FEV6 grids once per instance, with the child coefficients in columns 0-3 and
 * the adult ones from column 4, so values can jump between those two columns.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of African-American males, 153-202 cm by 16-80 yr (row = cm - 153,
 * column = years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 16-19 use the equations for under 20, 20-80 the adult ones.
 */
final class AfricanAmericanMaleFevTable {
    /**
     * The child and adult sets of each pair share their height coefficient, so the switch at age
     * 20 changes only the age terms.
     */
    private final ReferenceTable fev1 = new ReferenceTable(153, 202, 16, 20, new double[]{-0.7048, -0.05711, 0.004316, 0.00013194},
            new double[]{0.3411, -0.02309, 0.0, 0.00013194});
    private final ReferenceTable fev6 = new ReferenceTable(153, 202, 16, 20, new double[]{-0.5525, -0.14107, 0.007241, 0.00016429},
            new double[]{-0.0547, -0.02114, 0.0, 0.00016429});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
