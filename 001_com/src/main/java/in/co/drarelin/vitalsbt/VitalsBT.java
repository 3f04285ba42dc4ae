package in.co.drarelin.vitalsbt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Public entry point. Each method maps LICENSED_DEVICE_TYPE to DEVICE_TYPE and delegates to
 * VitalsBTClient. It also owns one Bluetooth socket per streamed device.
 */
public final class VitalsBT extends VitalsBTClient {
    /**
     * Mirrors DEVICE_TYPE one to one, so callers only see the types listed here.
     */
    public enum LICENSED_DEVICE_TYPE {
        BASEUNIT(DEVICE_TYPE.BASEUNIT),
        BP(DEVICE_TYPE.BP),
        SPO2(DEVICE_TYPE.SPO2),
        IR(DEVICE_TYPE.IR),
        GLUCHOBIN(DEVICE_TYPE.GLUCHOBIN),
        THERMOMETER(DEVICE_TYPE.THERMOMETER),
        ECG(DEVICE_TYPE.ECG),
        SPIRO(DEVICE_TYPE.SPIRO),
        HEIGHT(DEVICE_TYPE.HEIGHT),
        WEIGHT(DEVICE_TYPE.WEIGHT);
        
        private final DEVICE_TYPE deviceType;
        
        LICENSED_DEVICE_TYPE(DEVICE_TYPE deviceType) {
        	this.deviceType = deviceType;
        }
        
        public final DEVICE_TYPE getValue() {
        	return this.deviceType;
        }
        
        /**
         * Linear search over values(). Returns null when no entry wraps the given type.
         */
        public static LICENSED_DEVICE_TYPE getType(DEVICE_TYPE type) {
        	for (LICENSED_DEVICE_TYPE licensedType: values()) {
        		if (licensedType.deviceType == type) {
        			return licensedType;
        		}
        	}
        	
        	return null;
        }
    };
    
    /**
     * One socket per streamed device. Each is set by connectDevice and cleared by close.
     */
    BluetoothSocket baseUnitSocket = null;
    BluetoothSocket spiroSocket = null;
    BluetoothSocket ecgSocket = null;
    BluetoothSocket heightSocket = null;
    BluetoothSocket weightSocket = null;

	public VitalsBT(String activationKey) throws VitalsLicenseException {
		// The activation key is checked by the superclass, which can throw VitalsLicenseException.
		super(activationKey, Character.toString((char) (Math.pow(2,3) + Math.pow(8,2) - 2)));
	}

    /*
    Method getDevice: Returns the device name stored for the device type
    Input Parameter: device type (one of the 10 values)
     */
	public final String getDevice(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
		return super.getDeviceName (type.getValue());
	}

    /*
    Method getAddress: Returns the device name stored for the device type
    Input Parameter: device type (one of the 10 values)
     */
	public final String getAddress(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
		return super.getDeviceName (type.getValue());
	}

    /*
    Method setDeviceName: Set the device name for the device type
    Input Parameter: device type (one of the 10 values), device name
     */
	public final boolean setDeviceName(LICENSED_DEVICE_TYPE type, String name) throws VitalsLicenseException {
		return super.sendDeviceName(type.getValue(), name);
	}

    /*
    Method IsConnected: Returns the connection status of the connecting and connected devices
    Input Parameter: type (one of the 10 values), (one of the 10 values)
     */
	public final boolean IsConnected(LICENSED_DEVICE_TYPE type, LICENSED_DEVICE_TYPE sensor) {
		return super.isConnected(type.getValue(), sensor.getValue());
	}

	/*
    Method IsRunning: Returns the running status of the connecting and connected devices
    Input Parameter: type (one of the 10 values), (one of the 10 values)
     */
    public final boolean IsRunning(LICENSED_DEVICE_TYPE type, LICENSED_DEVICE_TYPE sensor) {
        return super.isMeasuring (type.getValue(), sensor.getValue());
    }

