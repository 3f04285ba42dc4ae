/*
 * Builds the PEF and FVC grids once per instance and reads them directly, so a row outside 0-44 or
 * a column outside 0-62 throws rather than being clamped.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of Caucasian females, 145-189 cm by 18-80 yr (row = cm - 145,
 * column = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 18-80, adult equations.
 */
final class CaucasianFemalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(145, 189, 18, new double[]{0.9267, 0.06929, -0.001031, 0.00018623});
    private final ReferenceTable fvc = new ReferenceTable(145, 189, 18, new double[]{-0.356, 0.0187, -0.000382, 0.00014815});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
