/*
 * Builds the PEF and FVC grids once per instance and reads them directly, so a row outside 0-48 or
 * a column outside 0-62 throws rather than being clamped or extrapolated.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of African-American females, 136-184 cm by 18-80 yr (row = cm -
 * 136, column = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 18-80, adult equations.
 */
final class AfricanAmericanFemalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(136, 184, 18, new double[]{1.3597, 0.03458, -0.000847, 0.00019746});
    private final ReferenceTable fvc = new ReferenceTable(136, 184, 18, new double[]{-0.3039, 0.00536, -0.000265, 0.00013606});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
