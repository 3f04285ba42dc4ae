/*
 * Runs Bluetooth LE scanning and device connection for the SDK, and holds static settings that
 * other classes can read. init must run first: it sets the UUID type and the delete flag, and
 * until it has run startBluetoothSearch only reports error 2. Scan results pass through
 * leScanCallback to the stored search callback, and an optional timer thread stops the scan after
 * the timeout. startCommunicate builds a device object from the device name, attaches a
 * communication manager and connects, reporting any failure as an error code through the same
 * callback.
 */
package test.com.contec_pm_sdk.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import test.com.contec_bc_sdk.base.BaseCommunicateManager;
import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.bean.ContecBluetoothType;
import test.com.contec_bc_sdk.callback.BluetoothSearchCallback;
import test.com.contec_bc_sdk.callback.CommunicateCallback;
import test.com.contec_pm_sdk.device.PM10;
import test.com.contec_pm_sdk.factory.CommunicateManagerFactory;
import test.com.contec_pm_sdk.factory.ContecFactory;
import test.com.contec_pm_sdk.factory.UuidFactory;

@SuppressLint("NewApi")
public class ContecSdk {
	private String TAG = "ContecSdk";
	private ContecDevice targetDevice = null;// 该SDK服务下的目标客户端
	private BaseCommunicateManager communicateManager = null;// 通信管理对象
	private boolean isInited = false;// 初始化状态
	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private volatile Thread threadTimer;// 后台线程，用于计时
	private volatile boolean isSearching;// 蓝牙扫描状态
	private BluetoothSearchCallback searchCallback;
	private CommunicateCallback callback;

	public static byte[] parameter = new byte[14];// pm10参数配置数据
	public static String type = "";// 蓝牙类型
	public static boolean isDelete = false;// 是否删除变量isDelete
	public static int dataType = 0;// BC401BT: 0 = all records, 1 = single record

	public enum ObtainDataType {
		ALL, SINGLE
	}

	/**
	 * The ordinal becomes the value, so ALL gives 0 and SINGLE gives 1, matching the dataType
	 * codes; reordering the enum would change the values sent.
	 */
	public void setObtainDataType(ObtainDataType obtainDataType) {
		dataType = obtainDataType.ordinal();
	}

	private int overtime;// 蓝牙扫描超时时长
	private int errorCode;// 错误码

	/**
	 * SDK初始化
	 * 
	 * @param bluetoothType
	 *            蓝牙类型（49或FF）
	 * @param isDelete
	 *            是否删除
	 */
	public void init(ContecBluetoothType bluetoothType, boolean isDelete) {
		// This flag is the only thing startBluetoothSearch checks before it will run.
		isInited = true;
		switch (bluetoothType) {
		case TYPE_49:
			UuidFactory.type = "49";
			break;
		case TYPE_FF:
			UuidFactory.type = "ff";
			break;
		}
		ContecSdk.isDelete = isDelete;
		Log.e(TAG, "是否删除" + ContecSdk.isDelete);
	}

	/**
	 * 设置参数
	 * 
	 * @param language
	 *            语言
	 * @param unit
	 *            测量单位
	 * @param time
	 *            自动关机时间
	 * @param mute
	 *            静音模式
	 * @param duration
	 *            测量时长
	 * @param beep
	 *            蜂鸣器
	 * @param limit
	 *            告警上限
	 */
	public void setParameter(PM10.PM10Language language, boolean unit, boolean time,
			boolean mute, PM10.PM10Duration duration, boolean beep, boolean limit) {
		// Only bytes 0 to 7 and 13 are written; bytes 8 to 12 of the shared static array keep
		// whatever they held before, which is zero unless something else writes them.
		parameter[0] = (byte) 0x85;// 固定参数
		switch (language) {
		case English:
			parameter[1] = 1;
			break;
		case Chinese:
			parameter[1] = 0;
			break;
		case Italian:
			parameter[1] = 2;
			break;
		case Russian:
			parameter[1] = 3;
			break;
		case French:
			parameter[1] = 4;
			break;
		case Bulgaria:
			parameter[1] = 5;
			break;
		case Kazakhstan:
			parameter[1] = 6;
			break;
		case Polish:
			parameter[1] = 7;
			break;
		case Ukrainian:
			parameter[1] = 8;
			break;
		case Spanish:
			parameter[1] = 9;
			break;
		case Slovak:
			parameter[1] = 10;
			break;
		case Portuguese:
			parameter[1] = 11;
			break;
		case Turkish:
			parameter[1] = 12;
			break;
		case German:
			parameter[1] = 13;
			break;
		case Japanese:
			parameter[1] = 14;
			break;
		case Hindi:
			parameter[1] = 15;
			break;
		case Arabic:
			parameter[1] = 16;
			break;
		case Dutch:
			parameter[1] = 17;
			break;
		}
		if (unit) {
			parameter[2] = 1;
		} else {
			parameter[2] = 0;
		}
		if (time) {
			parameter[3] = 1;
		} else {
			parameter[3] = 0;
		}
		if (mute) {
			parameter[4] = 1;
		} else {
			parameter[4] = 0;
		}
		switch (duration) {
		case FIFTEENSECOND:
			parameter[5] = 1;
			break;
		case TENSECOND:
			parameter[5] = 0;
			break;
		case THIRTYSECOND:
			parameter[5] = 2;
			break;
		}
		if (beep) {
			parameter[6] = 1;
		} else {
			parameter[6] = 0;
		}
		if (limit) {
			parameter[7] = 0x55;// 固定字节
		} else {
			parameter[7] = 0;
		}
		// 最后一个字节为校验和，取低7位
		parameter[13] = (byte) (checkSum(parameter) & 0x7f);
	}

