/*
 * Drives a set of Bluetooth vital-sign instruments over raw streams: a base unit with a
 * blood-pressure cuff and plug-in sensors, plus separate spirometer, ECG, height and weight units.
 * Each connect method wraps the given streams, announces the link and sends a stop-session packet.
 * It then blocks in that link's reader loop, which decodes framed packets and routes them by
 * device-type byte to handlers that update shared support and measuring flags and call the typed
 * listeners. Commands go out through one send helper per link, and licence flags fixed in the
 * constructor gate which devices and results are exposed. ECG samples pass from the reader through
 * concurrent queues to three polling loops that run while a lock-guarded running flag is true.
 */
package in.co.drarelin.vitalsbt;

import in.co.drarelin.signal.BloodPressureEstimator;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.ecg.ECGData;
import in.co.drarelin.ecg.EcgAnalyzer;
import in.co.drarelin.ecg.RespirationAnalyzer;
import in.co.drarelin.spirometer.SignalFilter;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State lives in plain fields that are read and written both by callers' threads and by each
 * blocking reader loop. Only the running flag is guarded by a lock, and the listener list is an
 * unsynchronized ArrayList that reader threads iterate on every callback.
 */
public class VitalsBTClient {
    /**
     * Names both whole links (BASEUNIT, SPIRO, ECG, HEIGHT, WEIGHT) and the plug-in sensors
     * reached through the base or ECG link. Most sensor methods take a pair: the link d and the
     * sensor t.
     */
    public enum DEVICE_TYPE {
        BASEUNIT, BP, SPO2, IR, GLUCHOBIN, SPIRO, ECG, RSO2, ANEMIA, THERMOMETER, HEIGHT, WEIGHT
    }

    /**
     * Names confirmed for each link. sendDeviceName stages a name in the pending fields below, and
     * handleDeviceInfoPacket copies it here only when the device answers with a name-changed
     * message.
     */
    private String deviceName;
    private String spiroDeviceName;
    private String ecgDeviceName;
    private String heightDeviceName;
    private String weightDeviceName;

    /**
     * Ordinal order matters here. addStrips picks the type by indexing values() with the first
     * field of a strip record, so 0 is GLUCOSE, 1 HEAMOGLOBIN and 2 CHOLESTROL.
     */
    public enum GLUCHOBIN_STRIP_TYPE {
        GLUCOSE, HEAMOGLOBIN, CHOLESTROL
    }

    /**
     * Indexed directly by payload[2] of a strip-event packet after a range check. Reordering the
     * constants changes which status a given device byte means.
     */
    public enum GLUCHOBIN_STRIP_STATUS {
        WRONG_STRIP, STRIP_REMOVED, STRIP_CONNECTED, STRIP_ADRUBTLY_REMOVED, BLOOD_DETECTED, STRIP_TIMEDOUT, STRIP_MISMATCH
    }

    /**
     * Indexed by payload[2] of a spirometer failure packet, so 0 means exhale timeout and 1 inhale
     * timeout; other bytes are dropped.
     */
    public enum SPIRO_ERROR {
        EXHALE_TIMED_OUT, INHALE_TIMED_OUT
    }

    /**
     * Reported only to BP listeners through notifySpuriousError. The base reader raises RELAX and
     * EXCESSIVE_ARM_MOVEMENT.
     */
    public enum SPURIOUS_ERROR { SYSTEM, USER, RELAX, EXCESSIVE_ARM_MOVEMENT }
    /**
     * Both calibration enums are indexed by payload[2] of the height and weight calibration
     * packets, so constant order must follow the device codes.
     */
    public enum HEIGHT_CALIBRATION_RESULT { CALIBRATION_SUCCESS, IMPROPER_ALIGMENT_OR_VERTICALLY_SHIFTED, HEIGHT_TOO_SMALL_FOR_CALIBRATION }
    public enum WEIGHT_CALIBRATION_RESULT { CALIBRATION_SUCCESS, UNSTABLE_WEIGHT }
    /**
     * Category passed first to onVitalsError. CONNECTION and SEND come from the send helpers,
     * DEVICE and the per-device values from the reader loops and handlers.
     */
    public enum ERROR_TYPE {
        CONNECTION, READ, SEND, DEVICE, BATTERY, BP, SPO2, IR, GLUCHOBIN, SPIRO, ECG, RSO2, ANEMIA, THERMOMETER, HEIGHT, WEIGHT
    }

    /**
     * The ECG reader maps lead codes 0x09 and 0x0A to RIGHT_LEAD_OPEN and 0x0B and 0x0C to
     * LEFT_LEAD_OPEN. Any other code reports LEADS_NORMAL.
     */
    public enum ECG_LEAD_STATUS {
        LEADS_NORMAL, RIGHT_LEAD_OPEN, LEFT_LEAD_OPEN
    }

    /**
     * Specific code passed with each error. EXCEPTION is shared across links, so a listener needs
     * the ERROR_TYPE to tell where a failure came from.
     */
    public enum ERRMSG {
        CONNECT_FAILED, NOT_CONNECTED, EXCEPTION, BP_PRESSURE_GT_10, BP_HARDWARE_FAULT, BP_CHECK_CUFF_CONNECTION, BP_RELAX, BP_EXCESSIVE_ARM_MOVEMENT, BP_USER_CANCEL, BP_READING_DISCARDED, GLUCOMETER_INVALID_STRIP_CODE, CHOLESTROL_INVALID_STRIP_CODE, HEAMOGLOBIN_INVALID_STRIP_CODE, TEMPERATURE_NOT_IDEAL, SPIRO_CONNECT_FAILED, SPIRO_NOT_CONNECTED, ECG_CONNECT_FAILED, ECG_NOT_CONNECTED, ECG_EXCEPTION, ECG_EXCESSIVE_MOVEMENT, HEIGHT_CONNECT_FAILED, HEIGHT_NOT_CONNECTED, HEIGHT_EXCEPTION, WEIGHT_CONNECT_FAILED, WEIGHT_NOT_CONNECTED, WEIGHT_EXCEPTION, OUT_OF_CREDITS
    }

    /**
     * Holds only what setUniqueId stores. Unique-id packets from the devices go straight to
     * listeners and do not update these fields.
     */
    private String uniqueId;
    private String spiroUniqueId;
    private String ecgUniqueId;
    private String heightUniqueId;
    private String weightUniqueId;

    /**
     * Per-link and per-sensor state. The Supported flags follow sensor attach and detach packets,
     * and the Measuring flags track an active reading. The Connected flags are set by the connect
     * methods and cleared by send failures, closing messages and the readers' finally blocks. The
     * ecg-prefixed sensor flags mirror the base ones for sensors plugged into the ECG unit.
     */
    private boolean baseConnected = false;
    private boolean bpMeasuring = false;
    /**
     * Set by stopBP and cleared by startBP. If the completion packet arrives while it is set, the
     * reading is reported as a user cancel instead of being computed.
     */
    private boolean bpStopRequested = false;
    /**
     * Chooses BloodPressureEstimator.processDeflation over processInflation at completion. startBP
     * clears it.
     */
    private boolean bpAlternateCalc = false;
    private boolean irSupported = false;
    private boolean irMeasuring = false;
    /**
     * Start time in milliseconds of the last base IR reading. startSensorReading refuses a restart
     * within 13 000 ms of it while irMeasuring is still set.
     */
    private long irStartTime = 0;
    private boolean ecgIrSupported = false;
    private boolean ecgIrMeasuring = false;
    private long ecgIrStartTime = 0;
    private boolean spo2Supported = false;
    private boolean spo2Measuring = false;
    private boolean ecgSpo2Supported = false;
    private boolean ecgSpo2Measuring = false;
    private boolean glucoseSupported = false;
    private boolean ecgGlucoseSupported = false;
    private boolean spiroConnected = false;
    private boolean spiroMeasuring = false;
    private boolean ecgConnected = false;
    private boolean ecgMeasuring = false;
    private boolean rso2Supported = false;
    private boolean rso2Measuring = false;
    private boolean ecgRso2Supported = false;
    private boolean ecgRso2Measuring = false;
    private boolean anemiaSupported = false;
    private boolean anemiaMeasuring = false;
    private boolean ecgAnemiaSupported = false;
    private boolean ecgAnemiaMeasuring = false;
    private boolean thermometerSupported = false;
    private boolean thermometerMeasuring = false;
    private boolean ecgThermometerSupported = false;
    private boolean ecgThermometerMeasuring = false;
    private boolean heightConnected = false;
    private boolean heightMeasuring = false;
    private boolean weightConnected = false;
    private boolean weightMeasuring = false;
    /**
     * Stream pairs for each link, created by the connect methods and closed by the matching
     * reader's finally block.
     */
    private DataOutputStream baseOutput = null;
    private DataInputStream baseInput = null;
    private DataOutputStream spiroOutput = null;
    private DataInputStream spiroInput = null;
    private DataOutputStream ecgOutput = null;
    private DataInputStream ecgInput = null;
    private DataOutputStream heightOutput = null;
    private DataInputStream heightInput = null;
    private DataOutputStream weightOutput = null;
    private DataInputStream weightInput = null;
    /**
     * One shared instance that every adapter packet overwrites, whichever link sent it. Listeners
     * always receive this same object.
     */
    private VitalsAdapter adapterStatus = null;
    /**
     * Ring of the last 10 accepted SpO2 values per link. Its maximum gates whether a new estimate
     * replaces the shown value.
     */
    final int bufferSize = 10;
    double[] spo2Samples = new double[bufferSize];
    double[] ecgSamples = new double[bufferSize];
    /**
     * Ring of the last 30 rounded SpO2 estimates per link. Its mode replaces the estimate once a
     * non-zero value dominates.
     */
    final int historySize = 30;
    int[] spo2RawHistory = new int[historySize];
    int[] ecgRawHistory = new int[historySize];
    /**
     * Per link: the count of accepted samples (bounded once past 20), the write index into the
     * 30-slot history, and the value last shown.
     */
    int spo2SampleCount = 0;
    int spo2WriteIndex = 0;
    double spo2Reading = 0;
    int ecgSampleCount = 0;
    int ecgWriteIndex = 0;
    double ecgReading = 0;
    /**
     * Consecutive bad SpO2 samples tolerated. Failures one to four repeat the last good value; the
     * fifth and later reset the buffers and report -1.
     */
    private final int maxRetries = 5;
    private int spo2FailCount = 0;
    /**
     * Starting at -1 makes failures before any good sample report -1 for both value and pulse.
     */
    private double lastSpo2Value = -1.0;
    private int lastSpo2Pulse = -1;
    private int ecgFailCount = 0;
    private double lastEcgValue = -1.0;
    private int lastEcgPulse = -1;
    /**
     * Every callback walks this list with a type test. A listener implementing several listener
     * interfaces receives each matching callback.
     */
    protected ArrayList<OnVitalsBTBaseListener> listeners = new ArrayList<>();
    /**
     * The two calibration voltages from the BP start packet. In the pressure formula, index 0 maps
     * to 280 mmHg and index 1 to 0 mmHg.
     */
    private double[] bpResult = new double[2];
    /**
     * bpSystolicList collects converted cuff pressures and bpDiastolicList the second voltage of
     * each cuff sample. Both go to BloodPressureEstimator at completion and are then cleared.
     */
    private ArrayList<Double> bpSystolicList = new ArrayList<Double>();
    private ArrayList<Double> bpDiastolicList = new ArrayList<Double>();
    /**
     * IR samples alternate between these lists within a packet. Completion reports the last entry
     * of the readings list.
     */
    private ArrayList<Double> thermometerReadings = new ArrayList<Double>();
    private ArrayList<Double> thermometerPending = new ArrayList<Double>();
    private ArrayList<Double> ecgTemperatureReadings = new ArrayList<Double>();
    private ArrayList<Double> ecgTemperaturePending = new ArrayList<Double>();
    /**
     * Spirometer flow and volume samples in arrival order. A start message replaces both lists; a
     * failure message clears them in place.
     */
    private ArrayList<Double> spiroFlowList = new ArrayList<Double>();
    private ArrayList<Double> spiroVolumeList = new ArrayList<Double>();
    /**
     * Sliding 2000-sample ECG window. A copy is queued for the graph loop each time it fills, then
     * the oldest 500 are dropped.
     */
    private ArrayList<Double> ecgSampleList = new ArrayList<Double>(2000);
    /**
     * Passed to the ECG filter for every graph window. startECG sets it back to true.
     */
    private boolean ecgFilterEnabled = true;

    /**
     * Guards running, which is shared by the ECG reader and the three ECG loops.
     */
    Lock stateLock = new ReentrantLock();
    private boolean running = false;

    /**
     * Hand-offs between threads. The ECG reader fills the graph and respiration queues, and the
     * graph loop fills the progress queue.
     */
    private ConcurrentLinkedQueue<ArrayList<Double>> ecgGraphQueue = new ConcurrentLinkedQueue<ArrayList<Double>>();
    private ConcurrentLinkedQueue<ArrayList<Double>> ecgProgressQueue = new ConcurrentLinkedQueue<ArrayList<Double>>();
    private ConcurrentLinkedQueue<ArrayList<Double>> ecgRespirationQueue = new ConcurrentLinkedQueue<ArrayList<Double>>();
    /**
     * Collects the first channel of each ECG sample until 10000 values, then moves as a whole list
     * to the respiration queue.
     */
    private ArrayList<Double> ecgChunk = new ArrayList<Double>(10000);
    EcgAnalyzer ecgProcessor = null;
    RespirationAnalyzer respirationProcessor = null;

    /**
     * Names sent by sendDeviceName and awaiting the device's confirmation. The latest call before
     * the reply wins.
     */
    private String pendingDeviceName = "";
    private String pendingSpiroName = "";
    private String pendingEcgName = "";
    private String pendingHeightName = "";
    private String pendingWeightName = "";

    /**
     * Calibration records added by addStrips. selectStrip and handleGlucoseStripPacket search them
     * in list order.
     */
    protected List<StripCalibration> stripList = new ArrayList<StripCalibration>();
    private StripCalibration selectedBaseStrip = null;
    private StripCalibration selectedEcgStrip = null;
    /**
     * Licence flags set only in the constructor. They gate methods, connections and which incoming
     * sensor packets are decoded.
     */
    private boolean glucoseLicensed = false;
    private boolean anemiaLicensed = false;
    private boolean rso2Licensed = false;
    private boolean thermometerLicensed = false;
    private boolean ecgLicensed = false;
    private boolean spiroLicensed = false;
    private boolean heightLicensed = false;
    private boolean weightLicensed = false;

    /**
     * The key is validated first, so a rejected key throws before any state is built. The device
     * code is then compared with three single-character codes built arithmetically. The first
     * grants glucose strips only. The second adds ECG, spirometer, thermometer, height and weight,
     * and the third also adds anemia and rSO2. Any other code leaves every licence flag false, so
     * only the base unit with its BP, SpO2 and IR paths stays usable.
     */
    protected VitalsBTClient(String licensekey, String devicecode) throws VitalsLicenseException {
        LicenseCheck.validateLicense(licensekey, devicecode);
        this.adapterStatus = new VitalsAdapter();
        this.ecgProcessor = new EcgAnalyzer();
        this.respirationProcessor = new RespirationAnalyzer();

        if (devicecode.equals(Character.toString((char) (Math.pow(8, 2) + Math.pow(2, 3) - 1)))) {
            glucoseLicensed = true;
        } else if (devicecode.equals(Character.toString((char) (Math.pow(8, 2) + Math.pow(2, 3) - 2)))) {
            glucoseLicensed = true;
            ecgLicensed = true;
            spiroLicensed = true;
            thermometerLicensed = true;
            heightLicensed = true;
            weightLicensed = true;
        } else if (devicecode.equals(Character.toString((char) (Math.pow(9, 2) - 4)))) {
            glucoseLicensed = true;
            ecgLicensed = true;
            spiroLicensed = true;
            thermometerLicensed = true;
            anemiaLicensed = true;
            rso2Licensed = true;
            heightLicensed = true;
            weightLicensed = true;
        }
    }

