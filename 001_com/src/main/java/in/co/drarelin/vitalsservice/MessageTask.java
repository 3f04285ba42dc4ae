/*
 * Shows a modal progress dialog for a fixed wait, then tells the launching activity that it
 * finished. The constructor casts the activity to OnMessageTaskListener, so the activity must
 * implement it. onPreExecute builds the dialog and bar on the UI thread, doInBackground sleeps in
 * 100 ms ticks while advancing the bar, and onPostExecute dismisses the dialog and reports
 * isSpuriousError. The first execute argument is the wait in seconds.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageTask extends AsyncTask<Integer, Void, Integer> {

	Activity activity = null; 
	String title = "";
	String message="Please Wait...";
	boolean showIntermediate = false;
	boolean isSpuriousError = false;
	AlertDialog dialog = null;
	ProgressBar progressBar = null;
	private OnMessageTaskListener listener = null;
	
	public MessageTask (Activity activity, String title, String message, boolean showIntermediate, boolean isSpuriousError) {
		this.activity = activity;
		// Throws ClassCastException when the activity does not implement OnMessageTaskListener.
		this.listener = (OnMessageTaskListener) activity;
		this.message = message;
		this.title = title;
		this.showIntermediate = showIntermediate;
		this.isSpuriousError = isSpuriousError;
	}
	
	@Override
	protected void onPreExecute() {
	
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		// title must not be null; an empty one is replaced by the fixed default title.
		if (title.isEmpty()) {
			builder.setTitle("B.O.L.T");
		}
		else {
			builder.setTitle(title);
		}
		
		LinearLayout linearLayout = new LinearLayout(this.activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textView= new TextView(this.activity);
		textView.setId(1);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextColor(Color.RED);
        textView.setTextSize(20);
		textView.setLayoutParams (paramsTextView);
        textView.setText (message); 
        linearLayout.addView(textView);
        
        progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
    	progressBar.setId (2);
        progressBar.setPadding(10, 0, 10, 0);
        // When showIntermediate is true the bar is indeterminate; otherwise doInBackground sets
        // its maximum to the tick count, so it fills as the ticks pass.
        progressBar.setIndeterminate(showIntermediate);
        progressBar.setVisibility(View.VISIBLE);
        // The bar is added at full width and 75 pixels high.
        linearLayout.addView(progressBar, LayoutParams.MATCH_PARENT, 75);
        
        builder.setView(linearLayout);
        dialog = builder.show();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Only params[0] is read, so execute must be given at least one argument or this throws
		// ArrayIndexOutOfBoundsException.
		Integer seconds = params[0];
        Integer ticks = 20;
        
        // The wait is the given number of seconds for 1 to 45, in ticks of 100 ms, so 30 gives
        // 300 ticks; any other value gives 20 ticks, about 2 seconds.
        if (seconds > 0 && seconds <=45) {
        	ticks = seconds * 10;
        }
        
        if (!showIntermediate) {
        	progressBar.setMax (ticks);
        	progressBar.setProgress(0);
        }
        
        try {
			// Each tick sleeps 100 ms and then advances the bar by one; an interrupt ends the loop
			// and the method returns as normal.
			for (int i = 0 ; i < ticks ; i++) {
				Thread.sleep(100);
				progressBar.incrementProgressBy(1);
			}
		} catch (InterruptedException e) {
		}
        
        // The result is not used; onPostExecute only passes it to super.
        return null;
	}

	@Override
	protected void onPostExecute (Integer msg) {
		super.onPostExecute(msg);		
		dialog.dismiss(); // hide dialog on completion
		// status is passed as true in every case.
		if (listener != null) {
			listener.onMessageTaskComplete (isSpuriousError, true);
		}
	}
}
