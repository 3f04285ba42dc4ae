package in.co.drarelin.spirometer;

import in.co.drarelin.spirometer.AfricanAmericanFemalePefFvcTable;
import in.co.drarelin.spirometer.AfricanAmericanMaleFlowRatioTable;
import in.co.drarelin.spirometer.MexicanAmericanFemaleFevTable;
import in.co.drarelin.spirometer.AfricanAmericanMalePefFvcTable;
import in.co.drarelin.spirometer.CaucasianFallbackTable;
import in.co.drarelin.spirometer.MexicanAmericanMaleFevTable;
import in.co.drarelin.spirometer.AfricanAmericanFemaleFevTable;
import in.co.drarelin.spirometer.AfricanAmericanFallbackTable;
import in.co.drarelin.spirometer.MexicanAmericanMaleFlowRatioTable;
import in.co.drarelin.spirometer.CaucasianFemaleFlowRatioTable;
import in.co.drarelin.spirometer.MexicanAmericanMalePefFvcTable;
import in.co.drarelin.spirometer.CaucasianMalePefFvcTable;
import in.co.drarelin.spirometer.AfricanAmericanFemaleFlowRatioTable;
import in.co.drarelin.spirometer.CaucasianMaleFevTable;
import in.co.drarelin.spirometer.MexicanAmericanFallbackTable;
import in.co.drarelin.spirometer.AfricanAmericanMaleFevTable;
import in.co.drarelin.spirometer.CaucasianFemalePefFvcTable;
import in.co.drarelin.spirometer.CaucasianFemaleFevTable;
import in.co.drarelin.spirometer.MexicanAmericanFemaleFlowRatioTable;
import in.co.drarelin.spirometer.CaucasianMaleFlowRatioTable;
import in.co.drarelin.spirometer.MexicanAmericanFemalePefFvcTable;

/**
 * Predicts reference spirometry values for one subject at construction, then grades measured
 * values against them through SpiroResult.
 */
public class Spirometer{
    public enum ETHINICITY{
        NORTH_INDIAN,
        SOUTH_INDIAN,
        AFRICAN_AMERICAN,
        CAUCASIAN,
        MEXICAN_AMERICAN
    };
    public enum GENDER{
        MALE,
        FEMALE
    };
    public enum SPIROMETRY_RESULT{
        NORMAL,
        MILD_OBSTRUCTION,
        MODERATE_OBSTRUCTION,
        SEVERE_OBSTRUCTION,
        VERY_SEVERE_OBSTRUCTION,
        MILD_RESTRICTION,
        MODERATE_RESTRICTION,
        SEVERE_RESTRICTION,
        MODERATELY_SEVERE_RESTRICTION,
        MIXED_CASE
    }

    private double PEF, FEV1, FVC,FEV1_FVC_RATIO, FEV6, FEV1_FEV6_RATIO, FEF25_75;
    private ETHINICITY type;
    private int height, age, weight;
    private double percentFVC, percentFEV1, percentPEF;
    private GENDER gender;

    /**
     * Create a new Spirometer object
     * @param type Ethinicity type from the enumerated constants
     * @param gender Gender is either male or female
     * @param age Age of the subject in years
     * @param height Height of the subject in cms
     * @param weight Weight of the subject
     */
    public Spirometer(ETHINICITY type, GENDER gender,int age, int height, int weight){
        // Every output starts at 0, so any value a branch does not set reads as 0 from its getter.
        // The fallback tables, for example, never set FEV6, FEF25_75 or FEV1_FEV6_RATIO.
        PEF = 0; FEV1 = 0; FVC = 0;
        FEV1_FVC_RATIO = 0; FEV6 = 0; FEV1_FEV6_RATIO = 0;
        FEF25_75 = 0;
        percentFEV1 = 0; percentFVC = 0; percentPEF = 0;
        this.type = type;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        // Predictions are filled in here, so the getters return predicted values right after
        // construction. The percent fields stay 0 until SpiroResult is called.
        predictValues();
    }

