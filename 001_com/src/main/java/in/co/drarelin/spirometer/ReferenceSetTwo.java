/*
 * Holds a third set of fixed lookup tables with public getters, the same shape as the other
 * reference set classes in this package: 12-row male tables, 13-row female tables, three columns
 * each, and three-entry ratio arrays. The getters index the arrays directly, so callers must keep
 * rows, columns and ratio indexes in range or an ArrayIndexOutOfBoundsException propagates. Each
 * field sits just above the getter that reads it. Nothing in this class writes the arrays after
 * initialisation.
 */
package in.co.drarelin.spirometer;

@SuppressWarnings("CyclicClassDependency")
public final class ReferenceSetTwo {

	/**
	 * Within each row, column 1 is slightly below column 0 and column 2 is highest, as row 0 reads
	 * 1.23, 1.20 and 1.38.
	 */
	private double[][] maleFvcTable = {
			{1.23, 1.20, 1.38},
			{1.55, 1.52, 1.7},
			{1.89, 1.85, 2.04},
			{2.24, 2.21, 2.4},
			{2.62, 2.59, 2.78},
			{3.02, 2.98, 3.17},
			{3.43, 3.40, 3.59},
			{3.87, 3.84, 4.02},
			{4.32, 4.29, 4.48},
			{4.80, 4.76, 4.95},
			{5.29, 5.26, 5.44},
			{5.8, 5.77, 5.96}
	};

	/**
	 * getMaleFvc(0, 0) returns 1.23 and getMaleFvc(11, 2) returns 5.96.
	 */
	public final double getMaleFvc(int row, int col) {
		return maleFvcTable[row][col];
	}

	/**
	 * 12 rows, so row 12 throws here although it is valid on femaleFvcTable.
	 */
	private double[][] maleFev1Table = {
			{1.08, 1.12, 1.37},
			{1.33, 1.37, 1.62},
			{1.6, 1.64, 1.89},
			{1.88, 1.92, 2.18},
			{2.18, 2.22, 2.47},
			{2.49, 2.53, 2.79},
			{2.82, 2.86, 3.12},
			{3.17, 3.21, 3.46},
			{3.53, 3.57, 3.82},
			{3.9, 3.94, 4.2},
			{4.29, 4.33, 4.59},
			{4.7, 4.74, 4.99}
	};

	/**
	 * getMaleFev1(11, 2) returns 4.99; row 12 throws.
	 */
	public final double getMaleFev1(int row, int col) {
		return maleFev1Table[row][col];
	}

	/**
	 * All three entries differ: 0.88, 0.87 and 0.86 for indexes 0, 1 and 2.
	 */
	private double[] maleFev1FvcRatios = {0.88, 0.87, 0.86};

	/**
	 * Looks up by a single index; an index of 3 throws.
	 */
	public final double getMaleFev1FvcRatio(int index) {
		return maleFev1FvcRatios[index];
	}

	/**
	 * 12 rows, so every male getter has a row range of 0 to 11.
	 */
	private double[][] malePefTable = {
			{2.72, 2.81, 3.69},
			{3.24, 3.34, 4.21},
			{3.8, 3.89, 4.77},
			{4.38, 4.48, 5.35},
			{5.0, 5.10, 5.97},
			{5.65, 5.75, 6.62},
			{6.34, 6.43, 7.31},
			{7.05, 7.15, 8.02},
			{7.8, 7.89, 8.77},
			{8.57, 8.67, 9.54},
			{9.38, 9.48, 10.35},
			{10.23, 10.32, 11.19}
	};

	/**
	 * getMalePef(11, 1) returns 10.32.
	 */
	public final double getMalePef(int row, int col) {
		return malePefTable[row][col];
	}

	/**
	 * 13 rows, giving the female getters a row range of 0 to 12.
	 */
	private double[][] femaleFvcTable = {
			{1.02, 1.05, 1.27},
			{1.26, 1.3, 1.51},
			{1.52, 1.56, 1.77},
			{1.8, 1.83, 2.05},
			{2.09, 2.13, 2.34},
			{2.4, 2.43, 2.65},
			{2.72, 2.76, 2.97},
			{3.06, 3.1, 3.31},
			{3.42, 3.45, 3.67},
			{3.79, 3.83, 4.04},
			{4.18, 4.21, 4.43},
			{4.58, 4.62, 4.83},
			{5.0, 5.03, 5.25}
	};

	/**
	 * getFemaleFvc(12, 2) returns 5.25.
	 */
	public final double getFemaleFvc(int row, int col) {
		return femaleFvcTable[row][col];
	}

	/**
	 * 13 rows, like femaleFvcTable.
	 */
	private double[][] femaleFev1Table = {
			{0.92, 1.03, 1.32},
			{1.11, 1.23, 1.52},
			{1.32, 1.44, 1.73},
			{1.54, 1.66, 1.95},
			{1.77, 1.89, 2.18},
			{2.02, 2.14, 2.43},
			{2.28, 2.39, 2.68},
			{2.55, 2.66, 2.95},
			{2.83, 2.95, 3.24},
			{3.13, 3.24, 3.53},
			{3.44, 3.55, 3.84},
			{3.76, 3.87, 4.16},
			{4.09, 4.21, 4.5}
	};

	/**
	 * getFemaleFev1(12, 1) returns 4.21.
	 */
	public final double getFemaleFev1(int row, int col) {
		return femaleFev1Table[row][col];
	}

