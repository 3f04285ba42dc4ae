/*
 * Holds a second set of fixed lookup tables laid out like the other reference set classes in this
 * package, but its getters are public, so code in any package can read a cell. Each field is
 * declared just above the getter that reads it. Each getter indexes the array directly: rows 0 to
 * 11 for the male tables, rows 0 to 12 for the female tables, columns 0 to 2, and indexes 0 to 2
 * for the ratio arrays. An index outside those ranges throws ArrayIndexOutOfBoundsException.
 * Within this class the arrays are only read.
 */
package in.co.drarelin.spirometer;

@SuppressWarnings({"CyclicClassDependency", "CyclicClassDependency"})
public final class ReferenceSetThree {

	// 12 rows by 3 columns. Unlike maleFvcTable in ReferenceSetOne, column 1 here sits slightly
	// above column 0, as row 0 reads 1.55, 1.6 and 1.95.
	private double[][] maleFvcTable = {
			{1.55, 1.6, 1.95},
			{1.9, 1.94, 2.29},
			{2.26, 2.31, 2.66},
			{2.64, 2.69, 3.04},
			{3.04, 3.09, 3.44},
			{3.47, 3.52, 3.87},
			{3.91, 3.96, 4.31},
			{4.38, 4.43, 4.78},
			{4.87, 4.91, 5.27},
			{5.37, 5.42, 5.77},
			{5.9, 5.95, 6.3},
			{6.45, 6.5, 6.85}
	};

	// getMaleFvc(11, 2) returns 6.85; row 12 throws.
	public final double getMaleFvc(int row, int col) {
		return maleFvcTable[row][col];
	}

	// 12 rows, so the male row range stays 0 to 11.
	private double[][] maleFev1Table = {
			{1.36, 1.43, 1.75},
			{1.65, 1.72, 2.04},
			{1.95, 2.02, 2.35},
			{2.28, 2.35, 2.67},
			{2.62, 2.69, 3.01},
			{2.98, 3.05, 3.37},
			{3.36, 3.43, 3.75},
			{3.75, 3.82, 4.15},
			{4.16, 4.23, 4.56},
			{4.59, 4.66, 4.99},
			{5.04, 5.11, 5.44},
			{5.51, 5.58, 5.9}
	};

	// getMaleFev1(11, 1) returns 5.58.
	public final double getMaleFev1(int row, int col) {
		return maleFev1Table[row][col];
	}

	// Indexes 0 and 1 give 0.88 and index 2 gives 0.87.
	private double[] maleFev1FvcRatios = {0.88, 0.88, 0.87};

	// Looks up by a single index; 3 or any negative index throws.
	public final double getMaleFev1FvcRatio(int index) {
		return maleFev1FvcRatios[index];
	}

	// The step between rows grows from 0.58 between rows 0 and 1 to 0.93 between rows 10 and 11.
	private double[][] malePefTable = {
			{2.9, 3.03, 3.86},
			{3.48, 3.61, 4.44},
			{4.1, 4.23, 5.06},
			{4.75, 4.88, 5.71},
			{5.43, 5.56, 6.39},
			{6.15, 6.28, 7.11},
			{6.91, 7.04, 7.87},
			{7.7, 7.83, 8.66},
			{8.52, 8.65, 9.48},
			{9.38, 9.51, 10.34},
			{10.28, 10.41, 11.24},
			{11.21, 11.34, 12.17}
	};

	// getMalePef(11, 2) returns 12.17, the largest cell of the male tables here.
	public final double getMalePef(int row, int col) {
		return malePefTable[row][col];
	}

	// 13 rows, one more than the male tables.
	private double[][] femaleFvcTable = {
			{1.21, 1.36, 1.74},
			{1.47, 1.62, 1.99},
			{1.74, 1.89, 2.27},
			{2.03, 2.18, 2.55},
			{2.34, 2.49, 2.86},
			{2.66, 2.81, 3.18},
			{3.0, 3.15, 3.52},
			{3.35, 3.50, 3.88},
			{3.73, 3.88, 4.25},
			{4.11, 4.26, 4.64},
			{4.52, 4.67, 5.04},
			{4.94, 5.09, 5.47},
			{5.38, 5.53, 5.9}
	};

	// getFemaleFvc(12, 1) returns 5.53.
	public final double getFemaleFvc(int row, int col) {
		return femaleFvcTable[row][col];
	}

	private double[][] femaleFev1Table = {
			{1.14, 1.27, 1.6},
			{1.36, 1.49, 1.82},
			{1.59, 1.72, 2.05},
			{1.84, 1.97, 2.3},
			{2.1, 2.23, 2.56},
			{2.38, 2.51, 2.83},
			{2.67, 2.8, 3.12},
			{2.97, 3.1, 3.43},
			{3.29, 3.42, 3.74},
			{3.62, 3.75, 4.07},
			{3.97, 4.1, 4.42},
			{4.33, 4.46, 4.78},
			{4.7, 4.83, 5.15}
	};

