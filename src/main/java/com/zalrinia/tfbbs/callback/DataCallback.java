/*
 * Callback receiving a flag, three string values and a success flag.
 */
package com.zalrinia.tfbbs.callback;

public interface DataCallback {

	void onDataReceived(String flag, String bd, String bg, String bigimg, boolean success);

}