	/**
	 * 校验和 将除最后一个字节外各字节的低7位累加，得到byte类型结果
	 */
	private static byte checkSum(byte[] mPara) {
		// Adding in a byte wraps modulo 256, and the caller then keeps only the low 7 bits; the
		// loop leaves out the last byte so an old checksum never feeds into the new one.
		byte checkSum = 0;
		for (int i = 0; i < mPara.length - 1; i++) {
			checkSum = (byte) (checkSum + (mPara[i] & 0x7f));
		}
		return checkSum;
	}

	/**
	 * 停止扫描
	 */
	public void stopBluetoothSearch() {
		mBluetoothAdapter.stopLeScan(leScanCallback);
		isSearching = false;
		// Clearing threadTimer makes a waiting timer fail its threadTimer == this check, so it
		// never reports completion; skipping the current thread stops the timer from interrupting
		// itself when it calls this method.
		Thread timer = threadTimer;
		threadTimer = null;
		if (timer != null && timer != Thread.currentThread()) {
			timer.interrupt();
		}
	}

	/**
	 * 开始扫描
	 * 
	 * @param bluetoothSearchCallback
	 *            扫描回调
	 * @param time
	 *            超时时长
	 */
	public void startBluetoothSearch(
			final BluetoothSearchCallback bluetoothSearchCallback, int time) {
		if (!isInited) {// 初始化状态
			errorCode = 2;
			bluetoothSearchCallback.onSearchError(errorCode);// 未初始化
			return;
		}
		// The callback is stored before the adapter checks, because leScanCallback reads it for
		// every result.
		searchCallback = bluetoothSearchCallback;
		overtime = time;
		if (mBluetoothAdapter == null) {
			bluetoothSearchCallback.onSearchError(0);// 找不到蓝牙
			return;
		}

		if (!mBluetoothAdapter.isEnabled()) {
			bluetoothSearchCallback.onSearchError(1);// 未打开蓝牙
			return;
		}
		// Classic discovery is cancelled before the LE scan starts.
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		Log.e(TAG, "启动BLE搜索");
		mBluetoothAdapter.startLeScan(leScanCallback);
		isSearching = true;
		// A time of zero or less starts no timer, so the scan runs until stopBluetoothSearch is
		// called.
		if (overtime > 0) {
			threadTimer = new Thread() {

				@Override
				public void run() {
					try {
						// overtime is in milliseconds; an interrupt from stopBluetoothSearch ends
						// the sleep early.
						sleep(overtime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Stops and reports completion only if no stopBluetoothSearch call cleared
					// isSearching or released this timer during the wait; an interrupt also falls
					// through to this check early.
					if (isSearching && threadTimer == this) {
						stopBluetoothSearch();
						bluetoothSearchCallback.onSearchComplete();
					}
				}

			};
			threadTimer.start();
		}
	}

	/**
	 * BLE扫描回调
	 */
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// Devices without a name are dropped, since startCommunicate picks the device type by
			// name.
			if (device.getName() == null) {
				return;
			}
			ContecDevice contecDevice = new ContecDevice();
			contecDevice.setDevice(device);
			contecDevice.setRecord(scanRecord);
			contecDevice.setRssi(rssi);
			searchCallback.onContecDeviceFound(contecDevice);// 搜索到蓝牙设备
		}
	};

	/**
	 * 开始通信
	 */
	public void startCommunicate(Context context, ContecDevice device,
			CommunicateCallback callback) {
		this.callback = callback;
		// A null device from the factory reports code 0, and a null manager reports code 1;
		// connect runs only when both were created.
		targetDevice = ContecFactory.getInstance().createContectDevice(
				device.getName());

		if (targetDevice != null) {// 创建设备成功
			targetDevice.setDevice(device.getDevice());// 蓝牙设备对象
			targetDevice.setRecord(device.getRecord());// 明细，广播数据
			Log.e(TAG, "创建设备成功");
			communicateManager = CommunicateManagerFactory.getInstance()
					.createManager(context, targetDevice);
			if (communicateManager != null) {// 创建通信方式成功
				Log.e(TAG, "创建通信方式成功");
				targetDevice.setCommunicationManager(communicateManager);
				targetDevice.connect(callback);
			} else {// 创建通信方式失败
				Log.e(TAG, "创建通信方式失败");
				errorCode = 1;
				callback.onCommunicateFailed(errorCode);
			}
		} else {// 创建设备失败
			Log.e(TAG, "创建设备失败");
			errorCode = 0;
			callback.onCommunicateFailed(errorCode);
		}
	}

	/**
	 * 停止通信
	 */
	public void stopCommunicate() {
		// Code 7 is reported even when no device was connected, and callback stays set afterwards,
		// so a later call reports code 7 again.
		if (targetDevice != null) {
			targetDevice.disconnect();
		}
		if (callback != null) {
			callback.onCommunicateFailed(7);
		}
		targetDevice = null;
	}

}
