/*
 * Pulls the text that begins six characters past a start marker and ends at an end marker found
 * after it, or runs to the end of input when none is.
 */
package com.syvetor.business.utils;

import com.syvetor.vipgift.StringDecoder;

public class TextExtractor {

    public static String extractBetweenMarkers(String input) {
        // A null input throws here; a missing start marker falls through to return null.
        int markerIndex = input.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (markerIndex != -1) {
            // The end marker is searched from the start of input, not from after the start marker,
            // so an occurrence before the content can be found first.
            int endIndex = input.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (endIndex != -1) {
                // 内容从起始标记位置之后第 6 个字符开始
                int startIndex = markerIndex + 6;
                // With the start marker at 10, content begins at 16; an end marker at 30 returns
                // characters 16 to 29.
                if (startIndex < endIndex) {
                    return input.substring(startIndex, endIndex);
                }
                // When the first end marker does not lie after the content start, its last
                // occurrence is tried instead.
                int lastEndIndex = input.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (lastEndIndex != -1 && startIndex < lastEndIndex) {
                    return input.substring(startIndex, lastEndIndex);
                }
            }
            // With no usable end marker, everything from six past the start marker onward is
            // returned; this throws StringIndexOutOfBoundsException if the input ends before that
            // position.
            return input.substring(markerIndex + 6);
        }
        return null;
    }
}
