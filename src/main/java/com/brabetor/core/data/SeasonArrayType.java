/*
 * Gson type token for reading a JSON array into a Season[].
 */
package com.brabetor.core.data;

import com.google.gson.reflect.TypeToken;

public final class SeasonArrayType extends TypeToken<Season[]> {
}
