/*
 * Holds the single errorCode navigation argument, rebuilds it from a Bundle, and compares
 * instances by that string's value.
 */
package app.obd3;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDetailFragmentArgs implements NavArgs {

	public final String errorCode;

	public ErrorDetailFragmentArgs(String errorCode) {
		this.errorCode = errorCode;
	}

    public static final ErrorDetailFragmentArgs fromBundle(Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		// The class loader is set before any read so the bundle can unparcel its contents with
		// this app's classes.
		bundle.setClassLoader(ErrorDetailFragmentArgs.class.getClassLoader());
		// A missing key and a key mapped to null both throw IllegalArgumentException, so
		// fromBundle never returns an instance with a null errorCode.
		if (bundle.containsKey("errorCode")) {
			String string = bundle.getString("errorCode");
			
			if (string != null) {
				return new ErrorDetailFragmentArgs(string);	
			}
			else{
				throw new IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.");
			}
		} 
		else {
			throw new IllegalArgumentException("Required argument \"errorCode\" is missing and does not have an android:defaultValue");
		}
    }
    
    @Override
    public final boolean equals(Object obj) {
    	
		if(this == obj) 
		{
			return true;
		}
		
		if (!(obj instanceof ErrorDetailFragmentArgs))
		{
			return false;
		}
		
		// areEqual compares with equals and treats two nulls as equal.
		if (! Intrinsics.areEqual(errorCode, ((ErrorDetailFragmentArgs) obj).errorCode)) 
		{
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
		return errorCode.hashCode(); 
    }

    @Override
    public final String toString() {
		return "ErrorDetailFragmentArgs(errorCode=" + errorCode + ")";
    }

}
