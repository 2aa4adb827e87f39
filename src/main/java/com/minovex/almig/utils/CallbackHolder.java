/*
 * Holds a no-argument callback interface for reporting success to a caller.
 */
package com.minovex.almig.utils;

public class CallbackHolder {

	public interface SuccessListener{
		public void onSuccess();
	}
	
}