    /**
     * Returns the Forced Vital Capacity value
     * @return FVC value, 0 if not evaluated
     */
    public double getFVC(){
        return FVC;
    }
    /**
     * Returns the Forced Expiratory Volume at the end of 1s
     * @return FEV1 value, 0 if not evaluated
     */
    public double getFEV1(){
        return FEV1;
    }
    /**
     * Returns the Forced Expiratory Volume at the end of 6s
     * @return FEV6 value, 0 if not evaluated
     */
    public double getFEV6() {
        return FEV6;
    }
    /**
     * Returns the Peak Expiratory Flow
     * @return PEF value, 0 if not evaluated
     */
    public double getPEF() {
        return PEF;
    }
    /**
     * Returns the Mean Mid Exphale Flow(25-75) value
     * @return FEF25-75 value, 0 if not evaluated
     */
    public double getFEF25_75() {
        return FEF25_75;
    }
    /**
     * Returns the FEV1 to FVC ratio
     * @return Ratio value, 0 if not evaluated
     */
    public double getFEV1FVCRatio() {
        return FEV1_FVC_RATIO;
    }
    /**
     * Returns the FEV1 to FEV6 ratio
     * @return Ratio value, 0 if not evaluated
     */
    public double getFEV1FEV6Ratio() {
        return FEV1_FEV6_RATIO;
    }
    /**
     * Returns the ratio of actual FVC to predicted FVC
     * @return ratio value, 0 if not evaluated
     */
    public double getPercentFVC() {
        return percentFVC;
    }
    /**
     * Returns the ratio of actual FEV1 to predicted FEV1
     * @return ratio value, 0 if not evaluated
     */
    public double getPercentFEV1() {
        return percentFEV1;
    }
    /**
     * Returns the ratio of actual PEF to predicted PEF
     * @return ratio value, 0 if not evaluated
     */
    public double getPercentPEF() {
        return percentPEF;
    }

    /**
     * Height is in cm and age in years. For a male at 170 cm aged 40, FEV1 = 6.921-0.859-2.570 ≈
     * 3.49 and PEF = (116.96+574.6)/100 ≈ 6.92. Only PEF, FEV1 and FVC are set, and the other
     * outputs keep their earlier values.
     */
    private void calculateValuesNoTable(int nHeight, int nAge, GENDER gender) {
        if (gender == GENDER.MALE) {
            PEF = (2.924 * nAge + 3.380 * nHeight) / 100.;   // males
            FEV1 = 0.04071 * nHeight - 0.02147 * nAge - 2.569580;
            FVC = 0.05557 * nHeight - 0.00739 * nAge - 4.890360;
        } else {
            PEF = (2.800 * nAge + 3.050 * nHeight) / 100.;  // females
            FEV1 = 0.04071 * nHeight - 0.02147 * nAge - 2.569580;
            FVC = 0.05557 * nHeight - 0.00739 * nAge - 4.890360;
        }
    }

