/*
 * Reads the calibration record strings from VitalsStrips, prints each one, and checks its trailing
 * checksum field against a hash rebuilt from the other fields. Only when the two values are equal
 * does it print the field count and both hashes, then parse the fields in the order addStrip
 * writes them: type ordinal, code, method, six window integers, the threshold, then three groups
 * of four doubles.
 */
import in.co.drarelin.gluchobin.VitalsStrips;

import java.util.ArrayList;

public class TestFile {

	public static void main(String[] args) {
		
		ArrayList<String> strips = VitalsStrips.getStrips();
		
		for (int i = 0; i < strips.size(); i++) {
			System.out.println(strips.get(i).toString());
			// Each record should split into 23 fields: 10 header fields, 12 doubles and the
			// checksum. The string form of a double, such as -3.733017979957797E-5, holds no
			// comma, so the count does not vary with the values.
			String data[] = strips.get(i).toString().split(",");
			
			String hashString = "";
			// Joins every field but the last with commas, which gives back the record text that
			// stood before the appended checksum.
			for (int m = 0; m < data.length - 1; m++) {
				if (m > 0) {
					hashString += ",";
				}
				hashString += data[m];
			}
			
			// Checksum: hash code of the record without its trailing hash field, followed by its every 7th character
			String hash = hashString;
			for (int m = 0; m < hashString.length(); m += 7) {
				hash += hashString.charAt(m);
			}
			// Integer.parseInt takes the minus sign that a negative String.hashCode result
			// carries.
			if (hash.hashCode() == Integer.parseInt(data[data.length - 1])) {
				System.out.println(String.format("Data Size: %d, Hash: %s, Original Hash: %s", data.length, hash.hashCode(), data[data.length - 1]));
            	
		    	for (int j = 0; j < data.length - 1; j++) {
		    		int ctr = 0;
		    		// ctr walks the fields in the order addStrip formats them and starts again
		    		// from 0 on every pass of the j loop.
		    		int stripType = Integer.parseInt(data[ctr++]);
		    		String stripCode = data[ctr++];
		    		// The method field is the byte written as a decimal number.
		    		byte stripMethod = (byte) Integer.parseInt(data[ctr++]);
		    		int slope1Start = Integer.parseInt(data[ctr++]);
		    		int slope1End = Integer.parseInt(data[ctr++]);
		    		int slope2Start = Integer.parseInt(data[ctr++]);
		    		int slope2End = Integer.parseInt(data[ctr++]);
		    		int finalStart = Integer.parseInt(data[ctr++]);
		    		int finalEnd = Integer.parseInt(data[ctr++]);
		    		int rawThres = Integer.parseInt(data[ctr++]);
		    		
		    		double slopeConst[] = {Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++])};
		    		
		    		double tempSlope[] = {Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++])};

		    		double tempConstant[] = {Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++]),
		    				Double.parseDouble(data[ctr++])};
		    	}
			}
		}
	}

}
