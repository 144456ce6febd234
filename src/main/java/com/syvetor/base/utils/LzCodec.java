/*
 * Compresses and decompresses byte arrays with an LZ77-style scheme in two formats chosen by mode.
 * Mode 1 names a match source by a 12-bit hash bucket that the decoder rebuilds from its own
 * output; mode 3 keeps 16-entry hash chains and encodes an explicit backward distance. Both
 * interleave literal bytes and match tokens under 32-bit flag words whose bits, read from the low
 * end, say which is which. compress writes a 9-byte header (flags, encoded size, decoded size),
 * and decompress reads it and replays tokens until the decoded size is reached. Past the input
 * length minus 11 both sides handle only literals.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

/**
 * LzCodec
 * <p>
 * 字节数组的压缩与解压
 */
public class LzCodec {

    /**
     * Bit 1 of the first byte selects the header form. Set means 9 bytes (flags, 4-byte encoded
     * size, 4-byte decoded size); clear means 3 bytes with one-byte sizes. writeHeader always sets
     * the bit, so compress output always has the 9-byte form.
     */
    static int headerLength(byte[] buffer) {
        int flags = buffer[0] & 2;
        if ((flags & 2) == 2) {
            return 9;
        } else {
            return 3;
        }
    }


    /**
     * Reads the uncompressed length from bytes 5-8 of a long header or byte 2 of a short one.
     * decompress sizes its whole output array from this value.
     */
    public static long getDecodedSize(byte[] buffer) {
        int headerLen = headerLength(buffer);
        long value;
        if (headerLen == 9) {
            value = readLittleEndian(buffer, 5, 4);
        } else {
            value = readLittleEndian(buffer, 2, 1);
        }
        return value;
    }

    /**
     * Reads the stored output length from bytes 1-4 of a long header or byte 1 of a short one.
     */
    public static long getEncodedSize(byte[] buffer) {

        int headerLen = headerLength(buffer);
        long value;
        if (headerLen == 9) {
            value = readLittleEndian(buffer, 1, 4);
        } else {
            value = readLittleEndian(buffer, 1, 1);
        }
        return value;
    }


    /**
     * Packs the first byte as bit 0 = compressed, bit 1 = long header, bits 2-3 = mode, bit 6
     * always set and bit 7 clear. For example, mode 3 compressed gives 1 | 2 | 12 | 64 = 0x4F. The
     * encoded and then the decoded length follow, 4 little-endian bytes each.
     */
    private static void writeHeader(
            byte[] buffer,
            int mode,
            boolean compressed,
            int decodedLength,
            int encodedLength) {

        buffer[0] = (byte) ((compressed ? 1 : 0) | 2);
        buffer[0] = (byte) ((byte) (mode << 2) | buffer[0]);
        buffer[0] = (byte) (buffer[0] | 0x40);
        buffer[0] = (byte) (buffer[0] | (0 << 7));

        writeLittleEndian(buffer, 1, encodedLength, 4);
        writeLittleEndian(buffer, 5, decodedLength, 4);

    }


