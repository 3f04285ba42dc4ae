package in.co.drarelin.spirometer;

/**
 * Caucasian values outside the adult tables, read from ReferenceSetOne: rows are the height bands of
 * Spirometer.p_height, columns the age bands of p_age; ratios are in percent.
 */
final class CaucasianFallbackTable {
    private final ReferenceSetOne set = new ReferenceSetOne();

    double getMaleFvc(int row, int col) {
        return set.getFirstTable(row, col);
    }

    double getMaleFev1(int row, int col) {
        return set.getSecondTable(row, col);
    }

    double getMalePef(int row, int col) {
        return set.getThirdTable(row, col);
    }

    double getMaleFev1FvcRatio(int col) {
        return set.getFirstFactor(col) * 100;
    }

    double getFemaleFvc(int row, int col) {
        return set.getFourthTable(row, col);
    }

    double getFemaleFev1(int row, int col) {
        return set.getFifthTable(row, col);
    }

    double getFemalePef(int row, int col) {
        return set.getSixthTable(row, col);
    }

    double getFemaleFev1FvcRatio(int col) {
        return set.getSecondFactor(col) * 100;
    }
}
