/*
 * Tests Spirometer's predicted lung values and its grading of measured results. Adult and child
 * predictions are compared with the NHANES III equation through eq(), using the coefficients of
 * the table row and column the height and age select. Children are predicted at their row's
 * height, not their own. p_height and p_age are the row and column lookups behind this, and
 * heights outside the tables switch to linear regression formulas.
 */
package in.co.drarelin.spirometer;

import static in.co.drarelin.spirometer.Spirometer.ETHINICITY.AFRICAN_AMERICAN;
import static in.co.drarelin.spirometer.Spirometer.ETHINICITY.CAUCASIAN;
import static in.co.drarelin.spirometer.Spirometer.ETHINICITY.MEXICAN_AMERICAN;
import static in.co.drarelin.spirometer.Spirometer.GENDER.FEMALE;
import static in.co.drarelin.spirometer.Spirometer.GENDER.MALE;
import static in.co.drarelin.spirometer.Spirometer.SPIROMETRY_RESULT.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Expected values come from the NHANES III equations b0 + b1*age + b2*age^2 + b3*cm^2 (Hankinson 1999). */
public class SpirometerTest {

    /**
     * Worked example: the adult male FEV1 at age 40 and 175 cm is 0.5536 - 0.5212 - 0.2752 +
     * 4.3175, about 4.07.
     */
    static double eq(double b0, double b1, double b2, double b3, double age, double cm) {
        return b0 + b1 * age + b2 * age * age + b3 * cm * cm;
    }

    static void near(double expected, double actual) {
        // Tolerance is just over 0.005.
        assertEquals(expected, actual, 0.0051);
    }

    @Test
    public void predictsAdultsFromTheHeightByAgeTables() {
        Spirometer s = new Spirometer(CAUCASIAN, MALE, 40, 175, 70);
        near(eq(0.5536, -0.01303, -0.000172, 0.00014098, 40, 175), s.getFEV1());
        near(eq(-0.1933, 0.00064, -0.000269, 0.00018642, 40, 175), s.getFVC());
        near(eq(1.0523, 0.08272, -0.001301, 0.00024962, 40, 175), s.getPEF());
        near(eq(0.1102, -0.00842, -0.000223, 0.00018188, 40, 175), s.getFEV6());
        near(eq(2.7006, -0.04995, 0, 0.00010345, 40, 175), s.getFEF25_75());
        // The ratio formula gives a percentage and the getter a fraction: (88.066 - 8.264) / 100 =
        // 0.798.
        assertEquals((88.066 - 0.2066 * 40) / 100, s.getFEV1FVCRatio(), 0.0001);
        assertEquals((87.34 - 0.1382 * 40) / 100, s.getFEV1FEV6Ratio(), 0.0001);
        // Males under 20 take the pediatric equations.
        near(eq(-0.2584, -0.20415, 0.010133, 0.00018642, 16, 170), new Spirometer(CAUCASIAN, MALE, 16, 170, 60).getFVC());
        s = new Spirometer(AFRICAN_AMERICAN, FEMALE, 30, 160, 60);
        near(eq(0.3433, -0.01283, -0.000097, 0.00010846, 30, 160), s.getFEV1());
        near(eq(-0.3039, 0.00536, -0.000265, 0.00013606, 30, 160), s.getFVC());
        s = new Spirometer(MEXICAN_AMERICAN, MALE, 50, 170, 70);
        near(eq(0.6306, -0.02928, 0, 0.00015104, 50, 170), s.getFEV1());
        near(eq(0.0870, 0.06580, -0.001195, 0.00030243, 50, 170), s.getPEF());
        assertEquals((92.36 - 0.2248 * 50) / 100, new Spirometer(MEXICAN_AMERICAN, FEMALE, 50, 150, 50).getFEV1FVCRatio(), 0.0001);
    }

    @Test
    public void predictsChildrenFromTheFallbackRowsAndColumns() {
        // 140 cm falls in the 57 in male row, age 10 in the 10-year column.
        Spirometer s = new Spirometer(CAUCASIAN, MALE, 10, 140, 30);
        // Children are predicted at their row's height: 57 in is 144.78 cm, not the 140 cm passed
        // in.
        near(eq(-0.2584, -0.20415, 0.010133, 0.00018642, 10, 57 * 2.54), s.getFVC());
        near(eq(-0.7453, -0.04106, 0.004477, 0.00014098, 10, 57 * 2.54), s.getFEV1());
        // A child's FEV1/FVC ratio is the fixed 0.86, not an age formula.
        assertEquals(0.86, s.getFEV1FVCRatio(), 1e-9);
        // 120 cm: the 48 in female row; age 8: first column.
        near(eq(-1.2398, 0.16375, 0, 0.00019746, 8, 48 * 2.54), new Spirometer(AFRICAN_AMERICAN, FEMALE, 8, 120, 25).getPEF());
        // Mexican-American male FVC and female FEV1 (63 in and 60 in rows, 15-year column).
        near(eq(-0.7571, -0.0952, 0.006619, 0.00017823, 15, 63 * 2.54), new Spirometer(MEXICAN_AMERICAN, MALE, 15, 160, 50).getFVC());
        near(eq(-0.9641, 0.06490, 0, 0.00012154, 15, 60 * 2.54), new Spirometer(MEXICAN_AMERICAN, FEMALE, 12, 150, 40).getFEV1());
    }