    /**
     * Only modes 1 and 3 are accepted. Any other value throws before the empty check, and an empty
     * input then returns an empty array with no header at all. The work buffer holds the input
     * length plus 400 spare bytes, and the result is trimmed to the exact size at the end.
     */
    public static byte[] compress(byte[] buffer, int mode) {

        byte[] packBuffer = new byte[buffer.length + 400];
        //////////////////////////////////////////////////////////////////////////
        int[] dict = new int[DICT_SIZE];
        // In mode 1 a nonzero entry marks a bucket filled from a literal position. In mode 3 it is
        // a running insert count whose low 4 bits choose the next ring slot in head.
        byte[] dictlen = new byte[DICT_SIZE];
        //////////////////////////////////////////////////////////////////////////
        int[][] head;

        // 头部之后预留第一个标志位
        int zipsize = LONG_HEADER_SIZE + LONG_SIZE;

        int hash_fast = 0;
        int hash_probe = 0;
        int max_match = 0;
        int idx = 0;
        int idy = 0;
        int hist_next = 0;
        int match_pos = 0;
        int match_len = 0;
        // This is the last position at which tokens are still formed; the 11-byte margin keeps the
        // 3-byte reads and match probes inside the input. A 100-byte input gives 89, and inputs
        // under 11 bytes give a negative value, so every byte becomes a literal.
        int remain = buffer.length - HEADER_SIZE - WORD_SIZE - 1;

        // The first flag word goes at byte 9, right after the header. The 4 bytes it needs were
        // already reserved by starting zipsize at 13.
        int flagbitpos = LONG_HEADER_SIZE;
        // A marker starts in bit 31. Each token shifts it right, with a match entering as a 1 in
        // bit 31, so after 31 tokens the marker reaches bit 0 and the word is full.
        long flagdata = 0x80000000L;
        int raw_count = 0;

        if (mode != 1 && mode != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        //////////////////////////////////////////////////////////////////////////
        if (mode == 1) head = new int[DICT_SIZE][1];
        else head = new int[DICT_SIZE][MAX_CHAIN];

        if (buffer.length == 0) return new byte[0];

        if (remain >= 0) {
            // hash_fast holds the next three input bytes as a little-endian 24-bit value. Mode 1
            // slides it by one byte per literal rather than reading it again.
            hash_fast = (int) readLittleEndian(buffer, 0, 3);
        }

        while (hist_next <= remain) {

            if ((flagdata & 1) == 1) {

                // Raw fallback: once past three quarters of the input, the output must be at least
                // one thirty-second smaller than the input consumed so far. At hist_next 800, for
                // example, a zipsize above 775 returns a 9-byte header with the compressed bit
                // clear, followed by a copy of the input.
                if (hist_next > (buffer.length >> 2) * 3 &&
                        zipsize > hist_next - (hist_next >> 5)) {
                    byte[] array1 = new byte[buffer.length + LONG_HEADER_SIZE];
                    writeHeader
                            (
                                    array1,
                                    mode,
                                    false,
                                    buffer.length,
                                    buffer.length + LONG_HEADER_SIZE
                            );
                    System.arraycopy(buffer, 0, array1, LONG_HEADER_SIZE, buffer.length);
                    return array1;
                }

                // The marker is shifted out and a fresh one is set in bit 31. The stored word
                // therefore carries the 31 token bits in bits 0-30, earliest token in bit 0, and
                // the decoder knows it is used up when only that top marker is left.
                writeLittleEndian(packBuffer, flagbitpos, 0x80000000L | (flagdata >>> 1), 4);

                flagdata = 0x80000000L;
                flagbitpos = zipsize;
                zipsize += 4;
            }

            if (mode == 1) {

                // Folds the 24-bit value into a 12-bit bucket index. For example, 0x123456 gives
                // (0x123 ^ 0x123456) & 0xfff = 0x575.
                max_match = (hash_fast >>> 12 ^ hash_fast) & 0xfff;

                hash_probe = hash_fast;

                // Each bucket keeps only the last position and the 3-byte value seen there. The
                // current position replaces them right after they are read, so the candidate is
                // the most recent earlier position in the same bucket.
                idx = head[max_match][0];
                idy = dict[max_match];
                dict[max_match] = hash_fast;
                head[max_match][0] = hist_next;

                // A match needs three things: the stored bytes equal the current ones, the bucket
                // is filled, and the distance is over 2. At distance 1 a match is also taken after
                // at least three literals, if the current byte equals the three before it and the
                // two after it.
                if ((idy ^ hash_probe) == 0 &&
                        dictlen[max_match] != 0 &&
                        ((hist_next - idx) > MATCH_MIN_LEN ||
                                (hist_next == idx + 1 && raw_count >= 3
                                        && hist_next > 3
                                        && buffer[hist_next] == buffer[hist_next - 3]
                                        && buffer[hist_next] == buffer[hist_next - 2]
                                        && buffer[hist_next] == buffer[hist_next - 1]
                                        && buffer[hist_next] == buffer[hist_next + 1]
                                        && buffer[hist_next] == buffer[hist_next + 2]
                                ))) {
                    //编码
                    flagdata = 0x80000000L | (flagdata >>> 1);

                    //配对
                    idy = hist_next + 3;
                    // If the fourth bytes differ, the match is exactly 3 bytes. It is written as
                    // the bucket in bits 4-15 with length nibble 1, which the decoder turns into 1
                    // + MATCH_MIN_LEN = 3.
                    if (buffer[idx + 3] != buffer[idy]) {
                        int code = (max_match << 4) | 1;
                        packBuffer[zipsize + 0] = (byte) (code >>> 0);
                        packBuffer[zipsize + 1] = (byte) (code >>> 8);
                        zipsize += 2;
                    } else {
                        // Limits the match to the bytes left before the last four of the input,
                        // and to 255, the most a one-byte length can hold.
                        int max_probe1 = buffer.length - WORD_SIZE - hist_next + 1 - 1;
                        max_probe1 = max_probe1 > 255 ? 255 : max_probe1;

                        idy = hist_next + 4;
                        if (buffer[idx + idy - hist_next] == buffer[idy]) {
                            idy++;
                            if (buffer[idx + idy - hist_next] == buffer[idy]) {
                                idy++;
                                while (buffer[idx + idy - hist_next] == buffer[idy] && idy - hist_next < max_probe1) {
                                    idy++;
                                }
                            }
                        }

                        match_len = idy - hist_next;
                        int code = max_match << 4;
                        // Lengths 4-17 fit the low nibble as length minus 2. For example, bucket
                        // 0x123 with length 5 gives 0x1233, written as 0x33 0x12. Longer matches
                        // leave the nibble 0 and put the length in a third byte, which is how the
                        // decoder tells the two forms apart.
                        if (match_len < 18) {
                            // 短长度写入低4位
                            code = (match_len - MATCH_MIN_LEN) | code;
                            packBuffer[zipsize + 0] = (byte) (code >>> 0);
                            packBuffer[zipsize + 1] = (byte) (code >>> 8);
                            zipsize += 2;
                        } else {
                            // 长度单独占第三个字节
                            writeLittleEndian(packBuffer, zipsize, match_len << 16 | code, 3);
                            zipsize += 3;
                        }
                    }

                    // Positions inside the match are not entered into the bucket table. The
                    // decoder skips the same positions, which keeps both tables in step.
                    hash_fast = (int) readLittleEndian(buffer, idy, 3);
                    hist_next = idy;
                    raw_count = 0;
                } else {
                    raw_count++;
                    // Only literal positions mark a bucket as filled.
                    dictlen[max_match] = 1;
                    packBuffer[zipsize] = buffer[hist_next];

                    hist_next++;
                    zipsize++;
                    // Slides the 3-byte window: drops the low byte and brings in the byte that now
                    // sits third in line.
                    hash_fast = (hash_fast >>> 8) & 0xffff | (0xff & buffer[hist_next + 2]) << 16;
                    flagdata >>>= 1;
                }
            } else {

                // Mode 3 reads the 3 bytes at the current position again and searches the earlier
                // positions stored for their bucket.
                idy = (int) readLittleEndian(buffer, hist_next, 3);

                //最大缓冲匹配长度
                int max_probe2 = buffer.length - WORD_SIZE - hist_next + 1 - 1;
                max_probe2 = max_probe2 > 255 ? 255 : max_probe2;
                int fast_probe = (idy >>> 12 ^ idy) & 0xfff;//查询字下标
                int chain_len = dictlen[fast_probe];
                max_match = 0;//最佳匹配位置
                int max_match_len = 0;

                // chain_len is a signed byte count of inserts. Below 16, only that many slots hold
                // positions; once it passes 127 it reads negative and all 16 slots are searched.
                for (int i = 0; i < MAX_CHAIN && (chain_len > i || chain_len < 0); i++) {
                    match_pos = head[fast_probe][i];
                    // A candidate must match all three bytes and lie at least 3 bytes back. The
                    // longest extension wins, and ties go to the higher, nearer position, which
                    // needs a smaller distance code.
                    if (((0xff & idy) == (0xff & buffer[match_pos])) &&
                            ((0xff & (idy >>> 8)) == (0xff & buffer[match_pos + 1])) &&
                            ((0xff & (idy >>> 16)) == (0xff & buffer[match_pos + 2])) &&
                            (match_pos < hist_next - 2)) {
                        int idz = 3;
                        while (buffer[match_pos + idz] == buffer[hist_next + idz]
                                &&
                                idz < max_probe2) {
                            idz++;
                        }
                        if (idz > max_match_len ||
                                (idz == max_match_len && match_pos > max_match)) {
                            max_match_len = idz;
                            max_match = match_pos;
                        }
                    }

                }

                // The current position is inserted only after the search, so it cannot match
                // itself. Its slot is the insert count modulo 16, which overwrites the oldest
                // entry.
                head[fast_probe][(dictlen[fast_probe]) & 0xf] = hist_next;
                dictlen[fast_probe]++;
                match_len = max_match_len;
                match_pos = hist_next - max_match;
                // Matches shorter than 3 bytes, or at a distance of 0x1FFFF or more, have no token
                // form and become a literal.
                if (match_len < 3 || match_pos >= 0x1FFFF)
                {
                    packBuffer[zipsize] = buffer[hist_next];
                    hist_next++;
                    zipsize++;

                    flagdata >>>= 1;
                    continue;
                }
                {

                    //更新滑动窗口
                    for (int i = 1; i < match_len; i++) {

                        // Every position covered by the match is also inserted into the chains, so
                        // later searches can find sources that start inside it.
                        int idz = hist_next + i;
                        idy = (int) readLittleEndian(buffer, idz, 3);
                        hash_probe = (idy >>> 12 ^ idy) & 0xfff;
                        head[hash_probe][dictlen[hash_probe]++ & 0xF] = idz;
                    }
                    hist_next += match_len;

                    flagdata = 0x80000000L | (flagdata >>> 1);

                    // Token forms are told apart by their low two bits. 00 is one byte for length
                    // 3 and distance up to 63, and 01 is two bytes for length 3 and distance up to
                    // 16383. 10 is two bytes with length minus 3 in bits 2-5 and a distance up to
                    // 1023 in bits 6-15; length 10 at distance 500 gives 2 | 7<<2 | 500<<6 =
                    // 32030.
                    if (match_len == 3 && match_pos <= 0x3F) {
                        byte code = (byte) (0x00 | ((match_pos) << 2));
                        writeLittleEndian(packBuffer, zipsize, code, 1);
                        zipsize++;
                    } else if (match_len == 3 && match_pos <= 0x3FFF) {
                        int code = 0x01 | (match_pos << 2);
                        writeLittleEndian(packBuffer, zipsize, code, 2);
                        zipsize += 2;

                    } else if (match_len <= 0x12 && match_pos <= 0x3FF) {
                        int code = 0x02 | ((match_len - 3) << 2) | (match_pos << 6);
                        writeLittleEndian(packBuffer, zipsize, code, 2);
                        zipsize += 2;

                    } else if (match_len <= 0x21) {
                        // Three bytes with low bits 11, length minus 2 (1-31) in bits 2-6, and a
                        // 17-bit distance from bit 7. Because that length field is never zero
                        // here, the decoder recognises the four-byte form by bits 2-6 being all
                        // zero.
                        int code = 0x03 | ((match_len - 2) << 2) | (match_pos << 7);
                        writeLittleEndian(packBuffer, zipsize, code, 3);
                        zipsize += 3;

                    } else {
                        // Four bytes: 0x03 in the low 7 bits, length minus 3 in bits 7-14 and the
                        // distance from bit 15. max_probe2 keeps the length at 255 or less.
                        int code = 0x03 | ((match_len - 3) << 7) | (match_pos << 15);
                        writeLittleEndian(packBuffer, zipsize, code, 4);
                        zipsize += 4;

                    }

                }
            }
        }

        // Bytes past remain are copied as literals, with new flag words started as needed.
        while (hist_next <= buffer.length - 1) {

            if ((flagdata & 1) == 1) {
                writeLittleEndian(packBuffer, flagbitpos, 0x80000000L | (flagdata >>> 1), 4);
                flagdata = 0x80000000L;
                flagbitpos = zipsize;
                zipsize += 4;
            }

            packBuffer[zipsize] = buffer[hist_next];
            hist_next++;
            zipsize++;
            flagdata >>>= 1;
        }

        //写入最后一组标志位
        while ((flagdata & 1) != 1) {
            flagdata >>>= 1;
        }
        writeLittleEndian(packBuffer, flagbitpos, 0x80000000L | (flagdata >>> 1), 4);

        // The header is written last, over the first 9 bytes, because only now is the encoded size
        // known.
        writeHeader(packBuffer, mode, true, buffer.length, zipsize);

        byte[] array = new byte[zipsize];
        System.arraycopy(packBuffer, 0, array, 0, zipsize);
        return array;
    }

    /**
     * Assembles count bytes from offset with the first byte lowest. For example, {0x34, 0x12} with
     * count 2 gives 0x1234.
     */
    static long readLittleEndian(byte[] buffer, int offset, int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value |= ((long) (buffer[offset + i]) & 0x000000FF) << (8 * i);
        }
        return value;
    }

