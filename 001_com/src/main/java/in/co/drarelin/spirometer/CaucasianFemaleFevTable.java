/*
 * Computes every FEV1 and FEV6 value once per instance, so a getter is a plain array read; a row
 * past 44 or a column past 62 throws instead of extrapolating.
 */
package in.co.drarelin.spirometer;

/**
 * Predicted FEV1 and FEV6 (L) of Caucasian females, 145-189 cm by 18-80 yr (row = cm - 145, column
 * = years - 18), from the NHANES III reference equations (Hankinson et al. 1999); ages 18-80,
 * adult equations.
 */
final class CaucasianFemaleFevTable {
    private final ReferenceTable fev1 = new ReferenceTable(145, 189, 18, new double[]{0.4333, -0.00361, -0.000194, 0.00011496});
    private final ReferenceTable fev6 = new ReferenceTable(145, 189, 18, new double[]{-0.1373, 0.01317, -0.000352, 0.00014395});

    double getFev1(int row, int col) {
        return fev1.get(row, col);
    }

    double getFev6(int row, int col) {
        return fev6.get(row, col);
    }
}