    /**
     * Returns each label of the given type once, matching duplicates without regard to case and
     * keeping the first spelling in list order. Example: labels "A1", "a1", "B2" give ["A1",
     * "B2"]. An empty strip list gives an empty result.
     */
    protected List<String> getStripCodes(GLUCHOBIN_STRIP_TYPE stripType) throws VitalsLicenseException {
        if (!glucoseLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < stripList.size(); i++) {
            if (stripList.get(i).getStripType() == stripType) {
                boolean found = false;
                for (int x = 0; x < labels.size(); x++) {
                    if (labels.get(x).equalsIgnoreCase(stripList.get(i).getLabel())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    labels.add(stripList.get(i).getLabel());
                }
            }
        }
        return labels;
    }

    /**
     * Parses comma-separated strip records and keeps only those whose last field matches a check
     * value computed from the others; failing records are skipped silently. A record needs at
     * least 23 fields: type ordinal, label, a byte, seven integers, three groups of four doubles,
     * then the check value. A non-numeric field or an out-of-range type throws and stops the rest
     * of the list, keeping records already added.
     */
    protected void addStrips(ArrayList<String> stripcodes) throws VitalsLicenseException {
        if (!glucoseLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        for (int i = 0; i < stripcodes.size(); i++) {
            String[] vals = stripcodes.get(i).toString().split(",");

            // Rejoins every field except the last with commas, which gives the text the check
            // covers.
            String myst = "";
            for (int x = 0; x < vals.length - 1; x++) {
                if (x > 0) {
                    myst = myst + ",";
                }
                myst = myst + vals[x];
            }
            String myFKey = myst;
            String myServer = myst;
            // Appends every seventh character of that text, starting at index 0, to form the key.
            // Example: a 15-character text adds the characters at indexes 0, 7 and 14.
            for (int saxo = 0; saxo < myServer.length(); saxo = saxo + 7) {
                myFKey = myFKey + myServer.charAt(saxo);
            }
            // The key's String.hashCode must equal the last field read as an int. A last field
            // that is not an integer throws NumberFormatException here.
            if (myFKey.hashCode() == Integer.parseInt(vals[vals.length - 1])) {
                    int a = Integer.parseInt(vals[0]);
                    String b = vals[1];
                    byte c = Byte.parseByte(vals[2]);
                    int d = Integer.parseInt(vals[3]);
                    int e = Integer.parseInt(vals[4]);
                    int f = Integer.parseInt(vals[5]);
                    int g = Integer.parseInt(vals[6]);
                    int h = Integer.parseInt(vals[7]);
                    int i1 = Integer.parseInt(vals[8]);
                    int j = Integer.parseInt(vals[9]);
                    double[] k = new double[4];
                    k[0] = Double.parseDouble(vals[10]);
                    k[1] = Double.parseDouble(vals[11]);
                    k[2] = Double.parseDouble(vals[12]);
                    k[3] = Double.parseDouble(vals[13]);
                    double[] l = new double[4];
                    l[0] = Double.parseDouble(vals[14]);
                    l[1] = Double.parseDouble(vals[15]);
                    l[2] = Double.parseDouble(vals[16]);
                    l[3] = Double.parseDouble(vals[17]);
                    double[] m = new double[4];
                    m[0] = Double.parseDouble(vals[18]);
                    m[1] = Double.parseDouble(vals[19]);
                    m[2] = Double.parseDouble(vals[20]);
                    m[3] = Double.parseDouble(vals[21]);
                    // values()[a] throws ArrayIndexOutOfBoundsException when the first field is
                    // not 0, 1 or 2.
                    stripList.add(new StripCalibration(GLUCHOBIN_STRIP_TYPE.values()[a], b, c, d, e, f, g, h, i1, j, k, l, m));
            }
        }
    }


    /**
     * Empties the record list but leaves selectedBaseStrip and selectedEcgStrip pointing at their
     * old records.
     */
    protected void clearStrips() throws VitalsLicenseException {
        if (!glucoseLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        stripList.clear();
    }

    /**
     * Stores a name locally without sending anything. BASEUNIT needs no licence, the other links
     * need theirs, and unmatched types such as BP are ignored.
     */
    protected final void storeDeviceName(DEVICE_TYPE t, String name) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            this.deviceName = name;
        } else if (t == DEVICE_TYPE.SPIRO) {
            if (!this.spiroLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.spiroDeviceName = name;
        } else if (t == DEVICE_TYPE.ECG) {
            if (!this.ecgLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.ecgDeviceName = name;
        } else if (t == DEVICE_TYPE.HEIGHT) {
            if (!this.heightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.heightDeviceName = name;
        } else if (t == DEVICE_TYPE.WEIGHT) {
            if (!this.weightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.weightDeviceName = name;
        }
    }

    /**
     * Unmatched types fall through to the final throw, so asking for a sensor type such as SPO2
     * raises the licence exception.
     */
    protected final String getDeviceName(DEVICE_TYPE t) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            return this.deviceName;
        } else if (t == DEVICE_TYPE.SPIRO) {
            if (!this.spiroLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.spiroDeviceName;
        } else if (t == DEVICE_TYPE.ECG) {
            if (!this.ecgLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.ecgDeviceName;
        } else if (t == DEVICE_TYPE.HEIGHT) {
            if (!this.heightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.heightDeviceName;
        } else if (t == DEVICE_TYPE.WEIGHT) {
            if (!this.weightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.weightDeviceName;
        }
        throw new VitalsLicenseException("Product Not Licensed");
    }

    /**
     * Same licence rules as storeDeviceName. Unmatched types are ignored.
     */
    protected final void setUniqueId(DEVICE_TYPE t, String id) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            this.uniqueId = id;
        } else if (t == DEVICE_TYPE.SPIRO) {
            if (!this.spiroLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.spiroUniqueId = id;
        } else if (t == DEVICE_TYPE.ECG) {
            if (!this.ecgLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.ecgUniqueId = id;
        } else if (t == DEVICE_TYPE.HEIGHT) {
            if (!this.heightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.heightUniqueId = id;
        } else if (t == DEVICE_TYPE.WEIGHT) {
            if (!this.weightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            this.weightUniqueId = id;
        }
    }

    /**
     * As with getDeviceName, a sensor type or any other unmatched type reaches the final throw.
     */
    protected final String getUniqueId(DEVICE_TYPE t) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            return this.uniqueId;
        } else if (t == DEVICE_TYPE.SPIRO) {
            if (!this.spiroLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.spiroUniqueId;
        } else if (t == DEVICE_TYPE.ECG) {
            if (!this.ecgLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.ecgUniqueId;
        } else if (t == DEVICE_TYPE.HEIGHT) {
            if (!this.heightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.heightUniqueId;
        } else if (t == DEVICE_TYPE.WEIGHT) {
            if (!this.weightLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            return this.weightUniqueId;
        }
        throw new VitalsLicenseException("Product Not Licensed");
    }

    /**
     * Device listeners are told they are attached right after being added. Adding the same
     * listener twice makes it receive every callback twice.
     */
    public final void addListener(OnVitalsBTBaseListener listener) {
        this.listeners.add(listener);
        if (listener instanceof OnVitalsBTDeviceListener) {
            ((OnVitalsBTDeviceListener) listener).onVitalsServiceListenerAttached();
        }
    }

    /**
     * The detach callback runs before removal. ArrayList.remove drops only the first occurrence of
     * a listener added twice.
     */
    public final void removeListener(OnVitalsBTBaseListener listener) {
        if (listener instanceof OnVitalsBTDeviceListener) {
            ((OnVitalsBTDeviceListener) listener).onVitalsServiceListenerDetached();
        }
        this.listeners.remove(listener);
    }


    /**
     * Sends a close-link packet on each link still flagged connected. disconnectDevice skips links
     * already down, so no not-connected errors result.
     */
    @Override
    public void finalize() throws VitalsLicenseException {
        disconnectDevice(DEVICE_TYPE.BASEUNIT);
        disconnectDevice(DEVICE_TYPE.SPIRO);
        disconnectDevice(DEVICE_TYPE.ECG);
        disconnectDevice(DEVICE_TYPE.HEIGHT);
        disconnectDevice(DEVICE_TYPE.WEIGHT);
    }

    /**
     * Blocks the calling thread: after wrapping the streams and announcing the link, it runs the
     * reader loop and returns only when that loop ends. The stop-session packet goes out before
     * reading starts. Exceptions from stream wrapping or listener callbacks clear the flag and
     * report CONNECT_FAILED.
     */
    protected final void connectBaseUnit(InputStream is, OutputStream os) {
        try {
            this.baseInput = new DataInputStream(is);
            this.baseOutput = new DataOutputStream(os);
            // Set before the stop packet so that sendBaseUnitCommand accepts it. Listeners
            // notified just below already see the link as connected.
            this.baseConnected = true;

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsConnected(DEVICE_TYPE.BASEUNIT);
                }
            }

            byte[] p = VitalsPacket.buildStopSession();
            sendBaseUnitCommand(p);

            // The reader catches its own exceptions and cleans up in its finally block, so the
            // catch below handles only failures before this point.
            runBaseUnitReader();
        } catch (Exception e) {
            this.baseConnected = false;
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.CONNECT_FAILED, e.getMessage());
        }
    }

    /**
     * Returns silently without a spirometer licence, so neither a connected nor an error callback
     * fires. Otherwise it follows the same blocking order as connectBaseUnit.
     */
    protected final void connectSpiro(InputStream is, OutputStream os) {
        if (!this.spiroLicensed) {
            return;
        }
        try {
            this.spiroInput = new DataInputStream(is);
            this.spiroOutput = new DataOutputStream(os);
            this.spiroConnected = true;

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsConnected(DEVICE_TYPE.SPIRO);
                }
            }

            // A failed stop-session send only marks the link down. The reader then sees
            // spiroConnected false, skips its loop and goes straight to its cleanup.
            byte[] p = VitalsPacket.buildStopSession();
            sendSpiroCommand(p);
            runSpiroReader();
        } catch (Exception e) {
            this.spiroConnected = false;
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.SPIRO_CONNECT_FAILED, e.getMessage());
        }
    }

    /**
     * Without an ECG licence it returns at once. Otherwise it blocks in runEcgReader until the ECG
     * link ends, and that reader's cleanup also sets running to false.
     */
    protected final void connectEcg(InputStream is, OutputStream os) {
        if (!this.ecgLicensed) {
            return;
        }
        try {
            this.ecgInput = new DataInputStream(is);
            this.ecgOutput = new DataOutputStream(os);
            this.ecgConnected = true;

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsConnected(DEVICE_TYPE.ECG);
                }
            }

            // The stop-session packet is the first command on the link, sent before any ECG packet
            // is read.
            byte[] p = VitalsPacket.buildStopSession();
            sendEcgCommand(p);
            runEcgReader();
        } catch (Exception e) {
            this.ecgConnected = false;
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.ECG_CONNECT_FAILED, e.getMessage());
        }
    }

    /**
     * The lock makes changes visible between the thread that sets the flag, the ECG reader that
     * clears it in its finally block, and the three ECG loops that poll it.
     */
    protected final void setRunning(boolean runningState) {
        this.stateLock.lock();
        this.running = runningState;
        this.stateLock.unlock();
    }

    protected final boolean isRunning() {
        this.stateLock.lock();
        boolean v = this.running;
        this.stateLock.unlock();
        return v;
    }

    /**
     * Same blocking sequence as the other links for the height unit, and a silent return without
     * the height licence.
     */
    protected final void connectHeight(InputStream is, OutputStream os) {
        if (!this.heightLicensed) {
            return;
        }
        try {
            this.heightInput = new DataInputStream(is);
            this.heightOutput = new DataOutputStream(os);
            this.heightConnected = true;

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsConnected(DEVICE_TYPE.HEIGHT);
                }
            }

            byte[] p = VitalsPacket.buildStopSession();
            sendHeightCommand(p);
            runHeightReader();
        } catch (Exception e) {
            this.heightConnected = false;
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.HEIGHT_CONNECT_FAILED, e.getMessage());
        }
    }

    /**
     * Same blocking sequence for the weight unit. The catch reports WEIGHT_CONNECT_FAILED only for
     * failures before the reader starts.
     */
    protected final void connectWeight(InputStream is, OutputStream os) {
        if (!this.weightLicensed) {
            return;
        }
        try {
            this.weightInput = new DataInputStream(is);
            this.weightOutput = new DataOutputStream(os);
            this.weightConnected = true;

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsConnected(DEVICE_TYPE.WEIGHT);
                }
            }

            byte[] p = VitalsPacket.buildStopSession();
            sendWeightCommand(p);
            runWeightReader();
        } catch (Exception e) {
            this.weightConnected = false;
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.WEIGHT_CONNECT_FAILED, e.getMessage());
        }
    }

    /**
     * Returns false and reports NOT_CONNECTED when the link is down. A write or flush failure
     * reports SEND/EXCEPTION and clears baseConnected, so later sends fail fast and the reader
     * stops at its next loop check.
     */
    private boolean sendBaseUnitCommand(byte[] data) {
        if (!this.baseConnected) {
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.NOT_CONNECTED, "Not Connected");
            return false;
        }
        try {
            this.baseOutput.write(data);
            this.baseOutput.flush();
            return true;
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.SEND, ERRMSG.EXCEPTION, e.getMessage());
            this.baseConnected = false;
        }
        return false;
    }

    /**
     * Same contract as sendBaseUnitCommand for the spirometer link, with the spirometer
     * not-connected code.
     */
    private boolean sendSpiroCommand(byte[] data) {
        if (!this.spiroConnected) {
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.SPIRO_NOT_CONNECTED, "Spirometer Not Connected");
            return false;
        }
        try {
            this.spiroOutput.write(data);
            this.spiroOutput.flush();
            return true;
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.SEND, ERRMSG.EXCEPTION, e.getMessage());
            this.spiroConnected = false;
        }
        return false;
    }

    /**
     * Same contract for the ECG link. A failed write still marks the link down in every case.
     */
    private boolean sendEcgCommand(byte[] data) {
        if (!this.ecgConnected) {
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.ECG_NOT_CONNECTED, "ECG Not Connected");
            return false;
        }
        try {
            this.ecgOutput.write(data);
            this.ecgOutput.flush();
            return true;
        } catch (Exception e) {
            // The failure is not reported when byte 1 is 0x07 and byte 4 is 0x03; every other
            // failed packet is reported.
            if (!((data[1] == (byte) 0x07) && (data[4] == (byte) 0x03))) {
                this.notifyError(ERROR_TYPE.SEND, ERRMSG.EXCEPTION, e.getMessage());
            }
            this.ecgConnected = false;
        }
        return false;
    }

    /**
     * Same contract for the height link.
     */
    private boolean sendHeightCommand(byte[] data) {
        if (!this.heightConnected) {
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.HEIGHT_NOT_CONNECTED, "Height Sensor Not Connected");
            return false;
        }
        try {
            this.heightOutput.write(data);
            this.heightOutput.flush();
            return true;
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.SEND, ERRMSG.EXCEPTION, e.getMessage());
            this.heightConnected = false;
        }
        return false;
    }

    /**
     * Same contract for the weight link.
     */
    private boolean sendWeightCommand(byte[] data) {
        if (!this.weightConnected) {
            this.notifyError(ERROR_TYPE.CONNECTION, ERRMSG.WEIGHT_NOT_CONNECTED, "Weight Sensor Not Connected");
            return false;
        }
        try {
            this.weightOutput.write(data);
            this.weightOutput.flush();
            return true;
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.SEND, ERRMSG.EXCEPTION, e.getMessage());
            this.weightConnected = false;
        }
        return false;
    }

    /**
     * Stages the name in the link's pending field, then sends it. The stored name changes only
     * when the device replies with a name-changed message handled in handleDeviceInfoPacket. The
     * base unit refuses renaming while a BP reading runs. A second call before the reply
     * overwrites the pending name, so the confirmation applies the latest one.
     */
    protected final boolean sendDeviceName(DEVICE_TYPE t, String name) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring) {
                return false;
            }
            this.pendingDeviceName = name;
            byte[] p = VitalsPacket.buildNameCommand(name);
            return sendBaseUnitCommand(p);
        } else if (t == DEVICE_TYPE.SPIRO) {
            this.pendingSpiroName = name;
            byte[] p = VitalsPacket.buildNameCommand(name);
            return sendSpiroCommand(p);
        } else if (t == DEVICE_TYPE.ECG) {
            this.pendingEcgName = name;
            byte[] p = VitalsPacket.buildNameCommand(name);
            return sendEcgCommand(p);
        } else if (t == DEVICE_TYPE.HEIGHT) {
            this.pendingHeightName = name;
            byte[] p = VitalsPacket.buildNameCommand(name);
            return sendHeightCommand(p);
        } else if (t == DEVICE_TYPE.WEIGHT) {
            this.pendingWeightName = name;
            byte[] p = VitalsPacket.buildNameCommand(name);
            return sendWeightCommand(p);
        }
        return false;
    }

    /**
     * Reaches only OnVitalsBTDeviceListener instances; other listener types never see errors.
     */
    protected final void notifyError(ERROR_TYPE errtype, ERRMSG errcode, String errtxt) {
        if (!this.listeners.isEmpty()) {
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsError(errtype, errcode, errtxt);
                }
            }
        }
    }

    /**
     * Reaches only BP listeners. Spurious errors do not go through notifyError.
     */
    private void notifySpuriousError(SPURIOUS_ERROR errtype, ERRMSG errcode, String errtxt) {
        if (!this.listeners.isEmpty()) {
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTBPListener) {
                    ((OnVitalsBTBPListener) x).onVitalsSpuriousError(errtype, errcode, errtxt);
                }
            }
        }
    }

    /**
     * Only sends a close-link packet. It does not clear the connected flag or close streams; that
     * happens when the link's reader loop ends. Unconnected links and sensor types are skipped
     * without a message.
     */
    protected final void disconnectDevice(DEVICE_TYPE t) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT && !this.baseConnected) {
            return;
        }
        if (t == DEVICE_TYPE.SPIRO && !this.spiroConnected) {
            return;
        }
        if (t == DEVICE_TYPE.ECG && !this.ecgConnected) {
            return;
        }
        if (t == DEVICE_TYPE.HEIGHT && !this.heightConnected) {
            return;
        }
        if (t == DEVICE_TYPE.WEIGHT && !this.weightConnected) {
            return;
        }
        if (t == DEVICE_TYPE.BASEUNIT) {
            byte[] p = VitalsPacket.buildCloseLink();
            sendBaseUnitCommand(p);
        } else if (t == DEVICE_TYPE.SPIRO) {
            byte[] p = VitalsPacket.buildCloseLink();
            sendSpiroCommand(p);
        } else if (t == DEVICE_TYPE.ECG) {
            byte[] p = VitalsPacket.buildCloseLink();
            sendEcgCommand(p);
        } else if (t == DEVICE_TYPE.HEIGHT) {
            byte[] p = VitalsPacket.buildCloseLink();
            sendHeightCommand(p);
        } else if (t == DEVICE_TYPE.WEIGHT) {
            byte[] p = VitalsPacket.buildCloseLink();
            sendWeightCommand(p);
        }
    }

    /**
     * For plug-in sensors the answer is the Supported flag set by attach packets, not the link
     * flag. BP shares the base link's flag. Unlisted pairs, such as a sensor asked of the SPIRO,
     * HEIGHT or WEIGHT link, give false.
     */
    protected final boolean isConnected(DEVICE_TYPE d, DEVICE_TYPE t) {
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BASEUNIT) {
            return this.baseConnected;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BP) {
            return this.baseConnected;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.SPO2) {
            return this.spo2Supported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.IR) {
            return this.irSupported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.GLUCHOBIN) {
            return this.glucoseSupported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.RSO2) {
            return this.rso2Supported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.ANEMIA) {
            return this.anemiaSupported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.THERMOMETER) {
            return this.thermometerSupported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.SPO2) {
            return this.ecgSpo2Supported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.IR) {
            return this.ecgIrSupported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.GLUCHOBIN) {
            return this.ecgGlucoseSupported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.RSO2) {
            return this.ecgRso2Supported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ANEMIA) {
            return this.ecgAnemiaSupported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.THERMOMETER) {
            return this.ecgThermometerSupported;
        }
        if (d == DEVICE_TYPE.SPIRO && t == DEVICE_TYPE.SPIRO) {
            return this.spiroConnected;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ECG) {
            return this.ecgConnected;
        }
        if (d == DEVICE_TYPE.HEIGHT && t == DEVICE_TYPE.HEIGHT) {
            return this.heightConnected;
        }
        if (d == DEVICE_TYPE.WEIGHT && t == DEVICE_TYPE.WEIGHT) {
            return this.weightConnected;
        }
        return false;
    }

    /**
     * Mirrors isConnected but reads the Measuring flags. BASEUNIT and BP both report the BP
     * measurement.
     */
    protected final boolean isMeasuring(DEVICE_TYPE d, DEVICE_TYPE t) {
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BASEUNIT) {
            return this.bpMeasuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BP) {
            return this.bpMeasuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.SPO2) {
            return this.spo2Measuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.IR) {
            return this.irMeasuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.GLUCHOBIN) {
            return this.glucoseSupported;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.RSO2) {
            return this.rso2Measuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.ANEMIA) {
            return this.anemiaMeasuring;
        }
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.THERMOMETER) {
            return this.thermometerMeasuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.SPO2) {
            return this.ecgSpo2Measuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.IR) {
            return this.ecgIrMeasuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.GLUCHOBIN) {
            return this.ecgGlucoseSupported;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.RSO2) {
            return this.ecgRso2Measuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ANEMIA) {
            return this.ecgAnemiaMeasuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.THERMOMETER) {
            return this.ecgThermometerMeasuring;
        }
        if (d == DEVICE_TYPE.SPIRO && t == DEVICE_TYPE.SPIRO) {
            return this.spiroMeasuring;
        }
        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ECG) {
            return this.ecgMeasuring;
        }
        if (d == DEVICE_TYPE.HEIGHT && t == DEVICE_TYPE.HEIGHT) {
            return this.heightMeasuring;
        }
        if (d == DEVICE_TYPE.WEIGHT && t == DEVICE_TYPE.WEIGHT) {
            return this.weightMeasuring;
        }
        return false;
    }

    /**
     * Sends one command per link and sensor pair, built by the matching VitalsPacket helper, and
     * returns whether it was written. For sensors, d picks the link: base sends are refused during
     * a BP reading or when the sensor is not flagged supported, and ECG sends need the ECG-side
     * flag. Glucose, rSO2, anemia and thermometer requests throw the licence exception before any
     * flag is checked.
     */
    protected final boolean startMeasurement(DEVICE_TYPE d, DEVICE_TYPE t) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring) {
                return false;
            }
            byte[] p = VitalsPacket.buildStartMeasurement();
            return sendBaseUnitCommand(p);
        }

        // Only BASEUNIT and ECG carry plug-in sensors. Any other d with a sensor type returns
        // false without sending.
        if (t == DEVICE_TYPE.SPO2) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !spo2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadResultList();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgSpo2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadResultList();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.IR) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.irSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadBattery();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgIrSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadBattery();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.GLUCHOBIN) {
            if (!this.glucoseLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.glucoseSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildWriteSettings();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgGlucoseSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildWriteSettings();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.RSO2) {
            if (!this.rso2Licensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.rso2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildOpenChannel();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgRso2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildOpenChannel();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.ANEMIA) {
            if (!this.anemiaLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.anemiaSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildOpenLink();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgAnemiaSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildOpenLink();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.THERMOMETER) {
            if (!this.thermometerLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.thermometerSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildPingLink();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgThermometerSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildPingLink();
                return sendEcgCommand(p);
            }
            return false;
        }

        // Whole-unit starts for the separate links need no supported flag, only a connected link.
        if (d == DEVICE_TYPE.SPIRO && t == DEVICE_TYPE.SPIRO) {
            byte[] p = VitalsPacket.buildStartMeasurement();
            return sendSpiroCommand(p);
        }

        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ECG) {
            byte[] p = VitalsPacket.buildStartMeasurement();
            return sendEcgCommand(p);
        }

        if (d == DEVICE_TYPE.HEIGHT && t == DEVICE_TYPE.HEIGHT) {
            byte[] p = VitalsPacket.buildStartMeasurement();
            return sendHeightCommand(p);
        }

        if (d == DEVICE_TYPE.WEIGHT && t == DEVICE_TYPE.WEIGHT) {
            byte[] p = VitalsPacket.buildStartMeasurement();
            return sendWeightCommand(p);
        }
        return false;
    }

    /**
     * Same routing and guards as startMeasurement, but with the stop-side packets. The glucose
     * branch does not check the supported flags on either link.
     */
    protected final boolean stopMeasurement(DEVICE_TYPE d, DEVICE_TYPE t) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT && t == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring) {
                return false;
            }
            byte[] p = VitalsPacket.buildStopMeasurement();
            return sendBaseUnitCommand(p);
        }

        if (t == DEVICE_TYPE.SPO2) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !spo2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadLog();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgSpo2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadLog();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.IR) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.irSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadTime();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgIrSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildReadTime();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.GLUCHOBIN) {
            if (!this.glucoseLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                byte[] p = VitalsPacket.buildResetSettings();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                byte[] p = VitalsPacket.buildResetSettings();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.RSO2) {
            if (!this.rso2Licensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.rso2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildCloseChannel();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgRso2Supported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildCloseChannel();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.ANEMIA) {
            if (!this.anemiaLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.anemiaSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildAnemiaStop();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgAnemiaSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildAnemiaStop();
                return sendEcgCommand(p);
            }
            return false;
        }

        if (t == DEVICE_TYPE.THERMOMETER) {
            if (!this.thermometerLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring || !this.thermometerSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildPingChannel();
                return sendBaseUnitCommand(p);
            } else if (d == DEVICE_TYPE.ECG) {
                if (!this.ecgThermometerSupported) {
                    return false;
                }
                byte[] p = VitalsPacket.buildPingChannel();
                return sendEcgCommand(p);
            }
            return false;
        }


        if (d == DEVICE_TYPE.SPIRO && t == DEVICE_TYPE.SPIRO) {
            byte[] p = VitalsPacket.buildStopMeasurement();
            return sendSpiroCommand(p);
        }

        if (d == DEVICE_TYPE.ECG && t == DEVICE_TYPE.ECG) {
            byte[] p = VitalsPacket.buildStopMeasurement();
            return sendEcgCommand(p);
        }

        if (d == DEVICE_TYPE.HEIGHT && t == DEVICE_TYPE.HEIGHT) {
            byte[] p = VitalsPacket.buildStopMeasurement();
            return sendHeightCommand(p);
        }

        if (d == DEVICE_TYPE.WEIGHT && t == DEVICE_TYPE.WEIGHT) {
            byte[] p = VitalsPacket.buildStopMeasurement();
            return sendWeightCommand(p);
        }
        return false;
    }

    /**
     * The result only says whether the request was written. Any reply is decoded by the link's
     * reader loop and delivered through listeners.
     */
    protected final boolean requestInfo(DEVICE_TYPE t) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring) {
                return false;
            }
            return sendBaseUnitCommand(VitalsPacket.buildInfoRequest());
        } else if (t == DEVICE_TYPE.SPIRO) {
            return sendSpiroCommand(VitalsPacket.buildInfoRequest());
        } else if (t == DEVICE_TYPE.ECG) {
            return sendEcgCommand(VitalsPacket.buildInfoRequest());
        } else if (t == DEVICE_TYPE.HEIGHT) {
            return sendHeightCommand(VitalsPacket.buildInfoRequest());
        } else if (t == DEVICE_TYPE.WEIGHT) {
            return sendWeightCommand(VitalsPacket.buildInfoRequest());
        }
        return false;
    }

    /**
     * Unlike start and stop, probes do not check the Supported flags, so they can be sent before a
     * sensor has announced itself. Base sends are still refused during a BP reading.
     */
    protected final boolean probeSensor(DEVICE_TYPE d, DEVICE_TYPE t) throws VitalsLicenseException {
        if (t == DEVICE_TYPE.IR) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildIrProbe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildIrProbe());
            }
            return false;
        }

        if (t == DEVICE_TYPE.SPO2) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildSpo2Probe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildSpo2Probe());
            }
            return false;
        }

        if (t == DEVICE_TYPE.GLUCHOBIN) {
            if (!this.glucoseLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildGluchobinProbe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildGluchobinProbe());
            }
            return false;
        }

        if (t == DEVICE_TYPE.RSO2) {
            if (!this.rso2Licensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildRso2Probe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildRso2Probe());
            }
            return false;
        }

        if (t == DEVICE_TYPE.ANEMIA) {
            if (!this.anemiaLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildAnemiaProbe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildAnemiaProbe());
            }
            return false;
        }

        if (t == DEVICE_TYPE.THERMOMETER) {
            if (!this.thermometerLicensed) {
                throw new VitalsLicenseException("Product Not Licensed");
            }
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.bpMeasuring) {
                    return false;
                }
                return sendBaseUnitCommand(VitalsPacket.buildThermometerProbe());
            } else if (d == DEVICE_TYPE.ECG) {
                return sendEcgCommand(VitalsPacket.buildThermometerProbe());
            }
            return false;
        }
        return false;
    }

    /**
     * Resets the calibration voltages and flags, then sends two BP sub-commands in order, the
     * second only if the first was written. bpMeasuring stays false here; the reader sets it when
     * the unit's calibration packet arrives.
     */
    protected boolean startBP() throws VitalsLicenseException {
        this.bpResult[1] = 0;
        this.bpResult[0] = 0;
        this.bpAlternateCalc = false;
        this.bpStopRequested = false;
        this.bpMeasuring = false;
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x01, (byte) 0x00, new byte[]{(byte) 0x01, (byte) 0x00});
        if (sendBaseUnitCommand(packet.encode())) {
            packet = new VitalsPacket((byte) 0x03, (byte) 0x01, (byte) 0x00, new byte[]{(byte) 0x02, (byte) 0x00});
            return sendBaseUnitCommand(packet.encode());
        } else {
            return false;
        }
    }

    /**
     * Marks the stop before sending, so the completion packet the unit returns is reported as
     * BP_USER_CANCEL rather than computed. The flag stays set even if the send fails, until the
     * next startBP.
     */
    protected boolean stopBP() throws VitalsLicenseException {
        this.bpStopRequested = true;
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x01, (byte) 0x00, new byte[]{(byte) 0x06, (byte) 0x00});
        return sendBaseUnitCommand(packet.encode());
    }

    /**
     * Starts an IR temperature reading on the chosen link. On the base link, a reading still
     * flagged active can be restarted only 13 000 ms after it started. Example: a start at t = 0
     * blocks another at t = 12 000, but one at t = 13 000 goes ahead. The ECG link refuses any
     * restart while its flag is set.
     */
    protected final boolean startSensorReading(DEVICE_TYPE d) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.irSupported) {
                return false;
            }
            if (this.irMeasuring) {
                long ts = System.currentTimeMillis();
                if (ts - irStartTime < 13000) {
                    return false;
                }
            }
            // The start time is recorded and both sample lists are cleared before sending, so
            // readings from the previous run cannot be reported for this one.
            irStartTime = System.currentTimeMillis();
            this.thermometerReadings.clear();
            this.thermometerPending.clear();
            // The Measuring flag takes the send result, so a failed send leaves the sensor idle.
            this.irMeasuring = sendBaseUnitCommand(VitalsPacket.buildReadStatus());
            return this.irMeasuring;
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgIrSupported || this.ecgIrMeasuring) {
                return false;
            }
            if (this.ecgIrMeasuring) {
                long ts = System.currentTimeMillis();
                if (ts - ecgIrStartTime < 13000) {
                    return false;
                }
            }
            ecgIrStartTime = System.currentTimeMillis();
            this.ecgTemperatureReadings.clear();
            this.ecgTemperaturePending.clear();
            this.ecgIrMeasuring = sendEcgCommand(VitalsPacket.buildReadStatus());
            return this.ecgIrMeasuring;
        }
        return false;
    }

    /**
     * Only sends the stop request. irMeasuring is cleared later, when the completion packet
     * carries at least one reading.
     */
    protected final boolean stopIrReading(DEVICE_TYPE d) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.irMeasuring) {
                return false;
            }
            return sendBaseUnitCommand(VitalsPacket.buildReadVersion());
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgIrMeasuring) {
                return false;
            }
            return sendEcgCommand(VitalsPacket.buildReadVersion());
        }
        return false;
    }

    /**
     * Clears the smoothing buffers before sending so the new reading starts without old samples.
     * The fail counter and the last reported value are not touched by that reset.
     */
    protected final boolean startSpo2(DEVICE_TYPE d) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.spo2Supported) {
                return false;
            }
            if (this.spo2Measuring) {
                return false;
            }
            resetSpo2Buffers();
            this.spo2Measuring = sendBaseUnitCommand(VitalsPacket.buildReadMemory());
            return this.spo2Measuring;
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgSpo2Supported) {
                return false;
            }
            if (this.ecgSpo2Measuring) {
                return false;
            }
            resetEcgSpo2Buffers();
            this.ecgSpo2Measuring = sendEcgCommand(VitalsPacket.buildReadMemory());
            return this.ecgSpo2Measuring;
        }
        return false;
    }

    /**
     * Sends the stop request only while a reading is flagged. The flag clears when the unit's
     * completion packet arrives.
     */
    protected final boolean stopSpo2(DEVICE_TYPE d) throws VitalsLicenseException {
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.spo2Measuring) {
                return false;
            }
            return sendBaseUnitCommand(VitalsPacket.buildReadCount());
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgSpo2Measuring) {
                return false;
            }
            return sendEcgCommand(VitalsPacket.buildReadCount());
        }
        return false;
    }

    /**
     * Chooses the calibration record for a strip label and pushes four configuration commands to
     * the chosen link in a fixed order, each sent only if the previous one succeeded. The link's
     * previous selection is cleared first, so a failed lookup leaves none selected. An unknown
     * label reports the type-specific invalid-code error and returns false.
     */
    protected final boolean selectStrip(DEVICE_TYPE d, GLUCHOBIN_STRIP_TYPE t, String id) throws VitalsLicenseException {
        if (!this.glucoseLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }

        boolean res = false;

        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring) {
                return res;
            }
            if (!this.glucoseSupported) {
                return res;
            }
            this.selectedBaseStrip = null;
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgGlucoseSupported) {
                return res;
            }
            this.selectedEcgStrip = null;
        }

        // The first record in list order whose type matches and whose label equals id, ignoring
        // case, is selected. Records sharing that label are chosen between later by the timeout
        // rule in handleGlucoseStripPacket.
        for (int i = 0; i < this.stripList.size(); i++) {
            if (this.stripList.get(i).getStripType() == t && this.stripList.get(i).getLabel().equalsIgnoreCase(id)) {
                if (d == DEVICE_TYPE.BASEUNIT) {
                    this.selectedBaseStrip = this.stripList.get(i);
                } else if (d == DEVICE_TYPE.ECG) {
                    this.selectedEcgStrip = this.stripList.get(i);
                }
                break;
            }
        }

        if ((d == DEVICE_TYPE.BASEUNIT && this.selectedBaseStrip == null) || (d == DEVICE_TYPE.ECG && this.selectedEcgStrip == null)) {
            if (t == GLUCHOBIN_STRIP_TYPE.GLUCOSE) {
                this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.GLUCOMETER_INVALID_STRIP_CODE, "Invalid Glucometer Strip Code...");
            } else if (t == GLUCHOBIN_STRIP_TYPE.CHOLESTROL) {
                this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.CHOLESTROL_INVALID_STRIP_CODE, "Invalid Cholestrol Strip Code...");
            } else if (t == GLUCHOBIN_STRIP_TYPE.HEAMOGLOBIN) {
                this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.HEAMOGLOBIN_INVALID_STRIP_CODE, "Invalid Heamoglobin Strip Code...");
            }
            return res;
        }

        // Order: strip and unit codes, minimum and maximum, default value and decimals, then low
        // and high limits. A failed send stops the sequence and returns false with later settings
        // unsent.
        if (d == DEVICE_TYPE.BASEUNIT) {
            res = this.sendBaseUnitCommand(VitalsPacket.buildConfigCommand(selectedBaseStrip.getStripCode(), selectedBaseStrip.getUnitCode()));
            if (res) {
                res = this.sendBaseUnitCommand(VitalsPacket.buildSetDateRange(selectedBaseStrip.getMinValue(), selectedBaseStrip.getMaxValue()));
            }
            if (res) {
                res = this.sendBaseUnitCommand(VitalsPacket.buildSetTimeOffset(selectedBaseStrip.getDefaultValue(), selectedBaseStrip.getDecimals()));
            }
            if (res) {
                res = this.sendBaseUnitCommand(VitalsPacket.buildSetLimits(selectedBaseStrip.getLowLimit(), selectedBaseStrip.getHighLimit()));
            }
        } else if (d == DEVICE_TYPE.ECG) {
            res = this.sendEcgCommand(VitalsPacket.buildConfigCommand(selectedEcgStrip.getStripCode(), selectedEcgStrip.getUnitCode()));
            if (res) {
                res = this.sendEcgCommand(VitalsPacket.buildSetDateRange(selectedEcgStrip.getMinValue(), selectedEcgStrip.getMaxValue()));
            }
            if (res) {
                res = this.sendEcgCommand(VitalsPacket.buildSetTimeOffset(selectedEcgStrip.getDefaultValue(), selectedEcgStrip.getDecimals()));
            }
            if (res) {
                res = this.sendEcgCommand(VitalsPacket.buildSetLimits(selectedEcgStrip.getLowLimit(), selectedEcgStrip.getHighLimit()));
            }
        }

        return res;
    }

    /**
     * Sends the spirometer start sub-command. spiroMeasuring takes the send result and is cleared
     * by the reader on completion or failure packets.
     */
    protected boolean startSpiro() throws VitalsLicenseException {
        if (!this.spiroLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x08, (byte) 0x00, new byte[]{(byte) 0x01, (byte) 0x00});
        this.spiroMeasuring = sendSpiroCommand(packet.encode());
        return this.spiroMeasuring;
    }

    /**
     * Only sends the stop sub-command. ecgMeasuring is cleared when the unit's end message arrives
     * in the ECG reader.
     */
    protected boolean stopECG() throws VitalsLicenseException {
        if (!this.ecgLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x05, (byte) 0x00, new byte[]{(byte) 0x02, (byte) 0x00});
        return sendEcgCommand(packet.encode());
    }

    /**
     * Refuses to restart while a reading is flagged on the chosen link. The Measuring flag takes
     * the send result.
     */
    protected final boolean startThermometerReading(DEVICE_TYPE d) throws VitalsLicenseException {
        if (!this.thermometerLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.thermometerSupported) {
                return false;
            }
            if (this.thermometerMeasuring) {
                return false;
            }
            this.thermometerMeasuring = sendBaseUnitCommand(VitalsPacket.buildStartTransfer());
            return this.thermometerMeasuring;
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgThermometerSupported) {
                return false;
            }
            if (this.ecgThermometerMeasuring) {
                return false;
            }
            this.ecgThermometerMeasuring = sendEcgCommand(VitalsPacket.buildStartTransfer());
            return this.ecgThermometerMeasuring;
        }
        return false;
    }

    /**
     * The base link also refuses during a BP reading. Each link needs its own reading flagged
     * before a stop is sent.
     */
    protected final boolean stopThermometerReading(DEVICE_TYPE d) throws VitalsLicenseException {
        if (!this.thermometerLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");

        }
        if (d == DEVICE_TYPE.BASEUNIT) {
            if (this.bpMeasuring || !this.thermometerMeasuring) {
                return false;
            }
            return sendBaseUnitCommand(VitalsPacket.buildAbortTransfer());
        } else if (d == DEVICE_TYPE.ECG) {
            if (!this.ecgThermometerMeasuring) {
                return false;
            }
            return sendEcgCommand(VitalsPacket.buildAbortTransfer());
        }
        return false;
    }

    /**
     * If a height measurement is already flagged, it returns true without sending. Otherwise
     * heightMeasuring takes the send result, and the reader clears it when a height value arrives.
     */
    protected boolean startHeightCalibration() throws VitalsLicenseException {
        if (!this.heightLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (this.heightMeasuring) {
            return this.heightMeasuring;
        }
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x0E, (byte) 0x00, new byte[]{(byte) 0x01, (byte) 0x00});
        this.heightMeasuring = sendHeightCommand(packet.encode());
        return this.heightMeasuring;
    }

    /**
     * Sends sub-command 0x02 on the height link after the licence check. It returns false without
     * sending while heightMeasuring is set.
     */
    protected boolean stopHeightCalibration() throws VitalsLicenseException {
        if (!this.heightLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (this.heightMeasuring) {
            return false;
        }
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x0E, (byte) 0x00, new byte[]{(byte) 0x02, (byte) 0x00});
        return sendHeightCommand(packet.encode());
    }

    /**
     * If a weight measurement is already flagged, it returns true without sending. Otherwise
     * weightMeasuring takes the send result, and the reader clears it when a weight value arrives.
     */
    protected boolean startWeightCalibration() throws VitalsLicenseException {
        if (!this.weightLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (this.weightMeasuring) {
            return this.weightMeasuring;
        }
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x0F, (byte) 0x00, new byte[]{(byte) 0x01, (byte) 0x00});
        this.weightMeasuring = sendWeightCommand(packet.encode());
        return this.weightMeasuring;
    }

    /**
     * Sends a reference weight for calibration. It is refused while a weight measurement is
     * flagged.
     */
    protected boolean sendWeightCalibration(double w) throws VitalsLicenseException {
        if (!this.weightLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (this.weightMeasuring) {
            return false;
        }
        byte[] data = new byte[5];
        data[0] = 0x02;
        data[1] = 0x03;
        // The weight is scaled to tenths and written little-endian in three bytes. Example: w =
        // 72.5 gives q = 725 = 0x0002D5, so data[2..4] are 0xD5, 0x02, 0x00. Values of 1 677 721.6
        // or more lose their top bits.
        int q = (int) Math.round(w * 10.0);
        data[2] = (byte) (q & 0x000000FF);
        data[3] = (byte) ((q & 0x0000FF00) >> 8);
        data[4] = (byte) ((q & 0x00FF0000) >> 16);
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x0F, (byte) 0x00, data);
        return sendWeightCommand(packet.encode());
    }

    /**
     * Loops because read may return fewer bytes than asked. End of stream throws IOException,
     * which ends the calling reader loop through its catch and finally.
     */
    private static byte[] readBytes(DataInputStream din, int count) throws IOException {
        int offset = 0;
        byte[] b = new byte[count];
        while (offset < count) {
            int c = din.read(b, offset, count - offset);
            if (c < 0) {
                throw new IOException("Connection to device closed abruptly");
            }
            offset = offset + c;
        }

        return b;
    }

    /**
     * Reads the 4-byte header, from which VitalsPacket provides dataLength, then exactly that many
     * payload bytes. Packets with no data get no payload, and the reader loops skip them.
     */
    private static VitalsPacket readPacket(DataInputStream din) throws IOException, VitalsLicenseException {
        byte[] b = readBytes(din, 4); //read lead bytes
        VitalsPacket r = new VitalsPacket(b[0], b[1], b[2], b[3]);
        if (r.dataLength > 0) {
            b = readBytes(din, r.dataLength);
            r.setPayload(b);
        }
        return r;
    }

    /**
     * Runs on the thread that called connectBaseUnit until the link drops. Each extended-mode
     * packet with data is routed by its device-type byte: sensor types to their handlers, 0x06 to
     * adapter status, 0x07 to device info, and 0x01 BP packets decoded inline. Any exception
     * reports DEVICE/EXCEPTION and leaves the loop, and the finally block then clears all
     * base-side flags and closes both streams.
     */
    private void runBaseUnitReader() {
        try {
            while (this.baseConnected) {
                VitalsPacket p = readPacket(this.baseInput);
                // Packets that are not in extended mode are discarded, along with those carrying
                // no data; both are read in full first, so framing stays aligned.
                if (!p.isExtendedMode()) {
                    continue;
                }
                if (p.dataLength <= 0) {
                    continue;
                }

                // A device-info packet whose first payload byte is 0x03 closes the link. Flags are
                // cleared and listeners told of the disconnection here; the finally block repeats
                // the resets but sends no notification.
                if (p.deviceType == (byte) 0x07 && p.payload[0] == (byte) 0x03) {
                    this.thermometerSupported = false;
                    this.anemiaSupported = false;
                    this.rso2Supported = false;
                    this.glucoseSupported = false;
                    this.spo2Supported = false;
                    this.irSupported = false;
                    this.baseConnected = false;
                    this.thermometerMeasuring = false;
                    this.anemiaMeasuring = false;
                    this.rso2Measuring = false;
                    this.spo2Measuring = false;
                    this.irMeasuring = false;
                    this.bpMeasuring = false;
                    if (!this.listeners.isEmpty()) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTDeviceListener) {
                                ((OnVitalsBTDeviceListener) x).onVitalsDisconnected(DEVICE_TYPE.BASEUNIT);
                            }
                        }
                    }
                    break;
                }

                switch (p.deviceType) {
                    case (byte) 0x02:
                        this.handleIrPacket(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x03:
                        this.handleSpo2Packet(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x04:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.BASEUNIT, GLUCHOBIN_STRIP_TYPE.GLUCOSE);
                        break;
                    case (byte) 0x09:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.BASEUNIT, GLUCHOBIN_STRIP_TYPE.HEAMOGLOBIN);
                        break;
                    case (byte) 0x0D:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.BASEUNIT, GLUCHOBIN_STRIP_TYPE.CHOLESTROL);
                        break;
                    case (byte) 0x06:
                        this.handleAdapterPacket(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x07:
                        this.handleDeviceInfoPacket(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x0A:
                        this.handleRso2Packet(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x0B:
                        this.handleAnemiaPacket(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    case (byte) 0x0C:
                        this.handleThermometerPacket(p, DEVICE_TYPE.BASEUNIT);
                        break;
                    // Error codes 0x00, 0x07 and 0x08 end the reading with a BP error, and
                    // continue skips the rest of the packet.
                    case (byte) 0x01:
                        if (p.payload[0] == (byte) 0x00) { //pressure more than 10mmHg
                            this.notifyError(ERROR_TYPE.BP, ERRMSG.BP_PRESSURE_GT_10, "Pressure is more than 10mmHg");
                            this.bpMeasuring = false;
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x07) { //hardware fault
                            this.notifyError(ERROR_TYPE.BP, ERRMSG.BP_HARDWARE_FAULT, "Hardware Fault.Please contact service number");
                            this.bpMeasuring = false;
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x08) { //cuff connection
                            this.notifyError(ERROR_TYPE.BP, ERRMSG.BP_CHECK_CUFF_CONNECTION, "Check BP Cuff connection. If issue persists, Please contact Support");
                            this.bpMeasuring = false;
                            continue;
                        }

                        // Start packet carrying two calibration voltages; each raw value is the
                        // byte at the higher index shifted left 6 bits, ORed with the byte before
                        // it. Receiving it resets the sample lists, ends any IR, SpO2, rSO2,
                        // anemia or thermometer reading on the base link, sends SpO2 and
                        // thermometer completion callbacks where those were active, and marks the
                        // BP reading active.
                        if (p.payload[0] == (byte) 0x01 && p.payload[1] == (byte) 0x04 && p.payload.length >= 6) { //calibration voltages
                            this.bpResult[0] = rawToVoltage(p.payload[3] << 6 | p.payload[2]);
                            this.bpResult[1] = rawToVoltage(p.payload[5] << 6 | p.payload[4]);
                            this.bpSystolicList.clear();
                            this.bpDiastolicList.clear();
                            this.irMeasuring = false;

                            if (this.spo2Supported && this.spo2Measuring) {
                                this.spo2Measuring = false;
                                for (OnVitalsBTBaseListener y : this.listeners) {
                                    if (y instanceof OnVitalsBTSPO2Listener) {
                                        ((OnVitalsBTSPO2Listener) y).onVitalsSPO2Complete(DEVICE_TYPE.BASEUNIT);
                                    }
                                }
                            }

                            if (this.rso2Supported && this.rso2Measuring) {
                                this.rso2Measuring = false;
                                if (this.rso2Licensed) {
                                    for (OnVitalsBTBaseListener y : this.listeners) {
                                        if (y instanceof VitalsBTResultListener) {
                                        }
                                    }
                                }
                            }

                            if (this.anemiaSupported && this.anemiaMeasuring) {
                                this.anemiaMeasuring = false;
                                if (this.anemiaLicensed) {
                                    for (OnVitalsBTBaseListener y : this.listeners) {
                                        if (y instanceof VitalsBTDeviceListener) {
                                        }
                                    }
                                }
                            }
                            if (this.thermometerSupported && this.thermometerMeasuring) {
                                this.thermometerMeasuring = false;
                                if (this.thermometerLicensed) {
                                    for (OnVitalsBTBaseListener y : this.listeners) {
                                        if (y instanceof OnVitalsBTThermometerListener) {
                                            ((OnVitalsBTThermometerListener) y).onVitalsThermometerComplete(DEVICE_TYPE.BASEUNIT);
                                        }
                                    }
                                }
                            }
                            // This is the only place where bpMeasuring becomes true, so base-unit
                            // sensor commands are refused from here until completion or an error.
                            this.bpMeasuring = true;
                            continue;
                        }
                        // Cuff samples: each step reads a pressure voltage from bytes 2+i and 3+i
                        // and a second voltage from bytes 4+i and 5+i. The loop stops when
                        // payload[1] is reached or fewer than four bytes remain.
                        if (p.payload[0] == (byte) 0x02) { //cuff voltage
                            for (int i = 0; i < p.payload[1] && 5 + i < p.payload.length; i++) {
                                int rawval = p.payload[3 + i] << 6 | p.payload[2 + i];
                                // Linear map from the calibration voltages: bpResult[1] gives 0
                                // mmHg and bpResult[0] gives 280. Example: with 2.0 V and 0.5 V, a
                                // 1.25 V sample gives 186.67 × 1.25 − 186.67 × 0.5 = 140 mmHg.
                                // Negative results are clamped to 0.
                                double pres = (((280.0 / (this.bpResult[0] - this.bpResult[1])) * rawToVoltage(rawval)) + ((-280.0 / (this.bpResult[0] - this.bpResult[1])) * this.bpResult[1]));
                                if (pres < 0) {
                                    pres = 0;
                                }
                                this.bpSystolicList.add(pres);
                                rawval = p.payload[5 + i] << 6 | p.payload[4 + i];
                                double val = rawToVoltage(rawval);
                                this.bpDiastolicList.add(val);
                                //maintain progress - get last elemen in list, convert to int and maintain progress.
                                if (this.bpSystolicList.size() % 50 == 0 && !this.listeners.isEmpty()) {
                                    // Every 50th sample, BP listeners get the sample count and the
                                    // latest pressure rounded to an int.
                                    for (OnVitalsBTBaseListener x : this.listeners) {
                                        if (x instanceof OnVitalsBTBPListener) {
                                            ((OnVitalsBTBPListener) x).onVitalsBPProgress(this.bpSystolicList.size(), (int) Math.round(this.bpSystolicList.get(this.bpSystolicList.size() - 1)));
                                        }
                                    }
                                }
                                // Together with the loop's own increment, this advances i by 4 per
                                // sample.
                                i += 3;
                            }
                            continue;
                        }

                        // A relax notice only warns. The reading stays active while the unit
                        // re-inflates.
                        if (p.payload[0] == (byte) 0x04) { //relax
                            this.notifySpuriousError(SPURIOUS_ERROR.RELAX, ERRMSG.BP_RELAX, "Please relax and kindly stay still. Gadget is re-inflating.");
                        }

                        // Excessive movement ends the reading. A later completion packet is still
                        // decoded by the branch below.
                        if (p.payload[0] == (byte) 0x05) { //excessive arm movement
                            this.notifySpuriousError(SPURIOUS_ERROR.EXCESSIVE_ARM_MOVEMENT, ERRMSG.BP_EXCESSIVE_ARM_MOVEMENT, "Excessive ARM movement detected. Measurement is terminated. Please relax and try after a minute");
                            this.bpMeasuring = false;
                        }

                        // Completion: a pending stop request turns it into a cancel. Otherwise the
                        // estimator processes both lists, which are cleared afterwards. A result
                        // is accepted only if systole and diastole are at least 1, systole exceeds
                        // diastole and heart rate lies in 1..200. Accepted values are truncated to
                        // int for the callback.
                        if (p.payload[0] == (byte) 0x06) { //measurement complete
                            this.bpMeasuring = false;
                            if (this.bpStopRequested) {
                                this.notifyError(ERROR_TYPE.BP, ERRMSG.BP_USER_CANCEL, "Measurement cancelled as requested by user");
                                continue;
                            }
                            BloodPressureEstimator b = new BloodPressureEstimator();
                            if (this.bpAlternateCalc) {
                                b.processDeflation(this.bpSystolicList, this.bpDiastolicList);
                            } else {
                                b.processInflation(this.bpSystolicList, this.bpDiastolicList);
                            }
                            this.bpSystolicList.clear();
                            this.bpDiastolicList.clear();

                            if ((b.systole < 1) || (b.diastole < 1) || (b.systole <= b.diastole) || (b.heartRate < 1) || (b.heartRate > 200)) {
                                this.notifyError(ERROR_TYPE.BP, ERRMSG.BP_READING_DISCARDED, "Incorrect Reading - please retake the reading after relaxing for a minute");
                                continue;
                            }

                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTBPListener) {
                                        ((OnVitalsBTBPListener) x).onVitalsBPComplete((int) b.systole, (int) b.diastole, (int) b.heartRate);
                                    }
                                }
                            }
                            continue;
                        }
                        // Unrecognised BP codes fall out of the switch, and the loop reads the
                        // next packet.
                        break;
                }
            }


        } catch (Exception e) {
            // Any exception, including end of stream from readBytes, lands here and is reported as
            // DEVICE/EXCEPTION before the cleanup.
            this.notifyError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, e.getMessage());
        } finally {
            // Runs however the loop ends, so a later connectBaseUnit starts with every base-side
            // flag false. Both streams are closed, and close failures are ignored.
            this.irSupported = false;
            this.glucoseSupported = false;
            this.rso2Supported = false;
            this.anemiaSupported = false;
            this.thermometerSupported = false;
            this.spo2Supported = false;
            this.baseConnected = false;
            this.irMeasuring = false;
            this.spo2Measuring = false;
            this.bpMeasuring = false;
            this.thermometerMeasuring = false;
            this.rso2Measuring = false;
            this.anemiaMeasuring = false;

            try {
                if (this.baseInput != null) {
                    this.baseInput.close();
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                if (this.baseOutput != null) {
                    this.baseOutput.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }

    }


    /**
     * Handles battery and adapter status for any link. Decoded voltages go into the shared
     * adapterStatus object, and the same instance is handed to listeners, so a listener that keeps
     * it sees later updates from every link.
     */
    private void handleAdapterPacket(VitalsPacket p, DEVICE_TYPE d) {
        if (p.payload[0] == (byte) 0x01 && p.payload[1] == (byte) 0x04 && p.payload.length >= 6) {
            // Raw values are 16-bit little-endian counts scaled to a 3 V full range, then
            // multiplied by 2 for the battery and 3.3 for the adapter. Example: raw battery 39321
            // gives 1.8 V × 2 = 3.6 V, so the percentage is round((3.6 − 3.0) / 1.15 × 100) = 52.
            int rawbatt = p.payload[2] | (p.payload[3] << 8);
            int rawadap = p.payload[4] | (p.payload[5] << 8);
            this.adapterStatus.Batteryvoltage = rawbatt * (3.0d / 65535.0d) * 2.0d;
            this.adapterStatus.Adaptervoltage = rawadap * (3.0d / 65535.0d) * 3.3d;
            this.adapterStatus.BatteryvoltagePercentage = Math.round(((this.adapterStatus.Batteryvoltage - 3.0d) / 1.15d) * 100);
            // The percentage is clamped to 0..100. A negative value, meaning a battery below 3.0
            // V, is read as no battery connected.
            if (this.adapterStatus.BatteryvoltagePercentage > 100) {
                this.adapterStatus.BatteryvoltagePercentage = 100;
            }
            if (this.adapterStatus.BatteryvoltagePercentage < 0) {
                this.adapterStatus.BatteryvoltagePercentage = 0;
                this.adapterStatus.BatteryconnectedStatus = false;
            } else {
                this.adapterStatus.BatteryconnectedStatus = true;
            }

            this.adapterStatus.AdapterconnectedStatus = false;

            // The ECG unit needs at least 4 V to count the adapter as connected; the other links
            // need 1 V.
            if (d == DEVICE_TYPE.ECG) {
                if (this.adapterStatus.Adaptervoltage >= 4) {
                    this.adapterStatus.AdapterconnectedStatus = true;
                }
            } else {
                if (this.adapterStatus.Adaptervoltage >= 1) {
                    this.adapterStatus.AdapterconnectedStatus = true;
                }
            }

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsAdapterStatus(d, this.adapterStatus);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x03) {
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsAdapterConnected(d);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x04) {
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsAdapterDisconnected(d);
                    }
                }
            }
        }
    }

    /**
     * Handles link-level messages: sensor detach (0x04), firmware text (0x01), unique id (0x02),
     * name confirmation (0x05), a mode request answered by sending the set-mode command twice
     * (0x06), and an interruption error (0x07). With no listeners the method returns at once, so
     * the name copy and the mode replies are skipped as well.
     */
    private void handleDeviceInfoPacket(VitalsPacket p, DEVICE_TYPE d) {
        if (this.listeners.isEmpty()) {
            return;
        }
        // Detach on the base link: payload[2] names the sensor, its flags are cleared, and
        // listeners get onVitalsDeviceAttached with false unless that sensor is unlicensed. An
        // unknown sensor byte reports BASEUNIT itself as detached.
        if (p.payload[0] == (byte) 0x04 && d == DEVICE_TYPE.BASEUNIT) {
            DEVICE_TYPE g = DEVICE_TYPE.BASEUNIT;
            switch (p.payload[2]) {
                case (byte) 0x02: // ir sensor
                    g = DEVICE_TYPE.IR;
                    this.irMeasuring = false;
                    this.irSupported = false;
                    break;
                case (byte) 0x03: // spo2 sensor
                    g = DEVICE_TYPE.SPO2;
                    this.spo2Measuring = false;
                    this.spo2Supported = false;
                    break;
                case (byte) 0x04: //glucometer
                    g = DEVICE_TYPE.GLUCHOBIN;
                    this.glucoseSupported = false;
                    break;
                case (byte) 0x0A: //rso2 sensor
                    g = DEVICE_TYPE.RSO2;
                    this.rso2Measuring = false;
                    this.rso2Supported = false;
                    break;
                case (byte) 0x0B: //anemia sensor
                    g = DEVICE_TYPE.ANEMIA;
                    this.anemiaMeasuring = false;
                    this.anemiaSupported = false;
                    break;
                case (byte) 0x0C: //temperature sensor
                    g = DEVICE_TYPE.THERMOMETER;
                    this.thermometerMeasuring = false;
                    this.thermometerSupported = false;
                    break;
            }

            // Unlicensed sensors still have their flags cleared above; only the callback is
            // withheld.
            if (g == DEVICE_TYPE.GLUCHOBIN && !this.glucoseLicensed) {
                return;
            }
            if (g == DEVICE_TYPE.RSO2 && !this.rso2Licensed) {
                return;
            }
            if (g == DEVICE_TYPE.ANEMIA && !this.anemiaLicensed) {
                return;
            }
            if (g == DEVICE_TYPE.THERMOMETER && !this.thermometerLicensed) {
                return;
            }
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, g, false);
                }
            }
        } else if (p.payload[0] == (byte) 0x04 && d == DEVICE_TYPE.ECG && this.ecgLicensed) { //ecg device
            DEVICE_TYPE g = DEVICE_TYPE.ECG;
            switch (p.payload[2]) {
                case (byte) 0x02: //ir sensor
                    g = DEVICE_TYPE.IR;
                    this.ecgIrMeasuring = false;
                    this.ecgIrSupported = false;
                    break;
                case (byte) 0x03: //spo2 sensor
                    g = DEVICE_TYPE.SPO2;
                    this.ecgSpo2Measuring = false;
                    this.ecgSpo2Supported = false;
                    break;
                case (byte) 0x04: //glucometer
                    g = DEVICE_TYPE.GLUCHOBIN;
                    this.ecgGlucoseSupported = false;
                    break;
                case (byte) 0x0A: //rso2 sensor
                    g = DEVICE_TYPE.RSO2;
                    this.ecgRso2Measuring = false;
                    this.ecgRso2Supported = false;
                    break;
                case (byte) 0x0B: //anemia sensor
                    g = DEVICE_TYPE.ANEMIA;
                    this.ecgAnemiaMeasuring = false;
                    this.ecgAnemiaSupported = false;
                    break;
                case (byte) 0x0C: //temperature sensor
                    g = DEVICE_TYPE.THERMOMETER;
                    this.ecgThermometerMeasuring = false;
                    this.ecgThermometerSupported = false;
                    break;
            }

            if (g == DEVICE_TYPE.GLUCHOBIN && !this.glucoseLicensed) {
                return;
            }
            if (g == DEVICE_TYPE.RSO2 && !this.rso2Licensed) {
                return;
            }
            if (g == DEVICE_TYPE.ANEMIA && !this.anemiaLicensed) {
                return;
            }
            if (g == DEVICE_TYPE.THERMOMETER && !this.thermometerLicensed) {
                return;
            }

            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, g, false);
                }
            }

        } else if (p.payload[0] == (byte) 0x01) {
            //firmware
            try {
                // Firmware text starts at payload byte 2, and its length is payload byte 1,
                // clamped by textLength to the bytes present.
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, d, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x02) { //unique id
            String id = "";
            // Builds the id by concatenating each byte's signed decimal value with no separator,
            // so bytes 12 and -3 give "12-3". At most payload[1] bytes from index 2 are used.
            for (int i = 0; i < p.payload[1] && 2 + i < p.payload.length; i++) {
                id = id + p.payload[2 + i];
            }
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, d, id);
                }
            }
        } else if (p.payload[0] == (byte) 0x05) { //new name
            String s = "";
            // The confirmed name is the one staged by the last sendDeviceName for this link, or an
            // empty string if none was sent.
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.deviceName = this.pendingDeviceName;
                s = this.deviceName;
            } else if (d == DEVICE_TYPE.SPIRO) {
                this.spiroDeviceName = this.pendingSpiroName;
                s = this.spiroDeviceName;
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgDeviceName = this.pendingEcgName;
                s = this.ecgDeviceName;
            } else if (d == DEVICE_TYPE.HEIGHT) {
                this.heightDeviceName = this.pendingHeightName;
                s = this.heightDeviceName;
            } else if (d == DEVICE_TYPE.WEIGHT) {
                this.weightDeviceName = this.pendingWeightName;
                s = this.weightDeviceName;
            }
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsDeviceNameChanged(d, s);
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            // Sends the set-mode command twice on the same link and ignores the send results. A
            // licence exception from building the packet is reported and stops the repeat.
            for (byte i = 0; i < 2; i++) {
                try {
                    if (d == DEVICE_TYPE.BASEUNIT) {
                        sendBaseUnitCommand(VitalsPacket.buildSetDeviceMode());
                    } else if (d == DEVICE_TYPE.SPIRO) {
                        sendSpiroCommand(VitalsPacket.buildSetDeviceMode());
                    } else if (d == DEVICE_TYPE.ECG) {
                        sendEcgCommand(VitalsPacket.buildSetDeviceMode());
                    } else if (d == DEVICE_TYPE.HEIGHT) {
                        sendHeightCommand(VitalsPacket.buildSetDeviceMode());
                    } else if (d == DEVICE_TYPE.WEIGHT) {
                        sendWeightCommand(VitalsPacket.buildSetDeviceMode());
                    }
                } catch (VitalsLicenseException x) {
                    this.notifyError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, x.getMessage());
                    break;
                }
            }
        } else if (p.payload[0] == (byte) 0x07) {
            this.notifyError(ERROR_TYPE.DEVICE, ERRMSG.OUT_OF_CREDITS, "Bluetooth Communication Interrupted");
        }
    }

    /**
     * Handles IR thermometer packets from either link: attach status, raw temperature pairs,
     * completion with the last accepted value, unique id and firmware text.
     */
    private void handleIrPacket(VitalsPacket p, DEVICE_TYPE d) {
        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                // The sensor counts as supported only when payload[2] is 0x02. Losing support also
                // clears the measuring flag.
                this.irSupported = (p.payload[2] == (byte) 0x02);
                if (!this.irSupported) {
                    this.irMeasuring = false;
                }
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.IR, this.irSupported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgIrSupported = (p.payload[2] == (byte) 0x02);
                if (!this.ecgIrSupported) {
                    this.ecgIrMeasuring = false;
                }
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.IR, this.ecgIrSupported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x01) {
            // Samples are 16-bit little-endian in units of 0.02 K, and each step consumes two
            // bytes. Values alternate between the pending and readings lists, starting with
            // pending in every packet, and only values between 50 and 112 °F are kept. Example:
            // raw 15500 gives 310.0 K = 36.85 °C = 98.33 °F.
            boolean toReadings = false;
            for (int i = 0; i < p.payload[1] && 3 + i < p.payload.length; i++) {
                int raw0 = (p.payload[2 + i] & 0xFF);
                int raw1 = (p.payload[3 + i] & 0xFF);
                double rawvalue = ((raw1 << 8) | raw0);
                double tempvalue = (((rawvalue * 0.02) - 273.15) * 1.8) + 32;
                i++;

                if (!this.listeners.isEmpty()) {
                    if (toReadings == true) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                        }
                    }
                }
                if (tempvalue > 50 && tempvalue < 112) {
                    if (d == DEVICE_TYPE.BASEUNIT) {
                        if (toReadings) {
                            this.thermometerReadings.add(tempvalue);
                        } else {
                            this.thermometerPending.add(tempvalue);
                        }
                    } else if (d == DEVICE_TYPE.ECG) {
                        if (toReadings) {
                            this.ecgTemperatureReadings.add(tempvalue);
                        } else {
                            this.ecgTemperaturePending.add(tempvalue);
                        }
                    }
                }
                toReadings = !toReadings;
            }
        } else if (p.payload[0] == (byte) 0x04) {
            // Completion reports the last value in the readings list in °F and °C and ends the
            // reading. With no stored reading it returns early, so the reading stays flagged.
            if (d == DEVICE_TYPE.BASEUNIT) {
                if (this.thermometerReadings.size() <= 0) {
                    return;
                }
                double val = this.thermometerReadings.get(this.thermometerReadings.size() - 1);
                this.thermometerReadings.clear();
                this.thermometerPending.clear();

                this.irMeasuring = false;
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTIRThermometerListener) {
                            ((OnVitalsBTIRThermometerListener) x).onVitalsIRComplete(d, val, (val - 32.0) / 1.8);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                if (this.ecgTemperatureReadings.size() <= 0) {
                    return;
                }
                double val = this.ecgTemperatureReadings.get(this.ecgTemperatureReadings.size() - 1);
                this.ecgTemperatureReadings.clear();
                this.ecgTemperaturePending.clear();

                this.ecgIrMeasuring = false;
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTIRThermometerListener) {
                            ((OnVitalsBTIRThermometerListener) x).onVitalsIRComplete(d, val, (val - 32.0) / 1.8);
                        }
                    }
                }
            }

        } else if (p.payload[0] == (byte) 0x05) { //unique id
            // This loop runs i from 2 up to payload[1], so payload[1] acts as an end index here,
            // not as a byte count.
            if (!this.listeners.isEmpty()) {
                String id = "";
                for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                    id = id + p.payload[i];
                }
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.IR, id);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.IR, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x07) {
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                }
            }
        }
    }

    /**
     * Zeroes both rings, the write index, the shown value and the sample count. The fail counter
     * and the last reported value and pulse are left as they are.
     */
    private void resetSpo2Buffers() {
        for (int i = 0; i < bufferSize; i++) {
            spo2Samples[i] = 0;
        }
        for (int i = 0; i < historySize; i++) {
            this.spo2RawHistory[i] = 0;
        }
        this.spo2WriteIndex = 0;
        this.spo2Reading = 0;
        this.spo2SampleCount = 0;
    }

    /**
     * Same reset for the ECG-side SpO2 buffers and counters.
     */
    private void resetEcgSpo2Buffers() {
        for (int i = 0; i < bufferSize; i++) {
            ecgSamples[i] = 0;
        }
        for (int i = 0; i < historySize; i++) {
            this.ecgRawHistory[i] = 0;
        }
        this.ecgWriteIndex = 0;
        this.ecgReading = 0;
        this.ecgSampleCount = 0;
    }

    /**
     * SpO2 packets from either link: attach status, start notice, samples turned into a smoothed
     * percentage and pulse, completion, unique id and firmware text. Each link keeps its own
     * buffers, counters and last values.
     */
    private void handleSpo2Packet(VitalsPacket p, DEVICE_TYPE d) {
        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.spo2Supported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.SPO2, this.spo2Supported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgSpo2Supported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.SPO2, this.ecgSpo2Supported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x03) {
            // A start notice from the unit also sets measuring and clears the buffers, so a
            // reading started without startSpo2 begins clean as well.
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.spo2Measuring = true;
                resetSpo2Buffers();
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgSpo2Measuring = true;
                resetEcgSpo2Buffers();
            }
        } else if (p.payload[0] == (byte) 0x01) {
            // A sample must declare 13 data bytes and hold at least 15: four 24-bit little-endian
            // channel values and a pulse byte. Anything else is dropped without counting as a
            // failure.
            if (p.payload[1] != (byte) 0x0D || p.payload.length < 15) {
                return; //incorrect packet
            }
            int rawRred = (p.payload[2] & 0xFF) | ((p.payload[3] & 0xFF) << 8) | ((p.payload[4] & 0xFF) << 16);
            int rawRir = (p.payload[5] & 0xFF) | ((p.payload[6] & 0xFF) << 8) | ((p.payload[7] & 0xFF) << 16);
            int rawIred = (p.payload[8] & 0xFF) | ((p.payload[9] & 0xFF) << 8) | ((p.payload[10] & 0xFF) << 16);
            int rawIir = (p.payload[11] & 0xFF) | ((p.payload[12] & 0xFF) << 8) | ((p.payload[13] & 0xFF) << 16);
            int rawBpm = p.payload[14];
            // A zero in either divisor channel makes a bad sample. The first four consecutive bad
            // samples repeat the last good value and pulse. From the fifth on the buffers are
            // reset and -1, -1 is reported, until a good sample sets the count back to 0.
            if ((rawRred == 0) || (rawIred == 0)) {
                if (d == DEVICE_TYPE.BASEUNIT) {
                    this.spo2FailCount++;
                    if (this.spo2FailCount < this.maxRetries) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, (int) Math.round(this.lastSpo2Value), this.lastSpo2Pulse);
                            }
                        }
                        return;
                    } else {
                        this.resetSpo2Buffers();
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, -1, -1);
                            }
                        }
                        return;
                    }
                } else if (d == DEVICE_TYPE.ECG) {
                    this.ecgFailCount++;
                    if (this.ecgFailCount < this.maxRetries) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, (int) Math.round(this.lastEcgValue), this.lastEcgPulse);
                            }
                        }
                        return;
                    } else {
                        this.resetEcgSpo2Buffers();
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, -1, -1);
                            }
                        }
                        return;
                    }
                }
                return;
            }
            // The two ratios are (rawRir − rawRred) / rawRred and (rawIir − rawIred) / rawIred,
            // and k is their quotient. Example: rawRred 1000, rawRir 1010, rawIred 2000, rawIir
            // 2040 give 0.01 / 0.02 = 0.5.
            double red = rawRir - rawRred;
            red /= rawRred;
            double ir = rawIir - rawIred;
            ir /= rawIred;
            double k = red / ir;
            // A first polynomial in k picks the band, and that band's polynomial then replaces the
            // estimate, each with 1.5 added. Estimates below 30, and NaN, keep the first value,
            // which the check below rejects.
            double spo2Estimate = (-23.253559 * Math.pow(k, 5)) + 144.410399 * Math.pow(k, 4) + (-332.996871 * Math.pow(k, 3)) + 337.515952 * Math.pow(k, 2) + (-186.598874 * k) + 141.430875 + 1.5;
            if ((spo2Estimate > 90) || (spo2Estimate == 90)) {
                spo2Estimate = ((-32700.391056 * Math.pow(k, 6)) + (127371.237182 * Math.pow(k, 5)) + (-205834.986758 * Math.pow(k, 4)) + (176633.810912 * Math.pow(k, 3)) + (-84884.769987 * Math.pow(k, 2)) + (21625.628015 * k) + (-2176.271401)) + 1.5;
            } else if ((spo2Estimate > 80) || (spo2Estimate == 80)) {
                spo2Estimate = ((-134114.550542 * Math.pow(k, 5)) + (599953.05969 * Math.pow(k, 4)) + (-1071205.046787 * Math.pow(k, 3)) + (954195.710498 * Math.pow(k, 2)) + (-424075.251992 * k) + (75326.771902)) + 1.5;
            } else if ((spo2Estimate > 70) || (spo2Estimate == 70)) {
                spo2Estimate = ((303789.777936 * Math.pow(k, 5)) + ((-1667046.406398) * Math.pow(k, 4)) + (3655654.292676 * Math.pow(k, 3)) + ((-4004430.020321) * Math.pow(k, 2)) + (2191136.861235 * k) + (-479024.373892)) + 1.5;
            } else if ((spo2Estimate > 30) || (spo2Estimate == 30)) {
                spo2Estimate = (-60.0000008 * k) + 141.6 + 1.5;
            }
            // Accepted estimates are capped at 100. NaN and values under 30 take the failure path
            // in the else branch.
            if (!Double.isNaN(spo2Estimate) && !(spo2Estimate < 30.0)) {
                if (spo2Estimate > 100.0) {
                    spo2Estimate = 100.0;
                }
                double recentMax = 0;
                if (d == DEVICE_TYPE.BASEUNIT) {
                    this.spo2FailCount = 0;
                    // The rounded estimate enters the 30-slot ring, and the ring's mode replaces
                    // it when that mode is above 0. The ring starts zero-filled and ties go to the
                    // lower value, so a steady reading wins only from the 16th sample. At 15 it
                    // ties with the 15 remaining zeros, 0 is chosen, and the raw estimate is used.
                    this.spo2RawHistory[this.spo2WriteIndex++] = (int) Math.round(spo2Estimate);
                    if (this.spo2WriteIndex == this.historySize) {
                        this.spo2WriteIndex = 0;
                    }
                    int mostFrequent = mostFrequentValue(this.spo2RawHistory);
                    if (mostFrequent > 0) {
                        spo2Estimate = mostFrequent;
                    }

                    // Once 10 samples exist, recentMax is the largest of the last 10. Before that
                    // the estimate is shown directly.
                    if (this.spo2SampleCount > (this.bufferSize - 1)) {
                        for (int y = 0; y < this.bufferSize; y++) {
                            if (this.spo2Samples[y] > recentMax) {
                                recentMax = this.spo2Samples[y];
                            }
                        }
                    } else {
                        this.spo2Reading = spo2Estimate;
                    }

                    // From the 10th sample on, the shown value changes only when the estimate is
                    // within 5 of the recent maximum; otherwise the previous value is kept.
                    // Example: a recent maximum of 97 and an estimate of 90 differ by −7, so the
                    // display stays; an estimate of 95 differs by −2 and is shown.
                    double tdiff = (spo2Estimate - recentMax);
                    if (!((tdiff > 5) || (tdiff < -5))) {
                        this.spo2Reading = spo2Estimate;
                    }

                    // Stores into the 10-slot ring at count modulo 10. Once the count passes 20 it
                    // drops by 10 instead of growing, so it stays above 9 and cannot overflow.
                    this.spo2Samples[this.spo2SampleCount % this.bufferSize] = spo2Estimate;
                    if (this.spo2SampleCount > (this.bufferSize * 2)) {
                        this.spo2SampleCount = this.spo2SampleCount - this.bufferSize;
                    } else {
                        this.spo2SampleCount++;
                    }
                    // The shown value, not the raw estimate, is reported and remembered with the
                    // pulse for repeats on bad samples. A good sample resets the fail count first.
                    spo2Estimate = this.spo2Reading;
                    this.lastSpo2Value = spo2Estimate;
                    this.lastSpo2Pulse = rawBpm;
                } else if (d == DEVICE_TYPE.ECG) {
                    // Same history, mode, gating and ring steps as the base branch, using the
                    // ECG-side buffers and counters.
                    this.ecgFailCount = 0;
                    this.ecgRawHistory[this.ecgWriteIndex++] = (int) Math.round(spo2Estimate);
                    if (this.ecgWriteIndex == this.historySize) {
                        this.ecgWriteIndex = 0;
                    }
                    int mostFrequent = mostFrequentValue(this.ecgRawHistory);
                    if (mostFrequent > 0) {
                        spo2Estimate = mostFrequent;
                    }

                    if (this.ecgSampleCount > (this.bufferSize - 1)) {
                        for (int y = 0; y < this.bufferSize; y++) {
                            if (this.ecgSamples[y] > recentMax) {
                                recentMax = this.ecgSamples[y];
                            }
                        }
                    } else {
                        this.ecgReading = spo2Estimate;
                    }

                    double tdiff = (spo2Estimate - recentMax);
                    if (!((tdiff > 5) || (tdiff < -5))) {
                        this.ecgReading = spo2Estimate;
                    }

                    this.ecgSamples[this.ecgSampleCount % this.bufferSize] = spo2Estimate;
                    if (this.ecgSampleCount > (this.bufferSize * 2)) {
                        this.ecgSampleCount = this.ecgSampleCount - this.bufferSize;
                    } else {
                        this.ecgSampleCount++;
                    }
                    spo2Estimate = this.ecgReading;
                    this.lastEcgValue = spo2Estimate;
                    this.lastEcgPulse = rawBpm;
                }
                // Listeners get the rounded shown value together with the raw pulse byte of this
                // sample.
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTSPO2Listener) {
                        ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, (int) Math.round(spo2Estimate), rawBpm);
                    }
                }
                return;
            } else {
                // An estimate rejected by the range or NaN check is treated exactly like a
                // zero-divisor sample.
                if (d == DEVICE_TYPE.BASEUNIT) {
                    this.spo2FailCount++;
                    if (this.spo2FailCount < this.maxRetries) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, (int) Math.round(this.lastSpo2Value), this.lastSpo2Pulse);
                            }
                        }
                        return;
                    } else {
                        this.resetSpo2Buffers();
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, -1, -1);
                            }
                        }
                        return;
                    }
                } else if (d == DEVICE_TYPE.ECG) {
                    this.ecgFailCount++;
                    if (this.ecgFailCount < this.maxRetries) {
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, (int) Math.round(this.lastEcgValue), this.lastEcgPulse);
                            }
                        }
                        return;
                    } else {
                        this.resetEcgSpo2Buffers();
                        for (OnVitalsBTBaseListener x : this.listeners) {
                            if (x instanceof OnVitalsBTSPO2Listener) {
                                ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Progress(d, -1, -1);
                            }
                        }
                        return;
                    }
                }
                return;
            }
        } else if (p.payload[0] == (byte) 0x04) {
            //measurement complete

            if (d == DEVICE_TYPE.BASEUNIT) {
                // Completion only clears the flag of the link that sent it; the buffers are kept
                // until the next start.
                this.spo2Measuring = false;
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgSpo2Measuring = false;
            }

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTSPO2Listener) {
                        ((OnVitalsBTSPO2Listener) x).onVitalsSPO2Complete(d);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x05) { //unique id
            if (!this.listeners.isEmpty()) {
                String id = "";
                for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                    id = id + p.payload[i];
                }
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.SPO2, id);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.SPO2, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        }
    }

    /**
     * Shared by the three strip types; the device-type byte chosen by the reader fixes stripType.
     * The handler ignores everything without a glucose licence.
     */
    private void handleGlucoseStripPacket(VitalsPacket p, DEVICE_TYPE d, GLUCHOBIN_STRIP_TYPE stripType) {
        if (!this.glucoseLicensed) {
            return;
        }

        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                // This sensor counts as supported when payload[2] is 0x0A, unlike the 0x02 used by
                // the other sensors.
                this.glucoseSupported = (p.payload[2] == (byte) 0x0A);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.GLUCHOBIN, this.glucoseSupported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG && this.ecgLicensed) {
                this.ecgGlucoseSupported = (p.payload[2] == (byte) 0x0A);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.GLUCHOBIN, this.ecgGlucoseSupported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x07) {
            //temperature not ideal
            int rawval = p.payload[2] | (p.payload[3] << 8);
            // The temperature is a 16-bit little-endian value in hundredths, so a raw 2550 is
            // shown as 25.50.
            notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.TEMPERATURE_NOT_IDEAL, String.format("Temperature [%.2f] not ideal... Operation discontinued", (rawval / 100.0)));
        } else if (p.payload[0] == (byte) 0x0B) {
            //strip event
            if (!this.listeners.isEmpty() && p.payload[2] >= 0 && p.payload[2] < GLUCHOBIN_STRIP_STATUS.values().length) {
                // A status byte outside the enum's range is dropped, as is any status when no
                // listener is registered.
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTGluchobinListener) {
                        ((OnVitalsBTGluchobinListener) x).onVitalsGluchobinStripStatus(d, stripType, GLUCHOBIN_STRIP_STATUS.values()[p.payload[2]]);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x0C) {
            //strip code
            if (p.payload[1] != (byte) 0x0D || p.payload.length < 14) {
                return; //incorrect
            }
            // The packet must declare 13 data bytes and hold 14. The result is 32-bit
            // little-endian in hundredths at bytes 2..5; the temperature is 32-bit little-endian
            // in thousandths at bytes 10..13, so 25300 means 25.3. Bytes 6..9 are not read.
            double rawvalue = (p.payload[2] & 0xFF) | ((p.payload[3] & 0xFF) << 8) | ((p.payload[4] & 0xFF) << 16) | ((p.payload[5] & 0xFF) << 24);
            rawvalue /= 100;
            int rawTemperature = (p.payload[10] & 0xFF) | ((p.payload[11] & 0xFF) << 8) | ((p.payload[12] & 0xFF) << 16) | ((p.payload[13] & 0xFF) << 24);
            double temperature = (rawTemperature / 1000.0d);

            // The first record in list order with the same type, the label of this link's selected
            // strip, and a timeout not below the raw result supplies the calibration. Example:
            // records for one label with timeouts 100 and 600, in that order, give the first for a
            // raw 80 and the second for a raw 250.
            StripCalibration calibration = null;
            for (int i = 0; i < this.stripList.size(); i++) {
                if ((d == DEVICE_TYPE.BASEUNIT) && (this.stripList.get(i).getStripType() == stripType) && (this.stripList.get(i).getLabel().equalsIgnoreCase(this.selectedBaseStrip.getLabel())) && (this.stripList.get(i).getTimeout() >= rawvalue)) {
                    calibration = this.stripList.get(i);
                    break;
                } else if ((d == DEVICE_TYPE.ECG) && (this.ecgLicensed) && (this.stripList.get(i).getStripType() == stripType) && (this.stripList.get(i).getLabel().equalsIgnoreCase(this.selectedEcgStrip.getLabel())) && (this.stripList.get(i).getTimeout() >= rawvalue)) {
                    calibration = this.stripList.get(i);
                    break;
                }
            }


            // Without a matching record no result is reported, only the type-specific invalid-code
            // error.
            if (calibration == null) {
                if (stripType == GLUCHOBIN_STRIP_TYPE.GLUCOSE) {
                    this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.GLUCOMETER_INVALID_STRIP_CODE, "Invalid Glucometer Strip Code... Reverting to original");
                } else if (stripType == GLUCHOBIN_STRIP_TYPE.CHOLESTROL) {
                    this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.CHOLESTROL_INVALID_STRIP_CODE, "Invalid Cholestrol Strip Code... Reverting to original");
                } else if (stripType == GLUCHOBIN_STRIP_TYPE.HEAMOGLOBIN) {
                    this.notifyError(ERROR_TYPE.GLUCHOBIN, ERRMSG.HEAMOGLOBIN_INVALID_STRIP_CODE, "Invalid Heamoglobin Strip Code... Reverting to original");
                }
                return;
            }

            // The calibrated value depends on both the raw result and the strip temperature;
            // listeners get the temperature and the calibrated value.
            double calibratedValue = calibration.computeCalibration(rawvalue, temperature);

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTGluchobinListener) {
                        ((OnVitalsBTGluchobinListener) x).onVitalsGluchobinResult(d, stripType, temperature, calibratedValue);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x0F) {
            int i = 0;
            while (i < p.payload[1]) {
                i += 4;
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x08) {
            //unique id
            String id = "";
            for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                id = id + p.payload[i];
            }
            for (OnVitalsBTBaseListener x : this.listeners) {
                if (x instanceof OnVitalsBTDeviceListener) {
                    ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.GLUCHOBIN, id);
                }
            }
        } else if (p.payload[0] == (byte) 0x09) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.GLUCHOBIN, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        }
    }

    /**
     * rSO2 packets are decoded only for licensed clients. Attach status updates the supported
     * flags, completion clears the base-side measuring flag, and id and firmware messages go to
     * device listeners.
     */
    private void handleRso2Packet(VitalsPacket p, DEVICE_TYPE d) {
        if (!this.rso2Licensed) {
            return;
        }
        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.rso2Supported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.RSO2, this.rso2Supported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgRso2Supported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.RSO2, this.ecgRso2Supported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x01) {
            //measurement - rso2 data
            int i = 0;
            // Each step reads four 32-bit little-endian values scaled by 1/10000, 16 bytes in all.
            // The loop stops at payload[1] or when a full group no longer fits.
            while (i < p.payload[1] && 17 + i < p.payload.length) {
                int rawHbo2_1 = p.payload[2 + i];
                rawHbo2_1 = rawHbo2_1 | (p.payload[3 + i] << 8);
                rawHbo2_1 = rawHbo2_1 | (p.payload[4 + i] << 16);
                rawHbo2_1 = rawHbo2_1 | (p.payload[5 + i] << 24);
                double hbo2_1 = (rawHbo2_1 * 1d / 10000);
                i += 4;
                int rawHbr_1 = p.payload[2 + i];
                rawHbr_1 = rawHbr_1 | (p.payload[3 + i] << 8);
                rawHbr_1 = rawHbr_1 | (p.payload[4 + i] << 16);
                rawHbr_1 = rawHbr_1 | (p.payload[5 + i] << 24);
                double hbr_1 = (rawHbr_1 * 1d / 10000);
                i += 4;
                int rawHbo2_2 = p.payload[2 + i];
                rawHbo2_2 = rawHbo2_2 | (p.payload[3 + i] << 8);
                rawHbo2_2 = rawHbo2_2 | (p.payload[4 + i] << 16);
                rawHbo2_2 = rawHbo2_2 | (p.payload[5 + i] << 24);
                double hbo2_2 = (rawHbo2_2 * 1d / 10000);
                i += 4;
                int rawHbr_2 = p.payload[2 + i];
                rawHbr_2 = rawHbr_2 | (p.payload[3 + i] << 8);
                rawHbr_2 = rawHbr_2 | (p.payload[4 + i] << 16);
                rawHbr_2 = rawHbr_2 | (p.payload[5 + i] << 24);
                double hbr_2 = (rawHbr_2 * 1d / 10000);
                i += 4;

                Math.round(((Math.abs(hbo2_1 - hbr_1) / Math.abs(hbo2_2 - hbr_2)) * 100));

                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x04) {
            //measurement complete

            if (d == DEVICE_TYPE.BASEUNIT) {
                this.rso2Measuring = false;
            } else if (d == DEVICE_TYPE.BASEUNIT) {
                this.ecgRso2Measuring = false;
            }

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                }
            }
        } else if (p.payload[0] == (byte) 0x05) { //unique id
            if (!this.listeners.isEmpty()) {
                String id = "";
                for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                    id = id + p.payload[i];
                }
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.RSO2, id);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.RSO2, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        }
    }

    /**
     * Anemia packets are decoded only for licensed clients. Attach, completion, id and firmware
     * handling follow the rSO2 handler, with completion clearing the flag of the link that sent
     * it.
     */
    private void handleAnemiaPacket(VitalsPacket p, DEVICE_TYPE d) {
        if (!this.anemiaLicensed) {
            return;
        }
        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.anemiaSupported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.ANEMIA, this.anemiaSupported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgAnemiaSupported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.ANEMIA, this.ecgAnemiaSupported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x01) {
            //measurement - anemia data
            List<Integer> f1 = new ArrayList<Integer>();
            List<Integer> f2 = new ArrayList<Integer>();
            List<Integer> f3 = new ArrayList<Integer>();
            List<Integer> f4 = new ArrayList<Integer>();
            List<Integer> f5 = new ArrayList<Integer>();
            List<Integer> f6 = new ArrayList<Integer>();
            List<Integer> f7 = new ArrayList<Integer>();

            int i = 0;
            // Each step reads seven 24-bit values, 21 bytes, and collects each into its own list.
            // The loop stops at payload[1] or when a full step no longer fits.
            while (i < p.payload[1] && 22 + i < p.payload.length) {
                int raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                // (raw << 10) / 1023 scales by 1024/1023 with integer division. Example: raw 1023
                // gives 1024, raw 1000 gives 1000.
                int val1 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val2 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val3 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val4 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val5 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val6 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                raw = p.payload[2 + i];
                raw = raw | (p.payload[3 + i] << 8);
                raw = raw | (p.payload[4 + i] << 16);
                int val7 = ((raw << 10) / 1023);
                i++;
                i++;
                i++;

                f1.add(val1);
                f2.add(val2);
                f3.add(val3);
                f4.add(val4);
                f5.add(val5);
                f6.add(val6);
                f7.add(val7);
            }

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                }
            }
        } else if (p.payload[0] == (byte) 0x04) {
            //complete
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.anemiaMeasuring = false;
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgAnemiaMeasuring = false;
            }

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                }
            }
        } else if (p.payload[0] == (byte) 0x05) { //unique id
            if (!this.listeners.isEmpty()) {
                String id = "";
                for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                    id = id + p.payload[i];
                }
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.ANEMIA, id);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.ANEMIA, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        }
    }

    /**
     * Thermometer packets from either link: attach status, temperature progress in both scales,
     * completion, unique id and firmware text. Decoding is skipped without the thermometer
     * licence.
     */
    private void handleThermometerPacket(VitalsPacket p, DEVICE_TYPE d) {
        if (!this.thermometerLicensed) {
            return;
        }
        if (p.payload[0] == (byte) 0x00) {
            if (d == DEVICE_TYPE.BASEUNIT) {
                this.thermometerSupported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.THERMOMETER, this.thermometerSupported);
                        }
                    }
                }
            } else if (d == DEVICE_TYPE.ECG) {
                this.ecgThermometerSupported = (p.payload[2] == (byte) 0x02);
                if (!this.listeners.isEmpty()) {
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTDeviceListener) {
                            ((OnVitalsBTDeviceListener) x).onVitalsDeviceAttached(d, DEVICE_TYPE.THERMOMETER, this.ecgThermometerSupported);
                        }
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x01) {
            //temperature value
            int rawvalue = p.payload[2] | (p.payload[3] << 8) | (p.payload[4] << 16) | (p.payload[5] << 24);
            // The value is 32-bit little-endian in thousandths of a degree Celsius, and readings
            // below 36 have 1 added before conversion. Example: raw 35200 gives 35.2, raised to
            // 36.2, or 97.16 °F.
            double temp = (rawvalue * 1d / 1000d);
            if (temp < 36) {
                temp = temp + 1;
            }
            double temp_f = (temp * 1.8d) + 32d;

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTThermometerListener) {
                        ((OnVitalsBTThermometerListener) x).onVitalsThermometerProgress(d, temp_f, temp);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x04) {
            //complete
            this.thermometerMeasuring = false;

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTThermometerListener) {
                        ((OnVitalsBTThermometerListener) x).onVitalsThermometerComplete(d);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x05) { //unique id
            if (!this.listeners.isEmpty()) {
                String id = "";
                for (int i = 2; i < p.payload[1] && i < p.payload.length; i++) {
                    id = id + p.payload[i];
                }
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsUniqueId(d, DEVICE_TYPE.THERMOMETER, id);
                    }
                }
            }
        } else if (p.payload[0] == (byte) 0x06) {
            //firmware
            try {
                byte[] buffer = p.toPayloadBytes();
                String s = new String(buffer, 2, textLength(buffer), "UTF-8");
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsFirmwareVersion(d, DEVICE_TYPE.THERMOMETER, s);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsError(ERROR_TYPE.DEVICE, ERRMSG.EXCEPTION, "Incorrect information received");
                    }
                }
            }
        }
    }

    /**
     * Blocking reader for the spirometer link, running while the link is connected and licensed.
     * Only adapter, device-info and spirometer (0x08) packets are handled; other types are
     * ignored. Its finally block notifies device listeners of the disconnection however the loop
     * ended.
     */
    private void runSpiroReader() {
        try {
            while (this.spiroConnected && this.spiroLicensed) {
                VitalsPacket p = readPacket(this.spiroInput);
                if (!p.isExtendedMode()) {
                    continue;
                }
                if (p.dataLength <= 0) {
                    continue;
                }

                // A closing message just ends the loop; the finally block does the cleanup and
                // notification.
                if (p.deviceType == (byte) 0x07 && p.payload[0] == (byte) 0x03) {
                    break;
                }

                switch (p.deviceType) {
                    case (byte) 0x06:
                        this.handleAdapterPacket(p, DEVICE_TYPE.SPIRO);
                        break;
                    case (byte) 0x07:
                        this.handleDeviceInfoPacket(p, DEVICE_TYPE.SPIRO);
                        break;
                    case (byte) 0x08:
                        // Start: replaces the lists instead of clearing them, so lists passed to
                        // listeners at an earlier completion are not emptied by this step.
                        if (p.payload[0] == (byte) 0x05) {
                            this.spiroFlowList = new ArrayList<Double>();
                            this.spiroVolumeList = new ArrayList<Double>();
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTSpirometerListener) {
                                        ((OnVitalsBTSpirometerListener) x).onVitalsSpiroStarted();
                                    }
                                }
                            }
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x02 && p.payload[1] == (byte) 0x0E && p.payload.length >= 16) { //test result
                            // Each field is 16-bit little-endian in thousandths, and vc, fev1 and
                            // pef also have 0.3 subtracted. Example: bytes 0xB8, 0x0B give 3000,
                            // so vc = 3.0 − 0.3 = 2.7. Bytes 10 and 11 are not read.
                            double vc = (p.payload[2] & 0xFF) | ((p.payload[3] & 0xFF) << 8);
                            vc /= 1000;
                            vc -= 0.3;
                            double fvc = (p.payload[4] & 0xFF) | ((p.payload[5] & 0xFF) << 8);
                            fvc /= 1000;
                            double fev1 = (p.payload[6] & 0xFF) | ((p.payload[7] & 0xFF) << 8);
                            fev1 /= 1000;
                            fev1 -= 0.3;
                            double pef = (p.payload[8] & 0xFF) | ((p.payload[9] & 0xFF) << 8);
                            pef /= 1000;
                            pef -= 0.3;
                            double pefr = (p.payload[12] & 0xFF) | ((p.payload[13] & 0xFF) << 8);
                            pefr /= 1000;
                            double fev1fvc = (p.payload[14] & 0xFF) | ((p.payload[15] & 0xFF) << 8);
                            fev1fvc /= 1000;
                            // Floating-point division, so a zero fev1 gives an infinite or NaN
                            // ratio rather than an exception.
                            double ratio = pef / fev1;

                            // first positive run of flow samples after the leading negative ones
                            ArrayList<Double> positiveFlow = new ArrayList<Double>();
                            // Skips leading negative samples, then collects samples while they
                            // stay above zero; a zero or negative value ends the run. Example: −2,
                            // −1, 3, 5, 4, 0, 6 gives [3, 5, 4].
                            int x = 0;
                            for (x = 0; x < this.spiroFlowList.size(); x++) {
                                if (!(this.spiroFlowList.get(x) < 0)) {
                                    break;
                                }
                            }
                            for (; x < this.spiroFlowList.size(); x++) {
                                if (this.spiroFlowList.get(x) > 0) {
                                    positiveFlow.add(this.spiroFlowList.get(x));
                                } else {
                                    break;
                                }
                            }

                            // Averages the middle half of the first positive flow run. Example: a
                            // 20-sample run averages indexes 5 to 15 as LicenseCheck.meanInRange
                            // bounds them. It stays 0 when no positive run follows the leading
                            // negatives.
                            double meanFlow = 0;
                            if (positiveFlow.size() > 0) {
                                meanFlow = LicenseCheck.meanInRange(positiveFlow, (int) Math.round(positiveFlow.size() * 0.25), (int) Math.round(positiveFlow.size() * 0.75));
                            }

                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener y : this.listeners) {
                                    if (y instanceof OnVitalsBTSpirometerListener) {
                                        ((OnVitalsBTSpirometerListener) y).onVitalsSpiroResult(vc, fvc, fev1, pef, pefr, fev1fvc, ratio, meanFlow);
                                    }
                                }
                            }
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x08 && p.payload[1] == (byte) 0x05 && p.payload.length >= 7) {
                            // BTPS message: a signed sequence byte and a 32-bit little-endian
                            // value in thousandths.
                            int seq = p.payload[2];
                            double temp = (p.payload[3] & 0xFF) | ((p.payload[4] & 0xFF) << 8) | ((p.payload[5] & 0xFF) << 16) | ((p.payload[6] & 0xFF) << 24);
                            temp /= 1000;

                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTSpirometerListener) {
                                        ((OnVitalsBTSpirometerListener) x).onVitalsSpiroBTPS(seq, temp);
                                    }
                                }
                            }
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x01) { //flow
                            // Each step reads a flow and a volume, both 16-bit little-endian and
                            // sign-extended from bit 15, so 0xFC18 becomes −1000. The extra i += 3
                            // gives 4 bytes per step, and every sample fires a progress callback
                            // with the running count.
                            for (int i = 0; i < p.payload[1] && 5 + i < p.payload.length; i++) {
                                int rawFlow = (p.payload[3 + i] << 8 | p.payload[2 + i]);
                                if ((rawFlow & 0x8000) == 0x8000) {
                                    rawFlow |= 0xFFFF0000;
                                }
                                this.spiroFlowList.add(rawFlow * 1.0d);

                                int rawVol = (p.payload[5 + i] << 8 | p.payload[4 + i]);
                                if ((rawVol & 0x8000) == 0x8000) {
                                    rawVol |= 0xFFFF0000;
                                }
                                this.spiroVolumeList.add(rawVol * 1.0d);

                                i += 3;

                                if (!this.listeners.isEmpty()) {
                                    for (OnVitalsBTBaseListener x : this.listeners) {
                                        if (x instanceof OnVitalsBTSpirometerListener) {
                                            ((OnVitalsBTSpirometerListener) x).onVitalsSpiroProgress(this.spiroFlowList.size(), rawVol, rawFlow);
                                        }
                                    }
                                }
                            }
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x03) { //measurement complete

                            // Flow samples are replaced by SignalFilter's output before delivery,
                            // while volume samples go out unfiltered. Both lists are passed to
                            // listeners by reference.
                            this.spiroMeasuring = false;
                            this.spiroFlowList = SignalFilter.filter(this.spiroFlowList);

                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTSpirometerListener) {
                                        ((OnVitalsBTSpirometerListener) x).onVitalsSpiroMeasurmentComplete(this.spiroVolumeList, this.spiroFlowList);
                                    }
                                }
                            }
                            continue;
                        }
                        if (p.payload[0] == (byte) 0x04) {
                            // A failure message ends the measurement and empties both lists in
                            // place before reporting the mapped error.
                            this.spiroMeasuring = false;
                            this.spiroFlowList.clear();
                            this.spiroVolumeList.clear();
                            if (!this.listeners.isEmpty() && p.payload[2] >= 0 && p.payload[2] < SPIRO_ERROR.values().length) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTSpirometerListener) {
                                        ((OnVitalsBTSpirometerListener) x).onVitalsSpiroMeasurmentFailed(SPIRO_ERROR.values()[p.payload[2]]);
                                    }
                                }
                            }
                            continue;
                        }
                }
            }
        } catch (Exception e) {
            // Read failures and handler exceptions are reported under SPIRO before the cleanup
            // below runs.
            this.notifyError(ERROR_TYPE.SPIRO, ERRMSG.EXCEPTION, e.getMessage());
        } finally {
            this.spiroConnected = false;
            this.spiroMeasuring = false;
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsDisconnected(DEVICE_TYPE.SPIRO);
                    }
                }
            }

            try {
                if (this.spiroInput != null) {
                    this.spiroInput.close();
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                if (this.spiroOutput != null) {
                    this.spiroOutput.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * Blocking reader for the ECG link. Sensor packets on this link reuse the base unit's handlers
     * with d = ECG, and type 0x05 carries the ECG trace. Samples go onto queues for the three ECG
     * loops. The finally block clears every ECG-side flag, notifies device listeners and sets
     * running to false, which stops those loops.
     */
    private void runEcgReader() {
        try {
            while (this.ecgConnected && this.ecgLicensed) {
                VitalsPacket p = readPacket(this.ecgInput);
                if (!p.isExtendedMode()) {
                    continue;
                }
                if (p.dataLength <= 0) {
                    continue;
                }

                if (p.deviceType == (byte) 0x07 && p.payload[0] == (byte) 0x03) {
                    break;
                }

                switch (p.deviceType) {
                    case (byte) 0x02:
                        this.handleIrPacket(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x03:
                        this.handleSpo2Packet(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x04:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.ECG, GLUCHOBIN_STRIP_TYPE.GLUCOSE);
                        break;
                    case (byte) 0x09:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.ECG, GLUCHOBIN_STRIP_TYPE.HEAMOGLOBIN);
                        break;
                    case (byte) 0x0D:
                        this.handleGlucoseStripPacket(p, DEVICE_TYPE.ECG, GLUCHOBIN_STRIP_TYPE.CHOLESTROL);
                        break;
                    case (byte) 0x06:
                        this.handleAdapterPacket(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x07:
                        this.handleDeviceInfoPacket(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x0A:
                        this.handleRso2Packet(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x0B:
                        this.handleAnemiaPacket(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x0C:
                        this.handleThermometerPacket(p, DEVICE_TYPE.ECG);
                        break;
                    case (byte) 0x05:
                        // Start message: marks the recording active and resets the analyzers and
                        // every ECG buffer before listeners are told.
                        if (p.payload[0] == (byte) 0x0B) {
                            this.ecgMeasuring = true;
                            resetEcgBuffers();
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTECGListener) {
                                        ((OnVitalsBTECGListener) x).onVitalsECGStarted();
                                    }
                                }
                            }
                        }
                        // Sample data is used only while a recording is active. Each step reads
                        // two 24-bit big-endian values, 6 bytes in all; the first goes to the
                        // respiration chunk and the second to the graph window.
                        if (p.payload[0] == (byte) 0x07 && this.ecgMeasuring) {
                            for (int i = 0; i < p.payload[1] && 7 + i < p.payload.length; i++) {
                                int rawval = p.payload[4 + i] | (p.payload[3 + i] << 8) | (p.payload[2 + i] << 16);
                                // Shifting left 8 and dividing by 255 scales by 256/255, then
                                // rawToEcgMillivolts maps the result against a 2^23 full scale.
                                // Example: raw 256 becomes 65536 / 255 = 257.
                                rawval = rawval << 8;
                                rawval = rawval / 255;

                                double mv = rawToEcgMillivolts(rawval);
                                this.ecgChunk.add(mv);
                                i += 3;

                                rawval = p.payload[4 + i] | (p.payload[3 + i] << 8) | (p.payload[2 + i] << 16);
                                rawval = rawval << 8;
                                rawval = rawval / 255;

                                mv = rawToEcgMillivolts(rawval);
                                this.ecgSampleList.add(mv);
                                i += 2;

                                // Every 10000 first-channel values go to the respiration queue as
                                // one list, and a new list starts, so the queued list is not
                                // modified afterwards.
                                if (this.ecgChunk.size() == 10000) {
                                    this.ecgRespirationQueue.add(this.ecgChunk);
                                    this.ecgChunk = new ArrayList<>(10000);
                                }

                                // When the window reaches 2000 values a copy is queued for the
                                // graph loop and the oldest 500 are dropped. Consecutive windows
                                // therefore overlap by 1500 samples, and one is queued for every
                                // 500 new samples.
                                if (this.ecgSampleList.size() == 2000) {
                                    this.ecgGraphQueue.add(new ArrayList<Double>(this.ecgSampleList));
                                    for (int y = 0; y < 500; y++) {
                                        this.ecgSampleList.remove(0);
                                    }
                                }
                            }
                        }
                        // End message: the recording stops taking samples. Queued batches are
                        // still processed by the loops while running stays true.
                        if (p.payload[0] == (byte) 0x08) {
                            this.ecgMeasuring = false;
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTECGListener) {
                                        ((OnVitalsBTECGListener) x).onVitalsECGComplete();
                                    }
                                }
                            }
                        }
                        // Lead status is reported on every 0x00 message, even when no recording is
                        // active.
                        if (p.payload[0] == (byte) 0x00 && !this.listeners.isEmpty()) {
                            ECG_LEAD_STATUS ts = ECG_LEAD_STATUS.LEADS_NORMAL;
                            switch (p.payload[2]) {
                                case (byte) 0x09:
                                case (byte) 0x0A:
                                    ts = ECG_LEAD_STATUS.RIGHT_LEAD_OPEN;
                                    break;
                                case (byte) 0x0B:
                                case (byte) 0x0C:
                                    ts = ECG_LEAD_STATUS.LEFT_LEAD_OPEN;
                                    break;
                            }
                            for (OnVitalsBTBaseListener x : this.listeners) {
                                if (x instanceof OnVitalsBTECGListener) {
                                    ((OnVitalsBTECGListener) x).onVitalsECGLeadStatus(ts);
                                }
                            }
                        }
                        // A motion rejection clears all buffers and queues but leaves ecgMeasuring
                        // set, so later samples start filling empty buffers.
                        if (p.payload[0] == (byte) 0x0A) {
                            resetEcgBuffers();
                            this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCESSIVE_MOVEMENT, "ECG: Too much noise detected due to motion artifact. Reading Rejected");
                        }
                }
            }
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, e.getMessage());
        } finally {
            // These resets run however the loop ends, so a reconnect starts with every ECG-side
            // sensor unsupported until attach packets arrive again.
            this.ecgThermometerSupported = false;
            this.ecgAnemiaSupported = false;
            this.ecgRso2Supported = false;
            this.ecgGlucoseSupported = false;
            this.ecgSpo2Supported = false;
            this.ecgIrSupported = false;
            this.ecgConnected = false;
            this.ecgThermometerMeasuring = false;
            this.ecgAnemiaMeasuring = false;
            this.ecgRso2Measuring = false;
            this.ecgSpo2Measuring = false;
            this.ecgIrMeasuring = false;
            this.ecgMeasuring = false;

            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsDisconnected(DEVICE_TYPE.ECG);
                    }
                }
            }

            // Stops the three ECG loops at their next check of isRunning.
            this.setRunning(false);

            try {
                if (this.ecgInput != null) {
                    this.ecgInput.close();
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                if (this.ecgOutput != null) {
                    this.ecgOutput.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * Clears the analyzers and every ECG buffer and queue. A batch a loop has already polled still
     * completes and reaches listeners.
     */
    private void resetEcgBuffers() {
        this.ecgProcessor.reset();
        this.respirationProcessor.clearSamples();
        this.ecgSampleList.clear();
        this.ecgChunk.clear();
        this.ecgProgressQueue.clear();
        this.ecgGraphQueue.clear();
        this.ecgRespirationQueue.clear();
    }

    /**
     * Runs on the caller's thread while running is true, polling the respiration queue every 500
     * ms. Each 10000-sample chunk yields rates from the respiration analyzer, which go to ECG
     * listeners with its unreliable flag. An exception in one chunk is reported and the loop goes
     * on, and leftover chunks are discarded when running turns false.
     */
    protected final void runEcgRespirationLoop() {
        try {
            while (this.isRunning()) {
                ArrayList<Double> data = this.ecgRespirationQueue.poll();
                if (data == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        //ignore
                    }
                    continue;
                }
                try {
                    ArrayList<Integer> res = this.respirationProcessor.computeRates(data);
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTECGListener) {
                            ((OnVitalsBTECGListener) x).onVitalsECGRespirationProgress(res, this.respirationProcessor.unreliable);
                        }
                    }
                } catch (Exception ex) {
                    this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, ex.getMessage());
                }
            }
            this.ecgRespirationQueue.clear();
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, e.getMessage());
        }
    }

    /**
     * Runs while running is true, polling the graph queue every 500 ms. Each window is filtered,
     * sent to ECG listeners for drawing, and appended to a batch for the progress loop.
     */
    protected final void runEcgGraphLoop() {
        try {
            ArrayList<Double> res = new ArrayList<Double>(15000);
            while (this.isRunning()) {
                ArrayList<Double> data = this.ecgGraphQueue.poll();
                if (data == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        //ignore
                    }
                    continue;
                }
                try {
                    data = this.ecgProcessor.filterSamples(data, this.ecgFilterEnabled);
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTECGListener) {
                            ((OnVitalsBTECGListener) x).onVitalsECGGraph(data);
                        }
                        if (x instanceof OnVitalsBTECGListener) {
                            this.ecgProcessor.getProcessedSamples();
                        }
                    }

                    res.addAll(data);

                    // Filtered windows accumulate until there are at least 15000 values; the whole
                    // list then goes to the progress queue and a new list starts. If the filter
                    // keeps the 2000-sample length, the eighth window brings the batch to 16000.
                    if (res.size() >= 15000) {
                        this.ecgProgressQueue.add(res);
                        res = new ArrayList<Double>(15000);
                    }
                } catch (Exception ex) {
                    this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, ex.getMessage());
                }
            }
            this.ecgGraphQueue.clear();
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, e.getMessage());
        }
    }

    /**
     * Runs while running is true, polling the progress queue every 500 ms. Each batch is analysed
     * into an ECGData result for ECG listeners, and batches still queued when running turns false
     * are discarded.
     */
    protected final void runEcgProgressLoop() {
        try {
            while (this.isRunning()) {
                ArrayList<Double> data = this.ecgProgressQueue.poll();
                if (data == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        //ignore
                    }
                    continue;
                }
                try {
                    ECGData d = this.ecgProcessor.analyzeEcg(data);
                    for (OnVitalsBTBaseListener x : this.listeners) {
                        if (x instanceof OnVitalsBTECGListener) {
                            ((OnVitalsBTECGListener) x).onVitalsECGProgress(d);
                        }
                    }
                } catch (Exception ex) {
                    this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, ex.getMessage());
                }
            }
            this.ecgProgressQueue.clear();
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_EXCEPTION, e.getMessage());
        }
    }

    /**
     * Blocking reader for the height link, handling adapter, device-info and height (0x0E)
     * packets. Its finally block clears the flags, notifies the disconnection and closes the
     * streams.
     */
    private void runHeightReader() {
        try {
            while (this.heightConnected) {
                VitalsPacket p = readPacket(this.heightInput);
                if (!p.isExtendedMode()) {
                    continue;
                }
                if (p.dataLength <= 0) {
                    continue;
                }

                if (p.deviceType == (byte) 0x07 && p.payload[0] == (byte) 0x03) {
                    break;
                }

                switch (p.deviceType) {
                    case (byte) 0x06:
                        this.handleAdapterPacket(p, DEVICE_TYPE.HEIGHT);
                        break;
                    case (byte) 0x07:
                        this.handleDeviceInfoPacket(p, DEVICE_TYPE.HEIGHT);
                        break;
                    case (byte) 0x0E:
                        // A reading is 24-bit little-endian in tenths, and the second callback
                        // value divides it by 2.54. Example: 1705 gives 170.5 and 67.13. A reading
                        // also clears heightMeasuring.
                        if (p.payload[0] == (byte) 0x01 && p.payload[1] == (byte) 0x03 && p.payload.length >= 5) {
                            int rawval = (p.payload[2] & 0xFF) | ((p.payload[3] & 0xFF) << 8) | ((p.payload[4] & 0xFF) << 16);
                            double height = (rawval * 1d / 10d);
                            this.heightMeasuring = false;
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTHeightListener) {
                                        ((OnVitalsBTHeightListener) x).onVitalsHeight(height, height / 2.54);
                                    }
                                }
                            }
                            continue;
                        }
                        // A calibration result is mapped by payload[2]; a byte outside the enum's
                        // range is dropped.
                        if (p.payload[0] == (byte) 0x02) {
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTHeightListener && p.payload[2] >= 0 && p.payload[2] < HEIGHT_CALIBRATION_RESULT.values().length) {
                                        ((OnVitalsBTHeightListener) x).onVitalsHeightCalibrationResult(HEIGHT_CALIBRATION_RESULT.values()[p.payload[2]]);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.HEIGHT, ERRMSG.EXCEPTION, e.getMessage());
        } finally {
            this.heightConnected = false;
            this.heightMeasuring = false;
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsDisconnected(DEVICE_TYPE.HEIGHT);
                    }
                }
            }

            try {
                if (this.heightInput != null) {
                    this.heightInput.close();
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                if (this.heightOutput != null) {
                    this.heightOutput.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * Blocking reader for the weight link, handling adapter, device-info and weight (0x0F)
     * packets, with the same cleanup as the height reader.
     */
    private void runWeightReader() {
        try {
            while (this.weightConnected) {
                VitalsPacket p = readPacket(this.weightInput);
                if (!p.isExtendedMode()) {
                    continue;
                }
                if (p.dataLength <= 0) {
                    continue;
                }

                if (p.deviceType == (byte) 0x07 && p.payload[0] == (byte) 0x03) {
                    break;
                }

                switch (p.deviceType) {
                    case (byte) 0x06:
                        this.handleAdapterPacket(p, DEVICE_TYPE.WEIGHT);
                        break;
                    case (byte) 0x07:
                        this.handleDeviceInfoPacket(p, DEVICE_TYPE.WEIGHT);
                        break;
                    case (byte) 0x0F:
                        // A reading is 24-bit little-endian in tenths, and the second callback
                        // value multiplies it by 2.20462. Example: 725 gives 72.5 and 159.83. A
                        // reading also clears weightMeasuring.
                        if (p.payload[0] == (byte) 0x01 && p.payload[1] == (byte) 0x03 && p.payload.length >= 5) {
                            int rawval = (p.payload[2] & 0xFF) | ((p.payload[3] & 0xFF) << 8) | ((p.payload[4] & 0xFF) << 16);
                            double weight = (rawval * 1d / 10d);
                            this.weightMeasuring = false;
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTWeightListener) {
                                        ((OnVitalsBTWeightListener) x).onVitalsWeight(weight, weight * 2.20462);
                                    }
                                }
                            }
                            continue;
                        }
                        // A calibration result is mapped by payload[2] onto
                        // WEIGHT_CALIBRATION_RESULT; a byte out of range is dropped.
                        if (p.payload[0] == (byte) 0x02) {
                            if (!this.listeners.isEmpty()) {
                                for (OnVitalsBTBaseListener x : this.listeners) {
                                    if (x instanceof OnVitalsBTWeightListener && p.payload[2] >= 0 && p.payload[2] < WEIGHT_CALIBRATION_RESULT.values().length) {
                                        ((OnVitalsBTWeightListener) x).onVitalsWeightCalibrationResult(WEIGHT_CALIBRATION_RESULT.values()[p.payload[2]]);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            this.notifyError(ERROR_TYPE.WEIGHT, ERRMSG.EXCEPTION, e.getMessage());
        } finally {
            this.weightConnected = false;
            this.weightMeasuring = false;
            if (!this.listeners.isEmpty()) {
                for (OnVitalsBTBaseListener x : this.listeners) {
                    if (x instanceof OnVitalsBTDeviceListener) {
                        ((OnVitalsBTDeviceListener) x).onVitalsDisconnected(DEVICE_TYPE.WEIGHT);
                    }
                }
            }

            try {
                if (this.weightInput != null) {
                    this.weightInput.close();
                }
            } catch (IOException e) {
                //ignore
            }
            try {
                if (this.weightOutput != null) {
                    this.weightOutput.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    ///  Utilities

    private static int textLength(byte[] buffer) {
        // Length of a text field whose size is in byte 1 and which starts at byte 2, clamped to
        // the bytes present and to 0. Example: a 10-byte buffer with buffer[1] = 20 gives min(20,
        // 8) = 8; a negative size byte gives 0.
        if (buffer.length < 2) {
            return 0;
        }
        return Math.max(0, Math.min(buffer[1], buffer.length - 2));
    }

    private static double rawToVoltage(int raw) {
        // Scales a count over 4096 to a 3.0 V range and rounds to float precision. Example: 2048
        // gives 1.5.
        double voltage = (raw * 3.0) / 4096.0;
        return (float) voltage;
    }

    private static double rawToEcgMillivolts(int raw) {
        // Scales a count against 2^23 = 8388608 to a 2.42 range at float precision. Example:
        // 4194304 gives 1.21.
        double mv = (raw * 2.42) / 8388608;
        return (float) mv;
    }

    private static int mostFrequentValue(int[] data) {
        // Returns the most common value, counting 0..100 only; entries outside that range throw,
        // and the SpO2 path stores only 0 or rounded values in 30..100. Ties go to the smaller
        // value because the scan runs from 100 down and replaces on equal counts.
        int[] counter = new int[101];
        for (int i = 0; i < data.length; i++) {
            int item = data[i];
            counter[item]++;
        }
        int highestNumber = 100;
        for (int i = counter.length - 1; i >= 0; i--) {
            if (counter[i] >= counter[highestNumber]) {
                highestNumber = i;
            }
        }
        return highestNumber;
    }

    /**
     * Turns the trace filter back on for every new recording. If a recording is already flagged it
     * returns true without sending; otherwise ecgMeasuring takes the send result, and the unit's
     * start message later resets the buffers.
     */
    protected boolean startECG() throws VitalsLicenseException {
        if (!this.ecgLicensed) {
            throw new VitalsLicenseException("Product Not Licensed");
        }
        if (this.ecgMeasuring) {
            return this.ecgMeasuring;
        }
        this.ecgFilterEnabled = true;
        VitalsPacket packet = new VitalsPacket((byte) 0x03, (byte) 0x05, (byte) 0x00, new byte[]{(byte) 0x01, (byte) 0x00});
        this.ecgMeasuring = sendEcgCommand(packet.encode());
        return this.ecgMeasuring;
    }
}
