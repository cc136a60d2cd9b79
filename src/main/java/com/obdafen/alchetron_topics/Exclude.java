/*
 * Gson exclusion strategy that never skips whole classes and skips each field without
 * @SerializedName; the edit screens use it for both reading and writing JSON.
 */
package com.obdafen.alchetron_topics;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.SerializedName;

public class Exclude implements ExclusionStrategy {
    
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
     
    // Only fields annotated with @SerializedName take part in (de)serialization
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(SerializedName.class) == null);
    }
}