    /*
    Method linkDevice: Start the measurement for the connecting and connected devices
    Input Parameter: type (one of the 10 values), (one of the 10 values)
     */
    public final boolean linkDevice(LICENSED_DEVICE_TYPE type, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
        return super.startMeasurement (type.getValue(), sensor.getValue());
    }
	/*
    Method getFirmwareVersion: Requests the firmware version of the device
    Input Parameter: type (one of the 10 values), (one of the 10 values)
     */
	public final boolean getFirmwareVersion(LICENSED_DEVICE_TYPE type, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
		return super.stopMeasurement (type.getValue(), sensor.getValue());
	}

    /*
   Method getPowerStatus: Requests the battery and adapter status
   Input Parameter: type (one of the 10 values)
    */
	public final boolean getPowerStatus(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
		return super.requestInfo(type.getValue());
	}

    /*
    Method unlinkDevice: Start the sensor reading for the connecting and connected devices
    Input Parameter: type (one of the 10 values), (one of the 10 values)
     */
    public final boolean unlinkDevice(LICENSED_DEVICE_TYPE type, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
        return super.probeSensor (type.getValue(), sensor.getValue());
    }

    /*
    Method startBP: Start the BP test
     */
    @Override
    public final boolean startBP() throws VitalsLicenseException {
        return super.startBP();
    }

    /*
    Method stopBP: Stop the BP test
     */
    @Override
    public final boolean stopBP() throws VitalsLicenseException {
        return super.stopBP();
    }

    /*
    Method startIR: Start the IR test
        Input Parameter: type (one of the 10 values)
     */
    public final boolean startIR(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.startSensorReading(type.getValue());
    }

    /*
    Method stopIR: Stop the IR test
        Input Parameter: type (one of the 10 values)
     */
    public final boolean stopIR(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.stopIrReading(type.getValue());
    }

    /*
    Method startSPO2: Start the SPO2 test
        Input Parameter: type (one of the 10 values)
     */
    public final boolean startSPO2(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.startSpo2(type.getValue());
    }

    /*
    Method stopSPO2: Stop the SPO2 test
        Input Parameter: type (one of the 10 values)
     */
    public final boolean stopSPO2(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.stopSpo2(type.getValue());
    }
    /*
    Method getStripCodes: Gets the strip codes for the type of strip
    Input Parameter: stripType
     */
    @Override
    public final List<String> getStripCodes(GLUCHOBIN_STRIP_TYPE type) throws VitalsLicenseException {
        return super.getStripCodes(type);
    }

    /*
    Method getGluchobinValue: Request the value from Gluchobin strip for the strip code.
    Input Parameter: device type, Strip Type, Strip Code
     */
    public final boolean getGluchobinValue(LICENSED_DEVICE_TYPE type, GLUCHOBIN_STRIP_TYPE stripType, String stripCode) throws VitalsLicenseException {
        return super.selectStrip(type.getValue(), stripType, stripCode);
    }

    /*
    Method addStrips: Adds the strip codes
    Input Parameter: stripCodeList(ArrayList of Strip codes)
     */
    @Override
    public final void addStrips (ArrayList<String> stripCodeList) throws VitalsLicenseException {
        super.addStrips(stripCodeList);
    }

    /*
    Method clearStrips: Clear the strip codes
     */
    @Override
    public final void clearStrips () throws  VitalsLicenseException {
        super.clearStrips();
    }

    /*
    Method startSpiro: Start the spiro test
     */
    @Override
    public final boolean startSpiro() throws VitalsLicenseException {
        return super.startSpiro();
    }

    /*
    Method startECG: Start the ECG test
     */
    @Override
    public final boolean startECG() throws VitalsLicenseException {
        return super.startECG();
    }

    /*
    Method stopECG: Stop the ECG test
     */
    @Override
    public final boolean stopECG() throws VitalsLicenseException {
        return super.stopECG();
    }
    /*
    Method startThermometer: Start the Thermometer test
    Input Parameter: type (one of the 10 values)
     */
    public final boolean startThermometer(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.startThermometerReading(type.getValue());
    }

