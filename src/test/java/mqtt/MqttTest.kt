/*
 * Runs under Robolectric, which supplies a working android Parcel, to test the MQTT helper types.
 * ParcelableMessage is written to a parcel and read back, and its handle is checked through a
 * second parcel. DeliveryToken is driven through a timeout, completion from another thread and
 * failure, with a listener that records events. QualityOfService lookup by index and StubToken's
 * fixed state are checked as well.
 */
package mqtt

import android.os.Parcel
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MqttTest {
    @Test
    fun parcelableMessageCrossesAParcel() {
        val message = ParcelableMessage(MqttMessage("hi".toByteArray()).apply { qos = 2; isRetained = true })
        message.setHandle("h1")
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // Rewinds so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)
        val copy = ParcelableMessage.CREATOR.createFromParcel(parcel)
        assertArrayEquals("hi".toByteArray(), copy.payload)
        assertEquals(2, copy.qos)
        assertTrue(copy.isRetained)
        assertFalse(copy.isDuplicate)
        val again = Parcel.obtain()
        copy.writeToParcel(again, 0)
        again.setDataPosition(0)
        // Skips a byte array, an int and a boolean array, the order in which the test expects
        // writeToParcel to write them ahead of the handle string.
        again.createByteArray()
        again.readInt()
        again.createBooleanArray()
        assertEquals("h1", again.readString())
    }

    @Test
    fun qualityOfServiceByIndex() {
        assertEquals(QualityOfService.ExactlyOnce, QualityOfService.Companion.fromIndex(2))
        assertEquals(1, QualityOfService.Companion.fromIndex(1).qos)
    }

    private class Recorder : IMqttActionListener {
        val events = mutableListOf<String>()
        override fun onSuccess(token: IMqttToken) { events += "success" }
        /**
         * Records the cause's message, since the test expects the listener's exception to wrap the
         * one passed to notifyFailure.
         */
        override fun onFailure(token: IMqttToken, exception: Throwable) { events += "failure ${exception.cause?.message}" }
    }

    @Test
    fun deliveryTokenCompletesOnceAndReachesItsListener() {
        val message = MqttMessage("m".toByteArray())
        val listener = Recorder()
        val token = DeliveryToken(MqttConnection(null), "ctx", listener, message)
        assertSame(message, token.message)
        try {
            // Nothing has completed the token yet, so a 10 ms wait must time out; fail() runs only
            // if the wait returns.
            token.waitForCompletion(10)
            fail()
        } catch (e: MqttException) {
            assertEquals(MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt(), e.reasonCode)
        }
        // Completes from another thread after 50 ms, so the untimed wait below has to block and
        // then wake.
        Thread { Thread.sleep(50); token.notifyComplete() }.start()
        token.waitForCompletion()
        assertTrue(token.isComplete)
        assertEquals(listOf("success"), listener.events)

        val failing = DeliveryToken(MqttConnection(null), "ctx", listener, message)
        failing.notifyFailure(IllegalStateException("lost"))
        assertEquals("failure lost", listener.events.last())
        try {
            // Waiting on a failed token rethrows, with the original failure as the cause.
            failing.waitForCompletion()
            fail()
        } catch (e: MqttException) {
            assertEquals("lost", e.cause?.message)
        }
    }

    @Test
    fun stubTokenNeverCompletes() {
        // waitForCompletion returns even though isComplete stays false, and the constructor flag
        // comes back as sessionPresent.
        val token = StubToken(true)
        token.waitForCompletion()
        assertFalse(token.isComplete)
        assertTrue(token.sessionPresent)
        assertEquals(0, token.topics.size)
    }
}
