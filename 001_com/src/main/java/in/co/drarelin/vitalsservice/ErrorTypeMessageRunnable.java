package in.co.drarelin.vitalsservice;

import android.app.Activity;

import in.co.drarelin.vitalsbt.VitalsBTClient.ERROR_TYPE;

/**
 * Maps an ERROR_TYPE to a heading and shows the message through MessageTask.
 */
final class ErrorTypeMessageRunnable implements Runnable{
	
	private final ERROR_TYPE type;
	
	private final Activity activity;
	
	private final String message;
	
	ErrorTypeMessageRunnable(ERROR_TYPE ERROR_TYPE, Activity activity,
			String message){
		
		this.type = ERROR_TYPE;
		
		this.activity = activity;
		
		this.message = message;
	}
	
	@Override
	public final void run() {
		
		// Any value that no case covers keeps the "UNKNOWN" heading.
		String device_type = "UNKNOWN";
		
		switch(type){
		
			case CONNECTION:
			
				device_type = "CONNECTION FAILED";
				
				break;
				
			case READ:
			
				device_type = "READ FAILED";
				
				break;
			
			case SEND:
			
				device_type = "SEND FAILED";
				
				break;
			
			case DEVICE:
			
				device_type = "DEVICE";
				
				break;
			
			case BATTERY:
			
				device_type = "BATTERY";
				
				break;
			
			case BP:
				
				device_type = "BLOOD PRESSURE";
				
				break;
			
			case SPO2:
				
				device_type = "PULSE OXIMETER";
				
				break;
			
			case IR:
			
				device_type = "IR THERMOMETER";
				
				break;
			
			case GLUCHOBIN:
			
				device_type = "GLUCHOBIN";
				
				break;
			
			case SPIRO:
				
				device_type = "SPIROMETER";
				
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
		
		// Unlike SpuriousErrorMessageRunnable, this passes false as the last MessageTask flag;
		// both pass 2 to execute.
		new MessageTask(activity,device_type,message,false,false).execute(2);
	}

}
