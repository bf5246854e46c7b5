/*
 * Checks that ImageHeaderParserUtils, given a list holding only the default parser and an
 * LruArrayPool, reads the type and EXIF orientation of a small hand-built JPEG from streams that
 * cannot mark, recognises a GIF in a ByteBuffer, and gives UNKNOWN and -1 for a null stream. A
 * second test loads an asset image through Glide into an ImageView under Robolectric. It pumps the
 * main looper until the drawable arrives, then checks that the requested override size reached the
 * bitmap.
 */
package com.bumptech.glide.load

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser.ImageType.*
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageHeaderParserUtilsTest {
    @Test
    fun detectsTypeAndOrientation() {
        val parsers = listOf<ImageHeaderParser>(DefaultImageHeaderParser())
        val pool = LruArrayPool()
        // JPEG with one EXIF entry: orientation 6
        val jpeg = "FFD8FFE100224578696600004D4D002A00000008000101120003000000010006000000000000".chunked(2)
            .map { it.toInt(16).toByte() }.toByteArray()
        // Each call builds a fresh channel-backed stream, which does not support mark, so the
        // utilities must read without resetting it. A new stream per call is needed because each
        // read consumes it.
        fun unmarkable(): InputStream = Channels.newInputStream(Channels.newChannel(ByteArrayInputStream(jpeg)))
        assertEquals(JPEG, ImageHeaderParserUtils.getType(parsers, unmarkable(), pool))
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(), pool))
        // The six ASCII bytes of the GIF89a signature are enough for a GIF result.
        assertEquals(GIF, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap("GIF89a".toByteArray())))
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(parsers, null as InputStream?, pool))
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, pool))
    }

    @Test
    fun glideLoadsAnAssetImageThroughIt() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        Glide.with(view).load("file:///android_asset/images/1.png").override(8).into(view)
        // Runs up to 300 rounds of idling the main looper and sleeping 10 ms, about 3 s in all,
        // because the drawable arrives only after decoding finishes.
        for (i in 1..300) if (view.drawable == null) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
        Glide.tearDown()
        // A width of 8 shows that override(8) was applied to the decoded bitmap.
        assertEquals(8, (view.drawable as BitmapDrawable).bitmap.width)
    }
}
