package com.melrefen.airlines.repo.common

import android.app.Application
import com.melrefen.airlines.base.utils.AES256Encryption
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Field encryption of the API envelope, as the CMS "_protect" rule configures it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiEncryptionTest {

    private val appKey = "0123456789abcdef0123456789abcdef"
    private val path = "/webservice/v1/user/profile"
    private val json = "application/json".toMediaType()

    @After
    fun reset() {
        ApiEncryption.updateConfig(ApiEncryptionConfig.EMPTY, ApiEncryptionConfig.EMPTY)
    }

    private fun request() = Request.Builder().url("http://127.0.0.1$path").build()

    private fun response(body: String) = Response.Builder()
        .request(request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(body.toResponseBody(json)).build()

    @Test
    fun withoutRuleNothingChanges() {
        val wrapper = InnerRequestWrapper(
            "{}".toRequestBody(json),
            JSONObject("""{"common":{},"data":{"password":"secret"}}"""),
        )
        assertSame(wrapper, ApiEncryption.encrypt(wrapper, request()))
        val original = response("""{"success":true,"data":{"idNo":"abc"}}""")
        assertSame(original, ApiEncryption.decrypt(original, appKey))
    }

    @Test
    fun serverFieldsAreDecryptedWithTheAppKeyAndPath() {
        ApiEncryption.updateConfig(
            ApiEncryptionConfig.EMPTY,
            ApiEncryptionConfig(setOf("idNo"), setOf("/user/"), emptySet()),
        )
        val cipherText = AES256Encryption.encrypt(
            "110101199001011234", AES256Encryption.buildKey(appKey), AES256Encryption.toIvBytes(path),
        )
        val body = JSONObject().put("success", true)
            .put("data", JSONObject().put("idNo", cipherText).put("name", "ZHANG/SAN"))

        val decrypted = ApiEncryption.decrypt(response(body.toString()), appKey)

        val data = JSONObject(decrypted.body!!.string()).getJSONObject("data")
        assertEquals("110101199001011234", data.getString("idNo"))
        assertEquals("ZHANG/SAN", data.getString("name"))
    }

    @Test
    fun excludedPathsAreLeftAlone() {
        ApiEncryption.updateConfig(
            ApiEncryptionConfig.EMPTY,
            ApiEncryptionConfig(setOf("idNo"), emptySet(), setOf("/user/profile")),
        )
        val original = response("""{"success":true,"data":{"idNo":"abc"}}""")
        assertSame(original, ApiEncryption.decrypt(original, appKey))
    }

    @Test
    fun clientFieldsAreEncryptedInTheRequestBody() {
        ApiEncryption.updateConfig(
            ApiEncryptionConfig(setOf("password"), setOf("/user/"), emptySet()),
            ApiEncryptionConfig.EMPTY,
        )
        val wrapper = InnerRequestWrapper(
            "{}".toRequestBody(json),
            JSONObject("""{"common":{"abuild":"1"},"data":{"password":"secret","mobile":"13800000000"}}"""),
        )

        val encrypted = ApiEncryption.encrypt(wrapper, request())

        val sent = Buffer().also { encrypted.requestBody!!.writeTo(it) }.readUtf8()
        val data = JSONObject(sent).getJSONObject("data")
        assertTrue(data.getString("password").isNotEmpty())
        assertNotEquals("secret", data.getString("password"))
        assertEquals("13800000000", data.getString("mobile"))
        assertEquals("1", JSONObject(sent).getJSONObject("common").getString("abuild"))
        // The wrapper the caller holds is not changed.
        assertEquals("secret", wrapper.data!!.getString("password"))
    }
}