    /*
    Method stopThermometer: Stop the Thermometer test
    Input Parameter: type (one of the 10 values)
     */
    public final boolean stopThermometer(LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
        return super.stopThermometerReading(type.getValue());
    }

    /*
    Method startHeightCalibration: Start the height calibration
     */
    @Override
    public final boolean startHeightCalibration() throws VitalsLicenseException {
        return super.startHeightCalibration();
    }

    /*
    Method stopHeightCalibration: Stop the height calibration
     */
    @Override
    public final boolean stopHeightCalibration() throws VitalsLicenseException {
        return super.stopHeightCalibration();
    }
    /*
    Method startWeightCalibration: Start the weight calibration
     */
    @Override
    public final boolean startWeightCalibration() throws VitalsLicenseException {
        return super.startWeightCalibration();
    }

    /*
   Method sendWeightCalibration: Send the weight for calibration
     */
    @Override
    public final boolean sendWeightCalibration(double weight) throws VitalsLicenseException {
        return super.sendWeightCalibration(weight);
    }

    /**
     * Opens an RFCOMM socket to uniqueId, which must be a Bluetooth address. On failure it reports
     * the error only for BASEUNIT, SPIRO, ECG, HEIGHT or WEIGHT, then returns null.
     */
    private BluetoothSocket openSocket (DEVICE_TYPE deviceType, String uniqueId, boolean raw, boolean reflection) {
        BluetoothSocket socket;
        BluetoothAdapter bluetoothAdapter;

        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery is cancelled first because an ongoing scan slows down or breaks connect().
            bluetoothAdapter.cancelDiscovery();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(uniqueId);
            if (reflection) {
                // With reflection on, the socket binds to RFCOMM channel 1 directly and skips the
                // SDP service lookup.
                Method method = bluetoothDevice.getClass().getMethod(raw ? "createRfcommSocket" : "createInsecureRfcommSocket", int.class);

                socket = (BluetoothSocket) method.invoke(bluetoothDevice, 1);
            }
            else {
                if (raw) {
                    // This UUID is the standard Serial Port Profile service.
                    socket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                }
                else {
                    socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                }
            }
            // Blocks until connected or throws. A throw lands in the catch block, so the method
            // returns null.
            socket.connect();
            return socket;
        } catch (Exception e) {
            if (deviceType == DEVICE_TYPE.BASEUNIT) {
                notifyError(ERROR_TYPE.CONNECTION, ERRMSG.CONNECT_FAILED, e.getMessage());
            }
            else if (deviceType == DEVICE_TYPE.SPIRO) {
                notifyError(ERROR_TYPE.SPIRO, ERRMSG.SPIRO_CONNECT_FAILED, e.getMessage());
            }
            else if (deviceType == DEVICE_TYPE.ECG) {
                notifyError(ERROR_TYPE.ECG, ERRMSG.ECG_CONNECT_FAILED, e.getMessage());
            }
            else if (deviceType == DEVICE_TYPE.HEIGHT) {
                notifyError(ERROR_TYPE.HEIGHT, ERRMSG.HEIGHT_CONNECT_FAILED, e.getMessage());
            }
            else if (deviceType == DEVICE_TYPE.WEIGHT) {
                notifyError(ERROR_TYPE.WEIGHT, ERRMSG.WEIGHT_CONNECT_FAILED, e.getMessage());
            }
        }

        return null;
    }

