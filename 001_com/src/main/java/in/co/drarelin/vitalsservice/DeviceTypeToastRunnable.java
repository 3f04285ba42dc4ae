/*
 * Shows a short toast that puts a readable label for the given device type in front of a message.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;
import android.widget.Toast;

import in.co.drarelin.vitalsbt.VitalsBTClient.DEVICE_TYPE;

final class DeviceTypeToastRunnable implements Runnable{
	
	private final DEVICE_TYPE type;
	
	private final Activity activity;
	
	private final String message;
	
	DeviceTypeToastRunnable(DEVICE_TYPE deviceType, Activity activity,
				String message){
		
		this.type = deviceType;
		
		this.activity = activity;
		
		this.message = message;
	}
	
	@Override
	public final void run() {
		
		// Stays "Unknown" for any type the switch does not list; a null type makes the switch
		// throw NullPointerException.
		String device_type = "Unknown";
		
		switch(type){
		
			case BASEUNIT:
			
				device_type = "Base Unit";
				
				break;
			
			case SPO2:
			
				device_type = "SPO2";
				
				break;
			
			case IR:
			
				device_type = "IR";
				
				break;
			
			case GLUCHOBIN:
			
				device_type = "Gluchobin";
				
				break;
			
			case SPIRO:
				
				device_type = "Spiro";
				
				break;
			
			case ECG:
				
				device_type = "ECG";
				
				break;
			
			case THERMOMETER:
				
				device_type = "THERMOMETER";
				
				break;
			
			default:
				
				break;
		}
		
		// The text is the label, a colon, a space and the message, so SPO2 with "Connected" shows
		// "SPO2: Connected".
		Toast.makeText(activity, device_type + ": " + message,
				Toast.LENGTH_SHORT).show();
		
	}

}
