/*
 * Holds one set of fixed numeric lookup tables as private double arrays and hands out single cells
 * through eight package-private getters, so only classes in this package can read them. Each
 * getter indexes its array directly with no check of its own: the male tables accept rows 0 to 11,
 * the female tables rows 0 to 12, every table accepts columns 0 to 2, and the ratio arrays accept
 * indexes 0 to 2. Any other index throws ArrayIndexOutOfBoundsException to the caller. No code in
 * this class writes to the arrays after they are initialised.
 */
package in.co.drarelin.spirometer;

@SuppressWarnings("CyclicClassDependency")
public final class ReferenceSetOne {
 
	/**
	 * 12 rows by 3 columns. Within each row, column 1 sits slightly below column 0 and column 2
	 * above it, as row 0 reads 1.53, 1.48 and 1.73. The step between rows widens from 0.36 at the
	 * top to 0.58 at the bottom.
	 */
	private double[][] maleFvcTable = {
			{1.53, 1.48, 1.73},
			{1.89, 1.84, 2.09},
			{2.26, 2.22, 2.47},
			{2.66, 2.62, 2.87},
			{3.09, 3.04, 3.29},
			{3.53, 3.49, 3.73},
			{4.0, 3.95, 4.20},
			{4.48, 4.44, 4.69},
			{4.99, 4.95, 5.19},
			{5.52, 5.48, 5.72},
			{6.07, 6.03, 6.28},
			{6.65, 6.60, 6.85}
	};

	/**
	 * 12 rows by 3 columns, rising down each column like maleFvcTable.
	 */
	private double[][] maleFev1Table = {
			{1.31, 1.39, 1.74},
			{1.58, 1.66, 2.01},
			{1.86, 1.94, 2.3},
			{2.17, 2.25, 2.6},
			{2.49, 2.57, 2.92},
			{2.82, 2.90, 3.26},
			{3.17, 3.25, 3.61},
			{3.54, 3.62, 3.98},
			{3.93, 4.01, 4.36},
			{4.33, 4.41, 4.76},
			{4.75, 4.83, 5.18},
			{5.18, 5.26, 5.61}
	};

	/**
	 * Three entries read by a single index, unlike the tables; indexes 0 and 1 both give 0.86 and
	 * index 2 gives 0.85.
	 */
	private double[] maleFev1FvcRatios = {0.86, 0.86, 0.85};

	/**
	 * 12 rows like the other male tables, so it shares their row range of 0 to 11.
	 */
	private double[][] malePefTable = {
			{2.97, 3.19, 4.22},
			{3.44, 3.67, 4.69},
			{3.95, 4.18, 5.2},
			{4.49, 4.71, 5.74},
			{5.05, 5.28, 6.3},
			{5.65, 5.87, 6.90},
			{6.27, 6.50, 7.52},
			{6.92, 7.15, 8.17},
			{7.6, 7.83, 8.85},
			{8.31, 8.54, 9.56},
			{9.05, 9.28, 10.3},
			{9.82, 10.05, 11.07}
	};

	/**
	 * 13 rows, one more than the first three tables, so row 12 is valid here but throws on
	 * maleFvcTable, maleFev1Table and malePefTable.
	 */
	private double[][] femaleFvcTable = {
			{1.2, 1.32, 1.61},
			{1.47, 1.59, 1.88},
			{1.75, 1.87, 2.17},
			{2.05, 2.17, 2.47},
			{2.37, 2.49, 2.78},
			{2.71, 2.82, 3.12},
			{3.06, 3.18, 3.47},
			{3.43, 3.55, 3.84},
			{3.82, 3.93, 4.23},
			{4.22, 4.34, 4.63},
			{4.64, 4.76, 5.06},
			{5.08, 5.2, 5.49},
			{5.54, 5.65, 5.95}
	};

	/**
	 * 13 rows, valid row indexes 0 to 12, matching femaleFvcTable.
	 */
	private double[][] femaleFev1Table = {
			{1.15, 1.28, 1.61},
			{1.36, 1.49, 1.82},
			{1.58, 1.71, 2.04},
			{1.81, 1.95, 2.27},
			{2.06, 2.19, 2.52},
			{2.32, 2.45, 2.78},
			{2.6, 2.73, 3.05},
			{2.88, 3.01, 3.34},
			{3.18, 3.31, 3.64},
			{3.5, 3.63, 3.95},
			{3.82, 3.95, 4.28},
			{4.16, 4.3, 4.62},
			{4.52, 4.65, 4.98}
	};

	/**
	 * Same length as maleFev1FvcRatios; indexes 0 and 1 give 0.89 and index 2 gives 0.88.
	 */
	private double[] femaleFev1FvcRatios = {0.89, 0.89, 0.88};

	/**
	 * 13 rows, matching femaleFvcTable and femaleFev1Table rather than the 12-row tables.
	 */
	private double[][] femalePefTable = {
			{2.59, 3.19, 4.12},
			{2.92, 3.53, 4.46},
			{3.28, 3.89, 4.81},
			{3.66, 4.27, 5.19},
			{4.06, 4.67, 5.59},
			{4.48, 5.09, 6.01},
			{4.92, 5.53, 6.46},
			{5.39, 6.0, 6.92},
			{5.88, 6.48, 7.41},
			{6.38, 6.99, 7.92},
			{6.91, 7.52, 8.45},
			{7.47, 8.07, 9.0},
			{8.04, 8.64, 9.57}
	};