    @Test
    public void gradesTheMeasuredResult() {
        Spirometer s = new Spirometer(CAUCASIAN, MALE, 40, 175, 70);
        double fvc = s.getFVC(), fev1 = s.getFEV1(), pef = s.getPEF();
        // Measurements are given as fractions of this patient's predicted values; 90% of both with
        // ratio 0.75 grades NORMAL.
        assertEquals(NORMAL, s.SpiroResult(0.9 * fvc, 0.9 * fev1, pef, 0.75));
        // The percentage is kept as a fraction from the last SpiroResult call.
        assertEquals(0.9, s.getPercentFVC(), 1e-9);
        assertEquals(MILD_RESTRICTION, s.SpiroResult(0.75 * fvc, 0.75 * fev1, pef, 0.75));
        // A normal FEV1 does not make a reduced FVC normal.
        assertEquals(MILD_RESTRICTION, s.SpiroResult(0.75 * fvc, 0.9 * fev1, pef, 0.75));
        assertEquals(MODERATE_RESTRICTION, s.SpiroResult(0.6 * fvc, 0.6 * fev1, pef, 0.75));
        assertEquals(SEVERE_RESTRICTION, s.SpiroResult(0.4 * fvc, 0.4 * fev1, pef, 0.75));
        // FVC at 70% together with a low ratio of 0.6 counts as mixed, not as restriction alone.
        assertEquals(MIXED_CASE, s.SpiroResult(0.7 * fvc, 0.5 * fev1, pef, 0.6));
        // With FVC normal and ratio 0.6, the obstruction grade follows FEV1: 75%, 65%, 50% and 30%
        // give mild through very severe.
        assertEquals(MILD_OBSTRUCTION, s.SpiroResult(0.9 * fvc, 0.75 * fev1, pef, 0.6));
        assertEquals(MODERATE_OBSTRUCTION, s.SpiroResult(0.9 * fvc, 0.65 * fev1, pef, 0.6));
        assertEquals(SEVERE_OBSTRUCTION, s.SpiroResult(0.9 * fvc, 0.5 * fev1, pef, 0.6));
        assertEquals(VERY_SEVERE_OBSTRUCTION, s.SpiroResult(0.9 * fvc, 0.3 * fev1, pef, 0.6));
    }

    @Test
    public void tableRangesAndTheirFallbacks() {
        // Last row and column of a table are still read from it.
        near(eq(-0.1933, 0.00064, -0.000269, 0.00018642, 80, 207), new Spirometer(CAUCASIAN, MALE, 80, 207, 90).getFVC());
        near(eq(1.7456, -0.01195, -0.000291, 0.0000961, 80, 175), new Spirometer(MEXICAN_AMERICAN, FEMALE, 80, 175, 60).getFEF25_75());
        // One cm outside: the regression formulas, which set no FEV6.
        Spirometer s = new Spirometer(CAUCASIAN, MALE, 40, 208, 90);
        // 208 cm is past the last row, so the regression gives 11.55856 - 0.2956 - 4.89036 =
        // 6.3726.
        assertEquals(0.05557 * 208 - 0.00739 * 40 - 4.890360, s.getFVC(), 1e-9);
        // The regression path leaves FEV6 at 0.
        assertEquals(0.0, s.getFEV6(), 0.0);
        assertEquals(0.04071 * 135 - 0.02147 * 30 - 2.569580, new Spirometer(AFRICAN_AMERICAN, FEMALE, 30, 135, 40).getFEV1(), 1e-9);
    }

    @Test
    public void fallbackRowAndColumnThresholds() {
        Spirometer s = new Spirometer(CAUCASIAN, MALE, 40, 175, 70);
        // The first female row ends at 114 cm and the first male row at 122 cm; one cm more moves
        // to index 1.
        assertEquals(0, s.p_height(114, FEMALE));
        assertEquals(1, s.p_height(115, FEMALE));
        assertEquals(0, s.p_height(122, MALE));
        assertEquals(1, s.p_height(123, MALE));
        assertEquals(11, s.p_height(199, MALE));
        assertEquals(12, s.p_height(199, FEMALE));
        // Ages 9 and 10 share column 1, and 11 starts column 2.
        assertEquals(0, s.p_age(8));
        assertEquals(1, s.p_age(9));
        assertEquals(1, s.p_age(10));
        assertEquals(2, s.p_age(11));
    }
}
