/*
 * Builds a fixed, in-memory list of comma-separated calibration records for three strip types,
 * once, and hands it out through a static getter. The static instance is created when the class
 * loads, and its constructor calls the three add methods in order. The list therefore holds three
 * glucose records, then one haemoglobin record, then one cholesterol record. Each add method fills
 * local variables and passes them to addStrip, which formats them into one string and appends a
 * checksum of that string as its last field.
 */
package in.co.drarelin.gluchobin;

import java.util.ArrayList;

public class VitalsStrips {
	/**
	 * Only the ordinal is written into a record, so GLUCOSE is 0, HEAMOGLOBIN 1 and CHOLESTEROL 2.
	 * Reordering these constants changes the stored type numbers.
	 */
	private enum STRIP_TYPE {
		GLUCOSE,
		HEAMOGLOBIN,
		CHOLESTEROL
	};
	
	private ArrayList<String> strips;
	/**
	 * Built in the static initializer, so getStrips returns the list only after the constructor
	 * has filled it.
	 */
	private static VitalsStrips vStrips = new VitalsStrips();
	
	private VitalsStrips() {
		strips = new ArrayList<String>();
		addGlucoseStrips();
		addHeamoglobinStrips();
		addCholesterolStrips();
	}
	
	/**
	 * The three glucose records are built one after another from the same locals, so each later
	 * record inherits any value that is not reassigned before its addStrip call.
	 */
	private void addGlucoseStrips() {
		STRIP_TYPE stripType;
		String stripCode;
		byte stripMethod;
		int slope1Start, slope1End;
		int slope2Start, slope2End;
		int finalStart, finalEnd;
		int rawThres;
		// addStrip writes as many values as each array holds, so the record's 23-field layout
		// depends on these arrays staying at four.
		double slopeConst[] = new double[4];
		double tempSlope[] = new double[4];
		double tempConstant[] = new double[4];

		stripType = STRIP_TYPE.GLUCOSE;
		
		stripCode = "25";
		// The char literal fits in a byte, and addStrip prints it back as the letter through %c.
		stripMethod = 'V';
		slope1Start = slope1End = 0;
		slope2Start = slope2End = 0;
		finalStart = 1060;
		finalEnd = 1076;
		rawThres = 130;
		slopeConst[0] = 0.0000;
		slopeConst[1] = -0.0103;
		slopeConst[2] = 3.8542;
		slopeConst[3] = -130.0000;
		tempSlope[0] = 0.0000;
		tempSlope[1] = 0.0000;
		tempSlope[2] = -0.003318500693946;
		tempSlope[3] = 1.082986261745266;
		tempConstant[0] = 0.0000;
		tempConstant[1] = 0.0000;
		tempConstant[2] = 0.0000;
		tempConstant[3] = -1.4600;
		addStrip(stripType, 
								stripCode, 
								stripMethod, 
								slope1Start, 
								slope1End, 
								slope2Start, 
								slope2End, 
								finalStart, 
								finalEnd, 
								rawThres, 
								slopeConst, 
								tempSlope, 
								tempConstant);

		// The second record keeps code 25, method V, the 1060 to 1076 window and both temperature
		// arrays from the first record, changing only the threshold and slopeConst. Reusing the
		// arrays leaves the first record intact, because addStrip had already copied its values
		// into a string.
		rawThres = Integer.MAX_VALUE;
		slopeConst[0] = 0.0000;
		slopeConst[1] = 0.0000;
		slopeConst[2] = 2.2161;
		slopeConst[3] = -91.2700;

		addStrip(stripType, 
								stripCode, 
								stripMethod, 
								slope1Start, 
								slope1End, 
								slope2Start, 
								slope2End, 
								finalStart, 
								finalEnd, 
								rawThres, 
								slopeConst, 
								tempSlope, 
								tempConstant);

		// Every local except stripType is reassigned from here on, so only the GLUCOSE type
		// carries over from the records above.
		stripCode = "7065";
		stripMethod = 'A';
		slope1Start = slope1End = 0;
		slope2Start = slope2End = 0;
		finalStart = 1950;
		finalEnd = 2000;
		// Integer.MAX_VALUE is written into the record as 2147483647.
		rawThres = Integer.MAX_VALUE;
		slopeConst[0] = 0.0000;
		slopeConst[1] = 0.001062155671782;
		slopeConst[2] = -1.4410;
		slopeConst[3] = 403.1236299872172;
		tempSlope[0] = -3.733017979957797E-5;
		tempSlope[1] = 0.003189430158594;
		tempSlope[2] = -0.095941070737655;
		tempSlope[3] = 1.989284405246029;
		tempConstant[0] = 0.000000000000000;
		tempConstant[1] = -0.0004989990425973822;
		tempConstant[2] = -0.006554620230107;
		tempConstant[3] = 0.413626407837535;

		addStrip(stripType, 
								stripCode, 
								stripMethod, 
								slope1Start, 
								slope1End, 
								slope2Start, 
								slope2End, 
								finalStart, 
								finalEnd, 
								rawThres, 
								slopeConst, 
								tempSlope, 
								tempConstant);
	}
	
