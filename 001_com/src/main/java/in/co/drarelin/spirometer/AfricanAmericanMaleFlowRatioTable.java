/*
 * Precomputes FEF25-75 on a 50-row by 65-column grid, switching from child to adult coefficients
 * at column 4 (age 20), and holds the two ratios as one-row tables whose height term is zero.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * African-American males, 153-202 cm by 16-80 yr (row = cm - 153, column = years - 16), from the
 * NHANES III reference equations (Hankinson et al. 1999); ages 16-19 use the equations for under
 * 20, 20-80 the adult ones.
 */
final class AfricanAmericanMaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(153, 202, 16, 20, new double[]{-1.1627, 0.12314, 0.0, 0.00010461},
            new double[]{2.1477, -0.04238, 0.0, 0.00010461});
    /**
     * The ratio tables use one equation from age 16 on, so column 0 is age 16 and no child switch
     * applies; at 40 yr (column 24) this gives 89.239 - 7.312 = 81.927, stored as 81.93.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 16, new double[]{89.239, -0.1828, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 16, new double[]{88.841, -0.1305, 0, 0});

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
