/*
 * An Activity subclass with an empty body, so it inherits all Activity behavior.
 */
package com.kx.commons;

import android.app.Activity;

public class MainActivity extends Activity {
}
