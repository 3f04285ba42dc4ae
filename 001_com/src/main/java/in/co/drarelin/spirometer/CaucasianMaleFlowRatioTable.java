/*
 * Precomputes FEF25-75 on a 61-row by 65-column grid, switching to the adult coefficients at
 * column 4 (age 20); the two ratios are one-row tables whose height term is zero.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEF25-75 (L/s) and the FEV1/FVC and FEV1/FEV6 ratios (percent, by age only) of
 * Caucasian males, 147-207 cm by 16-80 yr (row = cm - 147, column = years - 16), from the NHANES
 * III reference equations (Hankinson et al. 1999); ages 16-19 use the equations for under 20,
 * 20-80 the adult ones.
 */
final class CaucasianMaleFlowRatioTable {
    private final ReferenceTable fef = new ReferenceTable(147, 207, 16, 20, new double[]{-1.0863, 0.13939, 0.0, 0.00010345},
            new double[]{2.7006, -0.04995, 0.0, 0.00010345});
    /**
     * One equation from age 16 on, so column 0 is age 16; at 40 yr (column 24) this gives 88.066 -
     * 0.2066*40 = 79.802, stored as 79.8.
     */
    private final ReferenceTable fev1Fvc = new ReferenceTable(0, 0, 16, new double[]{88.066, -0.2066, 0, 0});
    private final ReferenceTable fev1Fev6 = new ReferenceTable(0, 0, 16, new double[]{87.34, -0.1382, 0, 0});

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
