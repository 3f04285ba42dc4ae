/*
 * Passes each lookup unchanged to a ReferenceSetOne made with this table, so index bounds are
 * those of that set; only the ratio getters alter the value on the way out.
 */
package in.co.drarelin.spirometer;

/**
 * Caucasian values outside the adult tables, read from ReferenceSetOne: rows are the height bands of
 * Spirometer.p_height, columns the age bands of p_age; ratios are in percent.
 */
final class CaucasianFallbackTable {
    private final ReferenceSetOne set = new ReferenceSetOne();

    double getMaleFvc(int row, int col) {
        return set.getMaleFvc(row, col);
    }

    double getMaleFev1(int row, int col) {
        return set.getMaleFev1(row, col);
    }

    double getMalePef(int row, int col) {
        return set.getMalePef(row, col);
    }

    double getMaleFev1FvcRatio(int col) {
        // Multiplied by 100 so the result is in percent, e.g. a stored 0.78 is returned as 78.0,
        // matching the adult ratio tables.
        return set.getMaleFev1FvcRatio(col) * 100;
    }

    double getFemaleFvc(int row, int col) {
        return set.getFemaleFvc(row, col);
    }

    double getFemaleFev1(int row, int col) {
        return set.getFemaleFev1(row, col);
    }

    double getFemalePef(int row, int col) {
        return set.getFemalePef(row, col);
    }

    double getFemaleFev1FvcRatio(int col) {
        return set.getFemaleFev1FvcRatio(col) * 100;
    }
}
