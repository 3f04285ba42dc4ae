/*
 * Maps a spurious-error category to a heading and shows it with the message through a MessageTask.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;

import in.co.drarelin.vitalsbt.VitalsBTClient.SPURIOUS_ERROR;

final class SpuriousErrorMessageRunnable implements Runnable{
	
	private final SPURIOUS_ERROR error;
	
	private final Activity activity;
	
	private final String message;

	SpuriousErrorMessageRunnable(SPURIOUS_ERROR spuriousError, Activity activity,
			String message){
		
		this.error = spuriousError;
		
		this.activity = activity;
		
		this.message = message;
	}
	
	@Override
	public final void run() {
		
		// Stays "UNKNOWN" for a category that no case below matches.
		String heading = "UNKNOWN";
		
		switch(error){
		
			case SYSTEM:
				
				heading = "SYSTEM";
				
				break;
			
			case USER:
				
				heading = "USER";
				
				break;
			
			case RELAX:
				
				heading = "RELAX";
				
				break;
			
			case EXCESSIVE_ARM_MOVEMENT:
				
				heading = "EXCESSIVE ARM MOVEMENT";
				
				break;
			
			default:
				
				break;
		}
		
		// The last flag is true here, which is the one argument that differs from the call in
		// ErrorTypeMessageRunnable.
		new MessageTask(activity, heading,
			message, false, true).execute(2);
	}

}