    // Maps a height to a row of the fallback tables
    int p_height(int ht, GENDER gender) {
        // p shifts the female rows one place after the male rows for the same height band.
        int p; // 0 for male, 1 for female
        if (gender == GENDER.FEMALE)
            p = 1;
        else
            p = 0;

            // Heights up to 114 cm (45 in, the first female row) return row 0 for both genders.
            // Above that, the row is the band index plus p.
            if (ht <= 114) {
                return 0;
            }
            else if (ht <= 122) {
                return 0 + p;
            }
            else if (ht <= 130) {
                return 1 + p;
            }
            else if (ht <= 137) {
                return 2 + p;
            }
            else if (ht <= 145) {
                return 3 + p;
            }
            else if (ht <= 152) {
                return 4 + p;
            }
            else if (ht <= 160) {
                return 5 + p;
            }
            else if (ht <= 168) {
                return 6 + p;
            }
            else if (ht <= 175) {
                return 7 + p;
            }
            else if (ht <= 183) {
                return 8 + p;
            }
            else if (ht <= 191) {
                return 9 + p;
            }
            else if (ht <= 198) {
                return 10 + p;
            }
            else
                return 11 + p;
    }
    private void processNorthIndian(){
        // Height is converted to metres for these formulas, so 170 cm becomes 1.70. For a male
        // aged 40, FVC = (9.792-1.04-4.34)*0.899 ≈ 3.97.
        double ht = (double)height / 100., a = (double)age;
        if (gender == GENDER.MALE) {
            FVC = (5.760 * ht - 0.026 * a - 4.340) * 0.899;
            FEV1 = (4.300 * ht - 0.029 * a - 2.490) * 0.900;
            // Unlike the other terms, this ratio depends on age alone. It is a percentage here and
            // becomes a fraction in predictValues.
            FEV1_FVC_RATIO = -0.18 * age + 87.21;
            PEF = (6.140*ht-0.043*age+0.15) * 0.900;
            FEF25_75 = 1.94 * ht - 0.043 * a + 2.70;
        }
        else{
            FVC = (4.430 * ht - 0.026 * a - 2.890) * 0.890;
            FEV1 = (3.950 * ht - 0.025 * a - 2.600) * 0.890;
            FEV1_FVC_RATIO = -0.19 * age + 89.10;
            PEF = (5.500 * ht - 0.030 * a - 1.110) * 0.899;
            FEF25_75 = 1.250 * ht - 0.034 * a + 2.920;
        }
    }
    private void processSouthIndian(){
        double ht = (double)height/100., a = (double)age;
        if (gender == GENDER.MALE) {
            // Same equations as the North Indian branch, but with smaller multipliers, so
            // predictions come out lower for the same subject.
            FVC = (5.760 * ht - 0.026 * a - 4.340) * 0.869;
            FEV1 = (4.300 * ht - 0.029 * a - 2.490) * 0.870;
            FEV1_FVC_RATIO = -0.18 * age + 87.21;
            PEF = (6.140*ht-0.043*age+0.15) * 0.870;
            FEF25_75 = 1.94 * ht - 0.043 * a + 2.70;
        }
        else {
            FVC = (4.430 * ht - 0.026 * a - 2.890) * 0.870;
            FEV1 = (3.950 * ht - 0.025 * a - 2.600) * 0.870;
            FEV1_FVC_RATIO = -0.19 * age + 89.10;
            PEF = (5.500 * ht - 0.030 * a - 1.110) * 0.870;
            FEF25_75 = 1.250 * ht - 0.034 * a + 2.920;
        }
    }
    private void processAfricanAmerican(){
        // Age within the table range but height outside it: use the regression formulas
        if ((gender == GENDER.MALE && age>=16 && age<=80 && (height<153 || height>202)) ||
            (gender == GENDER.FEMALE && age>=18 && age<=80 && (height<136 || height>184)) ) {
            calculateValuesNoTable(height, age, gender);
            return;
        }
        if (gender == GENDER.MALE && age >=16 && age<= 80) {
            AfricanAmericanMalePefFvcTable pefFvcTable = new AfricanAmericanMalePefFvcTable();
            AfricanAmericanMaleFevTable fevTable = new AfricanAmericanMaleFevTable();
            AfricanAmericanMaleFlowRatioTable flowRatioTable = new AfricanAmericanMaleFlowRatioTable();
            // Table indices are offsets from each table's first row and column. Row 0 is 153 cm
            // and column 0 is 16 years, so 170 cm at age 40 reads [17][24]. The guard above keeps
            // the height offset within 0..49.
            PEF = pefFvcTable.getPef(height - 153, age - 16);
            FEV1 = fevTable.getFev1(height - 153, age - 16);
            FEV6 = fevTable.getFev6(height - 153, age - 16);
            FVC = pefFvcTable.getFvc(height - 153, age - 16);
            FEF25_75 = flowRatioTable.getFef25_75(height - 153, age - 16);
            // The ratio tables are indexed by age only, so height does not affect the predicted
            // ratios.
            FEV1_FVC_RATIO = flowRatioTable.getFev1FvcRatio(age - 16);
            FEV1_FEV6_RATIO = flowRatioTable.getFev1Fev6Ratio(age - 16);
        }
        else if (gender == GENDER.MALE) {   // Male, age outside the table range
            AfricanAmericanFallbackTable fallbackTable = new AfricanAmericanFallbackTable();
            // The fallback tables are indexed by coarse height and age bands from p_height and
            // p_age, and supply only PEF, FEV1, FVC and the FEV1/FVC ratio.
            PEF = fallbackTable.getMalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getMaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getMaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getMaleFev1FvcRatio(p_age(age));
            return;
        }
        else if (gender == GENDER.FEMALE && age >=18 && age <= 80){
            AfricanAmericanFemalePefFvcTable femalePefFvcTable = new AfricanAmericanFemalePefFvcTable();
            AfricanAmericanFemaleFevTable femaleFevTable = new AfricanAmericanFemaleFevTable();
            AfricanAmericanFemaleFlowRatioTable femaleFlowRatioTable = new AfricanAmericanFemaleFlowRatioTable();

            // Female tables start at 136 cm and 18 years, a different origin from the male tables.
            PEF = femalePefFvcTable.getPef(height - 136, age - 18);
            FEV1 = femaleFevTable.getFev1(height - 136, age - 18);
            FEV6 = femaleFevTable.getFev6(height - 136, age - 18);
            FVC = femalePefFvcTable.getFvc(height - 136, age - 18);
            FEF25_75 = femaleFlowRatioTable.getFef25_75(height - 136, age - 18);
            FEV1_FVC_RATIO = femaleFlowRatioTable.getFev1FvcRatio(age - 18);
            FEV1_FEV6_RATIO = femaleFlowRatioTable.getFev1Fev6Ratio(age - 18);
        }
        else if (gender == GENDER.FEMALE) {
            AfricanAmericanFallbackTable fallbackTable = new AfricanAmericanFallbackTable();
            PEF = fallbackTable.getFemalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getFemaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getFemaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getFemaleFev1FvcRatio(p_age(age));
        }
    }
    private void processCaucasian(){
        // Age within the table range but height outside it: use the regression formulas
        if ((gender == GENDER.MALE && age>=16 && age<=80 && (height<147 || height>207)) ||
            (gender == GENDER.FEMALE && age>=18 && age<=80 && (height<145 || height>189)) ){
            calculateValuesNoTable(height, age, gender);
            return;
        }
        if (gender == GENDER.MALE && age >=16 && age<= 80) {
            CaucasianMalePefFvcTable pefFvcTable = new CaucasianMalePefFvcTable();
            CaucasianMaleFevTable fevTable = new CaucasianMaleFevTable();
            CaucasianMaleFlowRatioTable flowRatioTable = new CaucasianMaleFlowRatioTable();
            // Row 0 is 147 cm and column 0 is 16 years.
            PEF = pefFvcTable.getPef(height - 147, age - 16);
            FEV1 = fevTable.getFev1(height - 147, age - 16);
            FEV6 = fevTable.getFev6(height - 147, age - 16);
            FVC = pefFvcTable.getFvc(height - 147, age - 16);
            FEF25_75 = flowRatioTable.getFef25_75(height - 147, age - 16);
            FEV1_FVC_RATIO = flowRatioTable.getFev1FvcRatio(age - 16);
            FEV1_FEV6_RATIO = flowRatioTable.getFev1Fev6Ratio(age - 16);
        }
        else if (gender == GENDER.MALE) {   // Male, age outside the table range
            CaucasianFallbackTable fallbackTable = new CaucasianFallbackTable();
            PEF = fallbackTable.getMalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getMaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getMaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getMaleFev1FvcRatio(p_age(age));
        }
        else if (gender == GENDER.FEMALE && age >=18 && age <= 80){
            CaucasianFemalePefFvcTable femalePefFvcTable = new CaucasianFemalePefFvcTable();
            CaucasianFemaleFevTable femaleFevTable = new CaucasianFemaleFevTable();
            CaucasianFemaleFlowRatioTable femaleFlowRatioTable = new CaucasianFemaleFlowRatioTable();
            // Row 0 is 145 cm and column 0 is 18 years.
            PEF = femalePefFvcTable.getPef(height - 145, age - 18);
            FEV1 = femaleFevTable.getFev1(height - 145, age - 18);
            FEV6 = femaleFevTable.getFev6(height - 145, age - 18);
            FVC = femalePefFvcTable.getFvc(height - 145, age - 18);
            FEF25_75 = femaleFlowRatioTable.getFef25_75(height - 145, age - 18);
            FEV1_FVC_RATIO = femaleFlowRatioTable.getFev1FvcRatio(age - 18);
            FEV1_FEV6_RATIO = femaleFlowRatioTable.getFev1Fev6Ratio(age - 18);
        } else if (gender == GENDER.FEMALE) {
            CaucasianFallbackTable fallbackTable = new CaucasianFallbackTable();
            PEF = fallbackTable.getFemalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getFemaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getFemaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getFemaleFev1FvcRatio(p_age(age));
        }
    }
    private void processMexicanAmerican(){
        // Age within the table range but height outside it: use the regression formulas
        if ((gender == GENDER.MALE && age>=16 && age<=80 && (height<143 || height>198)) ||
            (gender == GENDER.FEMALE && age>=18 && age<=80 && (height<137 || height>175)) ){
            calculateValuesNoTable(height, age, gender);
            return;
        }
        if (gender == GENDER.MALE && age >=16 && age<= 80) {
            MexicanAmericanMalePefFvcTable pefFvcTable = new MexicanAmericanMalePefFvcTable();
            MexicanAmericanMaleFevTable fevTable = new MexicanAmericanMaleFevTable();
            MexicanAmericanMaleFlowRatioTable flowRatioTable = new MexicanAmericanMaleFlowRatioTable();
            // Row 0 is 143 cm and column 0 is 16 years.
            PEF = pefFvcTable.getPef(height - 143, age - 16);
            FEV1 = fevTable.getFev1(height - 143, age - 16);
            FEV6 = fevTable.getFev6(height - 143, age - 16);
            FVC = pefFvcTable.getFvc(height - 143, age - 16);
            FEF25_75 = flowRatioTable.getFef25_75(height - 143, age - 16);
            FEV1_FVC_RATIO = flowRatioTable.getFev1FvcRatio(age - 16);
            FEV1_FEV6_RATIO = flowRatioTable.getFev1Fev6Ratio(age - 16);
        }
        else if (gender == GENDER.MALE) {   // Males
            MexicanAmericanFallbackTable fallbackTable = new MexicanAmericanFallbackTable();
            PEF = fallbackTable.getMalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getMaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getMaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getMaleFev1FvcRatio(p_age(age));
        }
        else if (gender == GENDER.FEMALE && age >=18 && age <= 80){
            MexicanAmericanFemalePefFvcTable femalePefFvcTable = new MexicanAmericanFemalePefFvcTable();
            MexicanAmericanFemaleFevTable femaleFevTable = new MexicanAmericanFemaleFevTable();
            MexicanAmericanFemaleFlowRatioTable femaleFlowRatioTable = new MexicanAmericanFemaleFlowRatioTable();
            // Row 0 is 137 cm and column 0 is 18 years.
            PEF = femalePefFvcTable.getPef(height - 137, age - 18);
            FEV1 = femaleFevTable.getFev1(height - 137, age - 18);
            FEV6 = femaleFevTable.getFev6(height - 137, age - 18);
            FVC = femalePefFvcTable.getFvc(height - 137, age - 18);
            FEF25_75 = femaleFlowRatioTable.getFef25_75(height - 137, age - 18);
            FEV1_FVC_RATIO = femaleFlowRatioTable.getFev1FvcRatio(age - 18);
            FEV1_FEV6_RATIO = femaleFlowRatioTable.getFev1Fev6Ratio(age - 18);
        }
        else if (gender == GENDER.FEMALE) {   // Females
            MexicanAmericanFallbackTable fallbackTable = new MexicanAmericanFallbackTable();
            PEF = fallbackTable.getFemalePef(p_height(height, gender), p_age(age));
            FEV1 = fallbackTable.getFemaleFev1(p_height(height, gender), p_age(age));
            FVC = fallbackTable.getFemaleFvc(p_height(height, gender), p_age(age));
            FEV1_FVC_RATIO = fallbackTable.getFemaleFev1FvcRatio(p_age(age));
        }
    }

