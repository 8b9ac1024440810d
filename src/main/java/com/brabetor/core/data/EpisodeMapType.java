/*
 * Gson type token for reading a JSON object as a HashMap of string keys to episode lists.
 */
package com.brabetor.core.data;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public final class EpisodeMapType extends TypeToken<HashMap<String, List<Episode>>> {
}
