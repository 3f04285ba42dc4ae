/*
 * Computes every FEV1 and FEV6 value once, when the table is built, so each getter is a plain
 * array read; a row past 48 or a column past 62 throws instead of extrapolating.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of African-American females, 136-184 cm by 18-80 yr (row = cm - 136,
 * column = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 18-80, adult equations.
 */
final class AfricanAmericanFemaleFevTable {
    private final ReferenceTable fev1 = new ReferenceTable(136, 184, 18, new double[]{0.3433, -0.01283, -0.000097, 0.00010846});
    private final ReferenceTable fev6 = new ReferenceTable(136, 184, 18, new double[]{-0.1981, 0.00047, -0.00023, 0.00013497});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