//    Connects base unit, spiro, ECG, height or weight and starts their service threads; other types return false
//    boolean raw ==> secure rfcomm socket, else insecure
//    boolean reflection ==> socket created through reflection on channel 1 instead of the service UUID
    public final boolean connectDevice(LICENSED_DEVICE_TYPE deviceType, String deviceName, String uniqueId, boolean raw, boolean reflection) throws VitalsLicenseException {

        if (deviceType == LICENSED_DEVICE_TYPE.BASEUNIT) {
            storeDeviceName(DEVICE_TYPE.BASEUNIT, deviceName);
            setUniqueId(DEVICE_TYPE.BASEUNIT, uniqueId);

            // The id is read back through getUniqueId instead of using the argument directly.
            baseUnitSocket = openSocket (DEVICE_TYPE.BASEUNIT, getUniqueId(DEVICE_TYPE.BASEUNIT), raw, reflection);

            // Each device gets its own looper thread, so one stream reading blocks no other
            // device.
            if (baseUnitSocket != null) {
                HandlerThread handlerThreadPrimary = new HandlerThread("VTServiceThread");
                handlerThreadPrimary.start();
                Handler handlerPrimary = new Handler(handlerThreadPrimary.getLooper());

                handlerPrimary.post(new PrimaryStreamThread(this));

                return true;
            }

            return false;
        }

        else if (deviceType == LICENSED_DEVICE_TYPE.SPIRO) {
            storeDeviceName(DEVICE_TYPE.SPIRO, deviceName);
            setUniqueId(DEVICE_TYPE.SPIRO, uniqueId);

            spiroSocket = openSocket (DEVICE_TYPE.SPIRO, getUniqueId(DEVICE_TYPE.SPIRO), raw, reflection);

            if (spiroSocket != null) {
                HandlerThread handlerThreadSecondary = new HandlerThread("VTServiceSpiroThread");
                handlerThreadSecondary.start();
                Handler handlerSecondary = new Handler(handlerThreadSecondary.getLooper());

                handlerSecondary.post(new SecondaryStreamThread(this));

                return true;
            }

            return false;
        }

        else if (deviceType == LICENSED_DEVICE_TYPE.ECG) {
            storeDeviceName(DEVICE_TYPE.ECG, deviceName);
            setUniqueId(DEVICE_TYPE.ECG, uniqueId);

            ecgSocket = openSocket (DEVICE_TYPE.ECG, getUniqueId(DEVICE_TYPE.ECG), raw, reflection);

            if (ecgSocket != null) {
                HandlerThread handlerThreadTertiary = new HandlerThread("VTServiceEcgThread");
                handlerThreadTertiary.start();
                Handler handlerTertiary = new Handler(handlerThreadTertiary.getLooper());

                handlerTertiary.post(new TertiaryStreamThread(this));

                // The running flag is set before the respiration, filter and queue tasks start, so
                // they find it true when they begin.
                setRunning(true);

                // ECG uses four threads: stream, respiration, filter and queue. close() stops them
                // all through setRunning(false).
                HandlerThread handlerThreadResp = new HandlerThread("VTServiceRespThread");
                handlerThreadResp.start();
                Handler handlerResp = new Handler(handlerThreadResp.getLooper());

                handlerResp.post(new EcgRespirationTask(this));

                HandlerThread handlerThreadFilter = new HandlerThread("VTServiceEcgFilterThread");
                handlerThreadFilter.start();
                Handler handlerFilter = new Handler(handlerThreadFilter.getLooper());

                handlerFilter.post(new EcgGraphTask(this));

                HandlerThread handlerThreadQueue = new HandlerThread("VTServiceEcgQueueThread");
                handlerThreadQueue.start();
                Handler handlerQueue = new Handler(handlerThreadQueue.getLooper());

                handlerQueue.post(new EcgProgressTask(this));

                return true;
            }

            return false;
        }

        else if (deviceType == LICENSED_DEVICE_TYPE.HEIGHT) {
            storeDeviceName(DEVICE_TYPE.HEIGHT, deviceName);
            setUniqueId(DEVICE_TYPE.HEIGHT, uniqueId);

            heightSocket = openSocket (DEVICE_TYPE.HEIGHT, getUniqueId(DEVICE_TYPE.HEIGHT), raw, reflection);

            if (heightSocket != null) {
                HandlerThread handlerThreadQuaternary = new HandlerThread("VTServiceHeightThread");
                handlerThreadQuaternary.start();
                Handler handlerQuaternary = new Handler(handlerThreadQuaternary.getLooper());

                handlerQuaternary.post(new QuaternaryStreamThread(this));

                return true;
            }

             return false;
        }

        else if (deviceType == LICENSED_DEVICE_TYPE.WEIGHT) {
            storeDeviceName(DEVICE_TYPE.WEIGHT, deviceName);
            setUniqueId(DEVICE_TYPE.WEIGHT, uniqueId);

            weightSocket = openSocket (DEVICE_TYPE.WEIGHT, getUniqueId(DEVICE_TYPE.WEIGHT), raw, reflection);

            if (weightSocket != null) {
                HandlerThread handlerThreadQuinary = new HandlerThread("VTServiceWeightThread");
                handlerThreadQuinary.start();
                Handler handlerQuinary = new Handler(handlerThreadQuinary.getLooper());

                handlerQuinary.post(new QuinaryStreamThread(this));

                return true;
            }

            return false;
        }

        // Any other device type is not connected by socket here, so the call returns false.
        return false;
    }

    /**
     * Disconnects and then closes the device's socket. Any exception is swallowed, and the socket
     * field is always nulled.
     */
    public final void close (LICENSED_DEVICE_TYPE device) {
        try {
            // Asks the device to disconnect first, before the socket is closed.
            super.disconnectDevice(device.getValue());

            if (device == LICENSED_DEVICE_TYPE.BASEUNIT) {
                // Waits up to 20 × 100 ms = 2 s for the disconnect to be confirmed, then closes
                // the socket either way.
                for (int i = 0; (i < 20) && IsConnected(device, device); i++) {
                    Thread.sleep(100);
                }

                if (baseUnitSocket != null) {
                    baseUnitSocket.close();
                }
            }
            else if (device == LICENSED_DEVICE_TYPE.SPIRO) {
                for (int i = 0; (i < 20) && IsConnected(device, device); i++) {
                    Thread.sleep(100);
                }

                if (spiroSocket != null) {
                    spiroSocket.close();
                }
            }
            else if (device == LICENSED_DEVICE_TYPE.ECG) {
                // Clearing the running flag first lets the ECG worker tasks exit.
                setRunning (false);
                for (int i = 0; (i < 20) && IsConnected(device, device); i++) {
                    Thread.sleep(100);
                }

                if (ecgSocket != null) {
                    ecgSocket.close();
                }

                // After the socket closes, waits up to 2 s more for the ECG tasks to report that
                // they stopped.
                for (int i = 0; (i < 20) && isRunning(); i++) {
                    Thread.sleep(100);
                }
            }
            else if (device == LICENSED_DEVICE_TYPE.HEIGHT) {
                for (int i = 0; (i < 20) && IsConnected(device, device); i++) {
                    Thread.sleep(100);
                }

                if (heightSocket != null) {
                    heightSocket.close();
                }
            }
            else if (device == LICENSED_DEVICE_TYPE.WEIGHT) {
                for (int i = 0; (i < 20) && IsConnected(device, device); i++) {
                    Thread.sleep(100);
                }

                if (weightSocket != null) {
                    weightSocket.close();
                }
            }
        }
        catch (Exception e) {
            // the socket reference is cleared below in any case
        }
        finally {
            // Runs even if sleep or close throws, so a later connectDevice always starts from a
            // null socket.
            if (device == LICENSED_DEVICE_TYPE.BASEUNIT) {
                baseUnitSocket = null;
            }
            else if (device == LICENSED_DEVICE_TYPE.SPIRO) {
                spiroSocket = null;
            }
            else if (device == LICENSED_DEVICE_TYPE.ECG) {
                ecgSocket = null;
            }
            else if (device == LICENSED_DEVICE_TYPE.HEIGHT) {
                heightSocket = null;
            }
            else if (device == LICENSED_DEVICE_TYPE.WEIGHT) {
                weightSocket = null;
            }
        }
    }
}
