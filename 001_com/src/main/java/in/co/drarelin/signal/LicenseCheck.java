/*
 * Holds the process-wide license state alongside statistics helpers over arrays and lists.
 * validateLicense parses a key and decrypts its payload; on success it sets the static expiry
 * date, validity flag and info string. checkLicense reads that state and is called at the start of
 * most helpers here, and of constructors and methods across the package. validateLicense must
 * therefore succeed before any of them is used. The short methods near the end are alternate names
 * that delegate to the main helpers.
 */
package in.co.drarelin.signal;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class LicenseCheck {

    /**
     * Set only by a successful validateLicense, and cleared by checkLicense once the expiry date
     * has passed.
     */
    private static boolean licenseValid;
    /**
     * Null until a key validates; checkLicense treats null as no license.
     */
    private static Date expiryDate;
    /**
     * The decrypted payload without its last two characters after a successful validation, and
     * empty before that.
     */
    private static String licenseInfo = "";

    public static Extremes findMax(double[] arr) throws VitalsLicenseException {
        return findMaxInRange(arr, 0, arr.length);
    }

    /**
     * Scans the half-open range [low, high) and returns the index and value of the largest
     * element; on ties the earlier index wins, so [1,5,5] over [0,3) gives index 1, max 5.
     */
    public static Extremes findMaxInRange(double[] arr, int low, int high) throws VitalsLicenseException {
        int index;
        double max;
        checkLicense();
        if (arr.length == 0 || low > arr.length || low > high || high > arr.length)
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Max and Index Value");
        // When low equals high the loop does not run and arr[low] itself is returned.
        max = arr[low];
        index = low;
        for (int i = low + 1; i < high; i++) {
            if (arr[i] > max) {
                max = arr[i];
                index = i;
            }
        }
        return new Extremes(index, max);
    }

    public static Extremes findMaxInList(ArrayList<Double> list) throws VitalsLicenseException {
        double max;
        int index;
        int len = list.size();
        int low = 0;
        checkLicense();
        if (list.size() == 0 || list.size() < low || len < low || len > list.size()) {
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Max and Index Value");
        }
        // An empty list is rejected above before element 0 is read; as with arrays, the first
        // occurrence of the maximum is reported.
        max = list.get(low);
        index = low;
        for (int i = low + 1; i < len; i++) {
            if (list.get(i) > max) {
                max = list.get(i);
                index = i;
            }
        }
        return new Extremes(index, max);
    }

    public static Extremes findMin(double[] arr) throws VitalsLicenseException {
        return findMinInRange(arr, 0, arr.length);
    }

    public static Extremes findMinInRange(double[] arr, int low, int high) throws VitalsLicenseException {
        int index;
        double min;
        checkLicense();
        if (arr.length == 0 || low > arr.length || low > high || high > arr.length)
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Min and Index Value");
        // Ties keep the earlier index, so [2,1,1] gives index 1, min 1.
        min = arr[low];
        index = low;
        for (int i = low + 1; i < high; i++) {
            if (arr[i] < min) {
                min = arr[i];
                index = i;
            }
        }
        return new Extremes(index, min);
    }

    public static double mean(double[] arr) throws VitalsLicenseException {
        double sum = 0;
        int low = 0;
        int high = arr.length;
        checkLicense();
        if (arr.length == 0 || arr.length < low || high < low || high > arr.length) {
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Mean");
        }
        for (int i = low; i < high; i++) {
            sum += arr[i];
        }
        // Divides by the element count, so [1,2,3,4] gives 10/4 = 2.5; the empty-array check above
        // keeps the divisor positive.
        return sum / (high - low);
    }

    public static double meanOfList(ArrayList<Double> list) throws VitalsLicenseException {
        return meanInRange(list, 0, list.size());
    }

    public static double meanInRange(ArrayList<Double> list, int low, int high) throws VitalsLicenseException {
        double sum = 0;
        checkLicense();
        if (list.size() == 0 || low > list.size() || low > high || high > list.size()) {
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Mean");
        }
        for (int i = low; i < high; i++) {
            sum += list.get(i);
        }
        // Averages only [low, high); if low equals high on a non-empty list the result is 0/0,
        // which is NaN.
        return sum / (high - low);
    }

    public static double median(ArrayList<Double> list) throws VitalsLicenseException {
        double median;
        int low = 0;
        int high = list.size();
        checkLicense();
        if (list.size() == 0 || list.size() < low || high < low || high > list.size()) {
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Mean");
        }
        int listLength = high - low;
        if (listLength == 1)
            return list.get(0);

        // The values are copied into a primitive array so that sorting leaves the caller's list
        // untouched. An even count averages the two middle values: [4,1,3,2] sorts to [1,2,3,4]
        // and gives 2.5, while [3,1,2] gives 2.
        double[] sortedList = new double[listLength];

        for (int i = 0; i < sortedList.length; i++) {
            sortedList[i] = list.get(i + low);
        }

        Arrays.sort(sortedList);
        int middle = sortedList.length / 2;

        if (sortedList.length % 2 == 0) {
            median = (sortedList[middle - 1] + sortedList[middle]) / 2.0;
        } else {
            median = sortedList[middle];
        }
        return median;
    }

    public static double standardDeviation(ArrayList<Double> list) throws VitalsLicenseException {

        double sum = 0.0;
        double mean;
        double standardDeviation;
        int low = 0;
        int high = list.size();
        checkLicense();
        if (list.size() == 0 || list.size() < low || high < low || high > list.size()) {
            throw new IllegalArgumentException("Incorrect arguments passed - Unable to calculate Mean");
        }
        // Population form, dividing by n rather than n−1: [2,4,4,4,5,5,7,9] has mean 5 and squared
        // deviations summing to 32, so the result is sqrt(32/8) = 2.
        mean = meanInRange(list, low, high);
        for (int i = low; i < high; i++) {
            sum += Math.pow(list.get(i) - mean, 2);
        }
        standardDeviation = Math.sqrt(sum / (high - low));

        return standardDeviation;
    }

    public static boolean isSorted(double[] arr) {
        // Checks for non-decreasing order; equal neighbours pass, and arrays of length 0 or 1
        // return true.
        for (int i = 0; i < arr.length - 1; i++) {
            if (arr[i + 1] < arr[i])
                return false;
        }

        return true;
    }

    public static double[] differences(double[] arr) {
        double[] result = new double[arr.length - 1];

        for (int i = 0; i < arr.length - 1; i++) {
            result[i] = arr[i + 1] - arr[i];
        }

        return result;
    }

    public static double[] differencesInRange(double[] arr, int low, int high) {
        // Reads arr[high], so high must be below arr.length; [1,4,9,16] with low 1 and high 3
        // gives [5,7].
        double[] result = new double[high - low];

        for (int i = low; i < high; i++) {
            result[i - low] = arr[i + 1] - arr[i];
        }

        return result;
    }

    public static void reverse(double[] array) {
        // Swaps elements from both ends toward the middle in place; an odd-length array keeps its
        // centre element where it is.
        int i = 0;
        int j = array.length - 1;
        double tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
    }

    public static ArrayList<Integer> findValleys(double[] arr) {
        double[] diff = differences(arr);
        ArrayList<Integer> valleys = new ArrayList<>();
        // Records index i of the falling difference, which is one before the valley sample:
        // [3,1,2] has differences [−2,1] and yields 0, while the minimum is at arr[1]. If no
        // valley is found the list holds only 0.
        for (int i = 0; i < diff.length - 1; i++) {
            if (diff[i] < 0 && diff[i + 1] > 0) {
                valleys.add(i);
            }
        }

        if (valleys.size() <= 0) {
            valleys.add(0);
        }
        return valleys;
    }

    /**
     * Keeps indices whose diff entry is strictly positive when signIsPositive is true, or strictly
     * negative otherwise. Indices pointing at a zero difference are dropped either way, and each
     * index must lie inside diff.
     */
    public static ArrayList<Integer> filterBySign(ArrayList<Integer> inputList, double[] diff, boolean signIsPositive) {
        ArrayList<Integer> result = new ArrayList<>();

        for (int i = 0; i < inputList.size(); i++) {
            if (diff[inputList.get(i)] > 0 && signIsPositive) {
                result.add(inputList.get(i));
            } else if (diff[inputList.get(i)] < 0 && !signIsPositive) {
                result.add(inputList.get(i));
            }
        }

        return result;
    }

    public static boolean validateLicense(String licenseKey, String pkAlgKeyLen) throws VitalsLicenseException {
        // The five header characters are joined: the first three name the cipher transformation
        // and the last two give the key length in characters. Key text after position 55 is
        // appended to the data. Any parsing failure, such as a short key or non-digit length,
        // becomes INVALID_LICENSE.
        String base64data = "";
        String base64head = "";
        String nonBase64Encoded;
        byte[] licensePacket;
        int keyLength;
        String enFormat;
        try {
            // Each 11-character block holds 10 data characters followed by 1 header character
            for (int i = 0; i < 5; i++) {
                // For block i the data spans [11i, 11i+10) and the header character sits at
                // 11i+10; for i = 2 that is data 22–31 and header 32.
                base64data += licenseKey.substring((i + i * 10), i + (i + 1) * 10);
                base64head += licenseKey.substring(i + (i + 1) * 10, (i + 1) + (i + 1) * 10);
            }
            nonBase64Encoded = base64data + licenseKey.substring(5 + 5 * 10);
            keyLength = Integer.parseInt(base64head.substring(3, 5));
            enFormat = base64head.substring(0, 3);
        } catch (Exception e) {
            throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
        }

        int iv = 0;

        // The key is embedded somewhere in the data; try every offset until decryption succeeds
        while (iv + keyLength <= nonBase64Encoded.length()) {
            try {
                // Each pass uses the keyLength characters at offset iv as raw key bytes and
                // Base64-decodes the characters before and after that window as the ciphertext.
                // Any exception in the catch list below advances iv to the next offset.
                SecretKeySpec aesKey = new SecretKeySpec(nonBase64Encoded.substring(iv, iv + keyLength).getBytes(), enFormat);
                Cipher cipher = Cipher.getInstance(enFormat);
                cipher.init(Cipher.DECRYPT_MODE, aesKey);
                Class<?> base64Class;
                boolean isJavaBase64 = false;
                try {
                    // Base64 is reached by reflection, so the code runs where java.util.Base64
                    // exists and otherwise falls back to android.util.Base64; if neither exists,
                    // validation stops at once.
                    base64Class = Class.forName("java.util.Base64");
                    if (base64Class != null)
                        isJavaBase64 = true;
                } catch (ClassNotFoundException e) {
                    try {
                        base64Class = Class.forName("android.util.Base64");
                    } catch (ClassNotFoundException e1) {
                        throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
                    }
                }

                try {
                    if (isJavaBase64) {
                        Object base64Obj = base64Class.getMethod("getDecoder").invoke(null);
                        Method decode = base64Obj.getClass().getMethod("decode", String.class);
                        licensePacket = (byte[]) decode.invoke(base64Obj, (nonBase64Encoded.substring(0, iv) + nonBase64Encoded.substring(iv + keyLength)));

                    } else {
                        Method decode = base64Class.getMethod("decode", String.class, int.class);
                        // The android decoder takes a flags argument, and 0 selects its default
                        // behaviour.
                        licensePacket = (byte[]) decode.invoke(null, (nonBase64Encoded.substring(0, iv) + nonBase64Encoded.substring(iv + keyLength)), 0);
                    }
                } catch (NoSuchMethodException e) {
                    throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
                } catch (IllegalAccessException e) {
                    throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
                }

                byte[] decryptedKey = cipher.doFinal(licensePacket);

                String decrypted = new String(decryptedKey);

                // The last plaintext character must equal pkAlgKeyLen, ignoring case.
                if (!decrypted.substring(decrypted.length() - 1).equalsIgnoreCase(pkAlgKeyLen)) {
                    throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
                }

                // The expiry text lies at a position fixed by keyLength, from 4·keyLength +
                // keyLength/2 + 3 up to 6·keyLength − 1 exclusive; for keyLength 16 that is
                // characters 75 to 94.
                String expiry = decrypted.toString().substring((keyLength * 4) + (keyLength / 2) + 5 - 2, (keyLength * 6 - 1));

                DateFormat df = new SimpleDateFormat(Matrix.DATE_FORMAT, Locale.getDefault());
                expiryDate = df.parse(expiry);

                // expiryDate is already stored when this throws, so later checkLicense calls
                // report expiry rather than an invalid license.
                if (expiryDate.before(new Date())) {
                    throw new VitalsLicenseException(Matrix.LICENSE_EXPIRED);
                }
                licenseValid = true;
                // Dropping the last two characters removes the pkAlgKeyLen character checked
                // above.
                licenseInfo = decrypted.substring(0, decrypted.length() - 2);
                return true;

            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | ParseException | IllegalArgumentException | InvocationTargetException ignored) {
                iv++;
            }
        }
        // Reached only when every offset failed; state from an earlier successful call is left as
        // it was.
        throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
    }

    public static boolean checkLicense() throws VitalsLicenseException {
        // The order matters. A null date means no key has validated. A past date both clears the
        // flag and reports expiry, so an expired license stays rejected until validateLicense
        // succeeds again.
        if (expiryDate == null) {
            throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
        } else if (expiryDate.before(new Date())) {
            licenseValid = false;
            throw new VitalsLicenseException(Matrix.LICENSE_EXPIRED);
        } else if (!licenseValid) {
            throw new VitalsLicenseException(Matrix.INVALID_LICENSE);
        } else {
            return true;
        }
    }

    public static boolean verify() throws VitalsLicenseException {
        return checkLicense();
    }

    public static Extremes arrayMax(double[] arr) throws VitalsLicenseException {
        return findMax(arr);
    }

    public static Extremes findMax(ArrayList<Double> list) throws VitalsLicenseException {
        return findMaxInList(list);
    }

    public static Extremes rangeMax(double[] arr, int low, int high) throws VitalsLicenseException {
        return findMaxInRange(arr, low, high);
    }

    public static double arrayMean(double[] arr) throws VitalsLicenseException {
        return mean(arr);
    }

    public static double mean(ArrayList<Double> list) throws VitalsLicenseException {
        return meanOfList(list);
    }

    public static Date getExpiryDate() {
        return expiryDate;
    }

    public static String getLicenseInfo() {
        return licenseInfo;
    }
}
