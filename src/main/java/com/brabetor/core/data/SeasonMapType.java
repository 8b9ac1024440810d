/*
 * Gson type token for reading a JSON object as a HashMap of string keys to single seasons.
 */
package com.brabetor.core.data;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class SeasonMapType extends TypeToken<HashMap<String, Season>> {
}
