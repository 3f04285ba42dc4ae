/*
 * Builds a fixed in-memory table of calibration records for three strip categories and hands it
 * out as a list of comma-separated strings. The private constructor runs the three category
 * builders in turn. Each builder fills three four-element coefficient arrays and calls addStrip
 * for every entry. addStrip flattens the category ordinal, the strip code, the integer fields and
 * the twelve coefficients into one line, then appends a hash-based checksum. The only shared state
 * is the strips list owned by the eagerly created singleton, and getStrips is the only way to
 * reach it.
 */
package in.co.drarelin.gluchobin;

import java.util.ArrayList;

public class VitalsStrips {

    /**
     * Created during class initialisation, so the whole table is built before getStrips can return
     * anything, and it is built only once.
     */
    private static VitalsStrips instance = new VitalsStrips();
    public static String VERSION = "1.3.7.3";
    public static String RELEASE_DATE = "28-09-2018";


    /**
     * Only the ordinal is written into each record, so GLUCOSE becomes 0, HEAMOGLOBIN 1 and
     * CHOLESTEROL 2. Reordering or inserting constants changes the leading field, and therefore
     * the checksum, of every record.
     */
    private static enum STRIP_TYPE {GLUCOSE, HEAMOGLOBIN, CHOLESTEROL}


    /**
     * Holds one finished record per addStrip call. Codes need not be unique: "2059", "8701" and
     * "9382" each appear twice, and each call adds its own line.
     */
    private ArrayList<String> strips;

    /**
     * The call order fixes the list order: twelve glucose records first, then nine haemoglobin
     * records, then eight cholesterol records.
     */
    private VitalsStrips() {
        strips = new ArrayList<>();
        addGlucoseStrips();
        addHeamoglobinStrips();
        addCholesterolStrips();

    }