    private void predictValues(){
        // A null type makes this switch throw a NullPointerException before any branch runs.
        switch(type){
            case NORTH_INDIAN:      processNorthIndian();   break;
            case SOUTH_INDIAN:      processSouthIndian();   break;
            case AFRICAN_AMERICAN:  processAfricanAmerican();   break;
            case CAUCASIAN:         processCaucasian();     break;
            case MEXICAN_AMERICAN:  processMexicanAmerican();   break;
            default:{
                calculateValuesNoTable(height, age, gender);
            }
        }
        // Branches produce the ratios as percentages, and these lines turn them into fractions so
        // they match the 0.7 cut-off in SpiroResult. For a North Indian male aged 40,
        // -0.18*40+87.21 = 80.01 becomes 0.8001. A branch that leaves a ratio at 0 still gives 0.
        FEV1_FVC_RATIO /= 100.0;
        FEV1_FEV6_RATIO /= 100.0;
    }

    /**
     * The actual FVC, FEV1 and PEF values are compared to predicted ones. Results
     * are interpreted based on the measured ratio of the forced expiratory volume to forced
     * vital capacity.
     * @param FVC Forced Vital Capacity
     * @param FEV1 Forced Expiratory Volume at the end of 1 second
     * @param PEF Peak Expiratory Flow
     * @param FEV1_FVC_RATIO ratio of FEV1 to FVC
     * @return the interpreted spirometry result
     */
    public SPIROMETRY_RESULT SpiroResult (double FVC, double FEV1, double PEF, double FEV1_FVC_RATIO){
        // The percent values are fractions of the predicted values, not 0-100. A measured FVC of
        // 3.2 against a predicted 4.0 gives 0.8. They are stored as a side effect, so the percent
        // getters reflect the most recent call.
        percentFVC = FVC/this.FVC;
        percentFEV1= FEV1/this.FEV1;
        percentPEF = PEF/this.PEF;
        // The measured ratio must be a fraction, the same scale as the predicted ratios after
        // predictValues. A ratio at or above 0.7 is graded as normal or restrictive, and anything
        // below it as obstructive or mixed.
        if (FEV1_FVC_RATIO >=0.7)
        {
            // In the non-obstructed branch, FVC at 80% of predicted is enough for NORMAL.
            // Only FVC then grades the restriction.
            if (percentFVC>=0.8)
                return SPIROMETRY_RESULT.NORMAL;
            if (percentFVC >= 0.7)
                return SPIROMETRY_RESULT.MILD_RESTRICTION;
            if (percentFVC >= 0.5)
                return SPIROMETRY_RESULT.MODERATE_RESTRICTION;
            else
                return SPIROMETRY_RESULT.SEVERE_RESTRICTION;
        }
        // A low ratio together with a reduced FVC is reported as mixed before any obstruction
        // grading. Only when FVC is at least 80% does FEV1 decide the severity.
        if (percentFVC < 0.8){
            return SPIROMETRY_RESULT.MIXED_CASE;
        }
        if (percentFEV1 >= 0.7)
            return SPIROMETRY_RESULT.MILD_OBSTRUCTION;
        else if (percentFEV1 >= 0.6)
            return SPIROMETRY_RESULT.MODERATE_OBSTRUCTION;
        else if (percentFEV1 >= 0.35)
            return SPIROMETRY_RESULT.SEVERE_OBSTRUCTION;
        else
            return SPIROMETRY_RESULT.VERY_SEVERE_OBSTRUCTION;
    }

    // Maps an age to a column of the fallback tables
    int p_age(int years) {
        // Ages under 9 map to column 0, ages 9-10 to column 1, and all older ages to column 2.
        if (years < 9)
            return 0;
        else if (years < 11)
            return 1;
        else
            return 2;
    }
}
