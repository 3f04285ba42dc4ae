/*
 * Precomputes FEF25-75 over the height-by-age grid, and builds each ratio as a one-row table with
 * height 0, so its height term vanishes and only the age column matters.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * African-American females, 136-184 cm by 18-80 yr (row = cm - 136, column = years - 18), from the
 * NHANES III reference equations (Hankinson et al. 1999); ages 18-80, adult equations.
 */
final class AfricanAmericanFemaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(136, 184, 18, new double[]{2.0828, -0.03793, 0.0, 0.00008572});
    /**
     * Example: at 40 yr (column 22) this gives 91.655 - 0.2039*40 = 83.499, stored as 83.5.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 18, new double[]{91.655, -0.2039, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 18, new double[]{91.229, -0.1558, 0, 0});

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
