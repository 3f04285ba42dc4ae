/*
 * Builds the PEF and FVC grids once per instance and reads them directly, so a row outside 0-38 or
 * a column outside 0-62 throws rather than being clamped or extrapolated.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of Mexican-American females, 137-175 cm by 18-80 yr (row = cm -
 * 137, column = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 18-80, adult equations.
 */
final class MexicanAmericanFemalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(137, 175, 18, new double[]{0.2401, 0.06174, -0.001023, 0.00022203});
    private final ReferenceTable fvc = new ReferenceTable(137, 175, 18, new double[]{0.121, 0.00307, -0.000237, 0.00014246});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
