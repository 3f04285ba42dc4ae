/*
 * Evaluates the regression at every whole height and age when constructed, so each later lookup is
 * an array read of an already rounded value.
 */
package in.co.drarelin.spirometer;

/**
 * One predicted value tabulated by height (rows of 1 cm) and age (columns of 1 yr, up to 80),
 * from pred = b0 + b1*age + b2*age^2 + b3*height^2 (height in cm), rounded to 2 decimals as in
 * the reference sets. Ages below adultAge use the child coefficients. A single row with b2 = b3 =
 * 0 holds an age-only ratio. An index outside the table throws ArrayIndexOutOfBoundsException.
 */
final class ReferenceTable {
    private final double[][] values;

    ReferenceTable(int minHeight, int maxHeight, int minAge, int adultAge, double[] child, double[] adult) {
        // 81 - minAge columns cover minAge through 80 inclusive, e.g. 65 columns for minAge 16.
        values = new double[maxHeight - minHeight + 1][81 - minAge];
        for (int row = 0; row < values.length; row++) {
            double height = minHeight + row;
            for (int col = 0; col < values[row].length; col++) {
                int age = minAge + col;
                double[] b = age < adultAge ? child : adult;
                // Example: b = {90.809, -0.2125, 0, 0} at age 40 gives 82.309; Math.round(8230.9)
                // = 8231, divided by 100.0 gives 82.31.
                values[row][col] = Math.round((b[0] + b[1] * age + b[2] * age * age + b[3] * height * height) * 100) / 100.0;
            }
        }
    }

    ReferenceTable(int minHeight, int maxHeight, int minAge, double[] adult) {
        // Passing minAge as adultAge means age < adultAge never holds, so the null child array is
        // never read.
        this(minHeight, maxHeight, minAge, minAge, null, adult);
    }

    double get(int row, int col) {
        return values[row][col];
    }
}