	private void addHeamoglobinStrips() {
		STRIP_TYPE stripType;
		String stripCode;
		byte stripMethod;
		int slope1Start, slope1End;
		int slope2Start, slope2End;
		int finalStart, finalEnd;
		int rawThres;
		double slopeConst[] = new double[4];
		double tempSlope[] = new double[4];
		double tempConstant[] = new double[4];

		stripType = STRIP_TYPE.HEAMOGLOBIN;
		
		stripCode = "8525";
		stripMethod = 'A';
		slope1Start = slope1End = 0;
		slope2Start = slope2End = 0;
		finalStart = 550;
		finalEnd = 600;
		rawThres = Integer.MAX_VALUE;
		slopeConst[0] = 0.0000;
		slopeConst[1] = -0.0000867703210925105;
		slopeConst[2] = 0.302038546682341;
		slopeConst[3] = -239.6873771401487;
		tempSlope[0] = -0.00002532579132668942;
		tempSlope[1] = 0.003886688739631;
		tempSlope[2] = -0.191993018159059;
		tempSlope[3] = 3.757266880691102;
		tempConstant[0] = 0.0002851244486715225;
		tempConstant[1] = -0.028602237969837;
		tempConstant[2] = 0.941120648627352;
		tempConstant[3] = -10.132403511918923;
		addStrip(stripType, 
								stripCode, 
								stripMethod, 
								slope1Start, 
								slope1End, 
								slope2Start, 
								slope2End, 
								finalStart, 
								finalEnd, 
								rawThres, 
								slopeConst, 
								tempSlope, 
								tempConstant);
	}
	
	private void addCholesterolStrips() {
		STRIP_TYPE stripType;
		String stripCode;
		byte stripMethod;
		int slope1Start, slope1End;
		int slope2Start, slope2End;
		int finalStart, finalEnd;
		int rawThres;
		double slopeConst[] = new double[4];
		double tempSlope[] = new double[4];
		double tempConstant[] = new double[4];

		stripType = STRIP_TYPE.CHOLESTEROL;
		
		stripCode = "9761";
		stripMethod = 'A';
		slope1Start = slope1End = 0;
		slope2Start = slope2End = 0;
		finalStart = 30800;
		finalEnd = 31000;
		rawThres = Integer.MAX_VALUE;
		slopeConst[0] = 0.0000;
		slopeConst[1] = 0.0000;
		slopeConst[2] = 0.268536209371197;
		slopeConst[3] = -24.661625170219505;
		// These all-zero arrays are still written, each value as 0.0, so this record has the same
		// 23 fields as the others.
		tempSlope[0] = 0.000;
		tempSlope[1] = 0.000;
		tempSlope[2] = 0.000;
		tempSlope[3] = 0.000;
		tempConstant[0] = 0.000;
		tempConstant[1] = 0.000;
		tempConstant[2] = 0.000;
		tempConstant[3] = 0.000;
		addStrip(stripType, 
								stripCode, 
								stripMethod, 
								slope1Start, 
								slope1End, 
								slope2Start, 
								slope2End, 
								finalStart, 
								finalEnd, 
								rawThres, 
								slopeConst, 
								tempSlope, 
								tempConstant);
	}
	
	private void addStrip(STRIP_TYPE aStripType, 
											String aStripCode,
											byte aStripMethod,
											int aSlope1Start,
											int aSlope1End,
											int aSlope2Start,
											int aSlope2End,
											int aFinalStart,
											int aFinalEnd,
											int aRawThres,
											double[] aSlopeConst,
											double[] aTempSlope,
											double[] aTempConstant) {
		// The ten header fields come first, then slopeConst, tempSlope and tempConstant in that
		// order, each double in its default string form.
		String strip = "";
		strip += String.format("%d,%s,%c,%d,%d,%d,%d,%d,%d,%d", 
														aStripType.ordinal(),
														aStripCode,
														aStripMethod,
														aSlope1Start,
														aSlope1End,
														aSlope2Start,
														aSlope2End,
														aFinalStart,
														aFinalEnd,
														aRawThres);
		
		for (int i = 0; i < aSlopeConst.length; i++) {
			strip += "," + aSlopeConst[i];
		}
		
		for (int i = 0; i < aTempSlope.length; i++) {
			strip += "," + aTempSlope[i];
		}
		
		for (int i = 0; i < aTempConstant.length; i++) {
			strip += "," + aTempConstant[i];
		}
		
		// Checksum: hash code of every 7th character of the record, appended as the last field
		String hash = "";
		// Example: the first glucose record starts "0,25,V,0,0,0,0,1060,1076,130,". Indices 0, 7,
		// 14, 21 and 28 give '0', '0', ',', '0', ',', so the sampled string begins "00,0,".
		for (int i = 0; i < strip.length(); i += 7) {
			hash += strip.charAt(i);
		}
		
		// String.hashCode can be negative, so this last field may carry a minus sign.
		strip += "," + hash.hashCode();
		
		// Records are appended in call order, which fixes each record's position in the list.
		strips.add(strip);		
	}
	
	public static ArrayList<String> getStrips() {
		// Returns the shared list itself, so any change a caller makes shows up in every later
		// call.
		return vStrips.strips;
	}

	public static String VERSION = "1.0.0.0";
	public static String RELEASE_DATE = "08-Jan-2016";
}