	/**
	 * 12 rows by 3 columns, the same shape as maleFvcTable.
	 */
	private double[][] seventhTable = {
			{1.09, 1.05, 1.29},
			{1.39, 1.35, 1.59},
			{1.71, 1.67, 1.91},
			{2.05, 2.0, 2.25},
			{2.4, 2.36, 2.61},
			{2.78, 2.73, 2.98},
			{3.17, 3.13, 3.37},
			{3.58, 3.54, 3.78},
			{4.01, 3.96, 4.21},
			{4.45, 4.41, 4.66},
			{4.92, 4.88, 5.12},
			{5.4, 5.36, 5.6}
	};

	private double[][] eighthTable = {
			{0.94, 1.02, 1.37},
			{1.16, 1.24, 1.59},
			{1.4, 1.47, 1.83},
			{1.64, 1.72, 2.08},
			{1.91, 1.99, 2.34},
			{2.18, 2.26, 2.62},
			{2.47, 2.55, 2.91},
			{2.78, 2.85, 3.21},
			{3.09, 3.17, 3.53},
			{3.42, 3.5, 3.86},
			{3.77, 3.84, 4.2},
			{4.12, 4.2, 4.56}
	};

	/**
	 * Three entries, the same length as the ratio arrays.
	 */
	private double[] thirdFactors = {0.77, 0.76, 0.75};

	/**
	 * 12 rows by 3 columns.
	 */
	private double[][] ninthTable = {
			{1.87, 2.1, 3.12},
			{2.21, 2.43, 3.46},
			{2.57, 2.79, 3.82},
			{2.95, 3.17, 4.19},
			{3.34, 3.57, 4.59},
			{3.76, 3.99, 5.01},
			{4.2, 4.43, 5.45},
			{4.66, 4.89, 5.91},
			{5.14, 5.37, 6.39},
			{5.64, 5.87, 6.89},
			{6.16, 6.39, 7.41},
			{6.71, 6.93, 7.96}
	};

	/**
	 * 13 rows, the same count as the female tables.
	 */
	private double[][] tenthTable = {
			{0.86, 0.98, 1.27},
			{1.08, 1.2, 1.49},
			{1.31, 1.43, 1.73},
			{1.56, 1.68, 1.97},
			{1.82, 1.94, 2.24},
			{2.1, 2.22, 2.51},
			{2.39, 2.51, 2.8},
			{2.69, 2.81, 3.11},
			{3.01, 3.13, 3.43},
			{3.35, 3.46, 3.76},
			{3.69, 3.81, 4.11},
			{4.05, 4.17, 4.47},
			{4.43, 4.55, 4.84}
	};

	private double[][] eleventhTable = {
			{0.86, 1.0, 1.32},
			{1.03, 1.16, 1.49},
			{1.21, 1.34, 1.67},
			{1.4, 1.53, 1.86},
			{1.6, 1.73, 2.05},
			{1.81, 1.94, 2.26},
			{2.03, 2.16, 2.49},
			{2.26, 2.39, 2.72},
			{2.5, 2.63, 2.96},
			{2.76, 2.89, 3.21},
			{3.02, 3.15, 3.48},
			{3.29, 3.43, 3.75},
			{3.58, 3.71, 4.04}
	};

	private double[] fourthFactors = {0.79, 0.79, 0.78};

	/**
	 * 13 rows, matching tenthTable and eleventhTable rather than ninthTable.
	 */
	private double[][] twelfthTable = {
			{1.74, 2.34, 3.27},
			{1.95, 2.56, 3.49},
			{2.19, 2.79, 3.72},
			{2.43, 3.04, 3.96},
			{2.69, 3.3, 4.22},
			{2.97, 3.57, 4.5},
			{3.25, 3.86, 4.79},
			{3.56, 4.16, 5.09},
			{3.87, 4.48, 5.4},
			{4.2, 4.81, 5.74},
			{4.55, 5.15, 6.08},
			{4.9, 5.51, 6.44},
			{5.28, 5.88, 6.81}
	};

	/**
	 * Returns the cell as stored. For example, getMaleFvc(0, 2) gives 1.73 and getMaleFvc(11, 0)
	 * gives 6.65, while row 12 throws even though the female tables accept it.
	 */
	final double getMaleFvc(int row, int col) {
		return maleFvcTable[row][col];
	}

	/**
	 * getMaleFev1(5, 1) reads the row {2.82, 2.90, 3.26} and returns 2.90.
	 */
	final double getMaleFev1(int row, int col) {
		return maleFev1Table[row][col];
	}

	/**
	 * getMaleFev1FvcRatio(2) returns 0.85; an index of 3 or a negative index throws.
	 */
	final double getMaleFev1FvcRatio(int index) {
		return maleFev1FvcRatios[index];
	}

	/**
	 * getMalePef(11, 2) returns 11.07, the largest cell of the male tables.
	 */
	final double getMalePef(int row, int col) {
		return malePefTable[row][col];
	}

	/**
	 * Row 12 is the extra row the male tables lack; getFemaleFvc(12, 0) returns 5.54.
	 */
	final double getFemaleFvc(int row, int col) {
		return femaleFvcTable[row][col];
	}

	/**
	 * getFemaleFev1(12, 2) returns 4.98, the table's last cell.
	 */
	final double getFemaleFev1(int row, int col) {
		return femaleFev1Table[row][col];
	}

	/**
	 * Returns 0.89 for indexes 0 and 1 and 0.88 for index 2.
	 */
	final double getFemaleFev1FvcRatio(int index) {
		return femaleFev1FvcRatios[index];
	}

	/**
	 * getFemalePef(0, 1) returns 3.19.
	 */
	final double getFemalePef(int row, int col) {
		return femalePefTable[row][col];
	}
}