	/**
	 * Indexes 0 and 1 give 0.90 and index 2 gives 0.89.
	 */
	private double[] femaleFev1FvcRatios = {0.90, 0.90, 0.89};

	/**
	 * getFemaleFev1FvcRatio(2) returns 0.89; a negative index throws.
	 */
	public final double getFemaleFev1FvcRatio(int index) {
		return femaleFev1FvcRatios[index];
	}
	/**
	 * 13 rows like the other female tables.
	 */
	private double[][] femalePefTable = {
			{2.65, 2.98, 3.8},
			{3.01, 3.33, 4.15},
			{3.38, 3.71, 4.53},
			{3.78, 4.11, 4.93},
			{4.21, 4.54, 5.36},
			{4.66, 4.98, 5.8},
			{5.13, 5.45, 6.27},
			{5.62, 5.95, 6.77},
			{6.14, 6.46, 7.28},
			{6.67, 7.0, 7.82},
			{7.24, 7.56, 8.38},
			{7.82, 8.15, 8.97},
			{8.43, 8.76, 9.57}
	};

	/**
	 * getFemalePef(12, 2) returns 9.57.
	 */
	public final double getFemalePef(int row, int col) {
		return femalePefTable[row][col];
	}

	/**
	 * 12 rows by 3 columns.
	 */
	private double[][] seventhTable = {
			{0.79, 0.76, 0.95},
			{1.05, 1.02, 1.21},
			{1.33, 1.3, 1.49},
			{1.63, 1.59, 1.78},
			{1.94, 1.91, 2.09},
			{2.26, 2.23, 2.42},
			{2.61, 2.57, 2.76},
			{2.96, 2.93, 3.12},
			{3.34, 3.31, 3.49},
			{3.73, 3.7, 3.88},
			{4.13, 4.1, 4.29},
			{4.56, 4.52, 4.71}
	};

	/**
	 * 12 rows by 3 columns.
	 */
	private double[][] eighthTable = {
			{0.69, 0.73, 0.99},
			{0.89, 0.93, 1.19},
			{1.11, 1.15, 1.4},
			{1.34, 1.38, 1.63},
			{1.58, 1.62, 1.87},
			{1.83, 1.87, 2.12},
			{2.09, 2.13, 2.39},
			{2.37, 2.41, 2.67},
			{2.66, 2.7, 2.95},
			{2.96, 3.0, 3.26},
			{3.28, 3.32, 3.57},
			{3.6, 3.64, 3.9}
	};

	/**
	 * Three entries, the same length as the ratio arrays.
	 */
	private double[] thirdFactors = {0.77, 0.77, 0.76};

	/**
	 * 12 rows by 3 columns.
	 */
	private double[][] ninthTable = {
			{1.46, 1.56, 2.43},
			{1.83, 1.92, 2.8},
			{2.21, 2.31, 3.18},
			{2.62, 2.71, 3.59},
			{3.04, 3.14, 4.01},
			{3.49, 3.59, 4.46},
			{3.97, 4.06, 4.94},
			{4.46, 4.56, 5.43},
			{4.98, 5.07, 5.95},
			{5.51, 5.61, 6.48},
			{6.07, 6.17, 7.04},
			{6.66, 6.75, 7.62}
	};

	/**
	 * 13 rows, like the female tables.
	 */
	private double[][] tenthTable = {
			{0.66, 0.7, 0.91},
			{0.86, 0.9, 1.11},
			{1.07, 1.1, 1.32},
			{1.29, 1.33, 1.54},
			{1.52, 1.56, 1.78},
			{1.77, 1.81, 2.02},
			{2.03, 2.07, 2.28},
			{2.30, 2.34, 2.55},
			{2.59, 2.62, 2.84},
			{2.88, 2.92, 3.14},
			{3.19, 3.23, 3.45},
			{3.52, 3.55, 3.77},
			{3.85, 3.89, 4.10}
	};

	/**
	 * 12 rows here, whereas eleventhTable in the other two reference sets has 13.
	 */
	private double[][] eleventhTable = {
			{0.77, 0.89, 1.18},
			{0.94, 1.05, 1.34},
			{1.11, 1.23, 1.52},
			{1.29, 1.41, 1.7},
			{1.49, 1.60, 1.89},
			{1.69, 1.81, 2.1},
			{1.90, 2.02, 2.31},
			{2.13, 2.24, 2.53},
			{2.36, 2.48, 2.77},
			{2.60, 2.72, 3.01},
			{2.86, 2.97, 3.26},
			{3.12, 3.24, 3.53}
	};

	private double[] fourthFactors = {0.79, 0.79, 0.78};

	/**
	 * 13 rows, like tenthTable.
	 */
	private double[][] twelfthTable = {
			{1.66, 1.99, 2.81},
			{1.88, 2.21, 3.03},
			{2.12, 2.44, 3.26},
			{2.37, 2.69, 3.51},
			{2.63, 2.95, 3.77},
			{2.90, 3.23, 4.05},
			{3.19, 3.52, 4.34},
			{3.50, 3.83, 4.65},
			{3.82, 4.15, 4.96},
			{4.15, 4.48, 5.3},
			{4.50, 4.83, 5.64},
			{4.86, 5.19, 6.01},
			{5.23, 5.56, 6.38}
	};
}
