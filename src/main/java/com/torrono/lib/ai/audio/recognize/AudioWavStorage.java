/*
 * Writes and reads the 44-byte WAV header layout around raw PCM, in two independent modes that
 * share mHeader. For writing, init creates or truncates the file through mRandomFile and writes a
 * header with zero sizes, writeBytes appends PCM and counts it in mTotalLength, flush patches the
 * two size fields, and release closes the file. For reading, open parses the header from
 * mFileInputStream, the getters report its fields, and read returns the remaining bytes until
 * close. All multi-byte header fields are little-endian, and I/O errors are printed and swallowed
 * rather than thrown.
 */
package com.torrono.lib.ai.audio.recognize;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 实现pcm 数据的Wav格式保存或读取
 */
public class AudioWavStorage implements IMediaNativeStorage {

    /**
     * Filled by init for writing or by open for reading, and cleared by close.
     */
    public AudioWavHeader mHeader = null;
    public RandomAccessFile mRandomFile = null;

    public FileInputStream mFileInputStream = null;

    /**
     * Count of PCM bytes actually written since init; flush turns it into the RIFF and data chunk
     * sizes.
     */
    public int mTotalLength = 0;

    /*** 描述： 从wav文件中读取文件头 */
    private AudioWavHeader getHeader() {
        if (mFileInputStream == null) {
            return null;
        }
        // Fields are read in file order and each read advances the stream, so afterwards the
        // stream sits at byte 44, where sample data starts in this layout.
        AudioWavHeader header = new AudioWavHeader();
        header.chunkId = readString(4);
        header.chunkSize = readInt();
        header.format = readString(4);
        header.subChunk1ID = readString(4);
        header.subChunk1Size = readInt();
        header.audioFormat = readShort();
        header.numChannel = readShort();
        header.sampleRate = readInt();
        header.byteRate = readInt();
        header.blockAlign = readShort();
        header.bitsPerSample = readShort();
        header.subChunk2ID = readString(4);
        header.subChunk2Size = readInt();
        return header;
    }