    /**
     * Reusing the same three arrays for every entry works because addStrip turns their values into
     * text before it returns, so overwriting them afterwards cannot alter lines already added. Any
     * element not reassigned before a call keeps the value it had for the previous entry.
     */
    private void addGlucoseStrips() {
        double[] poly_a = new double[4];
        double[] poly_b = new double[4];
        double[] poly_c = new double[4];
        STRIP_TYPE stripType = STRIP_TYPE.GLUCOSE;

        poly_a[0] = 0;
        poly_a[1] = -1.03e-2;
        poly_a[2] = 3.8542;
        poly_a[3] = -130;


        poly_b[0] = 0;
        poly_b[1] = 0;
        poly_b[2] = -0.003318500693946;
        poly_b[3] = 1.082986261745266;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = -1.46;


        // Traced example: this call produces a record that starts
        // "0,25,86,0,0,0,0,1060,1076,130,0.0,-0.0103,3.8542,-130.0". The four poly_b values, the
        // four poly_c values and the checksum follow. It is the only entry whose greenMax is not
        // Integer.MAX_VALUE.
        addStrip(stripType, "25", (byte) 86, 0, 0, 0, 0, 1060, 1076, 130, poly_a, poly_b, poly_c);

        // Only poly_a is rewritten here. This second "25" record therefore carries over the poly_b
        // and poly_c values set for the first one, and differs from it in poly_a and in greenMax.
        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 2.2161;
        poly_a[3] = -91.27;
        addStrip(stripType, "25", (byte) 86, 0, 0, 0, 0, 1060, 1076, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        // From here to the end of the glucose block, poly_b and poly_c are reassigned in full to
        // the same values each time, so only poly_a varies. All of these entries use manDate 65
        // and a stdMin/stdMax pair of 1950 and 2000.
        poly_a[0] = 0;
        poly_a[1] = 1.062155671782000e-03;
        poly_a[2] = -1.441000000000000e+00;
        poly_a[3] = 4.031236299872172e+02;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "7065", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = -6.7159997410901100e-05;
        poly_a[2] = 1.0394646236033610e+00;
        poly_a[3] = -951.15985138526;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "7251", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 2.830112915558850e-03;
        poly_a[2] = -5.496176362527440e+00;
        poly_a[3] = 2.730745652067540e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "7273", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 6.551534639435920e-04;
        poly_a[2] = -0.603201584373418;
        poly_a[3] = -15.6826642396124;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "7298", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 1.326765273073890;
        poly_a[3] = -1.331016798331300e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "4055", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 1.319754218903370;
        poly_a[3] = -1.293353195335250e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "4054", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 1.362064200798140;
        poly_a[3] = -1.334224683939660e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "3815", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 1.602823618510490;
        poly_a[3] = -1.567801220293210e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "3864", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 1.292240105467320;
        poly_a[3] = -1.261811017604490e+03;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        addStrip(stripType, "2059", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 1.335000000000000e-03;
        poly_a[2] = -1.788000000000000e+00;
        poly_a[3] = 5.054000000000000e+02;

        poly_b[0] = -3.733017979957797e-05;
        poly_b[1] = 3.189430158594000e-03;
        poly_b[2] = -0.095941070737655;
        poly_b[3] = 1.989284405246029e+00;

        poly_c[0] = 0;
        poly_c[1] = -4.989990425973822e-04;
        poly_c[2] = -0.006554620230107;
        poly_c[3] = 0.413626407837535;


        // A second "2059" entry with different poly_a values. Both lines stay in the list, with
        // the earlier one first.
        addStrip(stripType, "2059", (byte) 65, 0, 0, 0, 0, 1950, 2000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


    }

    /**
     * Follows the glucose builder's pattern. Every entry here shares one poly_b and one poly_c,
     * including a nonzero poly_c[0], and uses a stdMin/stdMax pair of 550 and 600.
     */
    private void addHeamoglobinStrips() {

        double[] poly_a = new double[4];
        double[] poly_b = new double[4];
        double[] poly_c = new double[4];
        STRIP_TYPE stripType = STRIP_TYPE.HEAMOGLOBIN;
        poly_a[0] = 0;
        poly_a[1] = -8.677032109251050e-05;
        poly_a[2] = 0.302038546682341;
        poly_a[3] = -2.396873771401487e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8525", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.061591071915883;
        poly_a[3] = -7.283104750198414e+01;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8545", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.0594522715715498;
        poly_a[3] = -6.922275102649210e+01;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8548", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        // Writing -0.0 rather than 0 changes the output text, because Double.toString prints it as
        // "-0.0". This record's string and checksum therefore differ from what 0 would give.
        poly_a[1] = -0.0;
        poly_a[2] = 0.0584007123238859;
        poly_a[3] = -68.9386801879745;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8564", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = -2.826475851794880e-04;
        poly_a[2] = 0.833852469350238;
        poly_a[3] = -5.981487506108310e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8604", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 1.791854500615140e-04;
        poly_a[2] = -0.426023316316431;
        poly_a[3] = 2.603685170564310e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8652", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 1.809618014444360e-04;
        poly_a[2] = -0.433437037012521;
        poly_a[3] = 2.673422635025450e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8674", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 2.880300273542250e-04;
        poly_a[2] = -0.730777172382012;
        poly_a[3] = 4.729450810178030e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        addStrip(stripType, "8701", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 3.277000000000000e-04;
        poly_a[2] = -0.830800000000000;
        poly_a[3] = 5.363000000000000e+02;

        poly_b[0] = -2.532579132668942e-05;
        poly_b[1] = 3.886688739631000e-03;
        poly_b[2] = -0.191993018159059;
        poly_b[3] = 3.757266880691102;

        poly_c[0] = 0.0002851244486715225;
        poly_c[1] = -2.860223796983700e-02;
        poly_c[2] = 0.941120648627352;
        poly_c[3] = -10.1324035119189230;

        // A second "8701" entry with its own poly_a. It is added after the one above.
        addStrip(stripType, "8701", (byte) 65, 0, 0, 0, 0, 550, 600, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


    }

    /**
     * Cholesterol entries set poly_b and poly_c to all zeros and vary only poly_a, with a
     * stdMin/stdMax pair of 30800 and 31000. The zeros are still written out as "0.0" fields, so
     * these records have the same twelve coefficient fields as the other types.
     */
    private void addCholesterolStrips() {
        double[] poly_a = new double[4];
        double[] poly_b = new double[4];
        double[] poly_c = new double[4];
        STRIP_TYPE stripType = STRIP_TYPE.CHOLESTEROL;
        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.268536209371197;
        poly_a[3] = -2.4661625170219505e+01;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9761", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.268536209371197;
        poly_a[3] = -4.8661625170219500e+01;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0.0;
        poly_c[1] = 0.0;
        poly_c[2] = 0.0;
        poly_c[3] = 0.0;
        addStrip(stripType, "9703", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.146014658860060;
        poly_a[3] = 6.883449943485290e+01;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9784", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.274802383884299;
        poly_a[3] = -4.029225202986240e+01;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9293", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 7.701256329215100e-05;
        poly_a[2] = -0.0624961141791829;
        poly_a[3] = 1.467695076459520e+02;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9421", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


        poly_a[0] = 0;
        poly_a[1] = 0;
        poly_a[2] = 0.158995150885995;
        poly_a[3] = 2.936436833622310e+01;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9224", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = -2.086557961242690e-04;
        poly_a[2] = 0.556401691587161;
        poly_a[3] = -1.553977950457400e+02;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        addStrip(stripType, "9382", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);

        poly_a[0] = 0;
        poly_a[1] = -3.885000000000000e-04;
        poly_a[2] = 0.874400000000000;
        poly_a[3] = -2.852000000000000e+02;

        poly_b[0] = 0.0;
        poly_b[1] = 0.0;
        poly_b[2] = 0.0;
        poly_b[3] = 0.0;

        poly_c[0] = 0;
        poly_c[1] = 0;
        poly_c[2] = 0;
        poly_c[3] = 0;

        // A second "9382" entry with different poly_a values. It is added after the one above.
        addStrip(stripType, "9382", (byte) 65, 0, 0, 0, 0, 30800, 31000, Integer.MAX_VALUE, poly_a, poly_b, poly_c);


    }

    /**
     * Output field order: type ordinal, code, manDate, manYear, manMonth, expiryYear, expiryMonth,
     * stdMin, stdMax, greenMax, then poly_a, poly_b and poly_c in index order, then the checksum.
     * With the four-element arrays every caller passes, that is 23 fields. The arrays are only
     * read, and their lengths, not a fixed four, decide how many coefficient fields appear. The
     * code is inserted verbatim, so a code containing a comma would shift every later field.
     */
    private void addStrip(STRIP_TYPE stripType, String code, byte manDate, int manYear, int manMonth, int expiryYear, int expiryMonth,
                          int stdMin, int stdMax, int greenMax, double[] poly_a, double[] poly_b, double[] poly_c) {


        StringBuilder stringBuilder = new StringBuilder();

        // %d accepts the byte manDate directly and prints it as a signed decimal. The values 86
        // and 65 passed by the builders therefore come out unchanged.
        stringBuilder.append(String.format("%d,%s,%d,%d,%d,%d,%d,%d,%d,%d", stripType.ordinal(), code, manDate, manYear, manMonth, expiryYear,
                expiryMonth, stdMin, stdMax, greenMax));

        // Concatenating a double uses Double.toString, so whole numbers gain ".0" (-130 becomes
        // "-130.0"). Magnitudes below 0.001 switch to E notation; for example
        // -6.7159997410901100e-05 prints with an "E-5" exponent.
        for (int i = 0; i < poly_a.length; i++) {
            stringBuilder.append("," + poly_a[i]);
        }
        for (int i = 0; i < poly_b.length; i++) {
            stringBuilder.append("," + poly_b[i]);
        }
        for (int i = 0; i < poly_c.length; i++) {
            stringBuilder.append("," + poly_c[i]);
        }

        // checksum: hash of the record followed by every seventh character of it
        String checksumStr = stringBuilder.toString();
        // Samples indexes 0, 7, 14 and so on, adding ceil(n/7) characters for a record of length
        // n. A 15-character record gains three characters, from indexes 0, 7 and 14. The builder
        // is not modified until after the loop, so the bound and the sampled text stay fixed while
        // it runs.
        for (int i = 0; i < stringBuilder.length(); i += 7) {
            checksumStr += stringBuilder.charAt(i);
        }
        // String.hashCode folds every character into an int, so the result can be negative and is
        // written with its sign. Any change in a field's text, even "0.0" versus "-0.0", changes
        // it. The checksum follows a comma and is not part of the text it hashes.
        stringBuilder.append(",").append(checksumStr.hashCode());
        // Added as-is, with no deduplication or sorting, so list order always matches call order.
        strips.add(stringBuilder.toString());

    }

    /**
     * Returns the singleton's own list rather than a copy. Any change a caller makes to it is seen
     * by every later caller for as long as the class stays loaded.
     */
    public static ArrayList<String> getStrips() {
        return VitalsStrips.instance.strips;
    }


}
