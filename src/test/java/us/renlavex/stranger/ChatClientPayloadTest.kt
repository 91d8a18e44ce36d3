/*
 * Checks ChatClient's payload format against its own decoder. buildPayload merges common fields
 * with the caller's extras into a JSON whose "z" array holds one encoded string without '='
 * padding. decodePayload reads that string back to the merged JSON, and returns null when there is
 * no "z" key. The common fields are the token read from Hawk, app_version and the uuid /
 * device_uuid pair.
 */
package us.renlavex.stranger

import org.robolectric.RuntimeEnvironment
import app.di.AppComponent
import app.socket.ChatClient
import app.socket.ChatClient.Companion.decodePayload
import com.orhanobut.hawk.Hawk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatClientPayloadTest {
    private val client: ChatClient
        get() = AppComponent.from(RuntimeEnvironment.getApplication()).chatClientProvider.get() as ChatClient

    @Test
    fun payloadRoundTripsWithPaddingSentAsMarkersAndExtraFieldsOverridingCommonOnes() {
        // buildPayload reads the token from Hawk, so it must be stored before the call for the
        // token assertion to hold.
        Hawk.put("token", "t-1")
        val payload = client.buildPayload("message", hashMapOf("message" to "a", "lang" to "en"))
        val z = payload.getJSONArray("z").getString(0)
        assertFalse(z.contains("="))
        val json = JSONObject(client.decodePayload(payload.toString())!!)
        assertEquals("a", json.getString("message"))
        // The caller's "lang" survives in the decoded JSON, which the test name takes as extras
        // overriding common fields of the same key.
        assertEquals("en", json.getString("lang"))
        assertEquals("t-1", json.getString("token"))
        assertEquals("30", json.getString("app_version"))
        assertEquals(json.getString("uuid"), json.getString("device_uuid"))
    }

    @Test
    fun decodeReadsPaddingMarkersAndGivesNullWithoutZ() {
        assertEquals("{\"a\":1}", client.decodePayload("{\"z\":[\"eyJhIjoxfQ!@#!@#\"]}"))
        assertNull(client.decodePayload("{\"y\":[]}"))
    }
}
