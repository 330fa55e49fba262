/*
 * Checks the reward-ad flow as Dart sees it: initAd gives no reply, showAd answers adShowed, and
 * the messages to Dart come in a fixed order of price, completion, server callback and close. It
 * also covers a show before any load and a show that fails because the activity is finishing.
 */
package com.cl.hlwcyzscx

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardAdTest {
    @Test
    fun showAdPlaysLoadedAdAndReportsToDart() {
        val dart = DartSide()
        // initAd is expected to leave the result unanswered, so DartSide returns its default.
        assertEquals("no reply", dart.call("initAd", mapOf("userid" to "u1")))
        assertEquals("adShowed", dart.call("showAd"))
        val sent = dart.sentToDart()
        assertEquals(4, sent.size)
        // The third field is the request id, reused below to tie the completion and server
        // callback to the same request.
        val ecpm = Regex("setEcpm 0,stand-in,(\\d+),YOUR_AD_SLOT_ID").matchEntire(sent[0])!!
        val requestId = ecpm.groupValues[1]
        assertEquals("adPlayStatus onVideoComplete,$requestId", sent[1])
        // The 36 trailing characters match the UUID-shaped transId of the reward item.
        assertTrue(sent[2], Regex("adServerCallback 0,$requestId,[-0-9a-f]{36}").matches(sent[2]))
        assertTrue(sent[3].startsWith("adPlayStatus onRewardedAdClosed,"))

        assertEquals("adShowed", dart.call("showAd"))
        // The second show also plays, which needs a new ad because the first was spent.
        assertTrue(dart.sentToDart()[4].startsWith("setEcpm 0,stand-in,"))
    }

    @Test
    fun showAdBeforeLoadShowsOnceCached() {
        val dart = DartSide()
        assertEquals("adShowed", dart.call("showAd"))
        // With nothing loaded, only onUnload is sent, yet the reply is still adShowed.
        assertEquals(listOf("adPlayStatus onUnload"), dart.sentToDart())
        dart.call("initAd", mapOf("userid" to "u1"))
        assertTrue(dart.sentToDart()[1].startsWith("setEcpm 0,stand-in,"))
        assertTrue(dart.sentToDart()[2].startsWith("adPlayStatus onVideoComplete,"))
    }

    @Test
    fun failedShowLoadsANewAd() {
        val dart = DartSide()
        dart.call("initAd", mapOf("userid" to "u1"))
        // A finishing activity makes the show fail; resetIsFinishing lets the retry play, which
        // shows that the failure led to another load.
        dart.activity.finish()
        dart.call("showAd")
        shadowOf(dart.activity).resetIsFinishing()
        dart.call("showAd")
        val sent = dart.sentToDart()
        assertTrue(sent.toString(), sent.any { it.startsWith("adPlayStatus onVideoComplete,") })
    }
}
