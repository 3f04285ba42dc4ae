/*
 * Precomputes FEF25-75 on a 56-row by 65-column grid, switching to the adult coefficients at
 * column 4 (age 20), and holds the two ratios as one-row tables whose height term is zero.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * Mexican-American males, 143-198 cm by 16-80 yr (row = cm - 143, column = years - 16), from the
 * NHANES III reference equations (Hankinson et al. 1999); ages 16-19 use the equations for under
 * 20, 20-80 the adult ones.
 */
final class MexicanAmericanMaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(143, 198, 16, 20, new double[]{-1.3592, 0.10529, 0.0, 0.00014473},
            new double[]{1.7503, -0.05018, 0.0, 0.00014473});
    /**
     * One equation from age 16 on, so column 0 is age 16; at 40 yr (column 24) this gives 90.024 -
     * 0.2186*40 = 81.28.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 16, new double[]{90.024, -0.2186, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 16, new double[]{89.388, -0.1534, 0, 0});

    double getFef25_75(int row, int col) {
        return fef.get(row, col);
    }

    double getFev1FvcRatio(int col) {
        return fev1Fvc.get(0, col);
    }

    double getFev1Fev6Ratio(int col) {
        return fev1Fev6.get(0, col);
    }
}
