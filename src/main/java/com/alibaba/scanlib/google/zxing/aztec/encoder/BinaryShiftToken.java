/*
 * Writes a run of bytes taken from the input text into an Aztec bit stream as binary-shift
 * segments, as one link in the Token chain begun by previous.
 */
package com.alibaba.scanlib.google.zxing.aztec.encoder;

import com.alibaba.scanlib.google.zxing.common.BitArray;

final class BinaryShiftToken extends Token {

  private final short binaryShiftStart;
  private final short binaryShiftByteCount;

  BinaryShiftToken(Token previous, int binaryShiftStart, int binaryShiftByteCount) {
    super(previous);
    this.binaryShiftStart = (short) binaryShiftStart;
    this.binaryShiftByteCount = (short) binaryShiftByteCount;
  }

  @Override
  public void appendTo(BitArray bitArray, byte[] text) {
    for (int i = 0; i < binaryShiftByteCount; i++) {
      // Runs of up to 62 bytes use 5-bit lengths split at byte 31: for 40 bytes, a header with 31
      // comes first and a second header with 9 comes before byte 31. Longer runs get one header
      // with a 16-bit count minus 31.
      if (i == 0 || (i == 31 && binaryShiftByteCount <= 62)) {
        // We need a header before the first character, and before
        // character 31 when the total byte code is <= 62
        bitArray.appendBits(31, 5);  // BINARY_SHIFT
        if (binaryShiftByteCount > 62) {
          bitArray.appendBits(binaryShiftByteCount - 31, 16);
        } else if (i == 0) {
          // 1 <= binaryShiftByteCode <= 62
          bitArray.appendBits(Math.min(binaryShiftByteCount, 31), 5);
        } else {
          // 32 <= binaryShiftCount <= 62 and i == 31
          bitArray.appendBits(binaryShiftByteCount - 31, 5);
        }
      }
      bitArray.appendBits(text[binaryShiftStart + i], 8);
    }
  }

  @Override
  public String toString(){
    return "<"+binaryShiftStart+"::"+(binaryShiftStart+binaryShiftByteCount-1)+'>';
  }
}
