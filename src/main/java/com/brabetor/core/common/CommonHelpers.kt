package com.brabetor.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.brabetor.core.data.Epg
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import org.joda.time.format.DateTimeFormat
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun List<Epg?>.fillEpgGaps(overallStartTime: Long, overallEndTime: Long): MutableList<Epg> {
    val updatedEpgList = mutableListOf<Epg>()
    var previousEndTime = overallStartTime

    for ((index, epg) in withIndex()) {
        // Nulls are skipped, and an entry starting before the previous stop is dropped. The first
        // entry is kept even if it starts before overallStartTime.
        if (epg != null && (epg.startTimestamp >= previousEndTime || index <= 0)) {
            val gapStartTime = previousEndTime
            val gapEndTime = epg.startTimestamp

            // Check if the gap is greater than the threshold
            if (isGapExceeded(gapStartTime, gapEndTime, 5)) {
                // The gap must be over five minutes: a stop at 10:00 followed by a start at 10:07
                // gets a filler, but a start at 10:05 does not.
                val defaultEpg = Epg(
                    desc = "No Program Information",
                    title = "No Information",
                    startTimestamp = gapStartTime,
                    stopTimestamp = gapEndTime,
                    channelId = "1"
                )
                updatedEpgList.add(defaultEpg)
            }

            updatedEpgList.add(epg)
            previousEndTime = epg.stopTimestamp
        }
    }

    // Check if the last gap is greater than the threshold
    val lastEndTime = updatedEpgList.lastOrNull()?.stopTimestamp
    // This runs only when something was kept. The empty case is handled below.
    if (lastEndTime != null && isGapExceeded(lastEndTime, overallEndTime, 5)) {
        val defaultEpg = Epg(
            desc = "No Program Information",
            title = "No Information",
            startTimestamp = lastEndTime,
            stopTimestamp = overallEndTime,
            channelId = "1"
        )
        updatedEpgList.add(updatedEpgList.size, defaultEpg)
    }

    // The list is empty when the input is empty or every entry was null or dropped. One filler
    // then spans the whole range.
    if (updatedEpgList.isEmpty()) {
        val defaultEpg = Epg(
            desc = "No Program Information",
            title = "No Information",
            startTimestamp = overallStartTime,
            stopTimestamp = overallEndTime,
            channelId = "1"
        )
        updatedEpgList.add(defaultEpg)
    }

    return updatedEpgList

}

/**
 * millis is read as epoch milliseconds, and the pattern is parsed on every call.
 */
fun formatTime(millis: Long, timeFormat: String): String {

    val dtf = DateTimeFormat.forPattern(timeFormat)
    return  dtf.print(millis)
}

fun String.executeHttpRequest(
    headers: Map<String, String> = emptyMap(),
    configureClient: (OkHttpClient.Builder.() -> Unit) = {},
    configureRequest: (Request.Builder .() -> Unit) = {}
): Response {
    val clientBuilder = OkHttpClient.Builder()
    clientBuilder.configureClient()
    val client = clientBuilder.build()

    // Configure the request
    val requestBuilder = Request.Builder()
        .url(this)
    requestBuilder.configureRequest()

    headers.forEach { (key, value) -> requestBuilder.addHeader(key, value) }


    // Execute the request
    return client.newCall(requestBuilder
        .build()).execute()
}

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    // No active network gives false.
    return activeNetwork?.isConnected == true
}

/**
 * Validates whether the receiver string parses as an HTTP URL.
 *
 * @receiver the URL string to validate
 * @return true if the URL is a valid HTTP URL, false otherwise
 */
fun String.isValidHttpUrl(): Boolean {
    return this.toHttpUrlOrNull() != null
}

fun String.md5(): String? {
    try {

        // Create a MessageDigest for the MD5 algorithm.
        val md: MessageDigest = MessageDigest.getInstance("MD5")

        // Feed the input, converted into a byte array, into the digest.
        val bytes = toByteArray(Charsets.UTF_8)
        md.update(bytes, 0, bytes.size)

        // digest() calculates the message digest,
        // which is then read as a positive BigInteger.
        val magnitude: BigInteger = BigInteger(1, md.digest())

        // Convert the BigInteger value into a zero-padded hex string.
        val hashText: String = String.format("%1\$032x", magnitude)
        // The 032 padding restores leading zeros that BigInteger drops, so the result is always 32
        // hex digits.
        return hashText

    }


    // To handle NoSuchAlgorithmException
    catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        // Null is returned only when MD5 is unavailable.
        return null
    }
}

fun isGapExceeded(startTime: Long, endTime: Long, durationMinutes: Long): Boolean {
    val thresholdMillis = TimeUnit.MINUTES.toMillis(durationMinutes)
    // The check is strictly greater: exactly 300000 ms with a five-minute threshold does not
    // count.
    return (endTime - startTime) > thresholdMillis
}
fun nowMillis():Long{
    return System.currentTimeMillis()
}

fun millisToSeconds(millis: Long): Long {
    // Truncates: 1999 ms gives 1.
    return TimeUnit.MILLISECONDS.toSeconds(millis)
}
