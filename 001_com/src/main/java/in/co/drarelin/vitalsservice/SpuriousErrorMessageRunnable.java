package in.co.drarelin.vitalsservice;

import android.app.Activity;

import in.co.drarelin.vitalsbt.VitalsBTClient.SPURIOUS_ERROR;

/**
 * Maps a SPURIOUS_ERROR to a heading and shows the message through MessageTask.
 */
final class SpuriousErrorMessageRunnable implements Runnable{
	
	private final SPURIOUS_ERROR error;
	
	private final Activity activity;
	
	private final String message;

	SpuriousErrorMessageRunnable(SPURIOUS_ERROR SPURIOUS_ERROR, Activity activity,
			String message){
		
		this.error = SPURIOUS_ERROR;
		
		this.activity = activity;
		
		this.message = message;
	}
	
	@Override
	public final void run() {
		
		// Any value that no case covers keeps the "UNKNOWN" heading.
		String error_type = "UNKNOWN";
		
		switch(error){
		
			case SYSTEM:
				
				error_type = "SYSTEM";
				
				break;
			
			case USER:
				
				error_type = "USER";
				
				break;
			
			case RELAX:
				
				error_type = "RELAX";
				
				break;
			
			case EXCESSIVE_ARM_MOVEMENT:
				
				error_type = "EXCESSIVE ARM MOVEMENT";
				
				break;
			
			default:
				
				break;
		}
		
		// This passes true as the last MessageTask flag, where ErrorTypeMessageRunnable passes
		// false.
		new MessageTask(activity, error_type,
			message, false, true).execute(2);
	}

}
