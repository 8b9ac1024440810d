/*
 * Gson type token for reading a JSON array as List<Episode>.
 */
package com.brabetor.core.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class EpisodeListType extends TypeToken<List<Episode>> {
}