	// getFemaleFev1(12, 0) returns 4.7.
	public final double getFemaleFev1(int row, int col) {
		return femaleFev1Table[row][col];
	}

	// All three entries differ, unlike maleFev1FvcRatios, whose first two match.
	private double[] femaleFev1FvcRatios = {0.91, 0.90, 0.89};

	// getFemaleFev1FvcRatio(1) returns 0.90.
	public final double getFemaleFev1FvcRatio(int index) {
		return femaleFev1FvcRatios[index];
	}

	private double[][] femalePefTable = {
			{2.6, 3.08, 3.8},
			{3.0, 3.48, 4.2},
			{3.43, 3.9, 4.63},
			{3.88, 4.35, 5.08},
			{4.35, 4.83, 5.55},
			{4.86, 5.33, 6.06},
			{5.39, 5.86, 6.59},
			{5.94, 6.42, 7.14},
			{6.52, 7.0, 7.72},
			{7.13, 7.6, 8.33},
			{7.76, 8.23, 8.96},
			{8.42, 8.89, 9.62},
			{9.1, 9.57, 10.3}
	};

	// getFemalePef(12, 2) returns 10.3.
	public final double getFemalePef(int row, int col) {
		return femalePefTable[row][col];
	}

	// 12 rows by 3 columns.
	private double[][] seventhTable = {
			{1.12, 1.17, 1.52},
			{1.41, 1.45, 1.80},
			{1.71, 1.76, 2.11},
			{2.03, 2.08, 2.43},
			{2.37, 2.41, 2.76},
			{2.72, 2.77, 3.12},
			{3.09, 3.14, 3.49},
			{3.48, 3.53, 3.88},
			{3.89, 3.94, 4.29},
			{4.31, 4.36, 4.71},
			{4.75, 4.8, 5.15},
			{5.21, 5.26, 5.61}
	};

	// 12 rows by 3 columns.
	private double[][] eighthTable = {
			{1.0, 1.07, 1.39},
			{1.24, 1.31, 1.64},
			{1.5, 1.57, 1.90},
			{1.78, 1.84, 2.17},
			{2.06, 2.13, 2.46},
			{2.36, 2.43, 2.76},
			{2.68, 2.75, 3.08},
			{3.01, 3.08, 3.41},
			{3.36, 3.43, 3.75},
			{3.72, 3.79, 4.12},
			{4.10, 4.17, 4.49},
			{4.49, 4.56, 4.88}
	};

	private double[] thirdFactors = {0.79, 0.79, 0.78};

	// 12 rows by 3 columns.
	private double[][] ninthTable = {
			{1.65, 1.78, 2.61},
			{2.06, 2.19, 3.03},
			{2.51, 2.64, 3.47},
			{2.98, 3.11, 3.94},
			{3.47, 3.6, 4.43},
			{3.99, 4.12, 4.95},
			{4.53, 4.66, 5.49},
			{5.1, 5.23, 6.06},
			{5.7, 5.83, 6.66},
			{6.32, 6.45, 7.28},
			{6.96, 7.09, 7.92},
			{7.63, 7.76, 8.6}
	};

	// 13 rows, like the female tables.
	private double[][] tenthTable = {
			{0.86, 1.01, 1.39},
			{1.07, 1.22, 1.60},
			{1.30, 1.45, 1.82},
			{1.53, 1.68, 2.06},
			{1.78, 1.93, 2.31},
			{2.04, 2.19, 2.57},
			{2.32, 2.47, 2.84},
			{2.61, 2.76, 3.13},
			{2.91, 3.06, 3.44},
			{3.23, 3.38, 3.75},
			{3.56, 3.71, 4.08},
			{3.9, 4.05, 4.43},
			{4.26, 4.41, 4.78}
	};

	// 13 rows, like tenthTable.
	private double[][] eleventhTable = {
			{0.85, 0.98, 1.30},
			{1.03, 1.15, 1.48},
			{1.21, 1.34, 1.67},
			{1.42, 1.55, 1.87},
			{1.63, 1.76, 2.08},
			{1.85, 1.98, 2.31},
			{2.09, 2.22, 2.54},
			{2.33, 2.46, 2.79},
			{2.59, 2.72, 3.05},
			{2.86, 2.99, 3.32},
			{3.14, 3.27, 3.6},
			{3.44, 3.57, 3.89},
			{3.74, 3.87, 4.2}
	};

	private double[] fourthFactors = {0.81, 0.81, 0.80};

	// This table has 12 rows here, whereas twelfthTable in ReferenceSetOne has 13.
	private double[][] twelfthTable = {
			{1.65, 1.78, 2.61},
			{2.06, 2.19, 3.03},
			{2.51, 2.64, 3.47},
			{2.98, 3.11, 3.94},
			{3.47, 3.60, 4.43},
			{3.99, 4.12, 4.95},
			{4.53, 4.66, 5.49},
			{5.10, 5.23, 6.06},
			{5.70, 5.83, 6.66},
			{6.32, 6.45, 7.28},
			{6.96, 7.09, 7.92},
			{7.63, 7.76, 8.60}
	};
}
