/*
 * Precomputes FEF25-75 over the height-by-age grid, and builds each ratio as a one-row table with
 * height 0, so its height term vanishes and only the age column matters.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * Mexican-American females, 137-175 cm by 18-80 yr (row = cm - 137, column = years - 18), from the
 * NHANES III reference equations (Hankinson et al. 1999); ages 18-80, adult equations.
 */
final class MexicanAmericanFemaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(137, 175, 18, new double[]{1.7456, -0.01195, -0.000291, 0.0000961});
    /**
     * Example: at 40 yr (column 22) this gives 92.36 - 0.2248*40 = 83.368, stored as 83.37.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 18, new double[]{92.36, -0.2248, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 18, new double[]{91.664, -0.167, 0, 0});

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
