/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first definite answer. The stream versions wrap a stream without mark support in a
 * RecyclableBufferedInputStream drawing buffers from the ArrayPool, mark it, and reset it after
 * each parser so every parser reads from the same starting point.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
  /**
   * Returns -1 for a null stream, for an empty list, or when every parser answers -1.
   */
  public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
    int i = -1;
    if (inputStream == null) {
      return -1;
    }
    // mark and reset are needed to rewind between parsers, so a stream without them is buffered
    // first.
    if (!inputStream.markSupported()) {
      inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
    }
    // Each parser reads from the marked position; the stream is rewound after every attempt.
    inputStream.mark(5242880);
    int size = list.size();
    for (int i2 = 0; i2 < size; i2++) {
      ImageHeaderParser imageHeaderParser = list.get(i2);
      try {
        int c = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
        // The first answer other than -1 wins; e.g. if the first parser gives -1 and the second 6,
        // the result is 6 and later parsers are not asked.
        if (c != -1) {
          i = c;
          break;
        }
      } finally {
        // Resetting in finally rewinds the stream even when a parser throws, although the
        // exception still propagates and ends the loop.
        inputStream.reset();
      }
    }
    return i;
  }

  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
    ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
    if (inputStream == null) {
      return imageType;
    }
    if (!inputStream.markSupported()) {
      inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
    }
    // The mark limit of 5242880 bytes (5 MiB) bounds how far a parser may read before reset can no
    // longer return to the mark.
    inputStream.mark(5242880);
    int size = list.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser imageHeaderParser = list.get(i);
      try {
        imageType = imageHeaderParser.getType(inputStream);
      } finally {
        inputStream.reset();
      }
      // The check comes after the reset, so the stream is rewound for the caller even after the
      // winning parser.
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
        break;
      }
    }
    return imageType;
  }

  /**
   * Returns UNKNOWN for a null buffer, an empty list, or when every parser answers UNKNOWN; no
   * wrapping or mark is used here.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
    ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
    if (byteBuffer == null) {
      return imageType;
    }
    int size = list.size();
    for (int i = 0; i < size; i++) {
      imageType = list.get(i).getType(byteBuffer);
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
        break;
      }
    }
    return imageType;
  }

}
