/*
 * Collects a user's name and profile photo as one step of a sign-up flow, then opens
 * Dob_Gender_Data with the same "userId". onCreate prefills the fields from the "name" and "uid"
 * shared preferences, and onStop clears both. A tap on the photo starts the camera or gallery,
 * whose result goes through CropImage and back into onActivityResult. CompressResizeImage scales
 * the cropped bitmap, fills the shared array field with its JPEG bytes and calls updateImage to
 * upload it. Next sends the typed names through PatientprofileService and moves on only when that
 * call reports success.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.v62.user.UserService;
import com.nordario.doctorapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import org.json.JSONArray;

public class Basic_Info_Data extends Activity {
	Button btnSelect;
	ImageView ivImage, profile_image;
	/**
	 * Request codes that onActivityResult uses to tell the three returning activities apart, so
	 * each value must stay distinct.
	 */
	int LOAD_IMAGE_CAMERA = 0, CROP_IMAGE = 1, LOAD_IMAGE_GALLARY = 2;
	Uri picUri;
	File pic;
	EditText et_fname, et_mname, et_lname, et_adhaarid;
	TextView tv_next, tv_skip;
	long userid;
	String userId;
	private int year, month, day;
	private Calendar calendar;
	File file = null;
	byte[] img_byteArray;
	/**
	 * Holds the JPEG bytes of the last cropped photo, one element per byte; updateImage reads it,
	 * so it stays null until CompressResizeImage has run.
	 */
	JSONArray array;
	String f_name = null, m_name = null, l_name = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.basic_info_data);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		et_fname = (EditText) findViewById(R.id.firstname);
		et_mname = (EditText) findViewById(R.id.middlename);
		et_lname = (EditText) findViewById(R.id.lastname);
		profile_image = (ImageView) findViewById(R.id.profile_pic);
		et_adhaarid = (EditText) findViewById(R.id.adhaaruid);
		tv_next = (TextView) findViewById(R.id.txtNext121);
		tv_skip = (TextView) findViewById(R.id.txtSkip);
		userId = getIntent().getStringExtra("userId");
		// A missing or non-numeric "userId" extra makes parseLong throw here, before any view
		// listener is set.
		userid = Long.parseLong(userId);
		String name = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("name", "");
		// Names of two characters or fewer are ignored; after splitting on whitespace, "Ana Lopez"
		// gives first and last with middle left null, "Ana Maria Lopez" fills all three, and one
		// word or four or more leave all three null.
		if (name.length() > 2) {
			name = name.trim();
			String result[] = name.split("\\s+");
			if (result.length == 2) {
				f_name = result[0];
				l_name = result[1];
			} else if (result.length == 3) {
				f_name = result[0];
				m_name = result[1];
				l_name = result[2];
			}
		}
		et_fname.setText(f_name);
		et_mname.setText(m_name);
		et_lname.setText(l_name);
		String uid = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("uid", "");
		et_adhaarid.setText(uid);
		profile_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler below matches the chosen item by comparing these exact labels, so a
				// label change must be mirrored in both equals checks.
				final CharSequence[] options = { "Take Photo",
						"Choose from Gallery" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Basic_Info_Data.this);
				builder.setTitle("Select Pic Using...");
				builder.setItems(options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (options[item].equals("Take Photo")) {
							try {
								Intent cameraIntent = new Intent(
										android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
								// A timestamped temporary file on external storage receives the
								// photo; pic is kept so the file can be deleted once cropping
								// returns, and picUri is what CropImage passes on.
								pic = new File(Environment
										.getExternalStorageDirectory(), "tmp_"
										+ String.valueOf(System
												.currentTimeMillis()) + ".jpg");
								picUri = Uri.fromFile(pic);
								cameraIntent.putExtra(
										android.provider.MediaStore.EXTRA_OUTPUT,
										picUri);

								cameraIntent.putExtra("return-data", true);
								startActivityForResult(cameraIntent,
										LOAD_IMAGE_CAMERA);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						} else if (options[item].equals("Choose from Gallery")) {

							Intent pictureActionIntent = new Intent(
									Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(Intent.createChooser(
									pictureActionIntent, "Select Picture"),
									LOAD_IMAGE_GALLARY);
						}
					}
				});
				builder.show();
			}

		});
		tv_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						"please enter your name and image", Toast.LENGTH_LONG)
						.show();
				// Skip only shows the toast and moves on; nothing typed or chosen here is sent.
				Intent intent = new Intent(Basic_Info_Data.this,
						Dob_Gender_Data.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});

		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The fields are read at tap time, so cleared fields give empty strings rather
				// than null.
				f_name = et_fname.getText().toString();
				m_name = et_mname.getText().toString();
				l_name = et_lname.getText().toString();

				Session session = SettingsUtil.getSession();
				// The callback is set on the session before the service is built from it, so the
				// asynchronous result of updateName arrives here; on failure it is only logged and
				// the user stays on this screen.
				session.setCallback(new JSONObjectAsyncTaskCallback() {
					@Override
					public void onFailure(Exception e) {
						Log.e("Not Uploadf", e.toString());
					}

					@Override
					public void onSuccess(org.json.JSONObject object) {
						Log.e("hello", "yessssssssssssss");
						Intent intent = new Intent(Basic_Info_Data.this,
								Dob_Gender_Data.class);
						intent.putExtra("userId", userId);
						startActivity(intent);
					}
				});

				PatientprofileService patientprofileservice = new PatientprofileService(
						session);
				try {
					patientprofileservice.updateName(userid,
							f_name, l_name, m_name);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("error in next", e.toString());
				}

			}
		});
	}

	protected void onStop() {
		// Both prefill values are cleared whenever the activity leaves view, including while the
		// camera or crop screen covers it, so a recreated instance starts with empty name and id
		// fields.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.edit().putString("uid", "").commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.edit().putString("name", "").commit();
		super.onStop();

	}

	public void updateImage() {	
		Log.e("lifray","ok");
		Session session = SettingsUtil.getSession();
		session.setCallback(new JSONObjectAsyncTaskCallback() {
			@Override
			public void onFailure(Exception e) {
				Log.e("Not Uploadf", e.toString());
			}

			@Override
			public void onSuccess(org.json.JSONObject object) {
				Log.e("updated", object.toString());
			}
		});

		
		
		UserService userservice = new UserService(session);
		try {
			// Sends the byte array filled by CompressResizeImage; the outcome only reaches the log
			// through the callback above.
			userservice.updatePortrait(userid, array);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// The camera branch needs RESULT_OK because the photo goes to the file named by picUri;
		// the gallery branch instead takes the picked image's Uri from the returned intent.
		if (requestCode == LOAD_IMAGE_CAMERA && resultCode == RESULT_OK) {
			// Crop the captured image using an other intent
			CropImage();
			Log.e("Camera Click", "ok");
		} else if (requestCode == LOAD_IMAGE_GALLARY) {
			if (intent != null) {
				picUri = intent.getData();
				CropImage();
				Log.e("Load Galery", "ok");
			}
		} else if (requestCode == CROP_IMAGE) {
			if (intent != null && intent.getExtras() != null) {
				Bundle extra = intent.getExtras();
				// The cropped bitmap comes back inline under "data" because CropImage asked for
				// return-data.
				Bitmap bmp = extra.getParcelable("data");
				if (bmp == null)
					return;
				// This call also uploads the photo through updateImage before the preview is set.
				Bitmap updated_img = CompressResizeImage(bmp);
				profile_image.setImageBitmap(updated_img);

				// Only the camera path sets pic, so the toast appears after a camera capture whose
				// temporary file could be deleted; a gallery pick shows none.
				if (pic != null && pic.delete())
					Toast.makeText(getApplicationContext(), "Image Updated",
							Toast.LENGTH_LONG).show();
			}
		}
	}

	// scales the image to the view's width, uploads it as JPEG and returns the decoded result
	public Bitmap CompressResizeImage(Bitmap myBitmap) {
		Bitmap b1 = null;
		b1 = myBitmap;
		int origWidth = myBitmap.getWidth();
		int origHeight = myBitmap.getHeight();
		// The width comes from the laid-out view and the height keeps the bitmap's aspect ratio: a
		// 200x200 crop shown in a 300-pixel-wide view gives d = 1.5 and a 300x300 result; a zero
		// width would make createScaledBitmap throw.
		int destWidth = profile_image.getWidth();
		int destHeight = profile_image.getHeight();
		double d = (double) destWidth / (double) origWidth;
		double newY = origHeight * d;
		destHeight = (int) Math.floor(newY);
		b1 = Bitmap.createScaledBitmap(b1, destWidth, destHeight, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		img_byteArray = baos.toByteArray();
		try {
			array = new JSONArray();
			// Java bytes are signed, so each element is stored as a number from -128 to 127.
			for (int i = 0; i < img_byteArray.length; i++)
				array.put(img_byteArray[i]);
			Log.e("Compress", "ok");
			 updateImage();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jsonarray img", e.toString());
		}
		// Decoding the JPEG bytes makes the preview show the re-encoded image that was uploaded,
		// not the scaled bitmap.
		Bitmap compressedBitmap = BitmapFactory.decodeByteArray(img_byteArray,
				0, img_byteArray.length);
		return compressedBitmap;

	}

	// this automatically crops the clicked or selected image
	protected void CropImage() {
		try {
			Log.e("Crop Image", "ok");
			// This action string is not a public platform API, so devices without a matching
			// activity end in the catch below and the photo is neither previewed nor uploaded.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			// indicate image type and Uri
			cropIntent.setDataAndType(picUri, "image/*");
			// set crop properties here
			cropIntent.putExtra("crop", "true");
			// indicate output X and Y
			cropIntent.putExtra("outputX", 200);
			// A 200x200 output is requested alongside a 3:4 aspect; how the crop app settles the
			// two is up to that app.
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("aspectX", 3);
			cropIntent.putExtra("aspectY", 4);
			cropIntent.putExtra("scaleUpIfNeeded", true);
			// retrieve data on return
			cropIntent.putExtra("return-data", true);
			// start the activity - we handle returning in onActivityResult
			startActivityForResult(cropIntent, CROP_IMAGE);
		}
		// respond to users whose devices do not support the crop action
		catch (ActivityNotFoundException anfe) {
			// display an error message
			String errorMessage = "Your device doesn't support the crop action!";
			Toast toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
			toast.show();
		}
	}



}