    /*** 描述：从wav文件流中读取32bit的值 */
    private int readInt() {
        if (mFileInputStream == null) {
            return 0;
        }
        int a, b, c, d;
        a = b = c = d = 0;
        byte[] bytes = new byte[4];
        try {
            mFileInputStream.read(bytes);
            // The top byte keeps its sign and the lower three are masked to 0..255, building a
            // little-endian int. For example, bytes 44 AC 00 00 give 0xAC44 = 44100.
            d = bytes[3];
            a = bytes[2] & 0xFF;
            b = bytes[1] & 0xFF;
            c = bytes[0] & 0xFF;

            d = (d << 8) | a;
            d = (d << 8) | b;
            d = (d << 8) | c;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /*** 描述：从wav文件流中读取16bit的值 */
    private short readShort() {
        if (mFileInputStream == null) {
            return 0;
        }
        byte[] a = new byte[2];
        short value = 0;
        try {
            mFileInputStream.read(a);
            // The second byte is the high byte, so 80 3E reads as 0x3E80 = 16000.
            value = (short) ((a[1] << 8) | (a[0] & 0xFF));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

    /*** 描述：从wav文件流中读取content字符串 */
    private String readString(int length) {
        if (mFileInputStream == null || length <= 0) {
            return null;
        }
        byte[] bs = new byte[length];
        String content = null;
        try {
            int readLen = mFileInputStream.read(bs);
            content = new String(bs, 0, readLen);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /*** 描述：写入WAV文件头 */
    private void writeHeader(AudioWavHeader header, short numChannel, int sampleRate, short bitsPerSample) {
        if (mRandomFile == null) {
            return;
        }
        // Both size fields start at zero and are filled in by flush once the data length is known.
        header.chunkSize = 0;
        header.numChannel = numChannel;
        header.sampleRate = sampleRate;
        // Derived from the arguments: mono at 16000 Hz with 16 bits gives byteRate 1*16000*16/8 =
        // 32000 and blockAlign 2 bytes per frame.
        header.byteRate = numChannel * sampleRate * bitsPerSample / 8;
        header.blockAlign = (short) (numChannel * bitsPerSample / 8);
        header.bitsPerSample = bitsPerSample;
        header.subChunk2Size = 0;

        try {
            // Written from offset 0: 12 bytes of RIFF chunk, 24 of fmt chunk and 8 of data chunk
            // header, 44 in total, which init checks.
            mRandomFile.seek(0);

            writeString(header.chunkId);
            writeInteger(header.chunkSize);
            writeString(header.format);

            writeString(header.subChunk1ID);
            writeInteger(header.subChunk1Size);
            writeShort(header.audioFormat);
            writeShort(header.numChannel);
            writeInteger(header.sampleRate);
            writeInteger(header.byteRate);
            writeShort(header.blockAlign);
            writeShort(header.bitsPerSample);

            writeString(header.subChunk2ID);
            writeInteger(header.subChunk2Size);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*** 描述：写入32bit的值 */
    private void writeInteger(int n) {
        if (mRandomFile == null) {
            return;
        }
        try {
            // RandomAccessFile writes big-endian, so reversing the bytes first puts the value on
            // disk little-endian, as the WAV header expects.
            mRandomFile.writeInt(Integer.reverseBytes(n));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*** 描述： 写入指定数量的数据 */
    private int writePCMBytes(byte[] buffer, int offset, int pcmCount) {
        // Returns the byte count treated as written: pcmCount on success, and 0 when no file is
        // open, the write fails, or pcmCount is 0.
        int writeCount = pcmCount;
        if (mRandomFile == null) {
            writeCount = 0;
        } else if (pcmCount != 0) {
            try {
                mRandomFile.write(buffer, offset, pcmCount);
            } catch (IOException e) {
                writeCount = 0;
                e.printStackTrace();
            }
        }
        return writeCount;
    }

    /*** 描述：以高字节在前的顺序写入short型pcm数据 */
    private int writePCMShorts(short[] pcmData, int offset, int pcmCount) {
        // Each sample becomes two bytes with the high byte first, so the buffer and the result are
        // pcmCount*2. For example, 0x1234 is written as 12 34.
        int writeCount = pcmCount*2;
        if (mRandomFile == null) {
            writeCount = 0;
        } else {
            try {
                byte[] buffer = new byte[writeCount];
                for (int i = 0; i < pcmCount; i++) {
                    buffer[2 * i] = (byte) ((pcmData[i + offset] >> 8) & 0xFF);
                    buffer[2 * i + 1] = (byte) ((pcmData[i + offset]) & 0xFF);
                }
                mRandomFile.write(buffer, 0, writeCount);
            } catch (IOException e) {
                writeCount = 0;
                e.printStackTrace();
            }
        }
        return writeCount;
    }

    /*** 描述：写入16bit的数据 */
    private void writeShort(short n) {
        if (mRandomFile == null) {
            return;
        }
        try {
            mRandomFile.writeShort(Short.reverseBytes(n));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*** 描述：写入字符串 */
    private void writeString(String content) {
        if (mRandomFile == null) {
            return;
        }
        try {
            // writeBytes keeps only the low eight bits of each char, so a four-character id
            // becomes exactly four bytes.
            mRandomFile.writeBytes(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (mFileInputStream != null) {
            try {
                mFileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileInputStream = null;
        }
        mHeader = null;
    }

    @Override
    public void flush() {
        if (mRandomFile == null) {
            return;
        }
        if (mHeader != null) {

            // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus
            // the data. So 32000 data bytes give a chunkSize of 32036 and a subChunk2Size of
            // 32000.
            mHeader.chunkSize = mTotalLength + 36;
            mHeader.subChunk2Size = mTotalLength;
            try {
                // Offsets 4 and 40 are where the RIFF size and the data size sit in the 44-byte
                // header.
                mRandomFile.seek(4);
                writeInteger(mHeader.chunkSize);

                mRandomFile.seek(40);
                writeInteger(mHeader.subChunk2Size);
                // Moves the file pointer back to the end so that later writeBytes calls keep
                // appending after the patched header.
                mRandomFile.seek(mRandomFile.length());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public short getNumOfChannel() {
        if (mHeader == null) {
            return 0;
        }
        return mHeader.numChannel;
    }

    public short getPerSampleBits() {
        if (mHeader == null) {
            return 0;
        }
        return mHeader.bitsPerSample;
    }

    public int getSampleRate() {
        if (mHeader == null) {
            return 0;
        }
        return mHeader.sampleRate;
    }

    @Override
    public boolean init(String filePath, short numberOfChannel, int sampleRate, short perSampleBits) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            mRandomFile = new RandomAccessFile(filePath, "rw");
            mHeader = new AudioWavHeader();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (mRandomFile == null) {
            return false;
        }
        boolean success = false;

        try {
            // Truncates any existing file and resets the byte count, so each init starts a fresh
            // recording.
            mRandomFile.setLength(0);
            mTotalLength = 0;
            writeHeader(mHeader, numberOfChannel, sampleRate, perSampleBits);
            // Success means exactly the 44 header bytes landed in the file.
            success = mRandomFile.length() == 44;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

    public boolean open(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() < 44) {
            return false;
        }
        try {
            mFileInputStream = new FileInputStream(file);
            mHeader = getHeader();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return mFileInputStream != null;
    }

    public int read(byte[] buffer, int offset, int count) {
        return readBytes(buffer, offset, count);
    }

    public int readBytes(byte[] buffer, int offset, int count) {
        if (mFileInputStream == null) {
            // Returns -1, the end-of-stream value, when nothing is open or the read fails, so to
            // the caller a failure looks like the end of data.
            return -1;
        }
        int ret = -1;
        try {
            ret = mFileInputStream.read(buffer, offset, count);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void release() {
        if (mRandomFile != null) {
            try {
                mRandomFile.close();
                // The field is cleared only after a successful close.
                mRandomFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int pcmCount) {
        int ret = writePCMBytes(buffer, offset, pcmCount);

        // Adds only the count that writePCMBytes reports, so failed writes do not inflate the
        // sizes that flush records.
        mTotalLength += ret;
    }
}
