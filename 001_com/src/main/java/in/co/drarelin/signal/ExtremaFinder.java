/*
 * Locates local minima and maxima of a sampled series from the signs of consecutive first
 * differences, returning indices into the original array. Both methods check the license first.
 * When nothing is found they return the single index 1, so the result is never empty.
 */
package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;
import java.util.List;

public final class ExtremaFinder {

    public static int[] findValleys(double[] arr) throws VitalsLicenseException {

        LicenseCheck.checkLicense();

        // differenceArray[i] is the step from arr[i] to arr[i+1]; an empty arr makes the size −1
        // and throws NegativeArraySizeException.
        double[] differenceArray = new double[arr.length - 1];

        for (int i = 0; i < arr.length - 1; i++) {
            differenceArray[i] = arr[i + 1] - arr[i];
        }

        List<Integer> valleyList = new ArrayList<>();

        for (int i = 1; i < differenceArray.length - 1; i++) {
            // A falling step followed by a rising one puts the valley at the shared sample i+1.
            // The scan begins at difference 1, so only indices from 2 up can be reported;
            // [3,2,1,2] has differences [−1,−1,1] and yields 2.
            if (differenceArray[i] < 0 && differenceArray[i + 1] > 0) {
                valleyList.add(i + 1);
            }
        }

        int[] valleyIndexes = new int[valleyList.size()];

        if (valleyIndexes.length == 0) {
            valleyIndexes = new int[]{1};
            return valleyIndexes;
        }

        int idx = 0;
        for (int i = 0; i < valleyList.size(); i++) {
            valleyIndexes[idx] = valleyList.get(i);
            idx++;
        }

        return valleyIndexes;
    }

    public static int[] findPeaks(double[] arr) throws VitalsLicenseException {
        LicenseCheck.checkLicense();
        double[] differenceArray = new double[arr.length - 1];

        for (int i = 0; i < arr.length - 1; i++) {
            differenceArray[i] = arr[i + 1] - arr[i];
        }

        List<Integer> peakList = new ArrayList<>();

        for (int i = 0; i < differenceArray.length - 1; i++) {
            // A rising step followed by a falling one marks a peak at i+1; for [1,3,2] the
            // differences are [2,−1], giving index 1.
            if (differenceArray[i] > 0 && differenceArray[i + 1] < 0) {
                peakList.add(i + 1);
            }
        }

        int[] peakIndexes = new int[peakList.size()];

        if (peakIndexes.length == 0) {
            peakIndexes = new int[]{1};
            return peakIndexes;
        }

        for (int i = 0; i < peakList.size(); i++) {
            peakIndexes[i] = peakList.get(i);
        }

        return peakIndexes;
    }
}