    /**
     * Stores the low count bytes of data, lowest first; any higher bits are dropped.
     */
    static void writeLittleEndian(byte[] buffer, int offset, long data, int count) {
        int idz = 0;
        for (int i = 0; i < count; i++) {
            idz = (int) (data >>> (8 * i));
            buffer[offset + i] = (byte) idz;
        }

    }


    /**
     * Reverses compress for the mode read from bits 2-3 of the first byte. The output length comes
     * only from the header's decoded size, and the loop ends once the literal tail fills it.
     */
    public static byte[] decompress(byte[] buffer) {

        byte[] unpackbuffer = null;
        int src_pos = 0;
        int dst_pos = 0;
        long flagdata = 1;
        int formatmode;
        int token = 0;
        int match_pos = 0;
        int match_len = 0;
        int max_src_len;
        int max_dst_len;
        int hist_curr = -1;
        int hash_fast = 0;
        int idy = 0;

        max_dst_len = (int) getDecodedSize(buffer);
        // Same threshold as remain in compress. Once dst_pos passes it, every remaining output
        // byte is a literal.
        max_src_len = max_dst_len - HEADER_SIZE - WORD_SIZE - 1;

        src_pos = headerLength(buffer);
        unpackbuffer = new byte[max_dst_len];
        int[] dict = new int[DICT_SIZE];
        byte[] dictlen = new byte[DICT_SIZE];

        formatmode = (buffer[0] >>> 2) & 0x03;

        if (formatmode != 1 && formatmode != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // A clear compressed bit means the data follows the header unchanged, so it is simply
        // copied out.
        if (((buffer[0] & 0x01) != 1)) {
            unpackbuffer = new byte[max_dst_len];
            System.arraycopy(buffer, headerLength(buffer), unpackbuffer, 0, max_dst_len);
            return unpackbuffer;
        }

        while (true) {

            // A value of 1 means only the marker is left, so the next 4 bytes are a new flag word.
            // The token lookahead after it is loaded (3 bytes in mode 1, 4 in mode 3) only while
            // tokens can still occur.
            if (flagdata == 1) {
                flagdata = readLittleEndian(buffer, src_pos, 4);
                src_pos += 4;
                if (dst_pos <= max_src_len) {
                    if (formatmode == 1) {
                        token = (int) readLittleEndian(buffer, src_pos, 3);
                    } else {
                        token = (int) readLittleEndian(buffer, src_pos, 4);
                    }

                }
            }

            if ((flagdata & 1) == 1) {

                flagdata >>>= 1;

                if (formatmode == 1) {
                    // Mode 1 tokens carry a bucket, not a distance; the source position comes from
                    // the decoder's own table. For example, token 0x1233 gives bucket 0x123 and
                    // length 3 + 2 = 5.
                    match_pos = dict[(token >>> 4) & 0xfff];
                    match_len = token & 0xF;
                    if (match_len != 0) {
                        match_len += MATCH_MIN_LEN;
                        src_pos += 2;
                    } else {
                        match_len = buffer[src_pos + 2] & 0xff;
                        src_pos += 3;
                    }
                } else {

                    // Decodes the mode 3 forms by their low bits, mirroring compress. A single
                    // byte 0xA0 has low bits 00 and gives distance 0xA0 >>> 2 = 40 with length 3,
                    // which becomes an absolute position 40 bytes behind dst_pos.
                    if ((token & 0x03) == 0x00) {
                        match_pos = (token & 0xFF) >>> 2;
                        src_pos += 1;
                        match_len = 3;
                    } else if ((token & 0x02) != 0) {
                        if ((token & 0x01) == 0) {
                            match_pos = (token & 0xFFFF) >>> 6;
                            match_len = ((token >>> 2) & 0xF) + 3;
                            src_pos += 2;
                        } else if ((token & 0x7F) == 0x03) {
                            match_pos = (token >>> 15);
                            match_len = ((token >>> 7) & 0xFF) + 3;
                            src_pos += 4;
                        } else {
                            match_pos = (token >>> 7) & 0x1FFFF;
                            match_len = ((token >>> 2) & 0x1F) + 2;
                            src_pos += 3;
                        }
                    } else {
                        match_pos = (token & 0xFFFF) >>> 2;
                        src_pos += 2;
                        match_len = 3;
                    }
                    match_pos = dst_pos - match_pos;
                }
                // Copies front to back one byte at a time, so a source that overlaps the
                // destination repeats bytes. Distance 1 with length 6, for example, writes the
                // previous byte six times.
                unpackbuffer[dst_pos + 0] = unpackbuffer[match_pos + 0];
                unpackbuffer[dst_pos + 1] = unpackbuffer[match_pos + 1];
                unpackbuffer[dst_pos + 2] = unpackbuffer[match_pos + 2];
                for (int i = 3; i < match_len; i++) {
                    unpackbuffer[dst_pos + i] = unpackbuffer[match_pos + i];
                }
                dst_pos += match_len;


                if (formatmode == 1) {

                    // UPDATE DICT
                    hash_fast = (int) readLittleEndian(unpackbuffer, hist_curr + 1, 3);

                    while (hist_curr < (dst_pos - match_len)) {
                        hist_curr++;

                        idy = (hash_fast >>> 12 ^ hash_fast) & 0xfff;
                        dict[idy] = hist_curr;
                        dictlen[idy] = 1;

                        hash_fast = (hash_fast >>> 8) & 0xffff |
                                (0xff & unpackbuffer[hist_curr + 3]) << 16;
                    }


                    // Reloads the lookahead at the new source position, since the token just
                    // consumed had a variable length.
                    token = (int) readLittleEndian(buffer, src_pos, 3);

                } else {
                    token = (int) readLittleEndian(buffer, src_pos, 4);
                }

                // Marks the whole match as handled, so the next table update starts after it.
                hist_curr = dst_pos - 1;

            } else {
                // Past the threshold the rest is literals. Flag words are stepped over without
                // being read, since their remaining bits are all literal bits.
                if (dst_pos > max_src_len) {
                    while (dst_pos <= max_dst_len - 1) {
                        if (flagdata == 1) {
                            src_pos += 4;
                            flagdata = 0x80000000L;
                        }
                        unpackbuffer[dst_pos] = buffer[src_pos];
                        dst_pos++;
                        src_pos++;
                        flagdata >>>= 1;
                    }
                    break;
                }

                unpackbuffer[dst_pos] = buffer[src_pos];
                dst_pos++;
                src_pos++;
                flagdata >>>= 1;

                if (formatmode == 1) {
                    // Enters only positions whose three bytes are already in the output. This
                    // matches what the encoder had stored when it formed its next token.
                    while (hist_curr < dst_pos - 3) {
                        hist_curr++;

                        hash_fast = (int) readLittleEndian(unpackbuffer, hist_curr, 3);
                        idy = (hash_fast ^ (hash_fast >>> 12)) & 0xfff;
                        dict[idy] = hist_curr;
                        dictlen[idy] = 1;

                    }
                    // Slides the lookahead by one input byte instead of reading it again.
                    token = ((0xffff & (token >> 8)) | (0xff & buffer[src_pos + 2]) << 16);
                } else {
                    token = (0xffff & (token >> 8)) | (0xff & buffer[src_pos + 2]) << 16 | (0xff & buffer[src_pos + 3]) << 24;
                }
            }
        }

        return unpackbuffer;
    }


    public static final int FORMAT_RAW = 0;
    public static final int PROPS_DEFAULT = 0x00;
    public static final int FLAG_COMPRESSED = 0x01;
    public static final int MIN_DIST_CODE = 5;
    public static final int ENCODING_DEFAULT = 0x00;
    /**
     * 4096 buckets, matching the 12-bit hash used in both modes.
     */
    private static final int DICT_SIZE = 1 << 12;//4096
    /**
     * Offset added to the mode 1 length nibble.
     */
    private static final int MATCH_MIN_LEN = 2;
    private static final int HEADER_SIZE = 6;
    private static final int WORD_SIZE = 4;
    private static final int LONG_SIZE = 4;
    private static final int LONG_HEADER_SIZE = 9;//long头长度
    private static final int SHORT_HEADER_SIZE = 1;
    /**
     * Chain length per bucket in mode 3; the ring index is masked with 0xF to match.
     */
    private static final int MAX_CHAIN = 16;
}
