/*
 * Computes every FEV1 and FEV6 value once, when the table is built, so each getter is a plain
 * array read; a row past 38 or a column past 62 throws instead of extrapolating.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of Mexican-American females, 137-175 cm by 18-80 yr (row = cm - 137,
 * column = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages
 * 18-80, adult equations.
 */
final class MexicanAmericanFemaleFevTable {
    private final ReferenceTable fev1 = new ReferenceTable(137, 175, 18, new double[]{0.4529, -0.01178, -0.000113, 0.00012154});
    private final ReferenceTable fev6 = new ReferenceTable(137, 175, 18, new double[]{0.2033, 0.0002, -0.000232, 0.00014106});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
