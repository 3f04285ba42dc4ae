/*
 * Computes the PEF and FVC grids once per instance, rows 0-55 and columns 0-64, with child
 * coefficients in columns 0-3 and adult ones after.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted PEF (L/s) and FVC (L) of Mexican-American males, 143-198 cm by 16-80 yr (row = cm -
 * 143, column = years - 16), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 16-19 use the equations for under 20, 20-80 the adult ones.
 */
final class MexicanAmericanMalePefFvcTable {
    private final ReferenceTable pef = new ReferenceTable(143, 198, 16, 20, new double[]{-0.9537, -0.19602, 0.014497, 0.00030243},
            new double[]{0.087, 0.0658, -0.001195, 0.00030243});
    /**
     * Example: 175 cm, 40 yr (row 32, column 24) gives 0.2376 - 0.3564 - 0.2912 + 5.4583 = 5.0483,
     * stored as 5.05.
     */
    private final ReferenceTable fvc = new ReferenceTable(143, 198, 16, 20, new double[]{-0.7571, -0.0952, 0.006619, 0.00017823},
            new double[]{0.2376, -0.00891, -0.000182, 0.00017823});

    double getPef(int row, int col) {
        return pef.get(row, col);
    }

    double getFvc(int row, int col) {
        return fvc.get(row, col);
    }
}
