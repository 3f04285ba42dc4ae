/*
 * Turns an error category into a heading and shows it with the message through a MessageTask; as a
 * Runnable, it lets the caller choose where and when it runs.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;

import in.co.drarelin.vitalsbt.VitalsBTClient.ERROR_TYPE;

final class ErrorTypeMessageRunnable implements Runnable{
	
	private final ERROR_TYPE type;
	
	private final Activity activity;
	
	private final String message;
	
	ErrorTypeMessageRunnable(ERROR_TYPE errorType, Activity activity,
			String message){
		
		this.type = errorType;
		
		this.activity = activity;
		
		this.message = message;
	}
	
	@Override
	public final void run() {
		
		// Stays "UNKNOWN" when the type matches no case below; a null type makes the switch throw
		// NullPointerException.
		String heading = "UNKNOWN";
		
		switch(type){
		
			case CONNECTION:
			
				heading = "CONNECTION FAILED";
				
				break;
				
			case READ:
			
				heading = "READ FAILED";
				
				break;
			
			case SEND:
			
				heading = "SEND FAILED";
				
				break;
			
			case DEVICE:
			
				heading = "DEVICE";
				
				break;
			
			case BATTERY:
			
				heading = "BATTERY";
				
				break;
			
			case BP:
				
				heading = "BLOOD PRESSURE";
				
				break;
			
			case SPO2:
				
				heading = "PULSE OXIMETER";
				
				break;
			
			case IR:
			
				heading = "IR THERMOMETER";
				
				break;
			
			case GLUCHOBIN:
			
				heading = "GLUCHOBIN";
				
				break;
			
			case SPIRO:
				
				heading = "SPIROMETER";
				
				break;
			
			case ECG:
				
				heading = "ECG";
				
				break;
			
			case THERMOMETER:
				
				heading = "THERMOMETER";
				
				break;
			
			default:
				
				break;
		}
		
		// Both boolean flags are false here, while SpuriousErrorMessageRunnable passes true as the
		// last one; both pass the same value 2 to execute.
		new MessageTask(activity,heading,message,false,false).execute(2);
	}

}
