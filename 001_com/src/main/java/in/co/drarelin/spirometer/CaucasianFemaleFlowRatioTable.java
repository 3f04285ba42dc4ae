/*
 * Precomputes FEF25-75 over the height-by-age grid, and builds each ratio as a single row with
 * height 0, so only the age column selects its value.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * Caucasian females, 145-189 cm by 18-80 yr (row = cm - 145, column = years - 18), from the NHANES
 * III reference equations (Hankinson et al. 1999); ages 18-80, adult equations.
 */
final class CaucasianFemaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(145, 189, 18, new double[]{2.367, -0.01904, -0.0002, 0.00006982});
    /**
     * Example: at 40 yr (column 22) this gives 90.809 - 0.2125*40 = 82.309, stored as 82.31.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 18, new double[]{90.809, -0.2125, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 18, new double[]{90.107, -0.1563, 0, 0});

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
