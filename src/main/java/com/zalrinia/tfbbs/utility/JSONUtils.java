package com.zalrinia.tfbbs.utility;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import android.util.Log;

/**
 * JSON 与实体之间的转换；未知字段被忽略，无法解析时返回 null。
 */
public class JSONUtils {

	/**
	 * Configured once here and only read afterwards, so one mapper serves all threads.
	 */
	private static final ObjectMapper mapper = new ObjectMapper().configure(
			DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T fromJSON(String json, Class<T> type) {
		try {
			return mapper.readValue(json, type);
		} catch (Exception e) {
			// The whole failing text goes to the log.
			Log.w("json", "not a " + type.getSimpleName() + ": " + json);
			return null;
		}
	}

	/**
	 * Reads a JSON array into a collection of the given type whose elements are of elementType;
	 * an empty or unreadable text gives an empty collection.
	 */
	public static Object fromJSON(String json, Class collectionType, Class elementType) {
		try {
			return mapper.readValue(json, mapper.getTypeFactory()
					.constructCollectionType(collectionType, elementType));
		} catch (Exception e) {
			Log.w("json", "not a list of " + elementType.getSimpleName() + ": " + json);
			try {
				// Needs a public no-argument constructor: ArrayList works, while an interface such
				// as List gives null.
				return collectionType.newInstance();
			} catch (Exception e2) {
				return null;
			}
		}
	}

	public static String toJSON(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (Exception e) {
			Log.e("json", "toJSON", e);
			// A failure gives "" rather than null.
			return "";
		}
	}
}
